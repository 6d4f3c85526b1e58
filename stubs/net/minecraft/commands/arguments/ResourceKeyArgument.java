// Stand-in for the game's ResourceKeyArgument: an advancement id, resolved when the command runs.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.Identifier;

public final class ResourceKeyArgument {

    private ResourceKeyArgument() {
    }

    public static ArgumentType<Identifier> key(String registry) {
        // Accepts any text because Identifier.parse here never throws, whereas the game rejects a
        // malformed id as a syntax error.
        return Identifier::parse;
    }

    public static AdvancementHolder getAdvancement(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        Identifier id = context.getArgument(name, Identifier.class);
        AdvancementHolder holder = context.getSource().getServer().getAdvancements().get(id);
        if (holder == null) {
            throw new CommandSyntaxException("Advancement not found: " + id);
        }
        return holder;
    }
}
