// Stand-in for the game's server: its registries, advancements, players and commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer implements HolderLookup.Provider {

    private final Map<Identifier, AdvancementHolder> advancements = new HashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /**
     * Returns a plain mutable map keyed by id, whereas the game's getAdvancements gives a
     * ServerAdvancementManager.
     */
    public Map<Identifier, AdvancementHolder> getAdvancements() {
        return advancements;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }
}
