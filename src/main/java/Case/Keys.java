/*
 * Awards treasure keys for broken blocks and spends them when a player clicks the opener hook. Key
 * counts live in the plugin config under Users.name.<uuid>.Keys, which Handler shares, and each
 * change is saved at once. A click counts as an opener click only when the clicked item's meta
 * equals one rebuilt here from the player's current count. With at least one key, the click opens
 * a 27-slot chest holding one randomly chosen enchanted book, and one key is taken.
 */
package Case;

import Enchantments.MultiBow;
import Enchantments.Spike;
import Enchantments.Strengthening;
import Enchantments.Vampire;

import Main.Main_2;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Keys implements Listener {
    private Main_2 plugin;
    /**
     * The four enchantments are built with the same arguments as in Handler, and the books below
     * are put together the same way as its templates. Handler accepts a book only when its meta
     * equals a template's meta.
     */
    private Vampire vampire = new Vampire(101);
    private Spike  spike = new Spike(102);
    private Strengthening strengthening = new Strengthening(103);
    private MultiBow multibow = new MultiBow (104);

    public Keys(Main_2 main) {
        this.plugin = main;
    }

    @EventHandler
    public void onDrop(BlockBreakEvent e) {
        Random rand = new Random();

        // nextInt(15000) yields 0 to 14999 and only 7500 passes, so each broken block gives a key
        // with a chance of 1 in 15000.
        int n = rand.nextInt(15000);
        if (n == 7500) {
            // getInt gives 0 for a missing path, so a player without an entry goes from 0 to 1.
            int keys = plugin.getConfig().getInt("Users.name." + e.getPlayer().getUniqueId() + ".Keys");
            plugin.getConfig().set("Users.name." + e.getPlayer().getUniqueId() + ".Keys", keys + 1);
            plugin.saveConfig();
            e.getPlayer().sendMessage(ChatColor.BLUE +  "[CustomEnchant] " + ChatColor.GREEN + "You received key! You have: " + ChatColor.GRAY + (keys + 1) +  ChatColor.GREEN + " key(s)!");
        }
    }
    @EventHandler
    public void onOpenTreasure(InventoryClickEvent e) {
        if(e.getCurrentItem() == null) {
            return;
        }
        // The count is read before the match because the expected hook lore contains it.
        int keys = plugin.getConfig().getInt("Users.name." + e.getWhoClicked().getUniqueId() + ".Keys");

        ItemStack invitem = new ItemStack(Material.TRIPWIRE_HOOK);
        ItemMeta invitemmeta = invitem.getItemMeta();
        invitemmeta.setDisplayName(ChatColor.RESET + "" + ChatColor.GREEN + "Open Enchant Treasure");
        ArrayList<String> lore = new ArrayList<String>();
        lore.add("");
        lore.add(ChatColor.RESET + "" + ChatColor.YELLOW + "You have " + ChatColor.GRAY + keys + ChatColor.YELLOW + " key");
        invitemmeta.setLore(lore);
        invitem.setItemMeta(invitemmeta);
        // Equality needs the display name and both lore lines, number included. A hook whose lore
        // shows 2 while the config holds 3 does not match, and the click goes through untouched.
        if (Objects.equals(e.getCurrentItem().getItemMeta(), invitemmeta)) {

            // With no keys the click is cancelled, so the hook does not move and nothing is
            // charged.
            if(keys < 1) {
                e.getWhoClicked().sendMessage(ChatColor.BLUE +  "[CustomEnchant] " + ChatColor.RED + "You do not have the keys!");
                e.setCancelled(true);
                return;
            }
            // The opener stays where it is while the chest opens.
            e.setCancelled(true);
            // The chest starts empty, and one book is placed in it after the roll below.
            Inventory inv = Bukkit.createInventory(e.getWhoClicked(), 27, "CUSTOM ENCHANT");
            ItemStack item1 = new ItemStack(Material.ENCHANTED_BOOK);
            ItemMeta meta1 = item1.getItemMeta();
            meta1.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            ArrayList<String> lore1 = new ArrayList<String>();
            lore1.add(ChatColor.GRAY + vampire.getName() + " I");
            meta1.setLore(lore1);
            item1.setItemMeta(meta1);
            item1.addUnsafeEnchantment(vampire,1);

            ItemStack item2 = new ItemStack(Material.ENCHANTED_BOOK);
            ItemMeta meta2 = item2.getItemMeta();
            meta2.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            ArrayList<String> lore2 = new ArrayList<String>();
            lore2.add(ChatColor.GRAY + spike.getName() + " I");
            meta2.setLore(lore2);
            item2.setItemMeta(meta2);
            item2.addUnsafeEnchantment(spike,1);

            ItemStack item3 = new ItemStack(Material.ENCHANTED_BOOK);
            ItemMeta meta3 = item3.getItemMeta();
            meta3.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            ArrayList<String> lore3 = new ArrayList<String>();
            lore3.add(ChatColor.GRAY + strengthening.getName() + " I");
            meta3.setLore(lore3);
            item3.setItemMeta(meta3);
            item3.addUnsafeEnchantment(strengthening,1);

            ItemStack item4 = new ItemStack(Material.ENCHANTED_BOOK);
            ItemMeta meta4 = item4.getItemMeta();
            meta4.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            ArrayList<String> lore4 = new ArrayList<String>();
            lore4.add(ChatColor.GRAY + multibow.getName() + " I");
            meta4.setLore(lore4);
            item4.setItemMeta(meta4);
            item4.addUnsafeEnchantment(multibow,1);

            e.getWhoClicked().openInventory(inv);
            Random rand = new Random();

            // nextInt(80) gives 0 to 79. Values 0 to 20 put Vampire in slot 5, 21 to 40 put Spike
            // in slot 12, 41 to 60 put Strengthening in slot 17, and 61 to 79 put Multiple Arrow
            // in slot 9. The ranges don't overlap, so one book is placed; a roll of 45, for
            // example, gives Strengthening.
            int n = rand.nextInt(80);
            if (n <= 20) {
                inv.setItem(5, item1);
            }
            if (n > 20 && n <= 40) {
                inv.setItem(12, item2);
            }
            if (n > 40 && n <= 60) {
                inv.setItem(17,item3);
            }
            if (n > 60 && n <= 80) {
                inv.setItem(9, item4);
            }

            // The label uses the same ranges as the slot choice, so it names the book that was
            // just placed.
            String loot = "";
            if (n <= 20) {
                loot = "[Vampire]";
            }
            if (n > 20 && n <= 40) {
                loot = "[Spike]";
            }
            if (n > 40 && n <= 60) {
                loot = "[Strengthening]";
            }
            if (n > 60 && n <= 80) {
                loot = "[Multiple Arrow]";
            }
            // keys was checked to be at least 1 above, so the stored count stays at 0 or more
            // after this write.
            plugin.getConfig().set("Users.name." + e.getWhoClicked().getUniqueId() + ".Keys", keys - 1);
            plugin.saveConfig();
            e.getWhoClicked().sendMessage(ChatColor.BLUE +  "[CustomEnchant] " + ChatColor.GREEN + "Successfully! You received "+ ChatColor.GOLD+ loot);

        }
    }

}
