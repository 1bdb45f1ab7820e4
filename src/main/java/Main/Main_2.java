package Main;

import Case.Keys;
import Enchantments.MultiBow;
import Enchantments.Spike;
import Enchantments.Strengthening;
import Enchantments.Vampire;

import java.lang.reflect.Field;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class. It registers the four book enchantments with the server, Handler and
 * Keys as listeners, and Handler as the executor of /getbooks.
 */
public class Main_2 extends JavaPlugin {

    @Override
    public void onEnable() {
        // The server stops taking new enchantments before it enables plugins, so this opens it
        // again. Unregistered enchantments would be dropped from every stored item.
        try {
            Field acceptingNew = Enchantment.class.getDeclaredField("acceptingNew");
            acceptingNew.setAccessible(true);
            acceptingNew.set(null, true);
            Enchantment.registerEnchantment(new Vampire(101));
            Enchantment.registerEnchantment(new Spike(102));
            Enchantment.registerEnchantment(new Strengthening(103));
            Enchantment.registerEnchantment(new MultiBow(104));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        Handler handler = new Handler(this);
        Bukkit.getPluginManager().registerEvents(handler, this);
        Bukkit.getPluginManager().registerEvents(new Keys(this), this);
        getCommand("getbooks").setExecutor(handler);
    }
}
