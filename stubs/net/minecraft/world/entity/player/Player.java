// Stand-in for Minecraft 1.21.1: a player, with its inventory and the menu it has open.
package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class Player {
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(0) {};
    public AbstractContainerMenu containerMenu = inventoryMenu;
    private final Inventory inventory;

    protected Player(Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
