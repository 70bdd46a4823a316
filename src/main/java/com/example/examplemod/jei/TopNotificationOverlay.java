/*
 * Shows one short text notification in a box at the top center of the screen for 60 client ticks.
 * showMessage sets the shared message, timer and color, and each post client tick counts the timer
 * down and clears the message at zero. The box is drawn after any open screen renders, or on the
 * HUD when no screen is open, so it stays visible in both cases. The text fades out over the last
 * 10 ticks.
 */
package com.example.examplemod.jei;

import com.example.examplemod.ExampleMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = ExampleMod.MODID, value = Dist.CLIENT)
public class TopNotificationOverlay {

    /**
     * Only one message exists at a time; calling showMessage again replaces it and restarts the
     * timer.
     */
    private static Component currentMessage = null;
    private static int displayTicks = 0;
    private static int colorHex = 0xFFFFFF;

    public static void showMessage(String text, int color) {
        currentMessage = Component.literal(text);
        displayTicks = 60; // 3 seconds (20 ticks/sec)
        colorHex = color;
    }

    @SubscribeEvent
    public static void onRenderScreenPost(ScreenEvent.Render.Post event) {
        drawTopNotification(event.getGuiGraphics());
    }

    @SubscribeEvent
    public static void onRenderGuiPost(RenderGuiEvent.Post event) {
        // Render on the HUD when no screen is open
        if (Minecraft.getInstance().screen == null) {
            // Screen rendering already draws the box while a screen is open, so the HUD draws it
            // only when none is open, avoiding a double draw.
            drawTopNotification(event.getGuiGraphics());
        }
    }

    private static void drawTopNotification(GuiGraphics guiGraphics) {
        // Nothing is drawn once the message has expired or was never set.
        if (currentMessage == null || displayTicks <= 0) return;

        Minecraft mc = Minecraft.getInstance();
        // The notification is hidden along with the rest of the GUI when the player hides the HUD.
        if (mc.options.hideGui) return;

        Font font = mc.font;
        int screenWidth = mc.getWindow().getGuiScaledWidth();

        int textWidth = font.width(currentMessage);
        int padX = 10;
        int padY = 5;
        int boxWidth = textWidth + padX * 2;
        int boxHeight = font.lineHeight + padY * 2;

        // The box is centered horizontally; for example, a screen 320 wide and text 100 wide give
        // a box 120 wide at x 100.
        int boxX = (screenWidth - boxWidth) / 2;
        int boxY = 10; // Fixed top margin

        // Fade-out effect over the last 10 ticks
        float alpha = 1.0f;
        if (displayTicks < 10) {
            // At 5 remaining ticks alpha is 0.5, which becomes 127 and alpha bits 0x7F000000; only
            // the text fades, while the box and border keep their fixed alpha.
            alpha = displayTicks / 10.0f;
        }

        int alphaBits = ((int)(alpha * 255.0f)) << 24;
        int bgBoxColor = 0xEE111111; // Dark semi-transparent box background
        int borderBoxColor = 0xAAFFFFFF;
        // The caller's alpha byte is dropped and replaced with the fade alpha.
        int textColor = (colorHex & 0x00FFFFFF) | alphaBits;

        // Render translucent background with a border
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(0, 0, 500); // Ensure it renders above everything
        
        guiGraphics.fill(boxX, boxY, boxX + boxWidth, boxY + boxHeight, bgBoxColor);
        guiGraphics.renderOutline(boxX, boxY, boxWidth, boxHeight, borderBoxColor);
        
        // Render text with drop shadow
        guiGraphics.drawString(font, currentMessage, boxX + padX, boxY + padY, textColor, true);
        // Popping the pose restores it, so the z offset does not affect later drawing.
        guiGraphics.pose().popPose();
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (displayTicks > 0) {
            displayTicks--;
            // Clearing the message at zero lets the draw check fail fast until the next
            // showMessage.
            if (displayTicks == 0) {
                currentMessage = null;
            }
        }
    }
}
