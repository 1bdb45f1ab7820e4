package Enchantments;

import org.bukkit.enchantments.EnchantmentTarget;

/**
 * The Spike book's enchantment, for swords.
 */
public class Spike extends CustomEnchantment {

    public Spike(int id) {
        super(id, "Spike", EnchantmentTarget.WEAPON);
    }
}
