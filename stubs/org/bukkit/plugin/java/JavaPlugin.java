// Paper API stand-in.
package org.bukkit.plugin.java;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

    private static JavaPlugin instance;

    private final Path configFile = Path.of("target/plugins", getClass().getSimpleName(), "config.yml");
    private FileConfiguration config;

    protected JavaPlugin() {
        instance = this;
    }

    /**
     * Gives the last plugin built, not a per-class lookup as in Bukkit.
     */
    public static <T extends JavaPlugin> T getPlugin(final Class<T> type) {
        return type.cast(instance);
    }

    public void onEnable() {
    }

    public Logger getLogger() {
        return Logger.getLogger(getClass().getSimpleName());
    }

    public void saveDefaultConfig() {
        configFile.toFile().getParentFile().mkdirs();
        if (Files.notExists(configFile)) io(() -> Files.copy(getClass().getResourceAsStream("/config.yml"), configFile));
    }

    public void reloadConfig() {
        config = new FileConfiguration(new Yaml().load(io(() -> Files.readString(configFile))));
    }

    private static <T> T io(final Callable<T> call) {
        try {
            return call.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Null before reloadConfig here; Bukkit loads the file on first call.
     */
    public FileConfiguration getConfig() {
        return config;
    }
}
