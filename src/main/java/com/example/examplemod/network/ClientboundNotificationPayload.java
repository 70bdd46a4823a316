/*
 * Server-to-client payload carrying a text and a colour; ExampleMod registers it with playToClient
 * and passes both fields to TopNotificationOverlay.showMessage.
 */
package com.example.examplemod.network;

import com.example.examplemod.ExampleMod;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Tells the client which message to show at the top of the screen, and in what colour. */
public record ClientboundNotificationPayload(String message, int color) implements CustomPacketPayload {
    /**
     * Both sides must register this id for the payload to be recognised.
     */
    public static final Type<ClientboundNotificationPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "notification"));
    /**
     * Writes the message as UTF-8, then the colour as a full int, and reads them back in that
     * order into the canonical constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClientboundNotificationPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, ClientboundNotificationPayload::message,
            ByteBufCodecs.INT, ClientboundNotificationPayload::color,
            ClientboundNotificationPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
