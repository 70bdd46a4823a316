// Stand-in for Minecraft 1.21.1: a menu's type.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
