/*
 * Owns the single Forge SimpleChannel the mod uses for its sync packets and gives each packet
 * class a numeric discriminator. It also wraps the channel's send calls for four targets: one
 * player, the server, everyone tracking a player, and all clients. register must run before any
 * send, because the channel only knows packet classes it has been given. The packet classes only
 * supply their encode, decode and handle methods, while ids and routing are decided here.
 */
package com.lanlara.morestatusbar.network;

import com.lanlara.morestatusbar.network.pack.BabaSyncPacket;
import com.lanlara.morestatusbar.network.pack.BlindnessSyncPacket;
import com.lanlara.morestatusbar.network.pack.EnduranceSyncPacket;
import com.lanlara.morestatusbar.network.pack.FaceSyncPacket;
import com.lanlara.morestatusbar.network.pack.HairSyncPacket;
import com.lanlara.morestatusbar.network.pack.LiverSyncPacket;
import com.lanlara.morestatusbar.network.pack.MoneySyncPacket;
import com.lanlara.morestatusbar.network.pack.MoodSyncPacket;
import com.lanlara.morestatusbar.network.pack.SanSyncPacket;
import com.lanlara.morestatusbar.network.pack.StageSyncPacket;
import com.lanlara.morestatusbar.network.pack.ThirstSyncPacket;
import com.lanlara.morestatusbar.network.pack.UrineSyncPacket;
import com.lanlara.morestatusbar.network.pack.WeightSyncPacket;
import com.lanlara.morestatusbar.network.pack.anima.AnimationRequestPacket;
import com.lanlara.morestatusbar.network.pack.anima.AnimationSyncPacket;
import com.lanlara.morestatusbar.network.pack.chat.StartTargetingPacket;
import com.lanlara.morestatusbar.network.pack.chat.StopTargetingPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    /**
     * Both sides compare this string exactly, so a client and server holding different values are
     * not accepted on this channel; a change to any packet's wire layout needs a new value here.
     */
    private static final String PROTOCOL_VERSION = "1"; // 协议版本号
    /**
     * The channel name is built from the mod id and "main" through m_214293_. The supplier reports
     * this side's version, and the two predicates (client, then server) accept the remote version
     * only when it equals this one.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            ResourceLocation.m_214293_("morestatusbar", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Discriminators are handed out in call order starting at 0, so ThirstSyncPacket gets 0 and
     * MoneySyncPacket 16. Ids only match across the connection because both sides run this same
     * sequence, so inserting or reordering a line shifts every later id. Each call pairs an
     * encoder, a decoder (the buffer constructor, or decode for StageSyncPacket) and the handler.
     */
    public static void register() {
        int id = 0;
        INSTANCE.registerMessage(id++, ThirstSyncPacket.class, ThirstSyncPacket::toBytes, ThirstSyncPacket::new, ThirstSyncPacket::handle);
        INSTANCE.registerMessage(id++, EnduranceSyncPacket.class, EnduranceSyncPacket::toBytes, EnduranceSyncPacket::new, EnduranceSyncPacket::handle);
        INSTANCE.registerMessage(id++, BlindnessSyncPacket.class, BlindnessSyncPacket::toBytes, BlindnessSyncPacket::new, BlindnessSyncPacket::handle);
        INSTANCE.registerMessage(id++, BabaSyncPacket.class, BabaSyncPacket::toBytes, BabaSyncPacket::new, BabaSyncPacket::handle);
        INSTANCE.registerMessage(id++, MoodSyncPacket.class, MoodSyncPacket::toBytes, MoodSyncPacket::new, MoodSyncPacket::handle);
        INSTANCE.registerMessage(id++, WeightSyncPacket.class, WeightSyncPacket::toBytes, WeightSyncPacket::new, WeightSyncPacket::handle);
        INSTANCE.registerMessage(id++, UrineSyncPacket.class, UrineSyncPacket::toBytes, UrineSyncPacket::new, UrineSyncPacket::handle);
        INSTANCE.registerMessage(id++, SanSyncPacket.class, SanSyncPacket::toBytes, SanSyncPacket::new, SanSyncPacket::handle);
        INSTANCE.registerMessage(id++, HairSyncPacket.class, HairSyncPacket::toBytes, HairSyncPacket::new, HairSyncPacket::handle);
        INSTANCE.registerMessage(id++, LiverSyncPacket.class, LiverSyncPacket::toBytes, LiverSyncPacket::new, LiverSyncPacket::handle);
        INSTANCE.registerMessage(id++, AnimationSyncPacket.class, AnimationSyncPacket::toBytes, AnimationSyncPacket::new, AnimationSyncPacket::handle);
        INSTANCE.registerMessage(id++, AnimationRequestPacket.class, AnimationRequestPacket::toBytes, AnimationRequestPacket::new, AnimationRequestPacket::handle);
        INSTANCE.registerMessage(id++, StartTargetingPacket.class, StartTargetingPacket::toBytes, StartTargetingPacket::new, StartTargetingPacket::handle);
        INSTANCE.registerMessage(id++, StopTargetingPacket.class, StopTargetingPacket::toBytes, StopTargetingPacket::new, StopTargetingPacket::handle);
        INSTANCE.registerMessage(id++, StageSyncPacket.class, StageSyncPacket::encode, StageSyncPacket::decode, StageSyncPacket::handle);
        INSTANCE.registerMessage(id++, FaceSyncPacket.class, FaceSyncPacket::toBytes, FaceSyncPacket::new, FaceSyncPacket::handle);
        INSTANCE.registerMessage(id++, MoneySyncPacket.class, MoneySyncPacket::toBytes, MoneySyncPacket::new, MoneySyncPacket::handle);
    }

    /**
     * Sends to exactly one connected player; the supplier hands that player to the distributor
     * when the packet is routed.
     */
    public static <MSG> void sendToClient(MSG msg, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }
    /**
     * Sends from the client to the server it is connected to; the receiving handler must accept
     * the server reception side.
     */
    public static <MSG> void sendToServer(MSG msg) {
        INSTANCE.sendToServer(msg);
    }

    /**
     * 广播一个由 sourcePlayer 触发的动画，给范围内的所有客户端以及 sourcePlayer 自己。
     * @param sourcePlayer 动作的发起者（服务器端玩家实体）
     * @param animationId 要播放的动画的 ResourceLocation
     */
    public static void sendAnimationToAll(Player sourcePlayer, ResourceLocation animationId) {
        // 这会向所有追踪该玩家的客户端发送数据包，并包括该玩家自己的客户端。
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> sourcePlayer), new AnimationSyncPacket(sourcePlayer.m_20148_(), animationId));
    }
    /**
     * Sends to every connected client regardless of position, so all clients receive the same
     * stage, playing flag and start time.
     */
    public static void sendStageToAllClients(int stage, boolean isPlaying, long startTime) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), new StageSyncPacket(stage, isPlaying, startTime));
    }
}
