// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

/** Fixed-width text: 6 pixels a character, 9 a line. */
public class Font {
    public final int lineHeight = 9;

    public int m_92852_(FormattedText text) { return text.getString().length() * 6; }
}
