/*
 * JEI plugin, found by its annotation, that adds a single ContainerRecipeTransferHandler as a
 * universal handler. JEI then checks that handler's container class against whatever menu is open.
 */
package com.example.examplemod.jei;

import com.example.examplemod.ExampleMod;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.resources.ResourceLocation;

/** Registers the transfer handler with JEI for every container menu. */
@JeiPlugin
public class ExampleJeiPlugin implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        // Unique id that JEI keys this plugin by.
        return ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "jei_plugin");
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        registration.addUniversalRecipeTransferHandler(new ContainerRecipeTransferHandler());
    }
}
