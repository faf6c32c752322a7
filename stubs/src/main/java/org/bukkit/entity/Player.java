// Stand-in for Bukkit's Player: its place, the block it looks at and the item in its hand.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
	public Location location = new Location(0, 64, 0);
	public Block target = new Block(new Location(0, 63, 0));
	public ItemStack itemInHand = new ItemStack();
	public Player(String name){
		super(name);
	}
	public Location getLocation(){
		return location;
	}
	public Block getTargetBlock(Set<?> transparent, int maxDistance){
		return target;
	}
	public ItemStack getItemInHand(){
		return itemInHand;
	}
}
