// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.network.chat;

import java.util.Objects;

/** A literal text or a translation key (shown as the key: no language is loaded). */
public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;

    public MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    @Override
    public String getString() { return text; }
    @Override
    public boolean equals(Object o) { return o instanceof MutableComponent c && c.text.equals(text) && c.translatable == translatable; }
    @Override
    public int hashCode() { return Objects.hash(text, translatable); }
    @Override
    public String toString() { return translatable ? "translatable{" + text + "}" : text; }
}
