// Stand-in for the Minecraft server's Bukkit API, not the real one: see README.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

/** Enchantments are equal by id; the server closes registration before it enables plug-ins. */
public abstract class Enchantment {
    private static final Map<Integer, Enchantment> byId = new HashMap<>();
    private static boolean acceptingNew = true;
    private final int id;

    public Enchantment(int id) {
        this.id = id;
    }

    public abstract String getName();

    public abstract int getMaxLevel();

    public abstract int getStartLevel();

    public abstract EnchantmentTarget getItemTarget();

    public abstract boolean conflictsWith(Enchantment other);

    public abstract boolean canEnchantItem(ItemStack item);

    public static Enchantment getById(int id) {
        return byId.get(id);
    }

    public static void registerEnchantment(Enchantment enchantment) {
        if (!acceptingNew) {
            throw new IllegalStateException("No longer accepting new enchantments");
        }
        // A repeated id replaces the earlier entry here, whereas Bukkit's registerEnchantment
        // throws IllegalArgumentException for an id or name already set.
        byId.put(enchantment.id, enchantment);
    }

    public static void stopAcceptingRegistrations() {
        acceptingNew = false;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Enchantment && ((Enchantment) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "Enchantment[" + id + ", " + getName() + "]";
    }
}
