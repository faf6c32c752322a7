// Stand-in for Bukkit's BukkitRunnable: a task run later on the server's main thread.
package org.bukkit.scheduler;

import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	// A tick is 50 ms.
	public void runTaskLater(Plugin plugin, long delay){
		Bukkit.getServer().mainThread.schedule(this, delay * 50, TimeUnit.MILLISECONDS);
	}
}
