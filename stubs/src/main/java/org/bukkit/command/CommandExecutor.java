// Stand-in for the Minecraft server's Bukkit API, not the real one: see README.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
