// Paper API stand-in.
package org.bukkit;

import java.util.UUID;

public record World(UUID getUID) {
}
