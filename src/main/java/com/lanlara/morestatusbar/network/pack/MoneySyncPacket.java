/*
 * Carries the money amount from server to client and stores it in the player's MONEY capability.
 * One int is encoded and decoded, and handle applies it on the main thread when received
 * client-side. The same MONEY capability is what VillagerMixin compares against 9 before allowing
 * trades.
 */
package com.lanlara.morestatusbar.network.pack;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.s6.money.IMoney;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class MoneySyncPacket {
    private final int value;

    public MoneySyncPacket(int value) {
        this.value = value;
    }

    /**
     * Reads back the single int written by toBytes.
     */
    public MoneySyncPacket(FriendlyByteBuf buffer) {
        this.value = buffer.readInt();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeInt(this.value);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Server-side reception is ignored, so this packet cannot change money on the server.
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                Player player = getClientPlayer();
                if (player != null) {
                    // Set through the IMoney interface with no implementation check, so any IMoney
                    // receives the value.
                    player.getCapability(ModCapabilities.MONEY).ifPresent((IMoney cap) -> {
                            cap.setCapabilities(this.value);
                    });
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Marked client-only; only reached from the client branch of handle.
     */
    @OnlyIn(Dist.CLIENT)
    private Player getClientPlayer() {
        return Minecraft.m_91087_().f_91074_;
    }
}
