// Stand-in for JEI 19.21: the recipe layouts on JEI's recipe screen.
package mezz.jei.gui.recipes;

import java.util.List;

public class RecipeGuiLayouts {
    private final List<RecipeLayoutWithButtons<?>> recipeLayoutsWithButtons;

    public RecipeGuiLayouts(List<RecipeLayoutWithButtons<?>> recipeLayoutsWithButtons) {
        this.recipeLayoutsWithButtons = recipeLayoutsWithButtons;
    }
}
