/*
 * Tests of the mod that run through HostExample. Each builds a fresh world, acts through JEI's
 * transfer handler, mouse clicks or client ticks, and checks the chest and inventory contents or
 * the lines the stub renderer drew. Shift state and the Minecraft instance are shared, and the
 * world's constructor resets Shift, so each test sets Shift only after building its world.
 */
package com.example.examplemod;

import static com.example.examplemod.HostExample.COBBLESTONE;
import static com.example.examplemod.HostExample.PICKAXE;
import static com.example.examplemod.HostExample.STICK;
import static com.example.examplemod.HostExample.contents;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import com.example.examplemod.jei.TopNotificationOverlay;
import com.example.examplemod.transfer.ContainerItemPuller;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The world of HostExample: a chest of 20 Pedregulho, 3 and 4 Graveto; 1 Pedregulho held. */
class ExampleModTest {
    private static boolean shows(HostExample world, String message) {
        // Matches only the start of a text line, so position, colour and shadow are not checked.
        return world.frame(0, 0).stream().anyMatch(line -> line.startsWith("text \"" + message + "\""));
    }

    private static String held(HostExample world) {
        return contents(world.inventory).toString();
    }

    // One test a job

    @Test
    void transferPullsWhatIsMissingAndTheServerAnswers() {
        HostExample world = new HostExample(true);
        world.transfer(PICKAXE, true);
        // The recipe needs 3 Pedregulho and 2 Graveto. With 1 held, 2 Pedregulho come from the 20
        // and both Graveto from the stack of 3, so the stack of 4 is untouched.
        assertEquals("[18 Pedregulho, 1 Graveto, 4 Graveto]", contents(world.chest).toString());
        assertEquals("[3 Pedregulho, 2 Graveto]", held(world));
        assertTrue(shows(world, "Todos os itens foram puxados com sucesso!"));
    }

    @Test
    void shiftPullsForAsManyRecipesAsTheChestAllows() {
        HostExample world = new HostExample(true);
        Screen.shiftDown = true;
        world.transfer(PICKAXE, true);
        // Counting what is held, 21 Pedregulho would cover 7 sets but 7 Graveto only 3. So 3 sets
        // are filled: 9 Pedregulho and 6 Graveto.
        assertEquals("[9 Pedregulho, 6 Graveto]", held(world));
        assertTrue(shows(world, "Puxados materiais para 3 receita(s)! Faltou Graveto para o resto das receitas."));
    }

    @Test
    void pullButtonStandsBesideJeisButtonOrInItsPlaceAndTakesLeftClicksOnIt() {
        // When hidden, JEI's button gives its area to the pull button. That area is offset 105,45
        // from the layout corner 100,40 and is 13 square, so it runs from 205,85 to 218,98.
        assertTrue(new HostExample(false).frame(0, 0).contains("fill 205,85 to 218,98 colour FF2D2D2D"));
        HostExample world = new HostExample(true);
        // When shown, JEI's button ends at x 218 and the pull button starts 2 pixels on, at 220;
        // the mouse at 225,90 lies inside it.
        assertTrue(world.frame(225, 90).containsAll(List.of("fill 220,85 to 233,98 colour FF4A80D4",
                "tooltip \"Puxar itens do baú aberto (Shift = Puxar Tudo)\" at 225,90")));
        // x 219 is the gap between the buttons, and button 1 is a right click; neither press is
        // cancelled and nothing moves.
        assertFalse(world.click(219, 90, 0));
        assertFalse(world.click(225, 90, 1));
        assertEquals("[1 Pedregulho]", held(world));
        assertTrue(world.click(225, 90, 0));
        assertEquals("[3 Pedregulho, 2 Graveto]", held(world));
    }

    @Test
    void withNoConnectionQuickMovesBringTheItemsIn() {
        HostExample world = new HostExample(true);
        world.player.connection = null;
        world.transfer(PICKAXE, true);
        // A quick move takes a whole slot: all 20 Pedregulho and the 3 Graveto come over, more
        // than the recipe needs, while the 4 stay.
        assertEquals("[4 Graveto]", contents(world.chest).toString());
        assertEquals("[21 Pedregulho, 3 Graveto]", held(world));
    }

    @Test
    void notificationIsCentredAtTheTopThenFadesAndGoes() {
        HostExample world = new HostExample(true);
        TopNotificationOverlay.showMessage("Oi", 0x55FF55);
        // Worked box: "Oi" is 12 wide in the stub font, and 10 pixels of padding each side make
        // 32; (640 - 32) / 2 = 304. The 9-pixel line at y 15, plus 5 below it, ends at 29.
        String box = "fill 304,10 to 336,29 colour EE111111";
        // With a screen open, the box is drawn once, not once per render pass.
        assertEquals(1, Collections.frequency(world.frame(0, 0), box));
        world.mc.options.hideGui = true;
        assertFalse(world.frame(0, 0).contains(box));
        world.mc.options.hideGui = false;
        world.mc.screen = null;
        assertEquals(box, world.frame(0, 0).getFirst());
        HostExample.tick(55);
        // At 55 ticks the text alpha is 7F; 5 ticks later, 60 in all, nothing is drawn.
        assertTrue(world.frame(0, 0).contains("text \"Oi\" at 314,15 colour 7F55FF55 shadowed"));
        HostExample.tick(5);
        assertEquals(List.of(), world.frame(0, 0));
    }

    // The rules and error paths that the jobs rest on

    @Test
    void allAlreadyHeldPullsNothing() {
        HostExample world = new HostExample(true);
        // Together with slot 0's 1, this makes 3 Pedregulho, and the 2 Graveto complete one set,
        // so nothing leaves the chest.
        world.inventory.setItem(1, new ItemStack(COBBLESTONE, 2));
        world.inventory.setItem(2, new ItemStack(STICK, 2));
        world.transfer(PICKAXE, true);
        assertEquals("[20 Pedregulho, 3 Graveto, 4 Graveto]", contents(world.chest).toString());
        assertTrue(shows(world, "Você já possui os materiais para 1 receita!"));
    }

    @Test
    void whatDoesNotFitStaysInTheChest() {
        HostExample world = new HostExample(true);
        Item dirt = new Item("Terra");
        // Slots 1 to 35 hold full stacks of another item, so only slot 0 has room, and only for
        // Pedregulho. The 2 needed fit there, and no Graveto can move.
        for (int i = 1; i < 36; i++) world.inventory.setItem(i, new ItemStack(dirt, 64));
        world.transfer(PICKAXE, true);
        assertEquals("[18 Pedregulho, 3 Graveto, 4 Graveto]", contents(world.chest).toString());
        assertTrue(shows(world, "Itens puxados! O inventário ficou cheio."));
    }

    @Test
    void refusesWhenTheChestLacksTheRecipeOrNoContainerIsOpen() {
        HostExample world = new HostExample(true);
        for (int i = 0; i < world.chest.getContainerSize(); i++) world.chest.setItem(i, ItemStack.EMPTY);
        world.transfer(PICKAXE, true);
        assertTrue(shows(world, "Nenhum item da receita foi encontrado no baú."));
        Screen.shiftDown = true;
        world.transfer(PICKAXE, true);
        assertTrue(shows(world, "Materiais insuficientes no baú para completar 1 receita."));
        // Client and server players each carry their own containerMenu, so both are switched to
        // the player inventory menu.
        world.player.containerMenu = world.player.inventoryMenu;
        world.serverPlayer.containerMenu = world.serverPlayer.inventoryMenu;
        world.transfer(PICKAXE, true);
        assertTrue(shows(world, "Nenhum baú ou contêiner está aberto!"));
    }

    @Test
    void availabilityChecksAndRecipesWithoutItemInputsSendNothing() {
        HostExample world = new HostExample(true);
        // Sixty ticks clear any notification left over from an earlier test, so a shadowed line
        // afterwards could only come from the two calls below.
        HostExample.tick(60);
        world.transfer(PICKAXE, false);
        world.transfer(HostExample.recipe(ItemStack.EMPTY), true);
        assertEquals("[1 Pedregulho]", held(world));
        assertTrue(world.frame(0, 0).stream().noneMatch(line -> line.endsWith("shadowed")));
    }

    @Test
    void combineItemsMergesInFirstAppearanceOrderAndLeavesTheCallersStacks() {
        ItemStack first = new ItemStack(COBBLESTONE, 2);
        List<ItemStack> combined = ContainerItemPuller.combineItems(List.of(first, new ItemStack(STICK, 4), new ItemStack(COBBLESTONE, 3)));
        assertEquals("[5 Pedregulho, 4 Graveto]", combined.toString());
        // combineItems must sum into copies: the caller's first stack still counts 2.
        assertEquals(2, first.getCount());
    }

    @Test
    void aSlotThatHandsBackLessLeavesTheRestToTheNextSlots() {
        for (boolean shift : new boolean[] {false, true}) {
            HostExample world = new HostExample(true);
            // Slot 0 hands back 1 item per remove call, whatever is asked for, so the rest must
            // come from later slots, here the 10 Pedregulho in slot 2.
            world.chestMenu.slots.set(0, new Slot(world.chest, 0, 0, 0) {
                @Override
                public ItemStack remove(int amount) {
                    return super.remove(1);
                }
            });
            world.chest.setItem(2, new ItemStack(COBBLESTONE, 10));
            Screen.shiftDown = shift;
            world.transfer(PICKAXE, true);
            // Either way the held totals match an ordinary chest: the extra 10 Pedregulho leave
            // Graveto as the limit, at 3 sets.
            assertEquals(shift ? "[9 Pedregulho, 6 Graveto]" : "[3 Pedregulho, 2 Graveto]", held(world));
        }
    }
}
