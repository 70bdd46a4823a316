// Stand-in for Minecraft 1.21.1: the client's options.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
