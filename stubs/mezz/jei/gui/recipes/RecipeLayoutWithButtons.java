// Stand-in for JEI 19.21: a recipe layout with its transfer button.
package mezz.jei.gui.recipes;

import mezz.jei.api.gui.IRecipeLayoutDrawable;

public record RecipeLayoutWithButtons<R>(IRecipeLayoutDrawable<R> recipeLayout, RecipeTransferButton transferButton) {
}
