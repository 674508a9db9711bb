// Stand-in for Brigadier's CommandDispatcher: keeps the command tree, runs and completes lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    /**
     * The root is an empty-text literal rather than a dedicated root node; only its children are
     * ever matched against input.
     */
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    private record Match<S>(Command<S> command, Map<String, Object> arguments) {
    }

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandSyntaxException[] error = new CommandSyntaxException[1];
        Match<S> match = find(root, new StringReader(input), source, new HashMap<>(), error);
        if (match == null) {
            throw error[0] != null ? error[0] : new CommandSyntaxException("Unknown or incomplete command");
        }
        return match.command().run(new CommandContext<>(source, match.arguments()));
    }

    /**
     * Brigadier parses here and keeps the matched nodes and errors; this stub only stores the line
     * and source, and completion reads the line again.
     */
    public ParseResults<S> parse(String input, S source) {
        return new ParseResults<>(input, source);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        complete(root, new StringReader(parse.input), parse.source, new HashMap<>(), futures);
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0]))
                .thenApply(done -> Suggestions.merge(futures.stream().map(CompletableFuture::join).toList()));
    }

    // Tries the children of node on the next word, backtracking; the first one reaching a command wins.
    private Match<S> find(ArgumentBuilder<S, ?> node, StringReader reader, S source,
                          Map<String, Object> args, CommandSyntaxException[] error) {
        int start = reader.getCursor();
        // Each permitted child is tried in insertion order and the first full match wins;
        // Brigadier instead tries only a literal whose text equals the next word, when one exists,
        // and compares all successful parses.
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) {
                continue;
            }
            Map<String, Object> childArgs = new HashMap<>(args);
            try {
                if (accept(child, reader, childArgs)) {
                    if (!reader.canRead() && child.getCommand() != null) {
                        return new Match<>(child.getCommand(), childArgs);
                    }
                    if (reader.canRead()) {
                        reader.skip();
                        Match<S> match = find(child, reader, source, childArgs, error);
                        if (match != null) {
                            return match;
                        }
                    }
                }
            } catch (CommandSyntaxException e) {
                if (error[0] == null) {
                    error[0] = e;
                }
            }
            reader.setCursor(start);
        }
        return null;
    }

    // Follows complete words down the tree and asks each child about the last, partial one.
    private void complete(ArgumentBuilder<S, ?> node, StringReader reader, S source,
                          Map<String, Object> args, List<CompletableFuture<Suggestions>> out) {
        int start = reader.getCursor();
        String input = reader.getString();
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) {
                continue;
            }
            Map<String, Object> childArgs = new HashMap<>(args);
            boolean matched;
            try {
                matched = accept(child, reader, childArgs);
            } catch (CommandSyntaxException e) {
                matched = false;
            }
            if (matched && reader.canRead()) {
                reader.skip();
                complete(child, reader, source, childArgs, out);
            } else if (matched || input.indexOf(' ', start) < 0) {
                suggest(child, new CommandContext<>(source, args), new SuggestionsBuilder(input, start), out);
            }
            reader.setCursor(start);
        }
    }

    private void suggest(ArgumentBuilder<S, ?> child, CommandContext<S> context, SuggestionsBuilder builder,
                         List<CompletableFuture<Suggestions>> out) {
        if (child instanceof LiteralArgumentBuilder<?> literal) {
            if (literal.getLiteral().toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) {
                out.add(builder.suggest(literal.getLiteral()).buildFuture());
            }
        } else if (child instanceof RequiredArgumentBuilder<?, ?> argument && argument.getSuggestionsProvider() != null) {
            @SuppressWarnings("unchecked")
            SuggestionProvider<S> provider = (SuggestionProvider<S>) argument.getSuggestionsProvider();
            try {
                out.add(provider.getSuggestions(context, builder));
            } catch (CommandSyntaxException ignored) {
                // a provider that fails offers nothing
            }
        }
    }

    // Reads child's word (or argument) at the cursor; true if it matches and ends at a space or the end.
    private boolean accept(ArgumentBuilder<S, ?> child, StringReader reader, Map<String, Object> args)
            throws CommandSyntaxException {
        if (child instanceof LiteralArgumentBuilder<?> literal) {
            return reader.readUnquotedString().equals(literal.getLiteral());
        }
        RequiredArgumentBuilder<?, ?> argument = (RequiredArgumentBuilder<?, ?>) child;
        int start = reader.getCursor();
        Object value = argument.getType().parse(reader);
        if (reader.getCursor() == start || reader.canRead() && reader.peek() != ' ') {
            return false;
        }
        args.put(argument.getName(), value);
        return true;
    }
}
