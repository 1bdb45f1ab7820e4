package Enchantments;

import org.bukkit.enchantments.EnchantmentTarget;

/**
 * The Multi Bow book's enchantment, for bows.
 */
public class MultiBow extends CustomEnchantment {

    public MultiBow(int id) {
        super(id, "Multiple Arrow", EnchantmentTarget.BOW);
    }
}
