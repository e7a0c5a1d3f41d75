// Stand-in of the host (Minecraft 1.20.1 / Forge 47 / Brigadier / PlayerAnimator): not the real code.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Each message is encoded to bytes, decoded on the receiving side and handed to its handler there. */
public class SimpleChannel {
    public record MessageType<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                 Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Integer, MessageType<?>> messages = new TreeMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public ResourceLocation getName() { return name; }
    public Map<Integer, MessageType<?>> getMessages() { return messages; }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (messages.putIfAbsent(index, new MessageType<>(index, messageType, encoder, decoder, messageConsumer)) != null) {
            throw new IllegalArgumentException("Duplicate message id " + index + " on " + name);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        MessageType<M> type = (MessageType<M>) messages.values().stream().filter(t -> t.type() == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name));
        // Forge writes the message into a network packet and decodes it later on the receiving
        // side; this stub encodes and decodes through one in-memory buffer and runs the handler at
        // once on the calling thread.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        type.encoder().accept(message, buf);
        M decoded = type.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        type.handler().accept(decoded, () -> context);
    }

    /** Reaches each target player's client, if one is connected. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players()) {
            if (player.client != null) player.client.runAs(() -> deliver(message, NetworkDirection.PLAY_TO_CLIENT, null));
        }
    }

    public <M> void sendToServer(M message) {
        ServerPlayer sender = Minecraft.m_91087_().getConnection();
        if (sender == null) throw new IllegalStateException("The client is not connected to a server");
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }
}
