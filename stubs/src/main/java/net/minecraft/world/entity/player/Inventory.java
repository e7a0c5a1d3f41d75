// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.withSize(1, ItemStack.EMPTY);
    public int selected;

    /** Slots 0-35 are the main items, 40 the offhand. */
    public ItemStack m_8020_(int slot) {
        if (slot < f_35974_.size()) return f_35974_.get(slot);
        return slot == 40 ? f_35976_.get(0) : ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot < f_35974_.size()) f_35974_.set(slot, stack);
        else if (slot == 40) f_35976_.set(0, stack);
    }

    public ItemStack getSelected() { return f_35974_.get(selected); }

    /** Puts the stack into the first empty main slot. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < f_35974_.size(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack);
                return true;
            }
        }
        return false;
    }
}
