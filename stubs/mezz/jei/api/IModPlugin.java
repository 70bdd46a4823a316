// Stand-in for JEI 19.21: a mod's plugin.
package mezz.jei.api;

import mezz.jei.api.registration.IRecipeTransferRegistration;
import net.minecraft.resources.ResourceLocation;

/**
 * Declares only two of JEI's plugin hooks.
 */
public interface IModPlugin {
    ResourceLocation getPluginUid();

    default void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
    }
}
