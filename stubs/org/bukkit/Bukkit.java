// Stand-in for Bukkit and the server: loads the plugin, turns input lines into events.
package org.bukkit;

import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	static PluginManager manager;
	static Map<String, Player> players = new HashMap<>();
	public static PluginManager getPluginManager() {
		return manager;
	}
	public static Player player(String name) {
		// Any name gets a player on first use, where Bukkit's getPlayer gives null for someone not
		// online.
		return players.computeIfAbsent(name, Player::new);
	}
	public static JavaPlugin load() throws Exception {
		manager = new PluginManager();
		players.clear();
		Map<?, ?> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		// No onLoad call comes before onEnable, unlike on a Bukkit server.
		plugin.onEnable();
		return plugin;
	}
	public static String run(String line) throws Exception {
		String[] w = line.trim().split(" +");
		switch(w[0]) {
		case "hit":
			manager.callEvent(new EntityDamageByEntityEvent(player(w[2]), player(w[1]), Double.parseDouble(w[3])));
			return null;
		case "cmd":
			return w[2] + (manager.callEvent(new PlayerCommandPreprocessEvent(player(w[1]))).isCancelled() ? " was cancelled" : " runs");
		case "quit":
			manager.callEvent(new PlayerQuitEvent(player(w[1])));
			return w[1] + " left with health " + player(w[1]).health;
		case "wait":
			Thread.sleep((long) (Double.parseDouble(w[1]) * 1000));
			return null;
		}
		return "unknown: " + line;
	}
	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = load();
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()) {
			String out = run(in.nextLine());
			if(out != null) { System.out.println(out); }
		}
		plugin.onDisable();
	}
}
