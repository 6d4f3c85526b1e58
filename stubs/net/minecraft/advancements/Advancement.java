// Stand-in for the game's Advancement: its name.
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;

public final class Advancement {

    private Advancement() {
    }

    public static Component name(AdvancementHolder holder) {
        return Component.literal("[" + holder.id() + "]");
    }
}
