// Stand-in for Brigadier's CommandDispatcher: runs and completes command lines, one word a node.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = find(input, source, arguments);

        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Brigadier takes parse results and returns a future here; this stub takes the raw line.
     */
    public Suggestions getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        int start = input.lastIndexOf(' ') + 1;
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = find(input.substring(0, start), source, arguments);
        SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(start));

        if (node != null) {
            for (ArgumentBuilder<S> child : node.getChildren()) {
                if (child.canUse(source)) {
                    child.suggest(new CommandContext<>(source, arguments), builder);
                }
            }
        }
        return builder.buildFuture().join();
    }

    /** Walks the words from the root; a node that the source may not use is not there for it. */
    private ArgumentBuilder<S> find(String input, S source, Map<String, Object> arguments) {
        ArgumentBuilder<S> node = root;

        for (String word : input.isBlank() ? new String[0] : input.trim().split(" +")) {
            // The first accepting child wins, so an earlier argument hides a literal, which
            // Brigadier would prefer.
            node = node.getChildren().stream()
                    .filter(child -> child.canUse(source) && child.accepts(word, arguments))
                    .findFirst()
                    .orElse(null);

            if (node == null) {
                return null;
            }
        }
        return node;
    }
}
