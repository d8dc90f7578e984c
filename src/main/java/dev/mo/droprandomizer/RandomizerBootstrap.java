/*
 * Adds a /randomizer command tree with a reload subcommand, registered through Paper's lifecycle
 * COMMANDS event during bootstrap. Running reload rereads the configuration through the plugin's
 * ConfigManager, which rebuilds the item pool, and then reports the new pool size to the sender.
 */
package dev.mo.droprandomizer;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.bootstrap.BootstrapContext;
import io.papermc.paper.plugin.bootstrap.PluginBootstrap;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import net.kyori.adventure.text.Component;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers the plugin's Brigadier commands during the bootstrap phase.
 */
public class RandomizerBootstrap implements PluginBootstrap {

    @Override
    public void bootstrap(BootstrapContext context) {
        context.getLifecycleManager().registerEventHandler(LifecycleEvents.COMMANDS, event -> {
            final Commands registrar = event.registrar();

            // Only the reload child has an executor, so the bare literal cannot be run by itself.
            // The permission predicate makes reload unavailable to senders without
            // randomizer.admin.
            registrar.register(
                    Commands.literal("randomizer")
                            .then(Commands.literal("reload")
                                    .requires(src -> src.getSender().hasPermission("randomizer.admin"))
                                    .executes(ctx -> {
                                        // The bootstrapper runs before the plugin instance exists,
                                        // so the instance is looked up each time the command
                                        // executes rather than being captured here.
                                        RandomizerPlugin plugin = JavaPlugin.getPlugin(RandomizerPlugin.class);
                                        plugin.getConfigManager().load();
                                        ctx.getSource().getSender().sendMessage(
                                                Component.text("Randomizer reloaded — pool: " +
                                                        plugin.getConfigManager().getItemPool().size() + " items.")
                                        );
                                        // Brigadier reads the returned int as the success count.
                                        return 1;
                                    })
                            )
                            .build(),
                    "Randomizer plugin commands"
            );
        });
    }
}
