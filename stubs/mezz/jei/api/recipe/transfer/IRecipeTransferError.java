// Stand-in for JEI 19.21: why a recipe transfer cannot be done.
package mezz.jei.api.recipe.transfer;

public interface IRecipeTransferError {
}
