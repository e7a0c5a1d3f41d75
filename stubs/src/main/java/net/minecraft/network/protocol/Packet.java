// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.network.protocol;

/** A vanilla packet; the host records it on the connection it is sent to. */
public interface Packet<T> {
}
