// Stand-in for the game's ItemStack: an item id and a count.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public record ItemStack(Identifier item, int count) {

    public boolean isEmpty() {
        return count <= 0 || item.equals(Identifier.parse("air"));
    }

    public int getCount() {
        return count;
    }

    public Component getHoverName() {
        return Component.literal(item.path());
    }
}
