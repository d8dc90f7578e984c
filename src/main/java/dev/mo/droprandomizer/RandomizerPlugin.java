/*
 * Loads the config, then registers the drop listener with that same config manager, a new
 * FastRandom and the plugin, so no event reaches the listener before the config is read.
 */
package dev.mo.droprandomizer;

import dev.mo.droprandomizer.config.ConfigManager;
import dev.mo.droprandomizer.listener.DropListener;
import dev.mo.droprandomizer.random.FastRandom;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class: loads the config and registers the drop listener.
 */
public final class RandomizerPlugin extends JavaPlugin {

    private final ConfigManager configManager = new ConfigManager(this);

    @Override
    public void onEnable() {
        configManager.load();
        Bukkit.getPluginManager().registerEvents(new DropListener(configManager, new FastRandom(), this), this);
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
