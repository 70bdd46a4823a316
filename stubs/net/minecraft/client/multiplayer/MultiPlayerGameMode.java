// Stand-in for Minecraft 1.21.1: the client's clicks in a menu; a quick move sends a slot's stack into the player's inventory.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {
    public void handleInventoryMouseClick(int containerId, int slotId, int mouseButton, ClickType clickType, Player player) {
        // Unlike Minecraft, only quick moves act here.
        if (clickType != ClickType.QUICK_MOVE) return;
        Slot slot = player.containerMenu.slots.get(slotId);
        ItemStack moving = slot.remove(slot.getItem().getCount());
        if (!player.getInventory().add(moving)) {
            slot.set(moving);
        }
    }
}
