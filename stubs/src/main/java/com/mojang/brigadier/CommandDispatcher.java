// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses a line and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) { root.then(command); }

    /**
     * Walks the tree one word at a time (a greedy argument takes the rest), trying the children that
     * the source passes in order, then runs the command of the node reached.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        StringReader reader = new StringReader(input);
        ArgumentBuilder<S> node = root;
        while (reader.canRead()) {
            int start = reader.getCursor();
            ArgumentBuilder<S> next = null;
            CommandSyntaxException error = null;
            for (ArgumentBuilder<S> child : node.children) {
                if (!child.requirement.test(source)) continue;
                reader.setCursor(start);
                if (child.type == null) {
                    if (!reader.readUnquotedString().equals(child.name)) continue;
                } else {
                    try {
                        context.arguments.put(child.name, child.type.parse(reader));
                    } catch (CommandSyntaxException e) {
                        error = e;
                        continue;
                    }
                }
                next = child;
                break;
            }
            if (next == null) throw error != null ? error : new CommandSyntaxException("Unknown command: " + input);
            if (reader.canRead()) reader.setCursor(reader.getCursor() + 1);
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(context);
    }
}
