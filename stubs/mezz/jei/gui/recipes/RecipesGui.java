// Stand-in for JEI 19.21: JEI's recipe screen, made from the layouts it shows.
package mezz.jei.gui.recipes;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;

public class RecipesGui extends Screen {
    private final RecipeGuiLayouts layouts;

    public RecipesGui(List<RecipeLayoutWithButtons<?>> layouts) {
        this.layouts = new RecipeGuiLayouts(layouts);
    }
}
