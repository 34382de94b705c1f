// Stand-in for Bukkit's damage by entity event.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	Player damager;
	public EntityDamageByEntityEvent(Player dp, Player p, double d) {
		super(p, d);
		damager = dp;
	}
	public Player getDamager() {
		return damager;
	}
}
