// Paper API stand-in: the context is its own lifecycle manager and COMMANDS event.
package io.papermc.paper.plugin.bootstrap;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.function.Consumer;

public final class BootstrapContext {

    private final Commands commands = new Commands();

    public BootstrapContext getLifecycleManager() {
        return this;
    }

    public void registerEventHandler(final LifecycleEvents type, final Consumer<BootstrapContext> handler) {
        // Runs now; Paper runs it later.
        handler.accept(this);
    }

    public Commands registrar() {
        return commands;
    }
}
