// Stand-in for Brigadier's ArgumentBuilder: the builder is also the node, a literal or an argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S> {
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private final String literal;
    private final String argument;
    SuggestionProvider<S> suggestions;
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    ArgumentBuilder(String literal, String argument) {
        this.literal = literal;
        this.argument = argument;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public List<ArgumentBuilder<S>> getChildren() {
        return children;
    }

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /** Whether this node takes the word; an argument stores it under its name. */
    public boolean accepts(String word, Map<String, Object> arguments) {
        if (literal != null) {
            return word.equals(literal);
        }
        // Any word is taken here; Brigadier parses an argument by its type and can reject it.
        arguments.put(argument, word);
        return true;
    }

    public void suggest(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
        if (literal != null) {
            // Brigadier matches literal prefixes case-insensitively; this stub's builder is
            // case-sensitive.
            builder.suggest(literal);
        } else if (suggestions != null) {
            suggestions.getSuggestions(context, builder);
        }
    }
}
