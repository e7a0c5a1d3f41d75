// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    /** Players tracking an entity: every player in its level (the stand-in tracks a whole level), and the entity itself when a player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player));
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(entity ->
            Stream.concat(entity instanceof ServerPlayer self ? Stream.of(self) : Stream.empty(),
                    entity.m_9236_().players().stream().filter(p -> p != entity && p instanceof ServerPlayer).map(p -> (ServerPlayer) p)).toList());
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(none ->
            ServerLifecycleHooks.getCurrentServer() == null ? List.of() : List.copyOf(ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()));

    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) { this.targets = targets; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> targets.apply(input.get())); }
    public PacketTarget noArg() { return new PacketTarget(() -> targets.apply(null)); }

    /**
     * Forge's PacketTarget sends packets itself through send; this stub only lists the recipient
     * players, resolving them again on each call to players().
     */
    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) { this.players = players; }

        public List<ServerPlayer> players() { return players.get(); }
    }
}
