// Stands in for the Bukkit API, which no registry here serves: the base class of a plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
	private Server server;
	private File dataFolder, configFile;
	private Logger logger;
	private FileConfiguration config;

	// the server that loads the plug-in hands these in before onEnable
	public final void init(Server server, File dataFolder, Logger logger)
	{
		this.server = server;
		this.dataFolder = dataFolder;
		configFile = new File(dataFolder, "config.yml");
		this.logger = logger;
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	// false makes the server show the command's usage
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}

	public Logger getLogger()
	{
		return logger;
	}

	public Server getServer()
	{
		return server;
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	public FileConfiguration getConfig()
	{
		if (config == null)
			reloadConfig();
		return config;
	}

	public void saveConfig()
	{
		try
		{
			dataFolder.mkdirs();
			getConfig().save(configFile);
		}
		catch (IOException e)
		{
			logger.log(Level.SEVERE, "Could not save " + configFile, e);
		}
	}

	public void reloadConfig()
	{
		config = new FileConfiguration();
		try
		{
			if (configFile.exists())
				config.load(configFile);
		}
		catch (IOException e)
		{
			logger.log(Level.SEVERE, "Could not load " + configFile, e);
		}
	}
}
