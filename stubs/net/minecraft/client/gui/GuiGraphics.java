// Stand-in for Minecraft 1.21.1: the renderer, which writes one line for each thing drawn, saying where and in what colour.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /**
     * Records each draw call as text in this stub, unlike Minecraft's GuiGraphics, which renders
     * and keeps no such list.
     */
    public final List<String> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d to %d,%d colour %08X", x1, y1, x2, y2, color));
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        drawn.add(String.format("outline %d,%d size %dx%d colour %08X", x, y, width, height, color));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        drawn.add(String.format("text \"%s\" at %d,%d colour %08X%s", text, x, y, color, dropShadow ? " shadowed" : ""));
        return x + font.width(Component.literal(text));
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        drawn.add(String.format("tooltip \"%s\" at %d,%d", text.getString(), mouseX, mouseY));
    }
}
