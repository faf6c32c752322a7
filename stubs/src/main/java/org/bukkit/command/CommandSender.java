// Stand-in for Bukkit's CommandSender: it prints what it is sent, and holds every permission.
package org.bukkit.command;

public class CommandSender {
	private final String name;
	public CommandSender(String name){
		this.name = name;
	}
	public String getName(){
		return name;
	}
	public boolean hasPermission(String permission){
		return true;
	}
	public void sendMessage(String message){
		System.out.println("[" + name + "] " + message);
	}
}
