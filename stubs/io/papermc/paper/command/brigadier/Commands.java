// Paper API stand-in: the server's commands, with Brigadier's source, context and node.
package io.papermc.paper.command.brigadier;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import org.bukkit.command.CommandSender;

public final class Commands {

    private static final Node ROOT = literal("");

    public static Node literal(final String name) {
        return new Node(name);
    }

    /**
     * The description is ignored here, unlike Paper.
     */
    public void register(final Node node, final String description) {
        ROOT.then(node);
    }

    /**
     * An unknown word or unmet requirement just returns here, where Brigadier's dispatcher throws
     * a syntax exception.
     */
    public static void dispatch(final String line, final CommandSender sender) {
        final Source source = new Source(sender);
        Node node = ROOT;
        for (final String word : line.split(" ")) {
            node = node.children.get(word);
            if (node == null || !node.requirement.test(source)) return;
        }
        node.command.applyAsInt(new Context(source));
    }

    public record Source(CommandSender getSender) {
    }

    public record Context(Source getSource) {
    }

    public static final class Node {

        private final String literal;
        private final Map<String, Node> children = new HashMap<>();
        private Predicate<Source> requirement = source -> true;
        private ToIntFunction<Context> command;

        private Node(final String literal) {
            this.literal = literal;
        }

        public Node then(final Node child) {
            children.put(child.literal, child);
            return this;
        }

        public Node requires(final Predicate<Source> requirement) {
            this.requirement = requirement;
            return this;
        }

        public Node executes(final ToIntFunction<Context> command) {
            this.command = command;
            return this;
        }

        public Node build() {
            return this;
        }
    }
}
