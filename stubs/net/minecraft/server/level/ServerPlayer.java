// Stand-in for Minecraft 1.21.1: the server's player.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(Inventory inventory) {
        super(inventory);
    }
}
