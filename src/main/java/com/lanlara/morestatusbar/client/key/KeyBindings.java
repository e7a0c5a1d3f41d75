/*
 * Declares one key mapping with translation key key.morestatusbar.target_player in category
 * key.category.morestatusbar, defaulting to the X key as a keyboard symbol.
 */
package com.lanlara.morestatusbar.client.key;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public class KeyBindings {

    // 绑定按键：选定目标玩家
    public static final KeyMapping TARGET_PLAYER_KEY = new KeyMapping(
            "key.morestatusbar.target_player",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_X,
            "key.category.morestatusbar"
    );
}
