// Stand-in for Bukkit's EventHandler.
package org.bukkit.event;

/**
 * Lacking a Target, this can mark any element, where Bukkit's allows methods only.
 */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface EventHandler {
	EventPriority priority() default EventPriority.NORMAL;
	boolean ignoreCancelled() default false;
}
