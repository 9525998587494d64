// Stand-in for Brigadier's CommandDispatcher (com.mojang.brigadier): registers command trees, parses and executes input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final char ARGUMENT_SEPARATOR = ' ';

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Adds the command below the root; a literal registered twice is merged into the existing node. */
    @SuppressWarnings("unchecked")
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        // Returns the node now in the tree, which after a merge is the earlier one; Brigadier
        // returns the newly built node.
        return (LiteralCommandNode<S>) root.getChild(built.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        CommandContext<S> context = parse.getContext();
        if (reader.canRead()) {
            Map<CommandNode<S>, CommandSyntaxException> exceptions = parse.getExceptions();
            if (exceptions.size() == 1) {
                throw exceptions.values().iterator().next();
            }
            if (context.getNodes().isEmpty()) {
                throw BuiltInExceptions.dispatcherUnknownCommand().createWithContext(reader);
            }
            throw BuiltInExceptions.dispatcherUnknownArgument().createWithContext(reader);
        }
        if (context.getCommand() == null) {
            throw BuiltInExceptions.dispatcherUnknownCommand().createWithContext(reader);
        }
        return context.getCommand().run(context);
    }

    public ParseResults<S> parse(String command, S source) {
        CommandContext<S> start = new CommandContext<>(source, command, Map.of(), null, List.of());
        return parseNodes(root, new StringReader(command), start, Map.of());
    }

    /**
     * Tries every visible child of {@code node} at the reader's cursor and returns the best path:
     * the one that gets furthest, then the one without errors, then the first tried (literals first).
     * {@code argumentsSoFar} mirrors the arguments already stored in {@code soFar}.
     */
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader originalReader, CommandContext<S> soFar,
                                       Map<String, Object> argumentsSoFar) {
        S source = soFar.getSource();
        int start = originalReader.getCursor();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;

        // Tries every literal and then every argument child, while Brigadier tries only the
        // literal matching the next word, or else the arguments.
        for (CommandNode<S> child : literalsFirst(node)) {
            if (!child.canUse(source)) {
                continue;
            }
            StringReader reader = new StringReader(originalReader);
            Map<String, Object> arguments = new LinkedHashMap<>(argumentsSoFar);
            if (child instanceof ArgumentCommandNode) {
                ArgumentCommandNode<S, ?> argument = (ArgumentCommandNode<S, ?>) child;
                Object value;
                try {
                    // A RuntimeException from the type escapes here, unlike Brigadier, which turns
                    // it into a parse error.
                    value = argument.getType().parse(reader);
                } catch (CommandSyntaxException e) {
                    errors.put(child, e);
                    continue;
                }
                if (reader.canRead() && reader.peek() != ARGUMENT_SEPARATOR) {
                    // The error points at the argument's start; Brigadier creates it at the
                    // trailing data and resets the cursor afterwards.
                    reader.setCursor(start);
                    errors.put(child, BuiltInExceptions.dispatcherExpectedArgumentSeparator().createWithContext(reader));
                    continue;
                }
                arguments.put(child.getName(), value);
            } else if (!readLiteral(reader, child.getName())) {
                continue;
            }

            List<CommandNode<S>> nodes = new ArrayList<>(soFar.getNodes());
            nodes.add(child);
            CommandContext<S> context = new CommandContext<>(source, soFar.getInput(), arguments,
                    child.getCommand(), nodes);

            ParseResults<S> result;
            if (reader.canRead(2)) {
                // A separator followed by more text: continue with this node's children.
                reader.skip();
                result = parseNodes(child, reader, context, arguments);
            } else {
                result = new ParseResults<>(context, reader, Map.of());
            }
            if (best == null || isBetter(result, best)) {
                best = result;
            }
        }

        if (best == null) {
            return new ParseResults<>(soFar, new StringReader(originalReader), errors);
        }
        return best;
    }

    /**
     * Prefers the result that read further, while Brigadier ranks results that consumed all input
     * first, then those without errors.
     */
    private static <S> boolean isBetter(ParseResults<S> candidate, ParseResults<S> current) {
        int candidateCursor = candidate.getReader().getCursor();
        int currentCursor = current.getReader().getCursor();
        if (candidateCursor != currentCursor) {
            return candidateCursor > currentCursor;
        }
        return candidate.getExceptions().isEmpty() && !current.getExceptions().isEmpty();
    }

    /** Matches the next word (up to a separator or the end) against the literal; moves past it on success. */
    private static boolean readLiteral(StringReader reader, String literal) {
        String remaining = reader.getRemaining();
        int end = remaining.indexOf(ARGUMENT_SEPARATOR);
        String word = end < 0 ? remaining : remaining.substring(0, end);
        if (!word.equals(literal)) {
            return false;
        }
        reader.setCursor(reader.getCursor() + word.length());
        return true;
    }

    private static <S> List<CommandNode<S>> literalsFirst(CommandNode<S> node) {
        List<CommandNode<S>> ordered = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof ArgumentCommandNode)) {
                ordered.add(child);
            }
        }
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof ArgumentCommandNode) {
                ordered.add(child);
            }
        }
        return ordered;
    }
}
