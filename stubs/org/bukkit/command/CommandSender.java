// Paper API stand-in.
package org.bukkit.command;

import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

public record CommandSender(Set<String> permissions) {

    public boolean hasPermission(final String permission) {
        return permissions.contains(permission);
    }

    /**
     * Printed to standard output here, not to the sender.
     */
    public void sendMessage(final Component message) {
        System.out.println(((TextComponent) message).content());
    }
}
