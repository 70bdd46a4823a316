// Stand-in for JEI 19.21: JEI's "+" button, shown or hidden.
package mezz.jei.gui.recipes;

public class RecipeTransferButton {
    private final boolean visible;

    public RecipeTransferButton(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
