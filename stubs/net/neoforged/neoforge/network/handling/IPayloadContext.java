// Stand-in for NeoForge 21.1: where a payload arrived.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface IPayloadContext {
    /** The receiving side's player. */
    Player player();
}
