// Stand-in for JEI 19.21: one slot of a recipe shown by JEI.
package mezz.jei.api.gui.ingredient;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotView {
    Optional<ItemStack> getDisplayedItemStack();

    Stream<ItemStack> getItemStacks();
}
