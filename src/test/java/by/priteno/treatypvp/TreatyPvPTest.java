/*
 * Drives the TreatyPvP plugin through Bukkit.load and Bukkit.run: each test writes a config, loads
 * the plugin, then feeds it lines for hits, commands, quits and waits. Assertions read what
 * players were sent or said, the text run returns, and the plugin's players map.
 */
package by.priteno.treatypvp;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

public class TreatyPvPTest implements Listener {
	File file = new File("plugins/TreatyPvP/config.yml");
	Player v, a;

	TreatyPvP start(String yml) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), yml.getBytes());
		TreatyPvP plugin = (TreatyPvP) Bukkit.load();
		v = Bukkit.player("v");
		a = Bukkit.player("a");
		return plugin;
	}

	String run(String lines) throws Exception {
		String out = null;
		for(String line : lines.split(";")) {
			out = Bukkit.run(line);
			Thread.sleep(100);
		}
		return out;
	}

	@Test
	public void startWritesEveryDefault() throws Exception {
		file.delete();
		Bukkit.load();
		assertEquals((Object) new Yaml().load(getClass().getResourceAsStream("/config.yml")), new Yaml().load(new FileInputStream(file)));
	}

	@Test
	public void hitTagsBothUntilTimeAfterLastHit() throws Exception {
		start("fight-with-player-time: 1\npvp-on-mes: in\npvp-off-mes: out");
		// Counting the 100 ms pauses, the hits land near 0 s and 0.7 s and the check comes near
		// 1.5 s, so a one-second tag from the first hit alone would have ended and the second hit
		// must renew it.
		run("hit v a 5;wait 0.5;hit v a 5;wait 0.5");
		assertEquals("[in][in]", v.sent + "" + a.sent);
		run("wait 0.5");
		assertEquals("[in, out][in, out]", v.sent + "" + a.sent);
		assertEquals("/x runs", run("cmd a /x"));
	}

	@Test
	public void tagBlocksCommands() throws Exception {
		start("in-pvp: <time> left");
		assertEquals("/x was cancelled", run("hit v a 5;cmd v /x"));
		// Index 1 skips the message sent when the tag starts, and the count reads 14 or 15
		// depending on how much time has passed.
		assertTrue(v.sent.get(1).matches("1[45] left"));
		assertEquals("/x runs", run("cmd z /x"));
	}

	@Test
	public void leavingInCombatKills() throws Exception {
		start("leave-mes: bye");
		assertEquals("v left with health 0.0", run("hit v a 5;quit v"));
		assertEquals("[bye]", v.said + "");
		assertEquals("z left with health 20.0", run("quit z"));
		assertTrue(Bukkit.player("z").said.isEmpty());
	}

	@Test
	public void saveCustomYmlWritesTheFile() throws Exception {
		File custom = new File("custom.yml");
		TreatyPvP plugin = start("leave-mes: bye");
		plugin.saveCustomYml(plugin.getConfig(), custom);
		assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(custom.toPath()));
	}

	@Test
	public void hitsThatStartNothing() throws Exception {
		TreatyPvP plugin = start("min-pvp-damage: 2\ndamaged-pvp: false");
		Bukkit.getPluginManager().registerEvents(this, null);
		// Neither a 1-damage hit under the minimum nor an uncancelled hit on v may record anyone;
		// the later 5-damage hit on a, cancelled by the handler below, records a.
		run("hit v a 1;hit a v 5");
		assertTrue(plugin.players.isEmpty());
		run("hit v a 5");
		assertEquals("[a]", plugin.players.keySet() + "");
	}

	/**
	 * Used only in hitsThatStartNothing, because each load builds a new manager and drops it.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void cancel(EntityDamageEvent event) {
		event.setCancelled(event.getEntity() == a);
	}
}
