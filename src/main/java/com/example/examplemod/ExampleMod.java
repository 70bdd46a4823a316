/*
 * Mod entry point: the constructor only hooks payload registration onto the mod event bus. That
 * handler wires two payloads: a client-to-server pull request routed to ContainerItemPuller for
 * the sending player, and a server-to-client notification routed to TopNotificationOverlay.
 */
package com.example.examplemod;

import com.example.examplemod.jei.TopNotificationOverlay;
import com.example.examplemod.network.ClientboundNotificationPayload;
import com.example.examplemod.network.PullFromContainerPayload;
import com.example.examplemod.transfer.ContainerItemPuller;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(ExampleMod.MODID)
public class ExampleMod {
    public static final String MODID = "pullsenoughitems";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public ExampleMod(IEventBus modEventBus) {
        // Payload handlers can only be registered while RegisterPayloadHandlersEvent runs, so the
        // work waits for that event.
        modEventBus.addListener(this::registerPayloads);
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Client and server must use the same version string for these payloads to be accepted.
        PayloadRegistrar registrar = event.registrar("1");
        // The cast holds because playToServer handlers only receive server-bound packets, whose
        // sender is a ServerPlayer.
        registrar.playToServer(PullFromContainerPayload.TYPE, PullFromContainerPayload.STREAM_CODEC,
                (payload, context) -> ContainerItemPuller.pullItemsOnServer((ServerPlayer) context.player(), payload.requiredItems(), payload.maxTransfer()));
        registrar.playToClient(ClientboundNotificationPayload.TYPE, ClientboundNotificationPayload.STREAM_CODEC,
                (payload, context) -> TopNotificationOverlay.showMessage(payload.message(), payload.color()));
    }
}
