// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.level.dimension.end;

/** The End's dragon fight; the stand-in only needs it to exist. */
public class EndDragonFight {
}
