// Stand-in for Minecraft 1.21.1: the client's player, with its connection to the server (null when not connected).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public ClientPacketListener connection;

    public LocalPlayer(Inventory inventory, ClientPacketListener connection) {
        super(inventory);
        this.connection = connection;
    }
}
