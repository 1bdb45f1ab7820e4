// Stand-in for the Minecraft server's Bukkit API, not the real one: see README.
package org.bukkit.event;

public interface Listener {
}
