package Enchantments;

import org.bukkit.enchantments.EnchantmentTarget;

/**
 * The Vampire book's enchantment, for swords.
 */
public class Vampire extends CustomEnchantment {

    public Vampire(int id) {
        super(id, "Vampire", EnchantmentTarget.WEAPON);
    }
}
