// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.Logger;

import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	/**
	 * Named after the class, where Bukkit names the data folder from plugin.yml.
	 */
	File file = new File("plugins/" + getClass().getSimpleName() + "/config.yml");
	FileConfiguration config;
	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}
	public Logger getLogger() {
		return Logger.getLogger(getClass().getSimpleName());
	}
	public FileConfiguration getConfig() {
		if(config == null) { config = new FileConfiguration(getClass().getResourceAsStream("/config.yml"), file); }
		return config;
	}
	public void saveConfig() {
		try { getConfig().save(file); } catch (IOException e) { e.printStackTrace(); }
	}
}
