// Stand-in for a Bukkit player: prints and keeps what it is sent and says.
package org.bukkit.entity;

import java.util.*;

public class Player {
	String name;
	public double health = 20;
	public List<String> sent = new Vector<>(), said = new Vector<>();
	public Player(String n) {
		name = n;
	}
	public String getName() {
		return name;
	}
	public EntityType getType() {
		return EntityType.PLAYER;
	}
	public void sendMessage(String message) {
		sent.add(message);
		System.out.println("[to " + name + "] " + message);
	}
	public void chat(String message) {
		said.add(message);
		System.out.println("<" + name + "> " + message);
	}
	/**
	 * Unlike Bukkit, any value is accepted unchecked.
	 */
	public void setHealth(double h) {
		health = h;
	}
}
