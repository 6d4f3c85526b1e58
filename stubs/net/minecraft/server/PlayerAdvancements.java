// Stand-in for the game's PlayerAdvancements: the members that the reward hook names.
package net.minecraft.server;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {

    private ServerPlayer player;

    /**
     * Always false here; the game grants the criterion.
     */
    public boolean award(AdvancementHolder advancement, String criterion) {
        return false;
    }
}
