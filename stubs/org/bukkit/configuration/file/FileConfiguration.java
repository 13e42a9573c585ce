// Stands in for the Bukkit API, which no registry here serves: a plug-in's config, kept as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private Map<String, Object> values = new LinkedHashMap<>();
	private final Options options = new Options();

	public static class Options
	{
		// no defaults are set anywhere, so there is nothing to copy
		public Options copyDefaults(boolean value)
		{
			return this;
		}
	}

	public Options options()
	{
		return options;
	}

	public void save(File file) throws IOException
	{
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file))
		{
			new Yaml(dumper).dump(values, writer);
		}
	}

	public void load(File file) throws IOException
	{
		try (Reader reader = new FileReader(file))
		{
			Map<String, Object> read = new Yaml().load(reader);
			values = read == null ? new LinkedHashMap<>() : read;
		}
	}
}
