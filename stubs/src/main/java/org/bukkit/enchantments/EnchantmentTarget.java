// Stand-in for the Minecraft server's Bukkit API, not the real one: see README.
package org.bukkit.enchantments;

import org.bukkit.inventory.ItemStack;

public enum EnchantmentTarget {
    WEAPON("_SWORD"), ARMOR_TORSO("_CHESTPLATE"), BOW("BOW");

    private final String suffix;

    EnchantmentTarget(String suffix) {
        this.suffix = suffix;
    }

    public boolean includes(ItemStack item) {
        return item.getType().name().endsWith(suffix);
    }
}
