// Stand-in for the game's player inventory: keeps and prints what the player receives.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.item.ItemStack;

public class Inventory {

    public final List<ItemStack> items = new ArrayList<>();
    private final ServerPlayer player;

    public Inventory(ServerPlayer player) {
        this.player = player;
    }

    public void placeItemBackInInventory(ItemStack stack, Prediction prediction) {
        // Always appends and never merges or drops; the game stacks into slots and drops what does
        // not fit.
        items.add(stack);
        System.out.println(player.getScoreboardName() + " receives " + stack.getCount() + "x " + stack.getHoverName().getString());
    }
}
