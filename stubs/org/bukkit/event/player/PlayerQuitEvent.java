// Stand-in for Bukkit's quit event.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerQuitEvent extends Event {
	Player player;
	/**
	 * No quit message here, and Event makes it cancellable, which Bukkit's quit event is not.
	 */
	public PlayerQuitEvent(Player p) {
		player = p;
	}
	public Player getPlayer() {
		return player;
	}
}
