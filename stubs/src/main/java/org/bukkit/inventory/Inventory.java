// Stand-in for the Minecraft server's Bukkit API, not the real one: see README.
package org.bukkit.inventory;

/** Slots hold the stacks themselves; contains and remove match equal stacks. */
public class Inventory {
    private final ItemStack[] slots;
    private final String title;

    public Inventory(int size, String title) {
        slots = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return slots.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    /** Puts each stack into the first empty slot. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] == null) {
                    slots[i] = item;
                    break;
                }
            }
        }
    }

    public boolean contains(ItemStack item) {
        for (ItemStack slot : slots) {
            if (item.equals(slot)) {
                return true;
            }
        }
        return false;
    }

    /** Empties every slot that holds a stack equal to item. */
    public void remove(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (item.equals(slots[i])) {
                slots[i] = null;
            }
        }
    }
}
