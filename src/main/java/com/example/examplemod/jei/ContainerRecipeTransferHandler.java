/*
 * Implements JEI's universal recipe transfer handler so JEI's transfer action can be used while
 * any container menu is open. When a real transfer is requested, it builds a list with one item
 * stack per recipe input slot and asks for those items to be pulled from the open container. With
 * a connection, the list and a pull-all flag go to the server in a PullFromContainerPayload. If
 * sending fails or there is no connection, ContainerItemPuller's client fallback is called
 * instead. Every path returns null, so JEI never shows a transfer error.
 */
package com.example.examplemod.jei;

import com.example.examplemod.network.PullFromContainerPayload;
import com.example.examplemod.transfer.ContainerItemPuller;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IUniversalRecipeTransferHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ContainerRecipeTransferHandler implements IUniversalRecipeTransferHandler<AbstractContainerMenu> {

    @Override
    public @NotNull Class<? extends AbstractContainerMenu> getContainerClass() {
        // Returning the base class makes the handler apply to any container menu rather than one
        // subclass.
        return AbstractContainerMenu.class;
    }

    @Override
    public @NotNull Optional<MenuType<AbstractContainerMenu>> getMenuType() {
        // Empty means no particular menu type is required.
        return Optional.empty();
    }

    @Override
    public @Nullable IRecipeTransferError transferRecipe(@NotNull AbstractContainerMenu container, @NotNull Object recipe, @NotNull IRecipeSlotsView recipeSlots, @NotNull Player player, boolean maxTransfer, boolean doTransfer) {
        // JEI calls with doTransfer false only to ask whether a transfer is possible; returning
        // null reports no error and nothing is sent.
        if (!doTransfer) {
            // Availability check only, nothing to transfer
            return null;
        }

        // Either JEI's max-transfer flag or a held Shift key turns on the pull-all mode sent with
        // the request.
        boolean shiftPressed = maxTransfer || Screen.hasShiftDown();
        List<ItemStack> requiredItems = new ArrayList<>();

        // Collect the displayed stack of each input slot, or its first possible stack
        for (IRecipeSlotView slotView : recipeSlots.getSlotViews(RecipeIngredientRole.INPUT)) {
            Optional<ItemStack> displayed = slotView.getDisplayedItemStack();
            // Each input slot adds at most one stack: the displayed one when it is non-empty,
            // otherwise the first possible stack. A slot with neither is skipped, so the list can
            // be shorter than the number of slots.
            if (displayed.isPresent() && !displayed.get().isEmpty()) {
                // The copy keeps later changes to the request's stacks from touching the stacks
                // JEI displays.
                requiredItems.add(displayed.get().copy());
            } else {
                // Fallback to first item stack in the slot's collection if multiple are present
                List<ItemStack> possible = slotView.getItemStacks().toList();
                if (!possible.isEmpty()) {
                    requiredItems.add(possible.getFirst().copy());
                }
            }
        }

        // A recipe whose inputs resolve to nothing sends no request.
        if (requiredItems.isEmpty()) {
            return null;
        }

        // Send to the server when connected, otherwise pull on the client
        Minecraft mc = Minecraft.getInstance();
        // With a connection the server does the pulling; an exception while sending, or having no
        // connection at all, runs the client-side pull instead.
        if (mc.getConnection() != null) {
            try {
                PacketDistributor.sendToServer(new PullFromContainerPayload(requiredItems, shiftPressed));
            } catch (Exception e) {
                // Sending failed, pull on the client instead
                ContainerItemPuller.pullItemsOnClientFallback(requiredItems, shiftPressed);
            }
        } else {
            // No connection, run directly
            ContainerItemPuller.pullItemsOnClientFallback(requiredItems, shiftPressed);
        }

        // Null tells JEI the transfer had no error, although the outcome of the pull is not known
        // here.
        return null;
    }
}
