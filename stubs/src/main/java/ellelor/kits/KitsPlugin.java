// Stand-in for the main Kits plug-in: its config lists the kits under "Kits", and it fires
// SpecialRightClickEvent, the kit in lower case, when a player right-clicks with a kit.
package ellelor.kits;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ellelor.kits.events.SpecialRightClickEvent;

public class KitsPlugin extends JavaPlugin {
	public void rightClick(Player player, String kit) throws ReflectiveOperationException {
		Bukkit.getServer().getPluginManager().callEvent(new SpecialRightClickEvent(player, kit.toLowerCase()));
	}
}
