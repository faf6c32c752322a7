// Stand-in for Bukkit's Server: its one main thread, its plug-ins and the commands they declare.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	public final File folder;
	public final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor();
	final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	final CommandSender console = new CommandSender("CONSOLE");
	private final PluginManager pluginManager = new PluginManager();
	Server(File folder){
		this.folder = folder;
	}
	public PluginManager getPluginManager(){
		return pluginManager;
	}
	// A command that no plugin.yml declares stands for one of the game's own.
	public boolean dispatchCommand(CommandSender sender, String line){
		String[] words = line.split(" ");
		String name = words[0].toLowerCase();
		if(!commands.containsKey(name)){
			System.out.println(sender.getName() + " ran /" + line);
			return true;
		}
		return commands.get(name).onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
