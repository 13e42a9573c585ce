package me.selletec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlotContests extends JavaPlugin {
	
	
	public static String getCurrentTimeStamp() //so I don't have to keep retyping this out. 
	{
	    // A new formatter is built on every call because SimpleDateFormat is not thread-safe; this
	    // pattern also sorts as text in time order.
	    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
	
	@Override
    public void onEnable() //when you enable the plugin.
    {
            getLogger().info("Hello Minecraft! Plot Contests by exampleauthor has been enabled!"); //This line gets printed to the console upon opening of the server.
            getConfig().options().copyDefaults(true); //copy the default config values
            saveConfig(); //save the config
            reloadConfig(); //reload the config
            getServer().getPluginManager();
    }
	
	@Override
    public void onDisable() //when you disable the plugin from a server.
    {
            getLogger().info("Goodbye Minecraft! Plot Contests by exampleauthor has been disabled!"); //This line gets printed to the console when the plugin is disabled.
    }
	
	public void countEntries(CommandSender sender) throws Exception
	{
		File file = new File(getDataFolder(),"entries.txt");
		// The reader is opened outside the try, so a missing entries.txt throws here and goes up
		// to onCommand's catch, and the sender gets no reply.
		BufferedReader reader = new BufferedReader(new FileReader(file));
		int lines = 0;
		
	    try
	    {
	      // Every line is counted, header lines included; an empty file gives 0.
	      while (reader.readLine() != null)
	    	  lines++;
	    } 
	    catch (IOException e) 
	    {
	      e.printStackTrace();
	    }
		
	    reader.close();
	    sender.sendMessage(ChatColor.DARK_GREEN + "There are currently " +ChatColor.GREEN+ lines + ChatColor.DARK_GREEN + " entries to the PlotContest.");
		
	}
	
	public void getTextFromFile(CommandSender sender) throws Exception //method to get text from a file
	{
        
        File file = new File(getDataFolder(),"entries.txt"); //the location of entries.txt in the data folder
        
        // When entries.txt is missing, nothing is sent back beyond the header message from the
        // list subcommand.
        if(file.exists()) { //If the file does exist
               
              BufferedReader br = new BufferedReader(new FileReader(file)); //create a new BufferedReader called "br" to read the file line by line
             
               StringBuffer sb = new StringBuffer(""); //collects all lines of the file
               String line; //create a new String called 'line'
               
               while ((line = br.readLine()) != null) { //while there is still a line to read
                     if (line != null) {
                           sb.append(line+"\n"); //add the line followed by a line break
                     } 
               }
               
               br.close(); //close BufferedReader
               // The whole file goes out as a single message, so each entry starts on its own line
               // because of the appended line breaks.
               sender.sendMessage(ChatColor.GREEN + sb.toString()); //sending message through to the sender.
        }
  }
	
	public void logToFile(String message) //method to write to a file.
	{
         try
         {
        	 
        	 File dataFolder = getDataFolder(); //file of the dataFolder
	         if (!dataFolder.exists()) { //if the folder does not exist
	                dataFolder.mkdir(); //create a new folder.
	         }
            
        	File saveTo = new File(getDataFolder(), "entries.txt"); //here's the location (plugins/PlotContests/entries.txt)
            if (!saveTo.exists()) //if that file DOES NOT exist
            {
                   saveTo.createNewFile(); //then it will create a new file.
            }
 
            // Each call opens, appends one line and closes, so lines from earlier calls are kept.
            FileWriter fw = new FileWriter(saveTo, true); //creating a new FileWriter called 'fw' at 'saveTo' and true = append if so
            PrintWriter pw = new PrintWriter(fw); //creating a new print writer...
            pw.println(message); //writing the message to entries.txt
 
            pw.flush(); //writes out any buffered output
            pw.close(); //needs to be closed. 
            
         } 
         catch (IOException e) //full error report here.
         {
                 e.printStackTrace();
         }
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) //commands for the plugin. 
	{
		if(cmd.getName().equalsIgnoreCase("pcontest")&& sender instanceof Player) //only players can use command /pcontest
		{
			// This check must come before any args[0] access below, which would otherwise throw on
			// a bare /pcontest.
			if(args.length == 0) //lists all the commands using /pcontest
			{
				sender.sendMessage("------------------------------------------"); //this is for people who do not know how to use the commands correctly.
				sender.sendMessage(ChatColor.GOLD + "/pcontest enter <plot ID> <username> - enter this month's plot contest"); //what to use to enter
				sender.sendMessage(ChatColor.GOLD +"/pcontest reload - reload plot contests"); //reload command
				sender.sendMessage(ChatColor.GOLD +"/pcontest list - list current entries this month"); //list current entries
				sender.sendMessage(ChatColor.GOLD +"/pcontest clearlist - clear the list of entries"); //clear list for next month
				sender.sendMessage(ChatColor.GOLD + "/pcontest count - counts the current entries in the PlotContest."); //counts entries to plotcontest
				sender.sendMessage("------------------------------------------");
				return true;
			}
			
			
			// Each subcommand needs both its name and its permission; without the permission the
			// check falls through to the final error message rather than a specific denial.
			if (args[0].equalsIgnoreCase("reload") && sender.hasPermission("plotcontest.reload")) //args[0] = first word after the command.
			{
				reloadConfig(); //just reloads the config
				sender.sendMessage(ChatColor.DARK_GREEN + "Config Reloaded!");  //yay, have a message
				return true;
			}
			
			
			if (args[0].equalsIgnoreCase("count") && sender.hasPermission("plotcontest.list")) //counts the current entries in the PlotContest.
			{
				try 
				{
					countEntries(sender);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				return true;
			}
			
			
			if (args[0].equalsIgnoreCase("clearlist") && sender.hasPermission("plotcontest.clearlist")) //clears the list
			{
				File fileToBeDeleted = new File(getDataFolder(),"entries.txt"); //the file that needs to be deleted
				fileToBeDeleted.delete(); //deletes the file.
				logToFile("-----------------------------------------------"); //each logToFile call writes one line
				// After the delete, these four calls recreate entries.txt with a four-line header,
				// so the count and list subcommands include those header lines (count reports 4
				// when nobody has entered yet).
				logToFile(getCurrentTimeStamp() + " - LIST OF ENTRIES CLEARED!"); //creates time then list where it was cleared of contents.
				logToFile("---LIST OF ENTRIES STARTS HERE---");
				logToFile("-----------------------------------------------");
				sender.sendMessage(ChatColor.DARK_GREEN + "entries.txt has been cleared"); //yay message.
				return true;
			}
			
			if (args[0].equalsIgnoreCase("donkey")){
				sender.sendMessage(ChatColor.LIGHT_PURPLE + "LOL");
				sender.sendMessage(ChatColor.DARK_PURPLE + "MLG, OYU ARE A GOOD'ON");
				sender.sendMessage(ChatColor.LIGHT_PURPLE + "OMG, DO YOU KNOW DOUGGGHHAN");
				sender.sendMessage(ChatColor.DARK_PURPLE + "m9 you be a donkeeeeh?");
				sender.sendMessage(ChatColor.LIGHT_PURPLE + "LOL");
				sender.sendMessage(ChatColor.DARK_PURPLE + "YOU GOT NO IDEEEEEAAAAA!!!!");
				sender.sendMessage(ChatColor.LIGHT_PURPLE + "if u find did den go die");
				sender.sendMessage(ChatColor.DARK_PURPLE + "DONKEEEEEEEEEEYS");
				return true;
			}
			
			
			if (args[0].equalsIgnoreCase("list") && sender.hasPermission("plotcontest.list")) //list the current entries
			{
				sender.sendMessage(ChatColor.DARK_GREEN + "Reading list of entries in entries.txt");
				try 
				{
					getTextFromFile(sender);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				return true;
			}
			
			
			if (args[0].equalsIgnoreCase("enter") && sender.hasPermission("plotcontest.enter"))
			{
				// Exactly three arguments are required before args[1] and args[2] are read, so
				// shorter input gets the usage message instead of an
				// ArrayIndexOutOfBoundsException.
				if (args.length == 3) //Checks the length of the data is 3 and not more than or less.
				{
					// The username must match the sender's own name, ignoring case, before the
					// plot ID is checked.
					if (sender.getName().equalsIgnoreCase(args[2]))
				{
					
					// A plot ID counts as valid if it contains a semicolon anywhere; nothing else
					// about it is checked.
					if (args[1].indexOf(";") != -1) //Checks for the semicolon in the plot ID
					{
						sender.sendMessage(ChatColor.DARK_GREEN + "Contratulations " +ChatColor.GREEN+ sender.getName() +ChatColor.DARK_GREEN+ ", you have succesfully entered the plot contest!"); //I like my message and colours
						// Each entry is one line of timestamp, plot ID and username separated by
						// single spaces; the timestamp itself contains a space, so it spans two
						// space-separated fields.
						logToFile(getCurrentTimeStamp() +" " +args[1] +" " +args[2]); //sending all the data to the entries.txt and proof of the time they entered it.
						return true;
						
						
					}
					sender.sendMessage(ChatColor.DARK_RED + "Please enter a valid Plot ID"); //not sending the data if the plot ID has no semicolon
					 return true;
				} 
				sender.sendMessage(ChatColor.DARK_RED + "Please only enter your own username");  //Making sure no one enters another person's username
				return true; 
				}
				sender.sendMessage(ChatColor.DARK_RED + "Please enter your Plot ID and username"); //this one is when they if they didn't enter the plot ID and username.
				return true; //you still need to return true...
				
			}
			sender.sendMessage(ChatColor.DARK_RED + "Incorrect usage or permission level! Type /pcontest to see correct usage and ensure you are only using permitted commands!"); //unknown subcommand or missing permission
			return true;
		}	
		// Returning false for non-players makes Bukkit show the command's usage text from
		// plugin.yml.
		return false;
	}
}
