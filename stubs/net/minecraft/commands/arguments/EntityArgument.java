// Stand-in for the game's EntityArgument: a player's name or @a, resolved when the command runs.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public final class EntityArgument {

    private EntityArgument() {
    }

    public static ArgumentType<String> players() {
        return word -> word;
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        List<ServerPlayer> players = context.getSource().getServer().getPlayers().stream()
                .filter(player -> selector.equals("@a") || player.getScoreboardName().equals(selector))
                .toList();
        if (players.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return players;
    }
}
