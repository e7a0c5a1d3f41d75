// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraftforge.fml.loading;

import net.minecraftforge.fml.loading.mixin.MixinClassLoader;

/**
 * The start command: loads the game and the mod through the Mixin class loader, then runs the
 * server console (HostConsole) on the world folder given as the first argument.
 */
public class HostMain {
    public static void main(String[] args) throws Exception {
        System.setProperty("host.world", args.length > 0 ? args[0] : "world");
        new MixinClassLoader(HostMain.class.getClassLoader()).run("net.minecraftforge.fml.loading.HostConsole");
    }
}
