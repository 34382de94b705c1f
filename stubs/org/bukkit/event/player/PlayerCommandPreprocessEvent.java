// Stand-in for Bukkit's command event.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerCommandPreprocessEvent extends Event {
	Player player;
	/**
	 * No command text is kept, unlike Bukkit's event, whose message handlers can read and change.
	 */
	public PlayerCommandPreprocessEvent(Player p) {
		player = p;
	}
	public Player getPlayer() {
		return player;
	}
}
