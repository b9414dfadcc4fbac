/*
 * Integration tests that enable the first jar found in target on a mocked Bukkit server, capture
 * standard output, and dispatch the craft command as a permitted player, a refused player and the
 * console. Each test gets a fresh command map and plugin manager from the setup step, and every
 * player mock shares one location mock so the workbench call can be checked against it.
 */
package me.Obdemex.craft;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.junit.Before;
import org.junit.Test;

public class MainIT
{
	ByteArrayOutputStream console = new ByteArrayOutputStream();
	SimpleCommandMap commands;
	SimplePluginManager manager;
	Location loc = mock(Location.class);

	@Before
	public void enable() throws Exception
	{
		// RETURNS_MOCKS makes unstubbed server calls during enabling return mocks instead of null.
		Server server = mock(Server.class, RETURNS_MOCKS);
		when(server.getLogger()).thenReturn(Logger.getLogger("server"));
		commands = new SimpleCommandMap(server);
		manager = new SimplePluginManager(server, commands);
		when(server.getPluginManager()).thenReturn(manager);
		manager.registerInterface(JavaPluginLoader.class);
		// Output is redirected before enabling so the activation message lands in the buffer.
		System.setOut(new PrintStream(console));
		// If target holds no jar, indexing the listing fails.
		manager.enablePlugin(manager.loadPlugin(new File("target").listFiles((d, n) -> n.endsWith(".jar"))[0]));
	}

	Player player(boolean allowed)
	{
		Player p = mock(Player.class);
		when(p.hasPermission("GetMe.Crafted")).thenReturn(allowed);
		when(p.getLocation()).thenReturn(loc);
		return p;
	}

	@Test
	public void enablingAndDisablingPrint()
	{
		assertTrue(console.toString().contains("is activited."));
		manager.disablePlugins();
		// Disabling appends to the same buffer, so both messages are present.
		assertTrue(console.toString().contains("is disabled."));
	}

	@Test
	public void permittedPlayerGetsWorkbench()
	{
		Player p = player(true);
		// Extra arguments must not stop the workbench from opening.
		commands.dispatch(p, "craft extra words");
		verify(p).openWorkbench(loc, true);
		verify(p).sendMessage(ChatColor.GREEN + "Let's craft some blocks!");
	}

	@Test
	public void otherPlayerIsRefused()
	{
		Player p = player(false);
		commands.dispatch(p, "craft");
		verify(p, never()).openWorkbench(any(), anyBoolean());
		verify(p).sendMessage(ChatColor.RED + "You don't have permissions to do this!");
	}

	@Test
	public void consoleIsToldToPlayIngame()
	{
		ConsoleCommandSender sender = mock(ConsoleCommandSender.class);
		commands.dispatch(sender, "craft");
		verify(sender).sendMessage(ChatColor.GRAY + "This command can only be used ingame!");
	}
}
