/*
 * Sends a float endurance value to the client and stores it in the player's ENDURANCE capability
 * through EnduranceImpl.setCapabilities. One 4-byte float is encoded and decoded. handle defers
 * the write to the main thread and ignores copies that arrive on the server.
 */
package com.lanlara.morestatusbar.network.pack;

import com.lanlara.morestatusbar.capability.ModCapabilities;
import com.lanlara.morestatusbar.capability.s5.endurance.EnduranceImpl;
import com.lanlara.morestatusbar.capability.s5.endurance.IEndurance;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class EnduranceSyncPacket {
    /**
     * A float, unlike the int values of most sibling packets, so writeFloat and readFloat must
     * stay paired.
     */
    private final float endurance;

    public EnduranceSyncPacket(float endurance) {
        this.endurance = endurance;
    }

    public EnduranceSyncPacket(FriendlyByteBuf buffer) {
        this.endurance = buffer.readFloat();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeFloat(this.endurance);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                Player player = getClientPlayer();
                // If no player is present when the work runs, the update is dropped rather than
                // retried.
                if (player != null) {
                    player.getCapability(ModCapabilities.ENDURANCE).ifPresent((IEndurance cap) -> {
                        // The cast restricts the update to EnduranceImpl; other IEndurance
                        // implementations keep their old value.
                        if (cap instanceof EnduranceImpl e) {
                            e.setCapabilities(this.endurance);
                        }
                    });
                }
            }
        });
        // Set before the queued work runs, since handle returns as soon as the work is queued.
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    private Player getClientPlayer() {
        return Minecraft.m_91087_().f_91074_;
    }
}
