/*
 * Replaces dropped items with materials picked at random from the configured pool. Block drops are
 * rewritten unless the broken block's type is keep-vanilla. The block's column and height are then
 * tracked briefly, so that items spawning one level above are rewritten too, and each hit moves
 * tracking up a level. Non-player mob drops are always rewritten, keeping only the amount.
 */
package dev.mo.droprandomizer.listener;

import dev.mo.droprandomizer.config.ConfigManager;
import dev.mo.droprandomizer.random.FastRandom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Performs all event handling on item- and entity drops.
 */
public final class DropListener implements Listener {

    private final ConfigManager config;

    private final FastRandom random;
    private final Plugin plugin;

    /**
     * Maps a packed world/x/z key to the Y level last tracked in that column. Delayed scheduler
     * tasks remove the entries.
     */
    private final Map<Long, Integer> activeColumns = new HashMap<>();

    public DropListener(final ConfigManager config,
                        final FastRandom random,
                        final Plugin plugin) {
        this.config = config;
        this.random = random;
        this.plugin = plugin;
    }

    // Block drops

    @EventHandler(priority = EventPriority.NORMAL)
    public void onBlockDrop(final BlockDropItemEvent event) {
        if (config.isKeepVanilla(event.getBlockState().getType())) return;

        final List<Material> pool = config.getItemPool();
        // An empty pool leaves the drops untouched and also skips column tracking.
        if (pool.isEmpty()) return;

        // Pre-roll: set the correct material before Item entities spawn
        for (final Item item : event.getItems()) {
            item.setItemStack(new ItemStack(random.pick(pool), item.getItemStack().getAmount()));
        }

        // Track column so follow-up item spawns just above the block also get rolled
        final Block block = event.getBlock();
        final long col  = columnKey(block.getWorld(), block.getX(), block.getZ());
        final int  y    = block.getY();
        activeColumns.put(col, y);
        // The two-argument remove deletes the entry only if it still holds y. If the same column
        // was tracked again within 5 ticks, this older task therefore does not clear the newer
        // entry.
        Bukkit.getScheduler().runTaskLater(plugin, () -> activeColumns.remove(col, y), 5L);
    }

    // ItemSpawnEvent — catches side-effect item spawns above a recently broken block

    @EventHandler(priority = EventPriority.NORMAL)
    public void onItemSpawn(final ItemSpawnEvent event) {
        if (activeColumns.isEmpty()) return;

        final Location loc = event.getEntity().getLocation();
        final long col = columnKey(loc.getWorld(), loc.getBlockX(), loc.getBlockZ());
        final Integer trackedY = activeColumns.get(col);
        // Only items exactly one Y level above the tracked position
        if (trackedY == null || loc.getBlockY() != trackedY + 1) return;

        final List<Material> pool = config.getItemPool();
        if (pool.isEmpty()) return;

        final ItemStack stack = event.getEntity().getItemStack();
        event.getEntity().setItemStack(new ItemStack(random.pick(pool), stack.getAmount()));

        // Extend tracking — more items may follow
        final int newY = loc.getBlockY();
        activeColumns.put(col, newY);
        // Tracking moves up to this item's level for 3 ticks, so in the example a next spawn at 66
        // would also match. The conditional remove again protects any later update.
        Bukkit.getScheduler().runTaskLater(plugin, () -> activeColumns.remove(col, newY), 3L);
    }

    // Mob drops

    @EventHandler(priority = EventPriority.NORMAL)
    public void onEntityDeath(final EntityDeathEvent event) {
        // Players are skipped so that their death drops stay as they were.
        if (event.getEntity() instanceof Player) return;
        final List<Material> pool = config.getItemPool();
        if (pool.isEmpty()) return;

        final List<ItemStack> drops = event.getDrops();
        for (int i = 0; i < drops.size(); i++) {
            final ItemStack drop = drops.get(i);
            if (drop == null || drop.getType().isAir()) continue;
            drops.set(i, new ItemStack(random.pick(pool), drop.getAmount()));
        }
    }

    // Helpers

    private static long columnKey(final World world, final int x, final int z) {
        // Puts the low 16 bits of the world UUID in bits 48–63, x in bits 16–31 and z in bits
        // 0–15. For example, x = 5 and z = 3 give 327683 before the world bits, and x = -1 masks
        // to 0xFFFF.
        long worldBits = world.getUID().getLeastSignificantBits() & 0xFFFFL;
        return (worldBits << 48) | ((x & 0xFFFFL) << 16) | (z & 0xFFFFL);
    }
}
