// Stand-in for the Minecraft server's Bukkit API, not the real one: see README.
package org.bukkit;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static PluginManager pluginManager;

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Called by the stand-in server as it starts. */
    public static void setPluginManager(PluginManager manager) {
        pluginManager = manager;
    }

    public static Inventory createInventory(HumanEntity owner, int size, String title) {
        return new Inventory(size, title);
    }
}
