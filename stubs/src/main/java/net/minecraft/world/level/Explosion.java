// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

/** An explosion as handed to the renderer: recorded by the level, nothing is destroyed. */
public record Explosion(Entity source, double x, double y, double z, float radius, boolean fire) {
}
