package Enchantments;

import org.bukkit.enchantments.EnchantmentTarget;

/**
 * The Strengthening book's enchantment, for chestplates.
 */
public class Strengthening extends CustomEnchantment {

    public Strengthening(int id) {
        super(id, "Strengthening", EnchantmentTarget.ARMOR_TORSO);
    }
}
