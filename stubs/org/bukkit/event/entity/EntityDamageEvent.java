// Stand-in for Bukkit's damage event.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Only players and a plain amount: Bukkit's event takes any entity and also keeps a damage cause.
 */
public class EntityDamageEvent extends Event {
	Player entity;
	double damage;
	public EntityDamageEvent(Player e, double d) {
		entity = e;
		damage = d;
	}
	public Player getEntity() {
		return entity;
	}
	public double getDamage() {
		return damage;
	}
}
