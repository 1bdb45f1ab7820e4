/*
 * Base for the plug-in's enchantments: each subclass passes only an id, a display name and a
 * target, and this class fixes the level range at 1 to 1 and reports no conflicts.
 */
package Enchantments;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

/**
 * What the four book enchantments share: one level only, no conflicts, and gear of their target.
 */
public abstract class CustomEnchantment extends Enchantment {
    private final String name;
    private final EnchantmentTarget target;

    protected CustomEnchantment(int id, String name, EnchantmentTarget target) {
        super(id);
        this.name = name;
        this.target = target;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getMaxLevel() {
        return 1;
    }

    @Override
    public int getStartLevel() {
        return 1;
    }

    @Override
    public EnchantmentTarget getItemTarget() {
        return target;
    }

    /**
     * Returning false lets any of these enchantments share an item with any other enchantment.
     */
    @Override
    public boolean conflictsWith(Enchantment other) {
        return false;
    }

    @Override
    public boolean canEnchantItem(ItemStack item) {
        // Whether an item qualifies depends only on the target's includes check for the stack.
        return target.includes(item);
    }
}
