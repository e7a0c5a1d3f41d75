// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
