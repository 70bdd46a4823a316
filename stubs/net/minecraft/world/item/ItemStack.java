// Stand-in for Minecraft 1.21.1: an item and a count; it has no components, so the same item means the same components.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final StreamCodec<RegistryFriendlyByteBuf, List<ItemStack>> OPTIONAL_LIST_STREAM_CODEC = new StreamCodec<>() {
        @Override
        public List<ItemStack> decode(RegistryFriendlyByteBuf buffer) {
            return buffer.read();
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, List<ItemStack> stacks) {
            // Queues copies of the stacks instead of encoding their bytes.
            buffer.write(stacks.stream().map(ItemStack::copy).toList());
        }
    };

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        // Empty stacks give null here, where Minecraft gives air.
        return isEmpty() ? null : item;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count);
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack split(int amount) {
        ItemStack part = copy();
        part.setCount(Math.min(amount, getCount()));
        shrink(part.getCount());
        return part;
    }

    /**
     * Always 64 here; Minecraft reads the stack's max-size component.
     */
    public int getMaxStackSize() {
        return item.maxStackSize;
    }

    public Component getHoverName() {
        return Component.literal(item.name);
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem();
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
