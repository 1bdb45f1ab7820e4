// Stand-in for the Minecraft server's Bukkit API, not the real one: see README.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface HumanEntity extends CommandSender {
    UUID getUniqueId();

    void openInventory(Inventory inventory);
}
