// Stand-in for Bukkit's static entry point: the one running server.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {
	static Server server;
	public static Server getServer(){
		return server;
	}
	public static CommandSender getConsoleSender(){
		return server.console;
	}
}
