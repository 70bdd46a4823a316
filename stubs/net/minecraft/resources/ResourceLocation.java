// Stand-in for Minecraft 1.21.1: a namespaced id, namespace:path.
package net.minecraft.resources;

public final class ResourceLocation {
    private final String id;

    private ResourceLocation(String id) {
        this.id = id;
    }

    /**
     * Checks nothing; Minecraft rejects invalid characters.
     */
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace + ":" + path);
    }

    @Override
    public String toString() {
        return id;
    }
}
