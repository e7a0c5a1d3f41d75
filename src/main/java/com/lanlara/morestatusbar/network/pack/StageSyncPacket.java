/*
 * Carries a stage number, a playing flag and a start time as one message and, on receipt, copies
 * all three into ClientStageData. encode and decode must keep the same field order, int then
 * boolean then long, or decode will misread the buffer.
 */
package com.lanlara.morestatusbar.network.pack;

import com.lanlara.morestatusbar.client.ClientStageData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class StageSyncPacket {
    private final int stage;
    private final boolean isPlaying;
    private final long startTime;

    public StageSyncPacket(int stage, boolean isPlaying, long startTime) {
        this.stage = stage;
        this.isPlaying = isPlaying;
        this.startTime = startTime;
    }

    public static void encode(StageSyncPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.stage);
        buf.writeBoolean(packet.isPlaying);
        buf.writeLong(packet.startTime);
    }

    public static StageSyncPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the reads run in the order encode wrote them:
        // int, boolean, long.
        return new StageSyncPacket(buf.readInt(), buf.readBoolean(), buf.readLong());
    }

    public static void handle(StageSyncPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ClientStageData.setStage(packet.stage);
            ClientStageData.setPlaying(packet.isPlaying);
            ClientStageData.setStartTime(packet.startTime);
        });
        ctx.get().setPacketHandled(true);
    }
}
