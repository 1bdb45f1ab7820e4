// Stand-in for the Minecraft server's Bukkit API, not the real one: see README.
package org.bukkit.command;

/** A command declared in plugin.yml. */
public class Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
