/*
 * Lets a player with kitcommand.use bind console commands to a kit and to the item in their hand,
 * then runs those commands when a SpecialRightClickEvent for that kit arrives while the player
 * holds the same item. onCommand writes each kit's command list, rotation flag, delay, held item
 * and the ActiveKits list into this plugin's config, and RightClick reads them back, fills in
 * placeholders and dispatches. The timer set is shared between the handler and the delayed tasks
 * it schedules, and it blocks repeat use while a kit's delay runs. kitaddcommand only searches
 * ActiveKits, so a kit must first be set up with kitcommand.
 */
package ellelor.kits.addons;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import ellelor.kits.events.SpecialRightClickEvent;

public class Kits extends JavaPlugin implements Listener{
	/**
	 * "player:kit" for each kit with Rotation true that a player used within its Delay; the
	 * player gets use-later-msg for it until then.
	 */
	HashSet<String> timer = new HashSet<String>();
	/**
	 * Plugin the server has registered under the name Kits; its config supplies the kit names that
	 * kitcommand accepts.
	 */
	Plugin mainPlugin;
	public void onEnable(){
		// getPlugin returns null when no plugin has that name, and the Kits list read below needs
		// a non-null value.
		mainPlugin = Bukkit.getServer().getPluginManager().getPlugin("Kits");
		ArrayList<String> kits = new ArrayList<String>();
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		File f = new File(this.getDataFolder(), "config.yml");
		try {
			// createNewFile leaves an existing file untouched; an IOException is only printed and
			// enabling continues.
			f.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		registerConfig();
		kits.addAll(mainPlugin.getConfig().getStringList("Kits"));
		// The copied list stays in memory only until the next registerConfig call writes the
		// config out.
		this.getConfig().set("Kits", kits);



		System.out.println(ChatColor.GREEN + "[KitCommands] Successfully enabled the plugin");
	}
	/**
	 * copyDefaults(true) followed by saveConfig writes the in-memory config, including every value
	 * set since the last save, to config.yml, so each edit survives a restart.
	 */
	private void registerConfig(){
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		// The first two branches test the alias that was typed, and the third tests the command's
		// real name; without the permission all three are skipped and false is returned, which
		// makes Bukkit show the command's usage.
		if(label.equalsIgnoreCase("kitcommand") && sender.hasPermission("kitcommand.use")){
			if(sender instanceof Player){
				// Chat splits arguments on spaces, so each of the five arguments spells its spaces
				// as underscores.
				if(args.length!=5){
					sendMsg(sender, "&cWrong Usage!");
					sendMsg(sender, "&2Example Usage:");
					sendMsg(sender, " &6Command &r\"&a/kitcommand my_kit summon_Zombie_%x_%y_%z_[CustomName:\"%name\"] true 20 &eYou_are_using_this_too_early,_wait_for_more_time!!&a\"");
					sendMsg(sender, " &6(a) &r&3\"my_kit\" gets the kit \"my kit\", type string");
					sendMsg(sender, " &6(b) &r&3\"summon_Zombie_%lookingx_%y_%lookingz_[CustomName:\"%name\"]\" runs the command \"/summon Zombie PlayerLookingX PlayerY PlayerLookingZ [CustomName:\"PlayerName\"]\", type string");
					sendMsg(sender, " &6(c) &r&3\"true\" sets the kit's timer to true, type boolean");
					sendMsg(sender, " &6(d) &r&3\"20\" sets the kit's timer to 1 second, in other words, 20 ticks, type integer, reqiures kit's timer to be true");
					sendMsg(sender, " &6(e) &r&3\"&eYou_are_using_this_too_early,_wait_for_more_time&3\" will set the message to \"&eYou are using this too early, wait for more time&3\", type string, reqiures kit's timer to be true");
					sendMsg(sender, " &6Note &r&cYou must be holding the item that will be activating the command, if you hold a diamond sword, the command will be activated when the player is right clicking a diamond sword");
					sendMsg(sender, " &6Info &r&7Color codes supported");
					return true;
				}
				Player p = (Player) sender;
				// Matching ignores case, but config keys use the stored spelling; for example
				// "my_kit" becomes "my kit" and matches a stored "My Kit". If no kit matches,
				// nothing is written and the command still returns true without a message.
				for(String kit : mainPlugin.getConfig().getStringList("Kits")){
					args[0] = args[0].replace('_', ' ');
					if(args[0].equalsIgnoreCase(kit)){
						args[1] = args[1].replace('_', ' ');
						args[2] = args[2].replace('_', ' ');
						args[3] = args[3].replace('_', ' ');
						// args[3] must parse as an int or NumberFormatException leaves onCommand;
						// parseBoolean yields false for anything other than "true" in any case.
						args[4] = args[4].replace('_', ' ');
						
						



						ArrayList<String> cmdtodo = new ArrayList<String>();
						cmdtodo.add(args[1]);
					
						// kitcommand replaces the kit's whole command list with this one entry.
						this.getConfig().set("stuff-to-do." + kit, cmdtodo);
						this.getConfig().set("Kit." + kit + ".Rotation", Boolean.parseBoolean(args[2]));
						// use-later-msg is one global key, so the most recently configured kit
						// sets the wait message for every kit; colour codes are translated before
						// storing.
						this.getConfig().set("use-later-msg", ChatColor.translateAlternateColorCodes('&', args[4]));
						// Delay is counted in ticks and later passed straight to runTaskLater.
						this.getConfig().set("Kit."+kit+".Delay", Integer.parseInt(args[3]));
						// The held item is stored here and compared with the player's held item
						// when the event fires.
						this.getConfig().set("Kit."+kit+".Item", p.getItemInHand());
						ArrayList<String> kits = new ArrayList<String>();
						kits.add(kit);
						kits.addAll(this.getConfig().getStringList("ActiveKits"));
						// The sublist is a view, so removing through it drops the first older copy
						// of the kit from kits; for example [a, b, c] with kit b becomes [b, a, b,
						// c] and then [b, a, c].
						kits.subList(1, kits.size()).remove(kit);
						this.getConfig().set("ActiveKits", kits);
						registerConfig();
						sendMsg(sender, "&aCreated a command for the kit \"" + kit + "\"");
					}
				}
				return true;
			} else {
				sendMsg(sender, "&c&lCommand can not be run from console");
			}
		}
		if(label.equalsIgnoreCase("kitcommandhelp") && sender.hasPermission("kitcommand.use")){
			sendMsg(sender, "&2Example Usage:");
			sendMsg(sender, " &6&lCommand &r\"&a/kitcommand my_kit summon_Zombie_%x_%y_%z_[CustomName:\"%name\"] true 20 &eYou_are_using_this_too_early,_wait_for_more_time!!&a\"");
			sendMsg(sender, " &6&l(a) &r&3\"my_kit\" gets the kit \"my kit\", type string");
			sendMsg(sender, " &6&l(b) &r&3\"summon_Zombie_%lookingx_%y_%lookingz_[CustomName:\"%name\"]\" runs the command \"/summon Zombie PlayerLookingX PlayerY PlayerLookingZ [CustomName:\"PlayerName\"]\", type string");
			sendMsg(sender, " &6&l(c) &r&3\"true\" sets the kit's timer to true, type boolean");
			sendMsg(sender, " &6&l(d) &r&3\"20\" sets the kit's timer to 1 second, in other words, 20 ticks, type integer, reqiures kit's timer to be true");
			sendMsg(sender, " &6&l(e) &r&3\"&eYou_are_using_this_too_early,_wait_for_more_time&3\" will set the message to \"&eYou are using this too early, wait for more time&3\", type string, reqiures kit's timer to be true");
			sendMsg(sender, " &6&lNote &r&cYou must be holding the item that will be activating the command, if you hold a diamond sword, the command will be activated when the player is right clicking a diamond sword");
			sendMsg(sender, " &6&lInfo &r&7Color codes supported");
			return true;
		} 
		if(command.getName().equalsIgnoreCase("kitaddcommand") && sender.hasPermission("kitcommand.use")){
			if(sender instanceof Player){
				if(args.length!=5){
					sendMsg(sender, "&cWrong Usage!");
					sendMsg(sender, "&2Example Usage:");
					sendMsg(sender, " &6Command &r\"&a/kitcommand my_kit summon_Zombie_%x_%y_%z_[CustomName:\"%name\"] true 20 &eYou_are_using_this_too_early,_wait_for_more_time!!&a\"");
					sendMsg(sender, " &6(a) &r&3\"my_kit\" gets the kit \"my kit\", type string");
					sendMsg(sender, " &6(b) &r&3\"summon_Zombie_%lookingx_%y_%lookingz_[CustomName:\"%name\"]\" runs the command \"/summon Zombie PlayerLookingX PlayerY PlayerLookingZ [CustomName:\"PlayerName\"]\", type string");
					sendMsg(sender, " &6(c) &r&3\"true\" sets the kit's timer to true, type boolean");
					sendMsg(sender, " &6(d) &r&3\"20\" sets the kit's timer to 1 second, in other words, 20 ticks, type integer, reqiures kit's timer to be true");
					sendMsg(sender, " &6(e) &r&3\"&eYou_are_using_this_too_early,_wait_for_more_time&3\" will set the message to \"&eYou are using this too early, wait for more time&3\", type string, reqiures kit's timer to be true");
					sendMsg(sender, " &6Note &r&cYou must be holding the item that will be activating the command, if you hold a diamond sword, the command will be activated when the player is right clicking a diamond sword");
					sendMsg(sender, " &6Info &r&7Color codes supported");
					return true;
				}
				Player p = (Player) sender;
				for(String kit : this.getConfig().getStringList("ActiveKits")){
					args[0] = args[0].replace('_', ' ');
					if(args[0].equalsIgnoreCase(kit)){
						args[1] = args[1].replace('_', ' ');
						args[2] = args[2].replace('_', ' ');
						args[3] = args[3].replace('_', ' ');
						args[4] = args[4].replace('_', ' ');
						
						



						ArrayList<String> cmdtodo = new ArrayList<String>();
						cmdtodo.add(args[1]);
						// The new command goes first, so commands run newest first; existing [say
						// a] plus "say b" gives [say b, say a].
						cmdtodo.addAll(this.getConfig().getStringList("stuff-to-do." + kit));
						this.getConfig().set("stuff-to-do." + kit, cmdtodo);
						this.getConfig().set("Kit." + kit + ".Rotation", Boolean.parseBoolean(args[2]));
						this.getConfig().set("use-later-msg", ChatColor.translateAlternateColorCodes('&', args[4]));
						this.getConfig().set("Kit."+kit+".Delay", Integer.parseInt(args[3]));
						this.getConfig().set("Kit."+kit+".Item", p.getItemInHand());
						ArrayList<String> kits = new ArrayList<String>();
						kits.add(kit);
						kits.addAll(this.getConfig().getStringList("ActiveKits"));
						kits.subList(1, kits.size()).remove(kit);
						this.getConfig().set("ActiveKits", kits);
						registerConfig();
						sendMsg(sender, "&aAdded a command for the kit \"" + kit + "\"");
					}
				}
				return true;
			} else {
				sendMsg(sender, "&c&lCommand can not be run from console");
			}
		}

		return false;
	}
	/**
	 * Translates & colour codes before sending, so every message here can use them.
	 */
	private void sendMsg(CommandSender s, String string){
		string = ChatColor.translateAlternateColorCodes('&', string);
		s.sendMessage(string);
	}
	@EventHandler
	public void RightClick(SpecialRightClickEvent event){
		sendMsg(event.getPlayer(), "Fired Event");
		try{
		for(String kit : this.getConfig().getStringList("ActiveKits")){
			sendMsg(event.getPlayer(), "reached for loop");
			// The event's kit string must equal the lowercase form of the stored name, and
			// ItemStack.equals also compares amount and meta, so a stack of a different size does
			// not trigger.
			if(event.getKit().equals(kit.toLowerCase()) && event.getPlayer().getItemInHand().equals(this.getConfig().get("Kit."+kit+".Item"))){
				sendMsg(event.getPlayer(), "Reached lines of code");
				// Read once, so that every command of the click runs.
				String user = event.getPlayer().getName() + ":" + kit;
				boolean ready = !timer.contains(user);
				for(String rightclick : this.getConfig().getStringList("stuff-to-do." + kit)){
					// Looks up to 100 blocks along the player's view; the target is read again for
					// each command.
					Block block = event.getPlayer().getTargetBlock(null, 100);
					String blx = Integer.toString(block.getLocation().getBlockX());
					// one above the targeted block
					String bly = Integer.toString(block.getLocation().getBlockY() + 1);
					String blz = Integer.toString(block.getLocation().getBlockZ());
					rightclick = rightclick.replace("%name", event.getPlayer().getName());
					rightclick = rightclick.replace("%lookingx", blx);
					rightclick = rightclick.replace("%looky", bly);
					rightclick = rightclick.replace("%lookingz", blz);
					rightclick = rightclick.replace("%z", Integer.toString(event.getPlayer().getLocation().getBlockZ()));
					rightclick = rightclick.replace("%y", Integer.toString(event.getPlayer().getLocation().getBlockY()));
					rightclick = rightclick.replace("%x", Integer.toString(event.getPlayer().getLocation().getBlockX()));
					// Rotation counts as true when the kit has no stored value.
					if(this.getConfig().getBoolean("Kit."+kit+".Rotation", true)){
						if(ready){
							// Dispatching as the console runs the command with the console's
							// permissions rather than the player's.
							Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), rightclick);
							// Because ready was captured before the loop, later commands of the
							// same click still run after this add, and each of them schedules its
							// own removal task for the same key.
							timer.add(user);
							new BukkitRunnable()
				        	{
				        		@Override
				        		public void run()
				        		{
				        			timer.remove(user);
				        		}
				        	}.runTaskLater(this, this.getConfig().getInt("Kit."+kit+".Delay"));

						} else {
							// The message is sent once per command of the kit, so a kit with three
							// commands shows it three times.
							sendMsg(event.getPlayer(), this.getConfig().getString("use-later-msg"));
						}
					} else {
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), rightclick);
					}
				}
				
			}
		}
		} catch(CommandException | IllegalArgumentException | IllegalStateException e){
			e.printStackTrace();
		}

	}
}
