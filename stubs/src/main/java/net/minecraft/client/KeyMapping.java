// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/**
 * Ignores the InputConstants.Type argument, unlike the game, which keeps it with the key.
 */
public class KeyMapping {
    private final String name;
    private final int key;
    private final String category;
    private boolean isDown;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = keyCode;
        this.category = category;
    }

    public String getName() { return name; }
    public int getKey() { return key; }
    public boolean m_90857_() { return isDown; }
    public void setDown(boolean down) { this.isDown = down; }
}
