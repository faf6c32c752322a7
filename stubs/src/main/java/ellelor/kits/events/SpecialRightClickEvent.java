// Stand-in for the main Kits plug-in's event: a player right-clicked with a kit.
package ellelor.kits.events;

import org.bukkit.entity.Player;

public class SpecialRightClickEvent {
	private final Player player;
	private final String kit;
	public SpecialRightClickEvent(Player player, String kit){
		this.player = player;
		this.kit = kit;
	}
	public Player getPlayer(){
		return player;
	}
	public String getKit(){
		return kit;
	}
}
