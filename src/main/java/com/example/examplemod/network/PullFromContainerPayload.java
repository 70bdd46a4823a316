/*
 * Client-to-server payload; ExampleMod's handler passes requiredItems and maxTransfer, together
 * with the sending player, to ContainerItemPuller.pullItemsOnServer.
 */
package com.example.examplemod.network;

import com.example.examplemod.ExampleMod;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Asks the server to pull a recipe's inputs from the open container, for one recipe or as many
 * as the materials allow.
 */
public record PullFromContainerPayload(List<ItemStack> requiredItems, boolean maxTransfer) implements CustomPacketPayload {
    /**
     * Both sides must register the same id for this payload.
     */
    public static final Type<PullFromContainerPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "pull_from_container"));
    /**
     * The optional list codec accepts empty stacks as entries, so the list need not be filtered
     * before sending; the boolean follows it on the wire.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PullFromContainerPayload> STREAM_CODEC = StreamCodec.composite(
            ItemStack.OPTIONAL_LIST_STREAM_CODEC, PullFromContainerPayload::requiredItems,
            ByteBufCodecs.BOOL, PullFromContainerPayload::maxTransfer,
            PullFromContainerPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
