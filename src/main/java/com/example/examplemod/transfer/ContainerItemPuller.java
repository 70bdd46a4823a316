/*
 * Moves the ingredients of a recipe from an open container menu into the player's inventory,
 * either for one recipe or for as many recipes as the container and inventory together can supply.
 * Both entry points first stop if only the player's own inventory menu is open. They then merge
 * the requested list with combineItems so each distinct item and component set is handled once.
 * The server path removes stacks from slots directly, puts back leftovers and calls
 * broadcastChanges, while the client path can only send quick-move clicks and so counts what it
 * expects to move. Both report through sendFeedback, which sends a network packet or shows the
 * local overlay depending on the player type.
 */
package com.example.examplemod.transfer;

import com.example.examplemod.jei.TopNotificationOverlay;
import com.example.examplemod.network.ClientboundNotificationPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class ContainerItemPuller {

    /**
     * Combines a list of items to consolidate identical entries and sum their counts.
     * For example, if the input is [Cobblestone 2, Stick 4, Cobblestone 3],
     * the result will be [Cobblestone 5, Stick 4].
     */
    public static List<ItemStack> combineItems(List<ItemStack> rawItems) {
        // The result holds copies, so grow on an entry never changes a caller's stack, and entries
        // keep the order in which each item first appears.
        List<ItemStack> combined = new ArrayList<>();
        for (ItemStack raw : rawItems) {
            // Null and empty entries are dropped, so a list holding only those yields an empty
            // result.
            if (raw == null || raw.isEmpty()) continue;
            
            boolean merged = false;
            for (ItemStack existing : combined) {
                // Matching needs the same item and the same components, so two stacks of one item
                // that differ in components stay separate entries.
                if (ItemStack.isSameItemSameComponents(existing, raw)) {
                    existing.grow(raw.getCount());
                    merged = true;
                    break;
                }
            }
            if (!merged) {
                combined.add(raw.copy());
            }
        }
        return combined;
    }

    /**
     * Executes item pulling logic on the server.
     * 
     * @param player The player performing the pull.
     * @param rawRequiredItems The raw list of ItemStacks from a recipe.
     * @param maxTransfer If true, pulls items for as many recipes as possible.
     *                    If false, pulls items for a single recipe.
     */
    public static void pullItemsOnServer(ServerPlayer player, List<ItemStack> rawRequiredItems, boolean maxTransfer) {
        AbstractContainerMenu menu = player.containerMenu;
        // containerMenu is the inventoryMenu when no other menu is open, so there are no container
        // slots to pull from and only feedback is sent.
        if (menu == player.inventoryMenu) {
            sendFeedback(player, "Nenhum baú ou contêiner está aberto!", 0xFF5555);
            return;
        }

        Inventory playerInventory = player.getInventory();
        // Merging first means an ingredient listed in several recipe slots is checked against the
        // inventory once, with the summed count, rather than once per slot.
        List<ItemStack> requiredItems = combineItems(rawRequiredItems);

        if (!maxTransfer) {
            pullSingleRecipeOnServer(player, menu, playerInventory, requiredItems);
        } else {
            pullMaxRecipesOnServer(player, menu, playerInventory, requiredItems);
        }
    }

    /**
     * Pulls only the shortfall for one recipe: the required count minus what the player already
     * holds. For example, needing 4 sticks with 1 in the inventory requests 3. Items are handled
     * one after another, and a full inventory stops the search for that item but not for later
     * ones.
     */
    private static void pullSingleRecipeOnServer(ServerPlayer player, AbstractContainerMenu menu, Inventory playerInventory, List<ItemStack> requiredItems) {
        int totalRequestedNet = 0;
        int totalPulled = 0;
        boolean inventoryWasFull = false;
        // Stays true only if no item has a shortfall, which includes the case of an empty required
        // list.
        boolean alreadyHadAll = true;

        for (ItemStack required : requiredItems) {
            if (required.isEmpty()) continue;
            int alreadyInInv = countInInventory(playerInventory, required);
            int neededAmount = Math.max(0, required.getCount() - alreadyInInv);
            
            if (neededAmount > 0) {
                alreadyHadAll = false;
                totalRequestedNet += neededAmount;
                
                for (Slot slot : menu.slots) {
                    if (neededAmount <= 0) break;
                    // Slots backed by the player's own Inventory are skipped, so items are never
                    // pulled from the player into the player.
                    if (slot.container == playerInventory) continue;

                    ItemStack containerStack = slot.getItem();
                    if (!containerStack.isEmpty() && ItemStack.isSameItemSameComponents(containerStack, required)) {
                        int pullAmount = Math.min(neededAmount, containerStack.getCount());
                        // slot.remove can return fewer than pullAmount, so pullAmount is set to
                        // what it returned and any shortfall stays in neededAmount.
                        ItemStack pulledStack = slot.remove(pullAmount);
                        pullAmount = pulledStack.getCount();
                        
                        // Inventory.add shrinks pulledStack by what it inserted, so the count left
                        // afterwards is what did not fit and actualPulled is the difference. For
                        // example, 10 removed with 3 left over counts 7.
                        if (playerInventory.add(pulledStack)) {
                            int actualPulled = pullAmount - pulledStack.getCount();
                            totalPulled += actualPulled;
                            neededAmount -= actualPulled;
                        } else {
                            // On failure the leftover goes back into the same slot, set if the
                            // slot emptied or grown if it still holds the rest, so no items are
                            // lost. The break ends the slot scan for this item only.
                            inventoryWasFull = true;
                            if (!pulledStack.isEmpty()) {
                                if (slot.getItem().isEmpty()) {
                                    slot.set(pulledStack);
                                } else {
                                    slot.getItem().grow(pulledStack.getCount());
                                    slot.setChanged();
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }

        // Sends the changed slot contents to the client so the open screen matches the server.
        menu.broadcastChanges();

        if (alreadyHadAll) {
            sendFeedback(player, "Você já possui os materiais para 1 receita!", 0x55FF55);
        } else {
            sendFeedbackMessage(player, totalRequestedNet, totalPulled, inventoryWasFull);
        }
    }

    /**
     * Finds how many whole recipes the container plus the inventory can cover, then pulls that
     * many copies of each ingredient, minus what is already held.
     */
    private static void pullMaxRecipesOnServer(ServerPlayer player, AbstractContainerMenu menu, Inventory playerInventory, List<ItemStack> requiredItems) {
        if (requiredItems.isEmpty()) return;

        // Step 1: Calculate the maximum number of recipes possible
        int maxRecipes = Integer.MAX_VALUE;
        String bottleneckItemName = "";
        boolean hasExcessOfSomeItem = false;

        for (ItemStack req : requiredItems) {
            if (req.isEmpty() || req.getCount() <= 0) continue;
            
            int inContainer = countInContainer(menu, playerInventory, req);
            int inInv = countInInventory(playerInventory, req);
            int totalAvail = inContainer + inInv;
            // Integer division gives the whole recipes this item allows, and the smallest value
            // across items wins. For example, a recipe of 3 planks and 2 sticks with 10 planks and
            // 9 sticks available gives 3 and 4, so 3 recipes with planks as the bottleneck.
            int possibleForThisItem = totalAvail / req.getCount();
            
            if (possibleForThisItem < maxRecipes) {
                maxRecipes = possibleForThisItem;
                // Only a strictly smaller value replaces the name, so on a tie the earlier item in
                // the list stays the bottleneck.
                bottleneckItemName = req.getHoverName().getString();
            }
        }

        // The value is still MAX_VALUE only when every entry was skipped, so this reports zero
        // recipes instead of an unbounded count.
        if (maxRecipes == Integer.MAX_VALUE) {
            maxRecipes = 0;
        }

        if (maxRecipes <= 0) {
            sendFeedback(player, "Materiais insuficientes no baú para completar 1 receita.", 0xFF5555);
            return;
        }

        // Check if there is excess of any item
        for (ItemStack req : requiredItems) {
            int inContainer = countInContainer(menu, playerInventory, req);
            int inInv = countInInventory(playerInventory, req);
            int totalAvail = inContainer + inInv;
            int usedTotal = maxRecipes * req.getCount();
            // Excess means some item has more than maxRecipes uses. In the example, 10 planks
            // exceed the 9 used, so the message names the bottleneck as what ran short; when every
            // item divides exactly, the plain success message is chosen instead.
            if (totalAvail > usedTotal) {
                hasExcessOfSomeItem = true;
            }
        }

        // Step 2: Pull required counts
        int totalRequestedNet = 0;
        int totalPulled = 0;
        boolean inventoryWasFull = false;

        for (ItemStack req : requiredItems) {
            if (req.isEmpty()) continue;
            
            int totalTarget = maxRecipes * req.getCount();
            int alreadyInInv = countInInventory(playerInventory, req);
            // Items already in the inventory count toward the target, so 3 recipes of 3 planks
            // with 4 planks held asks the container for 5.
            int neededFromContainer = Math.max(0, totalTarget - alreadyInInv);
            
            totalRequestedNet += neededFromContainer;
            
            for (Slot slot : menu.slots) {
                if (neededFromContainer <= 0) break;
                if (slot.container == playerInventory) continue;

                ItemStack containerStack = slot.getItem();
                if (!containerStack.isEmpty() && ItemStack.isSameItemSameComponents(containerStack, req)) {
                    int pullAmount = Math.min(neededFromContainer, containerStack.getCount());
                    // slot.remove can return fewer than pullAmount, so pullAmount is set to what
                    // it returned and any shortfall stays in neededFromContainer.
                    ItemStack pulledStack = slot.remove(pullAmount);
                    pullAmount = pulledStack.getCount();
                    
                    if (playerInventory.add(pulledStack)) {
                        int actualPulled = pullAmount - pulledStack.getCount();
                        totalPulled += actualPulled;
                        neededFromContainer -= actualPulled;
                    } else {
                        inventoryWasFull = true;
                        if (!pulledStack.isEmpty()) {
                            if (slot.getItem().isEmpty()) {
                                slot.set(pulledStack);
                            } else {
                                slot.getItem().grow(pulledStack.getCount());
                                slot.setChanged();
                            }
                        }
                        break;
                    }
                }
            }
        }

        menu.broadcastChanges();

        // A full inventory takes priority over the excess message, and every branch reports
        // maxRecipes rather than the number of items actually moved.
        if (inventoryWasFull) {
            sendFeedback(player, "Seu inventário encheu! Puxados materiais para " + maxRecipes + " receita(s).", 0xFFA000);
        } else if (hasExcessOfSomeItem && !bottleneckItemName.isEmpty()) {
            sendFeedback(player, "Puxados materiais para " + maxRecipes + " receita(s)! Faltou " + bottleneckItemName + " para o resto das receitas.", 0x55FF55);
        } else {
            sendFeedback(player, "Puxados materiais para " + maxRecipes + " receita(s) com sucesso!", 0x55FF55);
        }
    }

    /**
     * Executes item pulling on the client by quick-moving container slots.
     */
    public static void pullItemsOnClientFallback(List<ItemStack> rawRequiredItems, boolean maxTransfer) {
        // Moves items only through quick-move clicks sent via the game mode, so the menu's
        // quick-move handling decides the real transfer. The counts here are expectations based on
        // the client's copy of the slots.
        Minecraft mc = Minecraft.getInstance();
        // Without a player or game mode there is no menu to click in, so the method returns
        // silently.
        if (mc.player == null || mc.gameMode == null) return;

        AbstractContainerMenu menu = mc.player.containerMenu;
        if (menu == mc.player.inventoryMenu) {
            TopNotificationOverlay.showMessage("Nenhum baú ou contêiner está aberto!", 0xFF5555);
            return;
        }

        Inventory playerInventory = mc.player.getInventory();
        List<ItemStack> requiredItems = combineItems(rawRequiredItems);

        if (!maxTransfer) {
            pullSingleRecipeOnClient(mc, menu, playerInventory, requiredItems);
        } else {
            pullMaxRecipesOnClient(mc, menu, playerInventory, requiredItems);
        }
    }

    private static void pullSingleRecipeOnClient(Minecraft mc, AbstractContainerMenu menu, Inventory playerInventory, List<ItemStack> requiredItems) {
        int totalRequestedNet = 0;
        int totalPulled = 0;
        boolean inventoryWasFull = false;
        boolean alreadyHadAll = true;

        // Holds per-item copies whose counts are the shortfall; they are shrunk as clicks are sent
        // and removed once satisfied.
        List<ItemStack> remainingToPull = new ArrayList<>();

        for (ItemStack stack : requiredItems) {
            if (stack.isEmpty()) continue;
            int alreadyInInv = countInInventory(playerInventory, stack);
            int needed = Math.max(0, stack.getCount() - alreadyInInv);
            
            if (needed > 0) {
                alreadyHadAll = false;
                ItemStack netStack = stack.copy();
                netStack.setCount(needed);
                remainingToPull.add(netStack);
                totalRequestedNet += needed;
            }
        }

        // Unlike the server path, this returns before any click when nothing is missing.
        if (alreadyHadAll) {
            TopNotificationOverlay.showMessage("Você já possui os materiais para 1 receita!", 0x55FF55);
            return;
        }

        // Walks the container slots once, and each slot gets at most one click, matched against
        // the first remaining entry it fits.
        for (Slot slot : menu.slots) {
            if (remainingToPull.isEmpty()) break;
            if (slot.container == playerInventory) continue;

            ItemStack containerStack = slot.getItem();
            if (containerStack.isEmpty()) continue;

            for (int i = 0; i < remainingToPull.size(); i++) {
                ItemStack needed = remainingToPull.get(i);
                if (ItemStack.isSameItemSameComponents(containerStack, needed)) {
                    int neededCount = needed.getCount();
                    // slotCount is read before the click because the click may change the very
                    // stack this slot holds.
                    int slotCount = containerStack.getCount();
                    
                    // getFreeSlot looks only for an empty slot, so this can mark the inventory
                    // full while partial stacks could still take items, and the click is sent
                    // either way.
                    if (playerInventory.getFreeSlot() == -1) {
                        inventoryWasFull = true;
                    }
                    
                    // A quick move cannot ask for a count, so what the menu moves from the slot is
                    // not limited to neededCount.
                    mc.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, 0, ClickType.QUICK_MOVE, mc.player);
                    
                    // The count assumes the click moved the smaller of need and slot size. With 5
                    // needed and a slot of 12, it counts 5 and removes the entry; with 5 needed
                    // and a slot of 3, it counts 3 and 2 remain needed.
                    int pulled = Math.min(neededCount, slotCount);
                    totalPulled += pulled;
                    
                    if (slotCount <= neededCount) {
                        needed.shrink(slotCount);
                        if (needed.isEmpty()) {
                            remainingToPull.remove(i);
                        }
                        // Breaking right after remove(i) also stops the loop index from pointing
                        // past a shifted entry.
                        break;
                    } else {
                        remainingToPull.remove(i);
                        break;
                    }
                }
            }
        }

        // mc.player is not a ServerPlayer, so sendFeedback shows the overlay locally.
        sendFeedbackMessage(mc.player, totalRequestedNet, totalPulled, inventoryWasFull);
    }

    /**
     * Uses the same recipe count and bottleneck logic as pullMaxRecipesOnServer, taken from the
     * client's copy of the slots. It then sends one quick-move click per matching container slot
     * until each shortfall is covered.
     */
    private static void pullMaxRecipesOnClient(Minecraft mc, AbstractContainerMenu menu, Inventory playerInventory, List<ItemStack> requiredItems) {
        if (requiredItems.isEmpty()) return;

        int maxRecipes = Integer.MAX_VALUE;
        String bottleneckItemName = "";
        boolean hasExcessOfSomeItem = false;

        for (ItemStack req : requiredItems) {
            if (req.isEmpty() || req.getCount() <= 0) continue;
            
            int inContainer = countInContainer(menu, playerInventory, req);
            int inInv = countInInventory(playerInventory, req);
            int totalAvail = inContainer + inInv;
            int possible = totalAvail / req.getCount();
            
            if (possible < maxRecipes) {
                maxRecipes = possible;
                bottleneckItemName = req.getHoverName().getString();
            }
        }

        if (maxRecipes == Integer.MAX_VALUE) {
            maxRecipes = 0;
        }

        if (maxRecipes <= 0) {
            TopNotificationOverlay.showMessage("Materiais insuficientes no baú para completar 1 receita.", 0xFF5555);
            return;
        }

        for (ItemStack req : requiredItems) {
            int inContainer = countInContainer(menu, playerInventory, req);
            int inInv = countInInventory(playerInventory, req);
            int totalAvail = inContainer + inInv;
            int usedTotal = maxRecipes * req.getCount();
            if (totalAvail > usedTotal) {
                hasExcessOfSomeItem = true;
            }
        }

        List<ItemStack> remainingToPull = new ArrayList<>();
        for (ItemStack stack : requiredItems) {
            if (stack.isEmpty()) continue;
            int totalTarget = maxRecipes * stack.getCount();
            int alreadyInInv = countInInventory(playerInventory, stack);
            // The target is maxRecipes times the per-recipe count, minus what is held. Items with
            // no shortfall get no entry, so their slots are never clicked.
            int needed = Math.max(0, totalTarget - alreadyInInv);
            
            if (needed > 0) {
                ItemStack netStack = stack.copy();
                netStack.setCount(needed);
                remainingToPull.add(netStack);
            }
        }

        boolean inventoryWasFull = false;

        for (Slot slot : menu.slots) {
            if (remainingToPull.isEmpty()) break;
            if (slot.container == playerInventory) continue;

            ItemStack containerStack = slot.getItem();
            if (containerStack.isEmpty()) continue;

            for (int i = 0; i < remainingToPull.size(); i++) {
                ItemStack needed = remainingToPull.get(i);
                if (ItemStack.isSameItemSameComponents(containerStack, needed)) {
                    int neededCount = needed.getCount();
                    int slotCount = containerStack.getCount();
                    
                    if (playerInventory.getFreeSlot() == -1) {
                        inventoryWasFull = true;
                    }
                    
                    mc.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, 0, ClickType.QUICK_MOVE, mc.player);
                    
                    // shrink tracks the remaining need, and a slot larger than the need ends that
                    // item because the quick move is expected to cover it.
                    if (slotCount <= neededCount) {
                        needed.shrink(slotCount);
                        if (needed.isEmpty()) {
                            remainingToPull.remove(i);
                        }
                        break;
                    } else {
                        remainingToPull.remove(i);
                        break;
                    }
                }
            }
        }

        // No pulled total is kept here, so the message depends only on the full flag and the
        // excess check.
        if (inventoryWasFull) {
            TopNotificationOverlay.showMessage("Seu inventário encheu! Puxados materiais para " + maxRecipes + " receita(s).", 0xFFA000);
        } else if (hasExcessOfSomeItem && !bottleneckItemName.isEmpty()) {
            TopNotificationOverlay.showMessage("Puxados materiais para " + maxRecipes + " receita(s)! Faltou " + bottleneckItemName + " para o resto das receitas.", 0x55FF55);
        } else {
            TopNotificationOverlay.showMessage("Puxados materiais para " + maxRecipes + " receita(s) com sucesso!", 0x55FF55);
        }
    }

    /**
     * Sums every matching stack across all getContainerSize slots of the inventory, not only the
     * main grid. Only item and components matter, not the target's own count.
     */
    private static int countInInventory(Inventory inventory, ItemStack target) {
        int count = 0;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
                count += stack.getCount();
            }
        }
        return count;
    }

    /**
     * Counts only slots whose backing container is not the player inventory, which is the opened
     * container's side of the menu.
     */
    private static int countInContainer(AbstractContainerMenu menu, Inventory playerInventory, ItemStack target) {
        int count = 0;
        for (Slot slot : menu.slots) {
            if (slot.container == playerInventory) continue;
            ItemStack stack = slot.getItem();
            if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
                count += stack.getCount();
            }
        }
        return count;
    }

    /**
     * Picks one message. If anything moved, a full inventory ranks above a shortfall (pulled less
     * than requested), which ranks above full success; if nothing moved, a full inventory ranks
     * above nothing found. For example, 8 requested and 5 pulled without a full inventory gives
     * the missing-materials message.
     */
    private static void sendFeedbackMessage(Player player, int totalRequested, int totalPulled, boolean inventoryWasFull) {
        if (totalPulled > 0) {
            if (inventoryWasFull) {
                sendFeedback(player, "Itens puxados! O inventário ficou cheio.", 0xFFA000);
            } else if (totalPulled < totalRequested) {
                sendFeedback(player, "Itens puxados! Faltaram materiais no baú.", 0xFFFF55);
            } else {
                sendFeedback(player, "Todos os itens foram puxados com sucesso!", 0x55FF55);
            }
        } else {
            if (inventoryWasFull) {
                sendFeedback(player, "Seu inventário está cheio!", 0xFF5555);
            } else {
                sendFeedback(player, "Nenhum item da receita foi encontrado no baú.", 0xFF5555);
            }
        }
    }

    /**
     * A ServerPlayer gets a ClientboundNotificationPayload over the network; any other player
     * shows the message directly through TopNotificationOverlay.
     */
    private static void sendFeedback(Player player, String message, int color) {
        if (player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, 
                    new ClientboundNotificationPayload(message, color));
        } else {
            TopNotificationOverlay.showMessage(message, color);
        }
    }
}
