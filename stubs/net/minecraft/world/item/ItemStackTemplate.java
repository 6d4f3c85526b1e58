// Stand-in for the game's ItemStackTemplate: {"id": ..., "count": ...} with count 1 by default.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.resources.Identifier;

public record ItemStackTemplate(Identifier id, int count) {

    private static final MapCodec<Identifier> ID = Identifier.CODEC.fieldOf("id");
    private static final MapCodec<Integer> COUNT = Codec.INT.optionalFieldOf("count", 1);

    public static final Codec<ItemStackTemplate> CODEC = input -> ID.decode(input)
            .flatMap(id -> COUNT.decode(input).map(count -> new ItemStackTemplate(id, count)));

    public ItemStack create() {
        return new ItemStack(id, count);
    }
}
