// Stand-in for Bukkit's JavaPlugin: a plug-in's folder, its config.yml and its command handler.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	public File dataFolder;
	private FileConfiguration config;
	public File getDataFolder(){
		return dataFolder;
	}
	public FileConfiguration getConfig(){
		if(config == null){
			config = new FileConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}
	public void saveConfig(){
		// A write failure throws here; Bukkit's saveConfig logs it instead.
		getConfig().save();
	}
	public void onEnable(){
	}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}
}
