// Stand-in for Brigadier's CommandDispatcher: parses a typed command line and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.List;

public class CommandDispatcher<S> {

    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Splits on whitespace only; real Brigadier reads quoted strings as one argument.
        return root.execute(List.of(input.strip().split("\\s+")), source, new HashMap<>());
    }
}
