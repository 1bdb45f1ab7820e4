/*
 * Applies the custom enchanted books to gear, hands out all four books on command, and sets up
 * per-player state on join. Each click handler rebuilds its book twice, once with the enchantment
 * and once without. When the clicked slot holds the enchanted book and the cursor holds a matching
 * plain item, the item gets the lore and the enchantment, the book loses its enchantment, and the
 * stripped book is removed from the clicked inventory. Join handlers create the key entry in the
 * config shared with Keys and give the opener hook.
 */
package Main;

import Enchantments.MultiBow;
import Enchantments.Spike;
import Enchantments.Strengthening;
import Enchantments.Vampire;

import java.util.ArrayList;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Handler implements Listener, CommandExecutor {
    /**
     * Built with the same arguments as in Keys. Books made there and by the command here pass the
     * click handlers' book test only if their metas equal the templates built from these
     * instances.
     */
    private Vampire vampire = new Vampire(101);
    private Spike spike = new Spike(102);
    private Strengthening strengthening = new Strengthening(103);
    private MultiBow multibow = new MultiBow(104);
    private Main_2 plugin;


    public Handler(Main_2 main) {
        plugin = main;
    }

    /**
     * Handles a click where the slot holds a Vampire book and the cursor holds a sword. The event
     * is not cancelled, so the normal click still happens after these changes.
     */
    @EventHandler
    public void onEnchantVampire (InventoryClickEvent e) throws InterruptedException {
        if(e.getCurrentItem() == null) {
            return;
        }
        // An empty cursor reported as air rather than null fails the type test below, so it also
        // makes no change.
        if (e.getCursor() == null) {
            return;
        }

        // This is the book as it looks once its enchantment is stripped below. It is used to find
        // and remove the spent book afterwards.
        ItemStack item3 = new ItemStack(Material.ENCHANTED_BOOK);
        ItemMeta meta3 = item3.getItemMeta();
        meta3.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        ArrayList<String> lore3 = new ArrayList<String>();
        lore3.add(ChatColor.GRAY + vampire.getName() + " I");
        meta3.setLore(lore3);
        item3.setItemMeta(meta3);

        // Template of an unused book: the clicked item's meta must equal this one.
        ItemStack item1 = new ItemStack(Material.ENCHANTED_BOOK);
        ItemMeta meta1 = item1.getItemMeta();
        meta1.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        ArrayList<String> lore1 = new ArrayList<String>();
        lore1.add(ChatColor.GRAY + vampire.getName() + " I");
        meta1.setLore(lore1);
        item1.setItemMeta(meta1);
        item1.addUnsafeEnchantment(vampire, 1);

        // Fresh swords of each kind. Their metas stand for a sword with nothing added.
        ItemStack itemD = new ItemStack(Material.DIAMOND_SWORD);
        ItemStack itemG = new ItemStack(Material.GOLD_SWORD);
        ItemStack itemI = new ItemStack(Material.IRON_SWORD);
        ItemStack itemS = new ItemStack(Material.STONE_SWORD);
        ItemStack itemW = new ItemStack(Material.WOOD_SWORD);

        // The book test compares metas only, so the clicked item's material is not checked. The
        // sword test needs both the type and a meta equal to a fresh sword, so a sword that
        // already has a name, lore or enchantment is refused. That includes a sword enchanted here
        // before, because it now has lore.
        if (Objects.equals(e.getCurrentItem().getItemMeta(), item1.getItemMeta()) &&
                (e.getCursor().getType() == Material.DIAMOND_SWORD ||
                        e.getCursor().getType() == Material.GOLD_SWORD ||
                        e.getCursor().getType() == Material.IRON_SWORD ||
                        e.getCursor().getType() == Material.STONE_SWORD ||
                        e.getCursor().getType() == Material.WOOD_SWORD) &&
                (Objects.equals(e.getCursor().getItemMeta(), itemD.getItemMeta())||
                        Objects.equals(e.getCursor().getItemMeta(), itemG.getItemMeta())||
                        Objects.equals(e.getCursor().getItemMeta(), itemI.getItemMeta())||
                        Objects.equals(e.getCursor().getItemMeta(), itemS.getItemMeta())||
                        Objects.equals(e.getCursor().getItemMeta(),itemW.getItemMeta()))) {

            // The meta comes as a copy, so it is set back onto the cursor stack itself.
            ItemMeta itemInvMeta = e.getCursor().getItemMeta();
            itemInvMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

            ArrayList<String> lore2 = new ArrayList<String>();
            lore2.add(ChatColor.GRAY + vampire.getName() + " I");
            // setLore replaces the whole lore list; the meta test above means the sword had none.
            itemInvMeta.setLore(lore2);
            e.getCursor().setItemMeta(itemInvMeta);
            // The enchantment goes on after setItemMeta. The meta copy was taken before any
            // enchantment, so setting it back after adding one would wipe the enchantment again.
            e.getCursor().addUnsafeEnchantment(vampire,1);
            // Stripping the book's enchantment stops it matching the item1 template, so a later
            // click cannot reuse it. It also makes the book equal to the item3 template.
            e.getCurrentItem().removeEnchantment(vampire);
            e.getWhoClicked().sendMessage(ChatColor.RESET + "" + ChatColor.BLUE +  "[CustomEnchant]" + ChatColor.GREEN +" Successful enchantment" + ChatColor.GOLD + " [Vampire]");
            // contains and remove match whole stacks, amount included, so only a single stripped
            // book equal to the template is found. remove clears every equal stack in that
            // inventory.
            if (e.getClickedInventory().contains(item3)) {
                e.getClickedInventory().remove(item3);
            }

        }
    }
    /**
     * Same flow as the Vampire handler, for Spike books applied to the same five sword types.
     */
    @EventHandler
    public void onEnchantSpike (InventoryClickEvent e) throws InterruptedException {
        if(e.getCurrentItem() == null) {
            return;
        }
        if (e.getCursor() == null) {
            return;
        }

        // Stripped-book template, used only to find and remove the spent book.
        ItemStack item3 = new ItemStack(Material.ENCHANTED_BOOK);
        ItemMeta meta3 = item3.getItemMeta();
        meta3.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        ArrayList<String> lore3 = new ArrayList<String>();
        lore3.add(ChatColor.GRAY + spike.getName() + " I");
        meta3.setLore(lore3);
        item3.setItemMeta(meta3);

        // Enchanted-book template; the clicked item's meta must equal its meta.
        ItemStack item1 = new ItemStack(Material.ENCHANTED_BOOK);
        ItemMeta meta1 = item1.getItemMeta();
        meta1.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        ArrayList<String> lore1 = new ArrayList<String>();
        lore1.add(ChatColor.GRAY + spike.getName() + " I");
        meta1.setLore(lore1);
        item1.setItemMeta(meta1);
        item1.addUnsafeEnchantment(spike, 1);

        ItemStack itemD = new ItemStack(Material.DIAMOND_SWORD);
        ItemStack itemG = new ItemStack(Material.GOLD_SWORD);
        ItemStack itemI = new ItemStack(Material.IRON_SWORD);
        ItemStack itemS = new ItemStack(Material.STONE_SWORD);
        ItemStack itemW = new ItemStack(Material.WOOD_SWORD);

        // As with Vampire, a sword with custom meta, including one that already carries another
        // book's lore, is refused. So each sword takes at most one custom enchantment from these
        // handlers.
        if (Objects.equals(e.getCurrentItem().getItemMeta(), item1.getItemMeta()) &&
                (e.getCursor().getType() == Material.DIAMOND_SWORD ||
                        e.getCursor().getType() == Material.GOLD_SWORD ||
                        e.getCursor().getType() == Material.IRON_SWORD ||
                        e.getCursor().getType() == Material.STONE_SWORD ||
                        e.getCursor().getType() == Material.WOOD_SWORD) &&
                (Objects.equals(e.getCursor().getItemMeta(), itemD.getItemMeta())||
                        Objects.equals(e.getCursor().getItemMeta(), itemG.getItemMeta())||
                        Objects.equals(e.getCursor().getItemMeta(), itemI.getItemMeta())||
                        Objects.equals(e.getCursor().getItemMeta(), itemS.getItemMeta())||
                        Objects.equals(e.getCursor().getItemMeta(),itemW.getItemMeta()))) {

            ItemMeta itemInvMeta = e.getCursor().getItemMeta();
            itemInvMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

            ArrayList<String> lore2 = new ArrayList<String>();
            lore2.add(ChatColor.GRAY + spike.getName() + " I");

            itemInvMeta.setLore(lore2);
            e.getCursor().setItemMeta(itemInvMeta);
            // Added after the meta is set back, for the same reason as in the Vampire handler.
            e.getCursor().addUnsafeEnchantment(spike, 1);
            // The strip must come before the removal check; until then the book still holds Spike
            // and cannot equal item3.
            e.getCurrentItem().removeEnchantment(spike);
            e.getWhoClicked().sendMessage(ChatColor.RESET + "" + ChatColor.BLUE +  "[CustomEnchant]" + ChatColor.GREEN + " Successful enchantment" + ChatColor.GOLD + " [Spike]");
            if (e.getClickedInventory().contains(item3)) {
                e.getClickedInventory().remove(item3);
            }
        }
    }
    /**
     * Same flow as the Vampire handler, for Strengthening books, but the accepted targets are five
     * chestplate types instead of swords.
     */
    @EventHandler
    public void onEnchantStrengthening (InventoryClickEvent e) throws InterruptedException {
        if(e.getCurrentItem() == null) {
            return;
        }
        if (e.getCursor() == null) {
            return;
        }

        ItemStack item2 = new ItemStack(Material.ENCHANTED_BOOK);
        ItemMeta meta2 = item2.getItemMeta();
        meta2.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        ArrayList<String> lore2 = new ArrayList<String>();
        lore2.add(ChatColor.GRAY + strengthening.getName() + " I");
        meta2.setLore(lore2);
        item2.setItemMeta(meta2);


        // Here item3 is the enchanted book, used for matching; item2, the book once stripped, is
        // used to find and remove the spent book.
        ItemStack item3 = new ItemStack(Material.ENCHANTED_BOOK);
        ItemMeta meta3 = item3.getItemMeta();
        meta3.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        ArrayList<String> lore3 = new ArrayList<String>();
        lore3.add(ChatColor.GRAY + strengthening.getName() + " I");
        meta3.setLore(lore3);
        item3.setItemMeta(meta3);
        item3.addUnsafeEnchantment(strengthening, 1);

        // Fresh chestplates of each material. A chestplate passes only if its meta equals one of
        // these, so dyed leather, named or already enchanted chestplates are refused.
        ItemStack itemD = new ItemStack(Material.DIAMOND_CHESTPLATE);
        ItemStack itemG = new ItemStack(Material.GOLD_CHESTPLATE);
        ItemStack itemI = new ItemStack(Material.IRON_CHESTPLATE);
        ItemStack itemL = new ItemStack(Material.LEATHER_CHESTPLATE);
        ItemStack itemC = new ItemStack(Material.CHAINMAIL_CHESTPLATE);

        // item3 here is the enchanted template, so this is the book test; the removal further down
        // uses item2.
        if (Objects.equals(e.getCurrentItem().getItemMeta(), item3.getItemMeta()) &&
                (e.getCursor().getType() == Material.DIAMOND_CHESTPLATE ||
                        e.getCursor().getType() == Material.GOLD_CHESTPLATE ||
                        e.getCursor().getType() == Material.IRON_CHESTPLATE ||
                        e.getCursor().getType() == Material.LEATHER_CHESTPLATE ||
                        e.getCursor().getType() == Material.CHAINMAIL_CHESTPLATE) &&
                (Objects.equals(e.getCursor().getItemMeta(), itemD.getItemMeta())||
                        Objects.equals(e.getCursor().getItemMeta(), itemG.getItemMeta())||
                        Objects.equals(e.getCursor().getItemMeta(), itemI.getItemMeta())||
                        Objects.equals(e.getCursor().getItemMeta(), itemL.getItemMeta())||
                        Objects.equals(e.getCursor().getItemMeta(),itemC.getItemMeta()))) {

            ItemMeta itemInvMeta = e.getCursor().getItemMeta();
            itemInvMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            ArrayList<String> lore1 = new ArrayList<String>();
            lore1.add(ChatColor.GRAY + strengthening.getName() + " I");
            itemInvMeta.setLore(lore1);
            e.getCursor().setItemMeta(itemInvMeta);
            // Again added only after setItemMeta, so the meta copy does not overwrite it.
            e.getCursor().addUnsafeEnchantment(strengthening, 1);
            e.getCurrentItem().removeEnchantment(strengthening);
            e.getWhoClicked().sendMessage(ChatColor.RESET + "" + ChatColor.BLUE +  "[CustomEnchant]" + ChatColor.GREEN + " Successful enchantment" + ChatColor.GOLD + " [Strengthening]");
            // item2 is the stripped template and matches only once the strip has run.
            if (e.getClickedInventory().contains(item2)) {
                e.getClickedInventory().remove(item2);
            }
        }
    }
    /**
     * Same flow as the Vampire handler, for Multiple Arrow books applied to bows. A single bow
     * template covers the one accepted type.
     */
    @EventHandler
    public void onEnchantMultiBow (InventoryClickEvent e) throws InterruptedException {
        if(e.getCurrentItem() == null) {
            return;
        }
        if (e.getCursor() == null) {
            return;
        }

        ItemStack item2 = new ItemStack(Material.ENCHANTED_BOOK);
        ItemMeta meta2 = item2.getItemMeta();
        meta2.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        ArrayList<String> lore2 = new ArrayList<String>();
        lore2.add(ChatColor.GRAY + multibow.getName() + " I");
        meta2.setLore(lore2);
        item2.setItemMeta(meta2);


        ItemStack item3 = new ItemStack(Material.ENCHANTED_BOOK);
        ItemMeta meta3 = item3.getItemMeta();
        meta3.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        ArrayList<String> lore3 = new ArrayList<String>();
        lore3.add(ChatColor.GRAY + multibow.getName() + " I");
        meta3.setLore(lore3);
        item3.setItemMeta(meta3);
        item3.addUnsafeEnchantment(multibow, 1);

        ItemStack itemB = new ItemStack(Material.BOW);

        // The bow must have the BOW type and a meta equal to a fresh bow's, so a named or already
        // enchanted bow is refused.
        if (Objects.equals(e.getCurrentItem().getItemMeta(), item3.getItemMeta()) &&
                e.getCursor().getType() == Material.BOW &&
                Objects.equals(e.getCursor().getItemMeta(), itemB.getItemMeta())) {


            ItemMeta itemInvMeta = e.getCursor().getItemMeta();
            itemInvMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            ArrayList<String> lore1 = new ArrayList<String>();
            lore1.add(ChatColor.GRAY + multibow.getName() + " I");
            itemInvMeta.setLore(lore1);
            e.getCursor().setItemMeta(itemInvMeta);
            // Set after the meta, as in the other handlers, so it survives.
            e.getCursor().addUnsafeEnchantment(multibow, 1);
            e.getCurrentItem().removeEnchantment(multibow);
            e.getWhoClicked().sendMessage(ChatColor.RESET + "" + ChatColor.BLUE +  "[CustomEnchant]" + ChatColor.GREEN + " Successful enchantment" + ChatColor.GOLD + " [Multiple Arrow]");
            // Removes the spent book only when it is a lone stack equal to the stripped template.
            if (e.getClickedInventory().contains(item2)) {
                e.getClickedInventory().remove(item2);
            }
        }
    }
    /**
     * Opens a nine-slot chest with one of each book for senders holding the ce.getbooks
     * permission. The command label and arguments are not read, so any command routed to this
     * executor behaves the same.
     */
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {
        if (commandSender.hasPermission("ce.getbooks")) {
            // Each book is built exactly like the matching enchanted template in the click
            // handlers, so a book taken from this chest passes their book test.
            ItemStack item1 = new ItemStack(Material.ENCHANTED_BOOK);
            ItemMeta meta1 = item1.getItemMeta();
            meta1.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            ArrayList<String> lore1 = new ArrayList<String>();
            lore1.add(ChatColor.GRAY + vampire.getName() + " I");
            meta1.setLore(lore1);
            item1.setItemMeta(meta1);
            item1.addUnsafeEnchantment(vampire, 1);

            ItemStack item2 = new ItemStack(Material.ENCHANTED_BOOK);
            ItemMeta meta2 = item2.getItemMeta();
            meta2.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            ArrayList<String> lore2 = new ArrayList<String>();
            lore2.add(ChatColor.GRAY + spike.getName() + " I");
            meta2.setLore(lore2);
            item2.setItemMeta(meta2);
            item2.addUnsafeEnchantment(spike, 1);

            ItemStack item3 = new ItemStack(Material.ENCHANTED_BOOK);
            ItemMeta meta3 = item3.getItemMeta();
            meta3.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            ArrayList<String> lore3 = new ArrayList<String>();
            lore3.add(ChatColor.GRAY + strengthening.getName() + " I");
            meta3.setLore(lore3);
            item3.setItemMeta(meta3);
            item3.addUnsafeEnchantment(strengthening, 1);

            ItemStack item4 = new ItemStack(Material.ENCHANTED_BOOK);
            ItemMeta meta4 = item4.getItemMeta();
            meta4.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            ArrayList<String> lore4 = new ArrayList<String>();
            lore4.add(ChatColor.GRAY + multibow.getName() + " I");
            meta4.setLore(lore4);
            item4.setItemMeta(meta4);
            item4.addUnsafeEnchantment(multibow, 1);
            // Only a player can be shown the chest, so the console is told so.
            if (!(commandSender instanceof Player)) {
                commandSender.sendMessage(ChatColor.BLUE +  "[CustomEnchant] " + ChatColor.RED + "Only a player can get the books!");
                return true;
            }
            Player p = (Player) commandSender;
            // The chest belongs to the player. Slots 1, 3, 5 and 7 leave one empty slot between
            // books in the single row.
            Inventory books = Bukkit.createInventory(p, 9, "Books");
            books.setItem(1,item1);
            books.setItem(3,item2);
            books.setItem(5,item3);
            books.setItem(7,item4);

            p.openInventory(books);
            // Every branch returns true, so Bukkit never prints the command's usage text.
            return true;
        } else {
            // A sender without the permission gets only this message; nothing is built or opened.
            commandSender.sendMessage(ChatColor.BLUE +  "[CustomEnchant] " + ChatColor.RED + "You don`t have permissions!");
            return true;
        }

    }
    /**
     * On join, sets the player's key count to 0 unless they already have an entry at their user
     * path.
     */
    @EventHandler
    public void onCreateCfg(PlayerJoinEvent e) {
        if(e.getPlayer().getUniqueId() == null) {
            return;
        }
        if (e.getPlayer() == null) {
            return;
        }
        // get on the user path is non-null once any value exists under it, so an existing count is
        // never reset. Only a first join writes 0.
        if (plugin.getConfig().get("Users.name." + e.getPlayer().getUniqueId()) != null) {
            return;
        }
        // Saved at once so the new entry reaches disk even if nothing else changes the config.
        plugin.getConfig().set("Users.name." + e.getPlayer().getUniqueId() + ".Keys", 0);
        plugin.saveConfig();
    }

    /**
     * Adds the opener hook on every join, so repeated joins give more hooks. Its meta has the
     * display name and the lore that Keys matches, with the player's key count at join.
     */
    @EventHandler
    public void onGive(PlayerJoinEvent e ) {
        // getInt gives 0 for a missing path, so the lore shows 0 on a first join whether or not
        // onCreateCfg has already written the entry.
        int keys = plugin.getConfig().getInt("Users.name." + e.getPlayer().getUniqueId() + ".Keys");
        ItemStack invitem = new ItemStack(Material.TRIPWIRE_HOOK);
        ItemMeta invitemmeta = invitem.getItemMeta();
        // The display name and both lore lines must match what Keys rebuilds, character for
        // character, including the color codes and the empty first line.
        invitemmeta.setDisplayName(ChatColor.RESET + "" + ChatColor.GREEN + "Open Enchant Treasure");
        ArrayList<String> lore = new ArrayList<String>();
        lore.add("");
        lore.add(ChatColor.RESET + "" + ChatColor.YELLOW + "You have " + ChatColor.GRAY + keys + ChatColor.YELLOW + " key");
        invitemmeta.setLore(lore);
        invitem.setItemMeta(invitemmeta);
        // addItem places the hook in the first slot that can take it, stacking with an equal hook
        // when one is present.
        e.getPlayer().getInventory().addItem(invitem);

    }



}
