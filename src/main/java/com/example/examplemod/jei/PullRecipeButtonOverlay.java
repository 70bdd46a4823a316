/*
 * Adds a small "P" button beside each recipe's transfer button in JEI's recipe screen, drawn after
 * the screen renders and checked on left mouse presses. JEI does not expose the list of laid-out
 * recipes, so two of its private fields are read by reflection in a static block. Those Field
 * objects are the only state shared between events. Render and click both go through
 * handleOverlay, so the drawn button and its clickable area come from the same calculation. A hit
 * collects the recipe's input stacks and sends them to the server, or pulls them on the client, in
 * the same way as the JEI transfer handler.
 */
package com.example.examplemod.jei;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.network.PullFromContainerPayload;
import com.example.examplemod.transfer.ContainerItemPuller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.gui.recipes.RecipeGuiLayouts;
import mezz.jei.gui.recipes.RecipeLayoutWithButtons;
import mezz.jei.gui.recipes.RecipesGui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = ExampleMod.MODID, value = Dist.CLIENT)
public class PullRecipeButtonOverlay {

    /**
     * Either field stays null if its lookup fails, and handleOverlay then does nothing.
     */
    private static Field layoutsField;
    private static Field recipeLayoutsListField;

    static {
        try {
            // Private JEI fields are looked up by name; if a name is missing, the exception is
            // logged once and the overlay stays inactive.
            layoutsField = RecipesGui.class.getDeclaredField("layouts");
            layoutsField.setAccessible(true);
            recipeLayoutsListField = RecipeGuiLayouts.class.getDeclaredField("recipeLayoutsWithButtons");
            recipeLayoutsListField.setAccessible(true);
        } catch (Exception e) {
            ExampleMod.LOGGER.error("Failed to access JEI RecipesGui fields via reflection", e);
        }
    }

    @SubscribeEvent
    public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        if (event.getScreen() instanceof RecipesGui recipesGui) {
            handleOverlay(recipesGui, event.getGuiGraphics(), event.getMouseX(), event.getMouseY(), false);
        }
    }

    @SubscribeEvent
    public static void onScreenMouseClicked(ScreenEvent.MouseButtonPressed.Pre event) {
        // Other mouse buttons pass straight through to the screen.
        if (event.getButton() != 0) return; // Only process left clicks

        if (event.getScreen() instanceof RecipesGui recipesGui) {
            // Cancelling the press after a pull button was hit keeps JEI from also handling the
            // click underneath it.
            if (handleOverlay(recipesGui, null, (int) event.getMouseX(), (int) event.getMouseY(), true)) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Returns true only for a click that hit a pull button; guiGraphics is null on the click path
     * and is used only when rendering.
     */
    private static boolean handleOverlay(RecipesGui recipesGui, GuiGraphics guiGraphics, int mouseX, int mouseY, boolean isClick) {
        if (layoutsField == null || recipeLayoutsListField == null) return false;

        try {
            RecipeGuiLayouts guiLayouts = (RecipeGuiLayouts) layoutsField.get(recipesGui);
            if (guiLayouts == null) return false;

            @SuppressWarnings("unchecked")
            List<RecipeLayoutWithButtons<?>> layoutsList = (List<RecipeLayoutWithButtons<?>>) recipeLayoutsListField.get(guiLayouts);
            if (layoutsList == null || layoutsList.isEmpty()) return false;

            for (RecipeLayoutWithButtons<?> layoutWithButtons : layoutsList) {
                IRecipeLayoutDrawable<?> recipeLayout = layoutWithButtons.recipeLayout();
                if (recipeLayout == null) continue;

                // Calculate absolute screen coordinates
                Rect2i layoutArea = recipeLayout.getRect();
                Rect2i relBtnArea = recipeLayout.getRecipeTransferButtonArea();

                // The transfer button area is relative to its layout, so the layout's origin is
                // added to get screen coordinates; for example, a layout at x 50 with the button
                // at x 60 gives tx 110.
                int tx = relBtnArea.getX() + layoutArea.getX();
                int ty = relBtnArea.getY() + layoutArea.getY();
                int tw = relBtnArea.getWidth();
                int th = relBtnArea.getHeight();

                // Draw right next to JEI button
                boolean transferVisible = layoutWithButtons.transferButton() != null && layoutWithButtons.transferButton().isVisible();
                // When the transfer button is shown, the pull button has the same size and sits 2
                // pixels to its right (tx 110, tw 13 gives pullX 125); otherwise it takes the
                // transfer button's place.
                int pullX = transferVisible ? tx + tw + 2 : tx;

                // Bounds are half-open, so pixels pullX through pullX + tw - 1 count as hovered.
                boolean hovered = mouseX >= pullX && mouseX < pullX + tw && mouseY >= ty && mouseY < ty + th;

                if (!isClick && guiGraphics != null) {
                    // Render pull button: dark grey, blue when hovered
                    int bgColor = hovered ? 0xFF4A80D4 : 0xFF2D2D2D;
                    guiGraphics.fill(pullX, ty, pullX + tw, ty + th, bgColor);
                    guiGraphics.renderOutline(pullX, ty, tw, th, 0xFF777777);

                    // Render "P" for Pull
                    Font font = Minecraft.getInstance().font;
                    // The 4 and 3 pixel offsets place the letter inside the button area.
                    guiGraphics.drawString(font, "P", pullX + 4, ty + 3, 0xFFFFFF, false);

                    // Tooltip display
                    if (hovered) {
                        guiGraphics.renderTooltip(font, Component.literal("Puxar itens do baú aberto (Shift = Puxar Tudo)"), mouseX, mouseY);
                    }
                }

                // On a click the first hovered layout wins and the loop stops; rendering visits
                // every layout.
                if (isClick && hovered) {
                    // Trigger pull
                    triggerPull(recipeLayout.getRecipeSlotsView());
                    return true;
                }
            }
        } catch (Exception e) {
            // Any reflection or cast failure is logged and treated as not handled, so the click
            // still reaches the screen.
            ExampleMod.LOGGER.error("Error handling JEI recipe pull button overlay", e);
        }

        return false;
    }

    /**
     * Builds the same list as the JEI transfer handler (the displayed stack or the first possible
     * stack per input slot) and sends it the same way, but the pull-all flag comes only from the
     * Shift key.
     */
    private static void triggerPull(IRecipeSlotsView slotsView) {
        List<ItemStack> requiredItems = new ArrayList<>();
        for (IRecipeSlotView slotView : slotsView.getSlotViews(RecipeIngredientRole.INPUT)) {
            Optional<ItemStack> displayed = slotView.getDisplayedItemStack();
            if (displayed.isPresent() && !displayed.get().isEmpty()) {
                requiredItems.add(displayed.get().copy());
            } else {
                List<ItemStack> possible = slotView.getItemStacks().toList();
                if (!possible.isEmpty()) {
                    requiredItems.add(possible.getFirst().copy());
                }
            }
        }

        if (requiredItems.isEmpty()) return;

        boolean isShiftDown = Screen.hasShiftDown();
        Minecraft mc = Minecraft.getInstance();
        if (mc.getConnection() != null) {
            try {
                PacketDistributor.sendToServer(new PullFromContainerPayload(requiredItems, isShiftDown));
            } catch (Exception e) {
                ContainerItemPuller.pullItemsOnClientFallback(requiredItems, isShiftDown);
            }
        } else {
            ContainerItemPuller.pullItemsOnClientFallback(requiredItems, isShiftDown);
        }
    }
}
