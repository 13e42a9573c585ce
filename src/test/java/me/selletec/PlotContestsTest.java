/*
 * Runs the /pcontest command end to end through StandInServer. start builds a fresh server in a
 * new temporary folder before every test, so each test begins with no entries file, and every
 * reply and log line lands in the one buffer out. type empties that buffer first and returns only
 * what the given lines produced. Tests check that text or read the entries file straight from the
 * plug-in's data folder.
 */
package me.selletec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

// Each test loads the plug-in as the stand-in server does, then types commands as Steve, the op Admin or the console.
class PlotContestsTest
{
	@TempDir
	File folder;
	/**
	 * The server puts the data folder under plugins/ with the name plugin.yml gives, so this path
	 * holds only while that name is PlotContests.
	 */
	Path entries;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	StandInServer server;

	static final String DENIED = "Incorrect usage or permission level!";

	@BeforeEach
	void start() throws Exception
	{
		server = new StandInServer(folder, List.of("Admin"), new PrintStream(out, true));
		entries = folder.toPath().resolve("plugins/PlotContests/entries.txt");
	}

	// the replies to the lines typed
	String type(String... lines)
	{
		out.reset();
		for (String line : lines)
			server.type(line);
		return out.toString();
	}

	@Test
	void enableSavesConfigAndLogs()
	{
		// No reset has happened yet, so out still holds the log line written while the constructor
		// enabled the plug-in.
		assertTrue(out.toString().contains("Plot Contests by exampleauthor has been enabled!"));
		assertTrue(new File(folder, "plugins/PlotContests/config.yml").exists());
		out.reset();
		server.stop();
		assertTrue(out.toString().contains("Plot Contests by exampleauthor has been disabled!"));
	}

	@Test
	void helpListsEverySubcommand()
	{
		String help = type("Steve /pcontest");
		assertEquals(7, help.lines().count());
		for (String sub : List.of("enter", "reload", "list", "clearlist", "count"))
			assertTrue(help.contains("/pcontest " + sub + " "), sub);
	}

	@Test
	void enterAppendsTheEntry() throws Exception
	{
		assertTrue(type("Steve /pcontest enter 12;34 steve").contains("Contratulations Steve"));
		type("Steve /pcontest enter 5;6 Steve");
		List<String> lines = Files.readAllLines(entries);
		assertEquals(2, lines.size());
		// Each line is a timestamp, then the plot ID and the username as typed; lowercase steve is
		// accepted from Steve, so the username check ignores case.
		assertTrue(lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d 12;34 steve"), lines.get(0));
	}

	@Test
	void enterRefusesBadInput()
	{
		assertTrue(type("Steve /pcontest enter 1;2 Alex").contains("Please only enter your own username"));
		assertTrue(type("Steve /pcontest enter 12 Steve").contains("Please enter a valid Plot ID"));
		assertTrue(type("Steve /pcontest enter 1;2").contains("Please enter your Plot ID and username"));
		assertTrue(type("Steve /pcontest enter 1;2 Steve x").contains("Please enter your Plot ID and username"));
		assertFalse(Files.exists(entries));
	}

	@Test
	void listSendsTheWholeFile()
	{
		// With no entries file yet, list replies with this heading line only.
		assertEquals("[Steve] Reading list of entries in entries.txt\n", type("Steve /pcontest list"));
		type("Steve /pcontest enter 1;2 Steve", "Alex /pcontest enter 3;4 Alex");
		String list = type("Steve /pcontest list");
		// The split leaves an empty piece before the first tag, so subtracting one counts the
		// messages sent to Steve: two, for a file of two entries.
		assertEquals(2, list.split("\\[Steve\\]").length - 1);
		assertTrue(list.matches("(?s).* 1;2 Steve\n.* 3;4 Alex\n.*"), list);
	}

	@Test
	void countCountsHeaderAndEntries()
	{
		// With no entries file, count sends no reply at all.
		assertEquals("", type("Steve /pcontest count"));
		type("Admin /pcontest clearlist", "Steve /pcontest enter 1;2 Steve");
		// clearlist leaves a four-line file, as the clearlist test checks, and one entry makes
		// five, so count reports every line, header included.
		assertTrue(type("Steve /pcontest count").contains("There are currently 5 entries"));
	}

	@Test
	void clearlistLeavesTheHeaderForOpsOnly() throws Exception
	{
		type("Steve /pcontest enter 1;2 Steve");
		assertTrue(type("Steve /pcontest clearlist").contains(DENIED));
		assertEquals(1, Files.readAllLines(entries).size());
		assertTrue(type("Admin /pcontest clearlist").contains("entries.txt has been cleared"));
		List<String> lines = Files.readAllLines(entries);
		// The cleared file keeps four lines and no entry; its second line marks the clearing.
		assertEquals(4, lines.size());
		assertTrue(lines.get(1).endsWith(" - LIST OF ENTRIES CLEARED!"));
	}

	@Test
	void reloadForOpsOnly()
	{
		assertTrue(type("Admin /pcontest reload").contains("Config Reloaded!"));
		assertTrue(type("Steve /pcontest reload").contains(DENIED));
	}

	@Test
	void donkey()
	{
		String donkey = type("Steve /pcontest donkey");
		assertEquals(8, donkey.lines().count());
		assertTrue(donkey.endsWith("DONKEEEEEEEEEEYS\n"));
	}

	@Test
	void unknownSubcommand()
	{
		// A subcommand the plug-in does not know gets the same reply as a missing permission.
		assertTrue(type("Steve /pcontest vote").contains(DENIED));
	}

	@Test
	void consoleGetsTheUsage()
	{
		assertEquals("[console] /pcontest [enter <plot ID> <username> | list | count | clearlist | reload]\n", type("console /pcontest"));
	}
}
