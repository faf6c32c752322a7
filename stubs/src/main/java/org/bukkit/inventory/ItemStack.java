// Stand-in for Bukkit's ItemStack: an item type name and an amount.
package org.bukkit.inventory;

public class ItemStack {
	public String type = "AIR";
	public int amount;
	public ItemStack(){
	}
	public ItemStack(String type, int amount){
		this.type = type;
		this.amount = amount;
	}
	public boolean equals(Object o){
		return o instanceof ItemStack && ((ItemStack) o).type.equals(type) && ((ItemStack) o).amount == amount;
	}
	public int hashCode(){
		return type.hashCode() + amount;
	}
}
