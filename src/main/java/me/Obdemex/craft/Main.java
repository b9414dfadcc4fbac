/*
 * Bukkit plugin that lets a player holding the GetMe.Crafted permission open a crafting table
 * anywhere with the craft command. The message fields are built once with color prefixes, start
 * and stop lines go to standard output, and onCommand checks the sender, then the permission,
 * before opening the workbench.
 */
package me.Obdemex.craft;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	
	public ChatColor red = ChatColor.RED;
	/**
	 * Sent to players who lack GetMe.Crafted.
	 */
	String permission = red + "You don't have permissions to do this!";
	
	public ChatColor gray = ChatColor.GRAY;
	/**
	 * Sent to any non-player sender, such as the console.
	 */
	String console = gray + "This command can only be used ingame!";
	
	public ChatColor green = ChatColor.GREEN;
	String fullført = green + "Let's craft some blocks!";
	
	public void onEnable()
	{
		System.out.print(ChatColor.GOLD + "{Get me crafted}" + ChatColor.WHITE + " -" + ChatColor.GREEN + " is activited.");
		System.out.print(ChatColor.GOLD + "{Get me crafted}" + ChatColor.WHITE + " - Please report bugs with the plugin.");
	}
	
	public void onDisable()
	{
		System.out.print(ChatColor.GOLD + "{Get me crafted}" + ChatColor.WHITE + " -" + ChatColor.RED + " is disabled.");
		System.out.print(ChatColor.GOLD + "{Get me crafted}" + ChatColor.WHITE + " - Please report bugs with the plugin.");
	}
	
	@Override 	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if (!(sender instanceof Player))
		{
			sender.sendMessage(console);
			// Returning true marks the command as handled, so Bukkit shows no usage text.
			return true;
		}
		Player p = (Player) sender;
		Location loc = p.getLocation();

		   // Any other command name falls through to return false, which Bukkit treats as misuse.
		   if(command.getName().equalsIgnoreCase("craft")) {
		      if(!p.hasPermission("GetMe.Crafted"))
		      {
		         p.sendMessage(permission);
		         return true;
		      }
		      p.openWorkbench(loc, false);
		      if(args.length >= 0)
		      {
		    	  p.openWorkbench(loc, true);
		    	  p.sendMessage(fullført);
		         return true;
		      }
		   }
		   return false;
		}

	}
