/*
 * Checks each job on one plugin, started once through the example for the whole class. Drops go in
 * as BEDROCK, so an unchanged stack means no roll and a pool type means one; after each test
 * config.yml is deleted and reloaded, so the next test sees the default pool.
 */
package dev.mo.droprandomizer;

import static dev.mo.droprandomizer.Example.breakBlock;
import static dev.mo.droprandomizer.Example.spawn;
import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.mo.droprandomizer.config.ConfigManager;

import io.papermc.paper.command.brigadier.Commands;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each job, on the plugin as the example starts it; BEDROCK is out of the pool.
 */
class RandomizerPluginTest {

    /**
     * Must match the path the JavaPlugin stub builds from the plugin's simple class name, or edits
     * here never reach the plugin.
     */
    private static final Path CONFIG = Path.of("target/plugins/RandomizerPlugin/config.yml");
    private static final ItemStack BEDROCKS = new ItemStack(BEDROCK, 3);
    private static ConfigManager config;

    @BeforeAll
    static void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        Example.start();
        config = JavaPlugin.getPlugin(RandomizerPlugin.class).getConfigManager();
    }

    @AfterEach
    void loadDefault() throws Exception {
        // Files.delete fails when no file is there; removing it lets load bring back the default,
        // as at start.
        Files.delete(CONFIG);
        config.load();
    }

    /**
     * A roll keeps the amount, so three BEDROCK come back as three of a pool material.
     */
    private static void assertRolled(final ItemStack stack) {
        assertTrue(config.getItemPool().contains(stack.getType()));
        assertEquals(3, stack.getAmount());
    }

    @Test
    void startWritesTheDefaultConfig() {
        assertEquals(List.of(DIRT, CHEST, IRON_ORE, OAK_LOG, SUGAR_CANE, ROTTEN_FLESH), config.getItemPool());
    }

    @Test
    void configSkipsUnknownNames() throws Exception {
        // Unknown names are skipped and lower-case log still names LOG; the pool is then the
        // stub's materials minus AIR, WATER, LEGACY_STONE, the excluded DIRT and the ORE group's
        // IRON_ORE.
        Files.writeString(CONFIG, "{keep-vanilla: {groups: [nope, log]}, exclude-from-pool: {items: [nope, dirt], groups: [ORE]}}");
        config.load();
        assertTrue(config.isKeepVanilla(OAK_LOG));
        assertEquals(List.of(CHEST, BEDROCK, OAK_LOG, WHITE_WOOL, SUGAR_CANE, ROTTEN_FLESH), config.getItemPool());
    }

    @Test
    void blockDrops() throws Exception {
        assertRolled(breakBlock(DIRT, BEDROCKS));
        assertEquals(BEDROCKS, breakBlock(CHEST, BEDROCKS));
    }

    @Test
    void followUpSpawnsOneBlockAbove() throws Exception {
        breakBlock(DIRT, BEDROCKS);
        assertEquals(BEDROCKS, spawn(66, BEDROCKS));
        assertRolled(spawn(65, BEDROCKS));
        // Five ticks after the break the window has closed, so the same spawn at y 65 is left
        // alone.
        for (int tick = 0; tick < 5; tick++) Bukkit.getScheduler().tick();
        assertEquals(BEDROCKS, spawn(65, BEDROCKS));
    }

    @Test
    void mobDrops() throws Exception {
        final List<ItemStack> drops = Arrays.asList(BEDROCKS, new ItemStack(AIR, 1));
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(new Player() {}, drops));
        assertEquals(BEDROCKS, drops.get(0));
        // After a Player's death left the drops alone, a null entity rolls the first one while AIR
        // stays AIR.
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(null, drops));
        assertRolled(drops.get(0));
        assertEquals(AIR, drops.get(1).getType());
    }

    @Test
    void reloadNeedsTheAdminPermission() throws Exception {
        Files.writeString(CONFIG, "exclude-from-pool: {items: [BEDROCK]}");
        final PrintStream stdout = System.out;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        Commands.dispatch("randomizer reload", new CommandSender(Set.of()));
        // The sender without randomizer.admin changed nothing: the pool is still the default six.
        assertEquals(6, config.getItemPool().size());
        // Seven is the eleven stub materials less AIR, WATER, LEGACY_STONE and BEDROCK.
        Commands.dispatch("randomizer reload", new CommandSender(Set.of("randomizer.admin")));
        System.setOut(stdout);
        assertEquals("Randomizer reloaded — pool: 7 items.", out.toString().trim());
    }
}
