package com.prineria.betteradv.reward;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStackTemplate;

/**
 * One reward tied to one advancement. Items and the experience share that advancement's single
 * "already rewarded" flag, so they are always granted together.
 */
public record RewardDefinition(Identifier advancement, int experience, List<ItemStackTemplate> items) {

    /**
     * Both experience and items are optional, so a file with only "advancement" parses to a reward
     * that grants nothing.
     */
    public static final Codec<RewardDefinition> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Identifier.CODEC.fieldOf("advancement").forGetter(RewardDefinition::advancement),
            Codec.INT.optionalFieldOf("experience", 0).forGetter(RewardDefinition::experience),
            ItemStackTemplate.CODEC.listOf().optionalFieldOf("items", List.of()).forGetter(RewardDefinition::items)
    ).apply(inst, RewardDefinition::new));

    /** True when the reward would grant nothing at all. */
    public boolean isEmpty() {
        // Zero or negative experience counts as no experience, e.g. experience -5 with no items is
        // empty.
        return this.experience <= 0 && this.items.isEmpty();
    }
}
