/*
 * Turns config.yml into two material sets and a list of randomizable items. load() rereads the
 * file and fills the keep-vanilla and exclude-from-pool sets from explicit material names plus
 * named ItemGroup entries. It then builds the pool from every item material that is not excluded.
 * Each load replaces the pool with a new unmodifiable list, while the keep-vanilla set is
 * consulted per call.
 */
package dev.mo.droprandomizer.config;

import dev.mo.droprandomizer.RandomizerPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Loads and resolves plugin configuration into an immutable item pool
 * for the drop-randomizer plugin.
 */
public final class ConfigManager {

    private final RandomizerPlugin plugin;

    private final Set<Material> keepVanilla = new HashSet<>();
    private final Set<Material> excludeFromPool = new HashSet<>();
    /**
     * Stays empty until load() runs, and callers treat an empty pool as a reason to leave drops
     * unchanged.
     */
    private List<Material> itemPool = Collections.emptyList();

    public ConfigManager(final RandomizerPlugin plugin) {
        this.plugin = plugin;
    }

    public void load() {
        plugin.saveDefaultConfig();
        plugin.reloadConfig();

        final FileConfiguration config = plugin.getConfig();

        // The sets are cleared so that entries removed from the file since the last load do not
        // linger after a reload.
        keepVanilla.clear();
        excludeFromPool.clear();

        resolve(config, "keep-vanilla.items", "keep-vanilla.groups", keepVanilla);
        // Exclusions must be resolved before buildPool, because buildPool reads excludeFromPool.
        resolve(config, "exclude-from-pool.items", "exclude-from-pool.groups", excludeFromPool);

        buildPool();

        plugin.getLogger().info("Config loaded — pool: " + itemPool.size() +
                " items, " + keepVanilla.size() + " keep-vanilla, " +
                excludeFromPool.size() + " excluded from pool.");
    }

    private void resolve(final FileConfiguration config,
                         final String itemsKey,
                         final String groupsKey,
                         final Set<Material> target) {
        // getStringList yields an empty list for a missing key, so an absent section adds nothing.
        // Repeated names collapse in the set.
        for (final String name : config.getStringList(itemsKey)) {
            final Material mat = Material.matchMaterial(name);
            if (mat != null) {
                target.add(mat);
            } else {
                plugin.getLogger().warning("Unknown material '" + name + "' at " + itemsKey);
            }
        }

        for (final String name : config.getStringList(groupsKey)) {
            try {
                // Group names are upper-cased before the enum lookup, so 'foo' is tried as FOO. An
                // unknown name makes valueOf throw, and that case is logged and skipped.
                target.addAll(ItemGroup.valueOf(name.toUpperCase()).getMaterials());
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Unknown group '" + name + "' at " + groupsKey +
                        ". Valid groups: " + Arrays.toString(ItemGroup.values()));
            }
        }
    }

    /**
     * Builds the pool of items that may be randomized. Excludes items listed
     * in exclude-from-pool and exclude-from-pool groups.
     */
    private void buildPool() {
        final List<Material> pool = new ArrayList<>();
        for (final Material mat : Material.values()) {
            if (!mat.isItem() || mat.isAir()) continue;
            if (mat.isLegacy()) continue;
            if (excludeFromPool.contains(mat)) continue;

            pool.add(mat);
        }
        // Assigning a fresh list leaves unchanged any list a caller obtained before this load.
        this.itemPool = Collections.unmodifiableList(pool);
    }

    /**
     * Returns whether the material is handled by the keep-vanilla mode.
     */
    public boolean isKeepVanilla(final Material material) {
        return keepVanilla.contains(material);
    }

    /**
     * Returns a reference to the item pool.
     */
    public List<Material> getItemPool() {
        return itemPool;
    }
}
