// Stand-in for JEI 19.21: a recipe drawn on JEI's recipe screen.
package mezz.jei.api.gui;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import net.minecraft.client.renderer.Rect2i;

public interface IRecipeLayoutDrawable<R> {
    Rect2i getRect();

    /** Relative to getRect's corner. */
    Rect2i getRecipeTransferButtonArea();

    IRecipeSlotsView getRecipeSlotsView();
}
