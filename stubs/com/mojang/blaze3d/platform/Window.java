// Stand-in for Minecraft 1.21.1: the game window, whose scaled width the host part sets.
package com.mojang.blaze3d.platform;

public class Window {
    private int guiScaledWidth;

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public void setGuiScaledWidth(int guiScaledWidth) {
        this.guiScaledWidth = guiScaledWidth;
    }
}
