// Stand-in for Minecraft 1.21.1: the player's inventory, 36 main slots (0-35), then 4 armour slots and 1 offhand slot.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer implements Container {
    private static final int MAIN_SIZE = 36;

    public Inventory() {
        super(MAIN_SIZE + 4 + 1);
    }

    public int getFreeSlot() {
        for (int i = 0; i < MAIN_SIZE; i++) {
            if (getItem(i).isEmpty()) return i;
        }
        return -1;
    }

    /** Stores what fits, shrinking the stack by it; true only when all of it went in. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < MAIN_SIZE && !stack.isEmpty(); i++) {
            ItemStack held = getItem(i);
            if (ItemStack.isSameItemSameComponents(held, stack)) {
                int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                held.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int free; !stack.isEmpty() && (free = getFreeSlot()) != -1; ) {
            setItem(free, stack.split(stack.getMaxStackSize()));
        }
        return stack.isEmpty();
    }
}
