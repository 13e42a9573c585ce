// Stands in for the Bukkit API, which no registry here serves: the plug-in calls none of its members.
package org.bukkit.plugin;

public interface PluginManager
{
}
