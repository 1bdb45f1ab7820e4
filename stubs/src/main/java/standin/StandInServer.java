// Stand-in for a Minecraft server, not the real one: it loads the plug-in that plugin.yml names,
// and plays typed lines, one action each, printing what players are told. See README.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private static final String USAGE = "Type: join|op|break|cmd|cursor|click|close|show <player> ..., or stop";
    private final PrintStream out;
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();

    /** Reads plugin.yml, creates the main class with its data folder under dir/plugins, enables it. */
    public StandInServer(File dir, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) command, new Command());
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(name, new File(dir, "plugins/" + name), commands);
        Bukkit.setPluginManager(new PluginManager(out));
        Enchantment.stopAcceptingRegistrations();
        plugin.onEnable();
        out.println("Enabled " + name + " v" + description.get("version"));
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!server.play(line)) {
                    return;
                }
            } catch (RuntimeException e) {
                System.out.println(e + "\n" + USAGE);
            }
        }
    }

    /** Plays one typed line; false once it is "stop". */
    public boolean play(String line) {
        String[] words = line.trim().split("\\s+");
        Player player = players.get(words.length > 1 ? words[1] : "");
        if (player == null && !words[0].equals("join") && !words[0].equals("stop")) {
            out.println(USAGE);
            return true;
        }
        switch (words[0]) {
            case "join":
                player = players.computeIfAbsent(words[1], name -> new Player(name, out));
                Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
                break;
            case "op":
                // Only an in-memory flag is set; a real server also saves operators, while here a
                // new server forgets them.
                player.setOp(true);
                break;
            case "break":
                for (int i = words.length > 2 ? Integer.parseInt(words[2]) : 1; i > 0; i--) {
                    Bukkit.getPluginManager().callEvent(new BlockBreakEvent(player));
                }
                break;
            case "cmd":
                commands.get(words[2]).execute(player, words[2], Arrays.copyOfRange(words, 3, words.length));
                break;
            case "cursor":
                player.setItemOnCursor(new ItemStack(Material.valueOf(words[2])));
                break;
            case "click":
                Inventory clicked = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
                InventoryClickEvent click = new InventoryClickEvent(player, clicked, Integer.parseInt(words[2]));
                // A real server moves stacks between the slot and the cursor after an uncancelled
                // click; here nothing moves unless a handler changes it.
                Bukkit.getPluginManager().callEvent(click);
                if (click.isCancelled()) {
                    out.println("(click cancelled)");
                }
                break;
            case "close":
                player.closeInventory();
                break;
            case "show":
                if (player.getOpenInventory() != null) {
                    show(player.getOpenInventory());
                }
                show(player.getInventory());
                out.println("cursor: " + describe(player.getItemOnCursor()));
                break;
            case "stop":
                return false;
            default:
                out.println(USAGE);
        }
        return true;
    }

    private void show(Inventory inventory) {
        out.println(inventory.getTitle() + " (" + inventory.getSize() + " slots):");
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) {
                out.println("  " + i + ": " + describe(inventory.getItem(i)));
            }
        }
    }

    private static String describe(ItemStack item) {
        if (item == null) {
            return "empty";
        }
        ItemMeta meta = item.getItemMeta();
        return ChatColor.stripColor(item.getType() + " x" + item.getAmount()
                + (meta.getDisplayName() == null ? "" : " name=" + meta.getDisplayName())
                + (meta.getLore() == null ? "" : " lore=" + meta.getLore())
                + (meta.getEnchants().isEmpty() ? "" : " enchants=" + meta.getEnchants()));
    }
}
