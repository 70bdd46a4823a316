// Stand-in for Minecraft 1.21.1: the client's connection to the integrated server, holding the player at its other end.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public record ClientPacketListener(ServerPlayer serverPlayer) {
}
