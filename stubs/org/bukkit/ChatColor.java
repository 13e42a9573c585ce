// Stands in for the Bukkit API, which no registry here serves: the chat colours that the plug-in uses.
package org.bukkit;

public enum ChatColor
{
	DARK_GREEN('2'), GREEN('a'), GOLD('6'), DARK_RED('4'), LIGHT_PURPLE('d'), DARK_PURPLE('5');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	// in a message a colour is its code: the section sign, then the code character
	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}
}
