// Stand-in for Bukkit's Plugin: a plug-in with its config.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	FileConfiguration getConfig();
}
