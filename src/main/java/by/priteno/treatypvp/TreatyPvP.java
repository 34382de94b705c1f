/*
 * Tracks player-versus-player combat: qualifying hits between two players mark one or both of them
 * as in combat, and a delayed check clears that mark once the configured fight time passes with no
 * newer hit. Damage events are handed off to a short-lived scheduler thread before processing, and
 * the shared maps are guarded by synchronizing on the plugin instance. While a player is marked,
 * their commands are blocked and a countdown is shown, and quitting can kill them or make them
 * chat a configured line.
 */
package by.priteno.treatypvp;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class TreatyPvP extends JavaPlugin implements Listener {
	
	/**
	 * Maps a lower-cased player name to the epoch second of their latest counted hit; a key's
	 * presence is what marks the player as in combat.
	 */
	HashMap<String, Long> players = new HashMap<String, Long>();
	/**
	 * Per lower-cased name hit counter: 0 on the first counted hit, then incremented each hit.
	 * Entries stay after combat ends, so counting carries on into later fights.
	 */
	HashMap<String, Long> lasts = new HashMap<String, Long>();

	FileConfiguration config = getConfig();
	
	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		loadConfig();
		getLogger().info("TreatyPvP Enabled!");
	}
	
	@Override
	public void onDisable() {
		getLogger().info("TreatyPvP Disabled!");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return true;
	}
	
	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void onEntityDamageByEntity(EntityDamageEvent event) {
		// A fresh one-thread scheduler runs the task once about 10 ms later and then shuts itself
		// down, so each event gets its own pool.
		ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
		scheduler.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				if(event instanceof EntityDamageByEntityEvent) {
					onFight((EntityDamageByEntityEvent) event);
				}
				scheduler.shutdown();
			}
		}, 10, 10, TimeUnit.MILLISECONDS);
	}
	
	public synchronized void onFight(final EntityDamageByEntityEvent event) {
		// Cancelled hits, and hits below min-pvp-damage, neither start nor extend combat.
		if(event.isCancelled() || event.getDamage() < config.getDouble("min-pvp-damage")) { return; }
		if (event.getEntity().getType() == EntityType.PLAYER && event.getDamager().getType() == EntityType.PLAYER) {
    		boolean pb = config.getBoolean("damaged-pvp");
    		boolean dpb = config.getBoolean("damager-pvp");
    		final Player p = (Player) event.getEntity();
    		final Player dp = (Player) event.getDamager();
    		// Runs before the timestamp is stored below, so containsKey still reflects the earlier
    		// state: the message goes to a player entering combat, or on every hit if
    		// show-message-every-shot is set.
    		if(config.getBoolean("pvp-on-mes-enabled")){ if(pb){ if(players.containsKey(p.getName().toLowerCase())){ if(config.getBoolean("show-message-every-shot")){ p.sendMessage(config.getString("pvp-on-mes")); } } else { p.sendMessage(config.getString("pvp-on-mes")); } } }
			if(config.getBoolean("pvp-on-mes-enabled")){ if(dpb){ if(players.containsKey(dp.getName().toLowerCase())){ if(config.getBoolean("show-message-every-shot")){ dp.sendMessage(config.getString("pvp-on-mes")); } } else { dp.sendMessage(config.getString("pvp-on-mes")); } } }
			Long ind1 = 0L;
			Long ind2 = 0L;
    		if(pb){ 
    			players.put(p.getName().toLowerCase(), getDate());
    			// Example: hits at counters 0 and 1 schedule two timers; the first sees 1 instead
    			// of its captured 0 and leaves the player marked, the second matches 1 and clears
    			// them.
    			if(lasts.containsKey(p.getName().toLowerCase())){ lasts.put(p.getName().toLowerCase(), lasts.get(p.getName().toLowerCase())+1); } else { lasts.put(p.getName().toLowerCase(), 0L); }
    			ind1 = lasts.get(p.getName().toLowerCase());
    		}
    		if(dpb) { 
    			players.put(dp.getName().toLowerCase(), getDate()); 
    			if(lasts.containsKey(dp.getName().toLowerCase())){ lasts.put(dp.getName().toLowerCase(), lasts.get(dp.getName().toLowerCase())+1); } else { lasts.put(dp.getName().toLowerCase(), 0L); }
    			ind2 = lasts.get(dp.getName().toLowerCase());
    		}
    		final boolean b1 = pb;
    		final boolean b2 = dpb;
    		final Long i1 = ind1;
    		final Long i2 = ind2;
    		// Fixed-rate scheduling is used, but the task shuts the pool down on its first run, so
    		// it acts once after fight-with-player-time seconds.
    		final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    		scheduler.scheduleAtFixedRate(new Runnable() {
    			@Override
    			public void run() { synchronized(TreatyPvP.this) {
    				// combat ends only if no newer hit was registered since this one
    				if(b1 == true){
    					if(i1.equals(lasts.get(p.getName().toLowerCase()))){
    						players.remove(p.getName().toLowerCase());
    						if(config.getBoolean("pvp-off-mes-enabled")){
    							p.sendMessage(config.getString("pvp-off-mes"));
    						}
    					}
    				}
    				if(b2 == true){
    					if(i2.equals(lasts.get(dp.getName().toLowerCase()))){
    						players.remove(dp.getName().toLowerCase());
    						if(config.getBoolean("pvp-off-mes-enabled")){
    							dp.sendMessage(config.getString("pvp-off-mes"));
    						}
    					}
    				}
    				scheduler.shutdown();
    			} }
    		}, config.getLong("fight-with-player-time"), config.getLong("fight-with-player-time"), TimeUnit.SECONDS);
    	}
	}
	
	@EventHandler
	public synchronized void onCom(PlayerCommandPreprocessEvent event) {
		if(players.containsKey(event.getPlayer().getName().toLowerCase())){
			// Remaining seconds are fight time minus now plus the last hit's second: with 15, 1005
			// and 1000 the player sees 10.
			event.getPlayer().sendMessage(config.getString("in-pvp").replace("<time>", Long.toString((config.getLong("fight-with-player-time")-getDate())+players.get(event.getPlayer().getName().toLowerCase()))));
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public synchronized void onLeave(PlayerQuitEvent event) {
		// Both checks read the map independently, so a marked player can be killed and also made
		// to chat if both options are on.
		if(players.containsKey(event.getPlayer().getName().toLowerCase()) && config.getBoolean("leave-die")) {
			event.getPlayer().setHealth(0.0);
		}
		if(players.containsKey(event.getPlayer().getName().toLowerCase()) && config.getBoolean("leave-mes-enabled")) {
			event.getPlayer().chat(config.getString("leave-mes"));
		}
	}
	
	public void saveCustomYml(FileConfiguration ymlConfig, File ymlFile) {
	    try { ymlConfig.save(ymlFile); } catch (IOException e) { e.printStackTrace(); }
	}
	
	public void loadConfig() {
		// Copies the defaults into the live configuration, and saveConfig then writes them to the
		// plugin's config file.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	public long getDate() {
		Date date = new Date();
		// Seconds since the epoch.
		return date.getTime() / 1000;
	}
	
}
