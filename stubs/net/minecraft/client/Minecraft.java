// Stand-in for Minecraft 1.21.1: the one client instance, whose fields the host part sets.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import org.jetbrains.annotations.Nullable;

public class Minecraft {
    /**
     * Created at class load in this stub, unlike Minecraft, whose constructor sets the instance at
     * game start.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    public final Font font = new Font();
    public final Options options = new Options();
    private final Window window = new Window();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public @Nullable ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }
}
