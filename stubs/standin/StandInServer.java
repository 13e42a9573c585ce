// A plain stand-in for a server, which no registry here serves: it loads the plug-in that plugin.yml
// names, hands it the commands typed on standard input as "NAME /command arg...", and prints the replies.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager
{
	private final Collection<String> ops;
	private final PrintStream out;
	private final Map<String, Map<String, Object>> commands, permissions;
	private final JavaPlugin plugin;

	// usage: StandInServer SERVER_FOLDER [OP_NAME...]
	public static void main(String[] args) throws Exception
	{
		StandInServer server = new StandInServer(new File(args[0]), Arrays.asList(args).subList(1, args.length), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null)
			server.type(line);
		server.stop();
	}

	// loads and enables the plug-in
	public StandInServer(File folder, Collection<String> ops, PrintStream out) throws Exception
	{
		this.ops = ops;
		this.out = out;
		Map<String, Object> yml;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml"))
		{
			yml = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, Object>>) yml.get("commands");
		permissions = (Map<String, Map<String, Object>>) yml.get("permissions");
		String name = (String) yml.get("name");
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler()
		{
			public void publish(LogRecord record)
			{
				out.println(record.getLevel() + " [" + name + "] " + record.getMessage());
			}

			public void flush()
			{
			}

			public void close()
			{
			}
		});
		plugin = Class.forName((String) yml.get("main")).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		File plugins = new File(folder, "plugins");
		plugins.mkdirs();
		plugin.init(this, new File(plugins, name), logger);
		plugin.onEnable();
	}

	// one typed line: NAME /command arg...
	public void type(String line)
	{
		String[] words = line.trim().split("\\s+");
		if (words[0].isEmpty())
			return;
		CommandSender sender = words[0].equals("console") ? new Sender(words[0]) : new Online(words[0]);
		String label = words.length > 1 ? words[1].replaceFirst("^/", "") : "";
		String name = label.toLowerCase();
		Map<String, Object> command = commands.get(name);
		if (command == null)
			sender.sendMessage("Unknown command.");
		else if (!plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, 2, words.length)))
			sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", label));
	}

	public void stop()
	{
		plugin.onDisable();
	}

	public PluginManager getPluginManager()
	{
		return this;
	}

	// the console: every permission
	class Sender implements CommandSender
	{
		private final String name;

		Sender(String name)
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}

		// colour codes are left out
		public void sendMessage(String message)
		{
			out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
		}

		public boolean hasPermission(String permission)
		{
			// The console holds every permission here, even one whose default is false, which
			// Bukkit's console, being an op, would not get.
			return true;
		}
	}

	// a player: what plugin.yml gives everyone, and what it gives ops when an op
	class Online extends Sender implements Player
	{
		Online(String name)
		{
			super(name);
		}

		public boolean hasPermission(String permission)
		{
			// Only a default of true, or "op" for a name in the op list, grants a permission here;
			// a permission plugin.yml does not list is refused even to ops, unlike Bukkit, which
			// gives an unlisted permission to ops.
			Object given = permissions.getOrDefault(permission, Map.of()).get("default");
			return Boolean.TRUE.equals(given) || "op".equals(given) && ops.contains(getName());
		}
	}
}
