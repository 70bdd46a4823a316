// Stand-in for Minecraft 1.21.1: a screen; the host part sets whether Shift is held.
package net.minecraft.client.gui.screens;

public abstract class Screen {
    public static boolean shiftDown;

    public static boolean hasShiftDown() {
        return shiftDown;
    }
}
