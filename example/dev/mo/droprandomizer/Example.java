/*
 * Drives the plugin as a Paper server would, with no server: start reads paper-plugin.yml, builds
 * the bootstrapper and main class it names by reflection, and runs bootstrap before onEnable.
 * breakBlock and spawn wrap a stack in an Item, fire the matching event through the one shared
 * plugin manager, and return the stack the item holds afterwards, so a listener's replacement
 * shows. main fires a mob death, a block break and a spawn one block above it, prints the results,
 * then sends the reload command without and with randomizer.admin. start must run first, as events
 * go to the listener onEnable registers.
 */
package dev.mo.droprandomizer;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.bootstrap.BootstrapContext;
import io.papermc.paper.plugin.bootstrap.PluginBootstrap;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Plays the host on the stand-in server: starts the plugin as Paper does, then runs each job once.
 */
public final class Example {

    private static final World WORLD = new World(UUID.randomUUID());

    public static void start() throws ReflectiveOperationException {
        // A missing bootstrapper or main key yields null, and Class.forName then throws.
        final Map<String, String> meta = new Yaml().load(Example.class.getResourceAsStream("/paper-plugin.yml"));
        ((PluginBootstrap) Class.forName(meta.get("bootstrapper")).getConstructor().newInstance()).bootstrap(new BootstrapContext());
        ((JavaPlugin) Class.forName(meta.get("main")).getConstructor().newInstance()).onEnable();
    }

    static ItemStack breakBlock(final Material type, final ItemStack drop) throws ReflectiveOperationException {
        final Item item = new Item(new Location(WORLD, 0, 64, 0), drop);
        Bukkit.getPluginManager().callEvent(new BlockDropItemEvent(new Block(WORLD, 0, 64, 0), new Block.State(type), List.of(item)));
        return item.getItemStack();
    }

    static ItemStack spawn(final int y, final ItemStack stack) throws ReflectiveOperationException {
        final Item item = new Item(new Location(WORLD, 0, y, 0), stack);
        Bukkit.getPluginManager().callEvent(new ItemSpawnEvent(item));
        return item.getItemStack();
    }

    public static void main(final String[] args) throws ReflectiveOperationException {
        start();
        // Arrays.asList allows set but not add, so a listener can swap drops in place and the
        // print shows them.
        final List<ItemStack> mobDrops = Arrays.asList(new ItemStack(Material.ROTTEN_FLESH, 2));
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(null, mobDrops));
        System.out.println("DIRT block drops " + breakBlock(Material.DIRT, new ItemStack(Material.DIRT, 1))
                + "\nSUGAR_CANE above it drops " + spawn(65, new ItemStack(Material.SUGAR_CANE, 3)) + "\nzombie drops " + mobDrops);
        Commands.dispatch("randomizer reload", new CommandSender(Set.of()));
        Commands.dispatch("randomizer reload", new CommandSender(Set.of("randomizer.admin")));
    }
}
