// Stand-in for Bukkit's FileConfiguration: values under dotted paths in nested sections, kept in
// one YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private Map<String, Object> root;
	public FileConfiguration(File file){
		this.file = file;
		LoaderOptions options = new LoaderOptions();
		options.setTagInspector(tag -> tag.getClassName().equals(ItemStack.class.getName()));
		try {
			root = new Yaml(options).load(Files.readString(file.toPath()));
		} catch(IOException e){
			// no file yet: an empty config
		}
		if(root == null){
			root = new LinkedHashMap<String, Object>();
		}
	}
	public Options options(){
		return new Options();
	}
	@SuppressWarnings("unchecked")
	public void set(String path, Object value){
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for(int i = 0; i < keys.length - 1; i++){
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		// A null value is stored as a null entry here; Bukkit's set with null removes the key
		// instead.
		section.put(keys[keys.length - 1], value);
	}
	public Object get(String path){
		Object value = root;
		for(String key : path.split("\\.")){
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}
	public String getString(String path){
		Object value = get(path);
		// Non-string values give null here, while Bukkit returns their toString.
		return value instanceof String ? (String) value : null;
	}
	public List<String> getStringList(String path){
		List<String> list = new ArrayList<String>();
		if(get(path) instanceof List){
			for(Object value : (List<?>) get(path)){
				list.add(String.valueOf(value));
			}
		}
		return list;
	}
	public int getInt(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	public boolean getBoolean(String path, boolean def){
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}
	public void save(){
		try {
			Files.writeString(file.toPath(), new Yaml().dump(root));
		} catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
	// No defaults are kept, so there are none to copy.
	public static class Options {
		public Options copyDefaults(boolean value){
			return this;
		}
	}
}
