// The start: plays the host's part (NeoForge and JEI load the mod, Minecraft builds a small world with
// an open chest), then clicks through the mod's jobs and prints what each did. The tests reuse its host part.
package com.example.examplemod;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.transfer.IUniversalRecipeTransferHandler;
import mezz.jei.gui.recipes.RecipeLayoutWithButtons;
import mezz.jei.gui.recipes.RecipeTransferButton;
import mezz.jei.gui.recipes.RecipesGui;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class HostExample {
    /**
     * The tests' expected strings, such as "18 Pedregulho", use these names.
     */
    static final Item COBBLESTONE = new Item("Pedregulho");
    static final Item STICK = new Item("Graveto");
    /** JEI's view of a stone pickaxe: 3 Pedregulho over 2 Graveto in a 3x3 grid. */
    static final IRecipeSlotsView PICKAXE = recipe(new ItemStack(COBBLESTONE, 1), new ItemStack(COBBLESTONE, 1), new ItemStack(COBBLESTONE, 1),
            ItemStack.EMPTY, new ItemStack(STICK, 1), ItemStack.EMPTY, ItemStack.EMPTY, new ItemStack(STICK, 1), ItemStack.EMPTY);
    /** Where JEI draws the recipe, and its "+" button within it. */
    static final Rect2i LAYOUT = new Rect2i(100, 40, 120, 60);
    /**
     * Relative to LAYOUT's corner, so on screen the button covers 205,85 to 218,98.
     */
    static final Rect2i TRANSFER_BUTTON = new Rect2i(105, 45, 13, 13);
    /** The universal transfer handlers that the mod's JEI plugins registered. */
    static final List<IUniversalRecipeTransferHandler<?>> TRANSFER_HANDLERS = new ArrayList<>();

    static {
        // Runs once per JVM, before any world exists. If loading throws, the first use of
        // HostExample fails with ExceptionInInitializerError and every later use with
        // NoClassDefFoundError.
        try {
            loadMod();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * One shared instance, so each new world overwrites its player, gameMode and screen rather
     * than getting a fresh client.
     */
    final Minecraft mc = Minecraft.getInstance();
    final SimpleContainer chest = new SimpleContainer(27);
    final Inventory inventory = new Inventory();
    /**
     * One Inventory backs both players, so what the server moves is what the client sees.
     */
    final ServerPlayer serverPlayer = new ServerPlayer(inventory);
    /**
     * The connection holds the server player; tests set this field to null to make the mod pull
     * through client-side quick moves instead.
     */
    final LocalPlayer player = new LocalPlayer(inventory, new ClientPacketListener(serverPlayer));
    final AbstractContainerMenu chestMenu = new AbstractContainerMenu(1) {};

    /** NeoForge's and JEI's part: the mod's classes lie where its mods.toml does; they are found by their annotations. */
    private static void loadMod() throws Exception {
        // Two levels up from META-INF/neoforge.mods.toml is the classes root, and every .class
        // file under it is loaded.
        Path root = Path.of(HostExample.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // The relative path, with separators turned to dots and .class dropped, is the
                // binary name, so nested classes with $ load too. initialize false skips their
                // static initialisers.
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, HostExample.class.getClassLoader()));
            }
        }
        // Loading fails if no class carries @Mod; if several do, the first in walk order wins.
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst().orElseThrow();
        String modId = modClass.getAnnotation(Mod.class).value();
        IEventBus modBus = BusBuilder.builder().build();
        // The mod class needs a public constructor taking just an IEventBus. The event is posted
        // afterwards so that the listener it added is there to receive it.
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        modBus.post(new RegisterPayloadHandlersEvent());
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            // A subscriber applies when its sides include CLIENT and its modid names this mod or
            // is blank, which means this mod. Registering the Class subscribes its static
            // handlers.
            if (subscriber != null && (subscriber.modid().isEmpty() ? modId : subscriber.modid()).equals(modId)
                    && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                NeoForge.EVENT_BUS.register(c);
            }
            // Each JEI plugin needs a public no-arg constructor; the method reference stands in
            // for JEI's registration and collects every universal handler.
            if (c.isAnnotationPresent(JeiPlugin.class)) {
                ((IModPlugin) c.getConstructor().newInstance()).registerRecipeTransferHandlers(TRANSFER_HANDLERS::add);
            }
        }
    }

    /** Minecraft's part: a client connected to its integrated server, both players with the chest open. */
    HostExample(boolean transferButtonVisible) {
        // Chest slots take menu indices 0 to 26 and inventory slots 27 to 62, so a chest index is
        // also its menu slot index.
        for (int i = 0; i < chest.getContainerSize(); i++) chestMenu.addSlot(new Slot(chest, i, 0, 0));
        for (int i = 0; i < 36; i++) chestMenu.addSlot(new Slot(inventory, i, 0, 0));
        // Both sides share one menu object, so a slot change made through either is seen by both.
        player.containerMenu = chestMenu;
        serverPlayer.containerMenu = chestMenu;
        chest.setItem(0, new ItemStack(COBBLESTONE, 20));
        chest.setItem(1, new ItemStack(STICK, 3));
        chest.setItem(5, new ItemStack(STICK, 4));
        inventory.setItem(0, new ItemStack(COBBLESTONE, 1));
        mc.player = player;
        mc.gameMode = new MultiPlayerGameMode();
        // A fresh JEI recipe screen showing the pickaxe layout; the flag hides or shows JEI's own
        // "+" button.
        mc.screen = new RecipesGui(List.of(new RecipeLayoutWithButtons<>(new Layout(PICKAXE), new RecipeTransferButton(transferButtonVisible))));
        // With width 640, a 32-pixel notification box is centred at x 304.
        mc.getWindow().setGuiScaledWidth(640);
        // These are shared across worlds, so they are reset here; otherwise a test that held Shift
        // or hid the GUI would leak into the next.
        mc.options.hideGui = false;
        Screen.shiftDown = false;
    }

    static IRecipeSlotsView recipe(ItemStack... inputs) {
        // One slot view per argument; empty stacks stay as empty slots rather than being dropped.
        List<IRecipeSlotView> slots = Stream.of(inputs).<IRecipeSlotView>map(SlotView::new).toList();
        // Only the INPUT role has slots; every other role gets an empty list.
        return role -> role == RecipeIngredientRole.INPUT ? slots : List.of();
    }

    record SlotView(ItemStack stack) implements IRecipeSlotView {
        @Override
        public Optional<ItemStack> getDisplayedItemStack() {
            // An empty stack displays nothing, and getItemStacks follows this, so it yields no
            // stacks either.
            return stack.isEmpty() ? Optional.empty() : Optional.of(stack);
        }

        @Override
        public Stream<ItemStack> getItemStacks() {
            return getDisplayedItemStack().stream();
        }
    }

    /**
     * The record component's accessor implements getRecipeSlotsView directly.
     */
    record Layout(IRecipeSlotsView getRecipeSlotsView) implements IRecipeLayoutDrawable<Object> {
        @Override
        public Rect2i getRect() {
            return LAYOUT;
        }

        @Override
        public Rect2i getRecipeTransferButtonArea() {
            return TRANSFER_BUTTON;
        }
    }

    /** JEI's "+" button (Shift held: as many as possible), through the handler for the open menu. */
    @SuppressWarnings("unchecked")
    void transfer(IRecipeSlotsView recipe, boolean doTransfer) {
        // Uses the first registered handler whose container class accepts the open menu; if none
        // does, orElseThrow fails the call.
        var handler = (IUniversalRecipeTransferHandler<AbstractContainerMenu>) TRANSFER_HANDLERS.stream()
                .filter(h -> h.getContainerClass().isInstance(player.containerMenu)).findFirst().orElseThrow();
        // The view is passed as both the recipe object and its slots; Shift is read at call time.
        handler.transferRecipe(player.containerMenu, recipe, recipe, player, Screen.hasShiftDown(), doTransfer);
    }

    /** One frame: the HUD, then the open screen; returns what was drawn. */
    List<String> frame(int mouseX, int mouseY) {
        // A fresh renderer each frame, so the list holds only this frame's lines.
        GuiGraphics graphics = new GuiGraphics();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        // The screen pass follows the HUD pass, so HUD lines come first; it is skipped when no
        // screen is open.
        if (mc.screen != null) NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(mc.screen, graphics, mouseX, mouseY));
        return graphics.drawn;
    }

    /** A click on the open screen; true when the mod cancelled it. */
    boolean click(double mouseX, double mouseY, int button) {
        // Only the event's listeners see the press, and nothing else handles it, so the result
        // says whether one of them cancelled it.
        return NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(mc.screen, mouseX, mouseY, button)).isCanceled();
    }

    static void tick(int ticks) {
        // Each posted event stands for one client tick.
        for (int i = 0; i < ticks; i++) NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    static List<ItemStack> contents(Container container) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < container.getContainerSize(); i++) {
            // Empty slots are skipped, so the list keeps slot order but not slot positions.
            if (!container.getItem(i).isEmpty()) stacks.add(container.getItem(i));
        }
        return stacks;
    }

    void print(String step, int mouseX, int mouseY) {
        System.out.println(step);
        System.out.println("  chest:     " + contents(chest));
        System.out.println("  inventory: " + contents(inventory));
        frame(mouseX, mouseY).forEach(line -> System.out.println("  drawn:     " + line));
    }

    public static void main(String[] args) {
        System.out.println("1. Stone pickaxe (3 Pedregulho, 2 Graveto) with 1 Pedregulho held; JEI's recipe screen over the open chest");
        HostExample world = new HostExample(true);
        world.transfer(PICKAXE, false);
        world.print("1a. JEI's availability check (doTransfer false)", 0, 0);
        world.transfer(PICKAXE, true);
        world.print("1b. JEI's \"+\" for one set", 0, 0);
        Screen.shiftDown = true;
        world.transfer(PICKAXE, true);
        world.print("1c. JEI's \"+\" with Shift", 0, 0);

        // 225 = 100 + 105 + 13 + 2 + 5: the layout corner, the button offset and width, the
        // 2-pixel gap to the pull button, then 5 inside it. Likewise y 90 = 40 + 45 + 5.
        int pullX = LAYOUT.getX() + TRANSFER_BUTTON.getX() + TRANSFER_BUTTON.getWidth() + 2 + 5;
        int pullY = LAYOUT.getY() + TRANSFER_BUTTON.getY() + 5;
        world = new HostExample(true);
        world.print("2a. A new world; a frame with the mouse over the \"P\" button", pullX, pullY);
        System.out.println("2b. Left click on \"P\": cancelled " + world.click(pullX, pullY, 0));
        world.print("    after it", 0, 0);
        // x 245 is past the pull button's right edge at 233.
        System.out.println("2c. Left click beside it: cancelled " + world.click(pullX + 20, pullY, 0));

        world = new HostExample(true);
        world.player.connection = null;
        world.transfer(PICKAXE, true);
        world.print("3. A new world with no connection; JEI's \"+\" pulls on the client", 0, 0);

        // Step 4 keeps step 3's world, so any notification shown is the one left by its pull.
        world.print("4a. The notification, over the screen", 0, 0);
        world.mc.screen = null;
        world.print("4b. On the HUD, with no screen open", 0, 0);
        // After 60 ticks, the tests find nothing drawn.
        tick(60);
        world.print("4c. After 60 client ticks", 0, 0);

        world = new HostExample(true);
        // Each player has its own containerMenu, so both are pointed at their inventory menu.
        world.player.containerMenu = world.player.inventoryMenu;
        world.serverPlayer.containerMenu = world.serverPlayer.inventoryMenu;
        world.transfer(PICKAXE, true);
        world.print("5. A new world with no container open; JEI's \"+\"", 0, 0);
    }
}
