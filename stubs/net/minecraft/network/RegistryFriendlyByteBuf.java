// Stand-in for Minecraft 1.21.1: the wire, a first-in first-out queue of values.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Queue;

public class RegistryFriendlyByteBuf {
    private final Queue<Object> values = new ArrayDeque<>();

    public void write(Object value) {
        values.add(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T read() {
        return (T) values.remove();
    }
}
