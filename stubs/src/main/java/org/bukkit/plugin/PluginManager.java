// Stand-in for Bukkit's PluginManager: plug-ins by name, and events handed to the listeners'
// @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	public final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	public Plugin getPlugin(String name){
		return plugins.get(name);
	}
	public void registerEvents(Listener listener, Plugin plugin){
		// The plugin argument is ignored; Bukkit records it and throws unless that plugin is
		// enabled.
		listeners.add(listener);
	}
	public void callEvent(Object event) throws ReflectiveOperationException {
		for(Listener listener : listeners){
			for(Method method : listener.getClass().getMethods()){
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)){
					method.invoke(listener, event);
				}
			}
		}
	}
}
