// Stands in for the Bukkit API, which no registry here serves: a sender that is a player, not the console.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender
{
}
