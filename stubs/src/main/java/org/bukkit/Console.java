// Stand-in for the game server's console: it enables the Kits stand-in and KitCommands, from its
// plugin.yml, in a folder, then runs the typed lines that the README lists on the main thread.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import ellelor.kits.KitsPlugin;

/**
 * Unlike a real Bukkit server, which loads each plug-in jar from its plugins folder, start enables
 * just KitsPlugin and the class that the one plugin.yml on the classpath names. A typed line such
 * as "alex: hold STONE" acts as that player rather than being console input.
 */
public class Console {
	private static final Map<String, Player> players = new HashMap<String, Player>();
	private static KitsPlugin kits;
	public static void main(String[] args) throws Exception {
		start(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.equals("stop");){
			try {
				type(line);
			} catch(ExecutionException e){
				System.out.println(e.getCause());
			}
		}
		Bukkit.server.mainThread.shutdown();
	}
	public static void start(File folder) throws Exception {
		Bukkit.server = new Server(folder);
		players.clear();
		kits = new KitsPlugin();
		Bukkit.server.mainThread.submit(() -> {
			enable(kits, "Kits");
			Map<String, Object> yml = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
			JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
			for(Object command : ((Map<?, ?>) yml.get("commands")).keySet()){
				Bukkit.server.commands.put((String) command, plugin);
			}
			enable(plugin, (String) yml.get("name"));
			return null;
		}).get();
	}
	private static void enable(JavaPlugin plugin, String name){
		plugin.dataFolder = new File(Bukkit.server.folder, "plugins/" + name);
		plugin.dataFolder.mkdirs();
		Bukkit.server.getPluginManager().plugins.put(name, plugin);
		plugin.onEnable();
	}
	// Runs one typed line on the main thread, and returns when it is done.
	public static void type(String line) throws Exception {
		Bukkit.server.mainThread.submit(() -> {
			Matcher m = Pattern.compile("(\\w+): /?((\\S+) ?(.*))").matcher(line);
			if(!m.matches()){
				return Bukkit.server.dispatchCommand(Bukkit.server.console, line.replaceFirst("^/", ""));
			}
			Player player = players.computeIfAbsent(m.group(1), Player::new);
			String[] xyz = m.group(4).split(" ");
			switch(m.group(3)){
				case "hold": player.itemInHand = new ItemStack(m.group(4), 1); break;
				case "tp": player.location = location(xyz); break;
				case "look": player.target = new Block(location(xyz)); break;
				case "rightclick": kits.rightClick(player, m.group(4)); break;
				default: Bukkit.server.dispatchCommand(player, m.group(2));
			}
			return null;
		}).get();
	}
	private static Location location(String[] xyz){
		return new Location(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
	}
}
