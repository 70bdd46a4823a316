// Stand-in for Minecraft 1.21.1: codecs of plain values, typed here on the stand-in wire.
package net.minecraft.network.codec;

import net.minecraft.network.RegistryFriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<RegistryFriendlyByteBuf, Boolean> BOOL = plain();
    StreamCodec<RegistryFriendlyByteBuf, Integer> INT = plain();
    StreamCodec<RegistryFriendlyByteBuf, String> STRING_UTF8 = plain();

    /**
     * Queues the value itself instead of writing bytes as Minecraft does.
     */
    private static <V> StreamCodec<RegistryFriendlyByteBuf, V> plain() {
        return new StreamCodec<>() {
            @Override
            public V decode(RegistryFriendlyByteBuf buffer) {
                return buffer.read();
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, V value) {
                buffer.write(value);
            }
        };
    }
}
