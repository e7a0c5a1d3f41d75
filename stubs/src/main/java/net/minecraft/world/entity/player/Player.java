// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final String name;
    public boolean creative;
    public boolean spectator;
    public final List<Component> actionBar = new ArrayList<>();

    protected Player(Level level, String name, UUID uuid) {
        // Passes a null entity type, where the game's player passes the player entity type.
        super(null, level);
        this.name = name;
        setUUID(uuid);
    }

    public String getName() { return name; }
    public boolean m_7500_() { return creative; }
    @Override
    public boolean m_5833_() { return spectator; }
    public Inventory m_150109_() { return inventory; }
    @Override
    public float getEyeHeight() { return 1.62F; }

    public void m_5661_(Component message, boolean actionBar) { (actionBar ? this.actionBar : messages).add(message); }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.f_35976_.get(0);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.selected, stack);
        else inventory.f_35976_.set(0, stack);
    }

    /** A right click with the item in the hand: the item's use, whose result stack goes back into the hand. */
    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = m_21120_(hand).use(m_9236_(), this, hand);
        setItemInHand(hand, result.getObject());
        return result;
    }

    /** The player's own sound: heard by the others, played by the player's client itself. */
    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) {
        m_9236_().m_5594_(this, m_20183_(), sound, SoundSource.PLAYERS, volume, pitch);
    }

    public void stopSleeping() { MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this)); }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
