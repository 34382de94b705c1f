// Stand-in for Bukkit's YAML configuration, flat keys only.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.yaml.snakeyaml.*;

public class FileConfiguration {
	Map<String, Object> defaults = new LinkedHashMap<>();
	Map<String, Object> values = new LinkedHashMap<>();
	boolean copyDefaults;
	public FileConfiguration(InputStream defaultsYml, File file) {
		try {
			read(defaults, defaultsYml);
			if(file.exists()) { read(values, new FileInputStream(file)); }
		} catch (IOException e) { e.printStackTrace(); }
	}
	void read(Map<String, Object> map, InputStream in) throws IOException {
		try (InputStream i = in) {
			Map<String, Object> yml = new Yaml().load(i);
			if(yml != null) { map.putAll(yml); }
		}
	}
	public FileConfiguration options() {
		return this;
	}
	public void copyDefaults(boolean copy) {
		copyDefaults = copy;
	}
	Object get(String key) {
		// Keys match only as whole strings, so a dotted path does not reach into a nested section
		// as it does in Bukkit.
		return values.getOrDefault(key, defaults.get(key));
	}
	public String getString(String key) {
		return Objects.toString(get(key), null);
	}
	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(get(key));
	}
	public double getDouble(String key) {
		return number(key).doubleValue();
	}
	public long getLong(String key) {
		return number(key).longValue();
	}
	Number number(String key) {
		return get(key) instanceof Number ? (Number) get(key) : 0;
	}
	public void save(File file) throws IOException {
		Map<String, Object> out = new LinkedHashMap<>(copyDefaults ? defaults : values);
		out.putAll(values);
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer w = new FileWriter(file)) { new Yaml(o).dump(out, w); }
	}
}
