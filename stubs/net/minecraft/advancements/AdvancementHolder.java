// Stand-in for the game's AdvancementHolder: a loaded advancement's id.
package net.minecraft.advancements;

import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id) {
}
