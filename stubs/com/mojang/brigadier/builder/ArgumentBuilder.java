// Stand-in for Brigadier's argument builders: a literal or argument node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {

    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    /** A null type makes a literal. */
    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /** Runs the command that the words lead to from this node. */
    public int execute(List<String> words, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        if (words.isEmpty() && command != null) {
            return command.run(new CommandContext<>(source, arguments));
        }
        for (ArgumentBuilder<S> child : children) {
            // Takes the first child that fits, with no backtracking; real Brigadier prefers a
            // matching literal over arguments and tries each branch.
            if (!words.isEmpty() && child.requirement.test(source) && (child.type != null || child.name.equals(words.get(0)))) {
                if (child.type != null) {
                    arguments.put(child.name, child.type.parse(words.get(0)));
                }
                return child.execute(words.subList(1, words.size()), source, arguments);
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }
}
