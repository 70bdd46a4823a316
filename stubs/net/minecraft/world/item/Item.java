// Stand-in for Minecraft 1.21.1: an item with a name and a max stack size of 64.
package net.minecraft.world.item;

public class Item {
    final String name;
    final int maxStackSize = 64;

    public Item(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
