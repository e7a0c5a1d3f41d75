// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final EntityType<LightningBolt> f_20465_ = new EntityType<>("lightning_bolt", LightningBolt::new);
    public static final EntityType<EnderDragon> ENDER_DRAGON = new EntityType<>("ender_dragon", EnderDragon::new);
    public static final EntityType<IronGolem> IRON_GOLEM = new EntityType<>("iron_golem", IronGolem::new);
    public static final EntityType<Villager> VILLAGER = new EntityType<>("villager", Villager::new);
    /**
     * Here zombie and cow make a plain Monster and Animal, unlike Minecraft.
     */
    public static final EntityType<Monster> ZOMBIE = new EntityType<>("zombie", Monster::new);
    public static final EntityType<Animal> COW = new EntityType<>("cow", Animal::new);

    private final String name;
    private final EntityFactory<T> factory;

    public EntityType(String name, EntityFactory<T> factory) {
        this.name = name;
        this.factory = factory;
    }

    /**
     * Minecraft also returns null for types disabled by the level's feature flags.
     */
    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }

    @Override
    public String toString() { return name; }
}
