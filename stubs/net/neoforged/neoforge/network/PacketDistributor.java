// Stand-in for NeoForge 21.1: sends payloads through their registered codec to the handler on the other side.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver("toServer ", Minecraft.getInstance().getConnection().serverPlayer(), payload, payloads);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Ignores player and delivers to the local client's player; NeoForge sends to the given
        // player.
        deliver("toClient ", Minecraft.getInstance().player, payload, payloads);
    }

    private static void deliver(String direction, Player receiver, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliverOne(direction, receiver, payload);
        for (CustomPacketPayload next : payloads) deliverOne(direction, receiver, next);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliverOne(String direction, Player receiver, T payload) {
        var registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.REGISTRATIONS.get(direction + payload.type().id());
        if (registration == null) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered to be sent " + direction.trim());
        }
        RegistryFriendlyByteBuf wire = new RegistryFriendlyByteBuf();
        registration.codec().encode(wire, payload);
        // Handles at once in-process; NeoForge sends it over the network.
        registration.handler().handle(registration.codec().decode(wire), () -> receiver);
    }
}
