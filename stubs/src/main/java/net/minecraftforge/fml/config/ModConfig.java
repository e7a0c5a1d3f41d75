// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraftforge.fml.config;

public record ModConfig(Type type, IConfigSpec<?> spec) {
    public enum Type { COMMON, CLIENT, SERVER }
}
