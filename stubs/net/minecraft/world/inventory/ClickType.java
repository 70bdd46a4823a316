// Stand-in for Minecraft 1.21.1: the kinds of menu clicks.
package net.minecraft.world.inventory;

public enum ClickType {
    QUICK_MOVE
}
