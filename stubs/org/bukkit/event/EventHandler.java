// Paper API stand-in.
package org.bukkit.event;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Retention;

@Retention(RUNTIME)
public @interface EventHandler {
    /**
     * Bukkit's ignoreCancelled is absent here.
     */
    EventPriority priority() default EventPriority.NORMAL;
}
