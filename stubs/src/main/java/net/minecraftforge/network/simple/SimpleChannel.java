// Stand-in for Forge's SimpleChannel: encodes each message, queues it for the other side's next tick, decodes and handles it there.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // The index is ignored, and messages are looked up by their exact class, so a subclass of
        // a registered type finds no handler.
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    private <M> Runnable delivery(M msg, ServerPlayer sender) {
        Message<M> message = (Message<M>) messages.get(msg.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        message.encoder().accept(msg, buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        return () -> message.handler().accept(message.decoder().apply(buf), () -> context);
    }

    public <M> void sendToServer(M msg) {
        ServerPlayer sender = Minecraft.m_91087_().player;
        sender.m_20194_().packets.add(delivery(msg, sender));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        for (ServerPlayer player : target.players()) {
            if (player.client != null)
                player.client.packets.add(delivery(msg, null));
        }
    }
}
