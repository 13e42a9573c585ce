// Stands in for the Bukkit API, which no registry here serves: the server that loads a plug-in.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server
{
	PluginManager getPluginManager();
}
