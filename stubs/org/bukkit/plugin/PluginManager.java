// Stand-in for Bukkit's plugin manager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	Map<Method, Listener> handlers = new LinkedHashMap<>();
	/**
	 * The plugin argument is ignored, so null passes; Bukkit refuses a disabled plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for(Method m : listener.getClass().getMethods()) {
			if(m.isAnnotationPresent(EventHandler.class)) { handlers.put(m, listener); }
		}
	}
	public <T extends Event> T callEvent(T event) throws Exception {
		for(EventPriority priority : EventPriority.values()) {
			for(Method m : handlers.keySet()) {
				EventHandler a = m.getAnnotation(EventHandler.class);
				if(a.priority() == priority && m.getParameterTypes()[0].isInstance(event) && !(a.ignoreCancelled() && event.isCancelled())) {
					m.invoke(handlers.get(m), event);
				}
			}
		}
		return event;
	}
}
