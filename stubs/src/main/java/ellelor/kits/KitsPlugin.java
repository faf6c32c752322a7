// Stand-in for the server's main Kits plug-in: plugins/Kits/config.yml lists its kits under "Kits",
// and it fires SpecialRightClickEvent, with the kit's name in lower case, when a player right-clicks
// with a kit.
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
