// Paper API stand-in.
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;

public record FileConfiguration(Map<String, Object> root) {

    public List<String> getStringList(final String path) {
        Object value = root;
        for (final String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        // Elements are not turned into strings here, unlike Bukkit.
        return value instanceof List<?> list ? (List<String>) list : List.of();
    }
}
