/*
 * Drives the plug-in end to end: each test builds a fresh StandInServer over a temporary
 * directory, plays typed lines through it, then checks the printed text and the config.yml left
 * under plugins/CustomEnchant. One output buffer is shared by start and play. play clears it
 * before each batch, so a test sees only that batch's lines, while the first test reads what
 * construction printed. restartWithKeys edits the saved key count between two server starts, so
 * tests that need keys do not rely on key awards from breaking blocks.
 */
package Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.enchantments.Enchantment;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Each feature, played through the stand-in server, which loads the plug-in from plugin.yml. */
class Main_2Test {
    @TempDir
    File dir;
    /**
     * The PrintStream over this buffer flushes automatically, and both the server log and every
     * player message land in it.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        // Clearing before construction leaves the startup line as the buffer's only content; on a
        // second call from restartWithKeys it also drops earlier lines.
        output.reset();
        // A new server makes a new plug-in instance, which loads config.yml again on its first
        // getConfig, so edits made to the file since then are seen.
        server = new StandInServer(dir, new PrintStream(output, true));
    }

    /** Plays the typed lines and answers what the server printed. */
    private String play(String... lines) {
        // Cleared so that the returned text holds only what these lines printed.
        output.reset();
        for (String line : lines) {
            server.play(line);
        }
        return output.toString();
    }

    private Path config() {
        return new File(dir, "plugins/CustomEnchant/config.yml").toPath();
    }

    private String configText() throws IOException {
        return new String(Files.readAllBytes(config()), "UTF-8");
    }

    /** Alice joins for the first time, gets keys in config.yml while the server is down, then it starts again. */
    private void restartWithKeys(int keys) throws Exception {
        play("join alice");
        // The first join is expected to seed "Keys: 0"; with keys 2 that line becomes "Keys: 2".
        // If no such line exists, replace changes nothing and the later key checks fail.
        Files.write(config(), configText().replace("Keys: 0\n", "Keys: " + keys + "\n").getBytes("UTF-8"));
        // The new server forgets its players, so callers must join again before acting.
        start();
    }

    @Test
    void startRegistersTheFourEnchantments() {
        // No play call has cleared the buffer yet, so it still holds the startup output.
        assertTrue(output.toString().contains("Enabled CustomEnchant v1.0"));
        assertEquals("Vampire", Enchantment.getById(101).getName());
        assertEquals("Spike", Enchantment.getById(102).getName());
        assertEquals("Strengthening", Enchantment.getById(103).getName());
        assertEquals("Multiple Arrow", Enchantment.getById(104).getName());
    }

    @Test
    void getbooksOpensTheBooksChestForAnOperator() {
        // op makes hasPermission true, because the Player class answers permissions from its op
        // flag.
        String shown = play("join alice", "op alice", "cmd alice getbooks", "show alice");
        // The text must run on to "Inventory", the header show prints next, so slots 1, 3, 5 and 7
        // are the only filled slots of the chest.
        assertTrue(shown.contains("Books (9 slots):\n"
                + "  1: ENCHANTED_BOOK x1 lore=[Vampire I] enchants={Enchantment[101, Vampire]=1}\n"
                + "  3: ENCHANTED_BOOK x1 lore=[Spike I] enchants={Enchantment[102, Spike]=1}\n"
                + "  5: ENCHANTED_BOOK x1 lore=[Strengthening I] enchants={Enchantment[103, Strengthening]=1}\n"
                + "  7: ENCHANTED_BOOK x1 lore=[Multiple Arrow I] enchants={Enchantment[104, Multiple Arrow]=1}\n"
                + "Inventory"), shown);
    }

    @Test
    void getbooksRefusesASenderWithoutThePermission() {
        String shown = play("join bob", "cmd bob getbooks", "show bob");
        // The refusal is followed directly by the player's inventory, which proves no chest was
        // opened.
        assertTrue(shown.startsWith("[bob] [CustomEnchant] You don`t have permissions!\nInventory"), shown);
    }

    @Test
    void eachBookEnchantsPlainGearAndIsSpent() {
        // The chest stays open for the whole loop, so every click lands on it.
        play("join alice", "op alice", "cmd alice getbooks");
        String[][] kinds = {{"1", "IRON_SWORD", "101", "Vampire"}, {"3", "WOOD_SWORD", "102", "Spike"},
                {"5", "IRON_CHESTPLATE", "103", "Strengthening"}, {"7", "BOW", "104", "Multiple Arrow"}};
        for (int i = 0; i < kinds.length; i++) {
            String[] kind = kinds[i];
            String shown = play("cursor alice " + kind[1], "click alice " + kind[0], "show alice");
            assertTrue(shown.contains("[alice] [CustomEnchant] Successful enchantment [" + kind[3] + "]"), shown);
            // The enchanted gear stays on the cursor, now with the book's lore line and its
            // enchantment.
            assertTrue(shown.contains("cursor: " + kind[1] + " x1 lore=[" + kind[3] + " I] enchants={Enchantment["
                    + kind[2] + ", " + kind[3] + "]=1}"), shown);
            // The spent book's slot must now be empty.
            assertFalse(shown.contains("  " + kind[0] + ": "), shown);
            // Later books must be untouched; for example, after Vampire in slot 1 is used, slots
            // 3, 5 and 7 still hold books.
            for (int later = i + 1; later < kinds.length; later++) {
                assertTrue(shown.contains("  " + kinds[later][0] + ": ENCHANTED_BOOK"), shown);
            }
        }
    }

    @Test
    void gearWithMetaOrOfAnotherTypeIsLeftAlone() {
        play("join alice", "op alice", "cmd alice getbooks");
        // Each pairing mismatches: a bow on the sword book, a sword on the chestplate book and a
        // gold chestplate on the bow book. An empty result means no message and no cancelled
        // click.
        String said = play("cursor alice BOW", "click alice 1", "cursor alice IRON_SWORD", "click alice 5",
                "cursor alice GOLD_CHESTPLATE", "click alice 7");
        assertEquals("", said);
        // This plain stone sword takes Vampire, so the same stack now carries meta when it is
        // clicked on the Spike book.
        play("cursor alice STONE_SWORD", "click alice 1");
        String shown = play("click alice 3", "show alice");
        // A listing that starts at slot 3 shows that slot 1 was spent and that Spike stayed in
        // place.
        assertTrue(shown.startsWith("Books (9 slots):\n  3: ENCHANTED_BOOK x1 lore=[Spike I] enchants="), shown);
    }

    @Test
    void firstJoinSeedsTheKeyCountAndARejoinKeepsIt() throws Exception {
        restartWithKeys(2);
        // A rejoin prints nothing and must not reset the saved count.
        assertEquals("", play("join alice"));
        assertTrue(configText().endsWith("Keys: 2\n"), configText());
    }

    @Test
    void joinGivesTheOpenerWhichRefusesAPlayerWithNoKey() {
        String shown = play("join alice", "show alice");
        // Slot 0 of the player's inventory holds the opener; its lore reports the saved count,
        // here 0.
        assertTrue(shown.contains("  0: TRIPWIRE_HOOK x1 name=Open Enchant Treasure lore=[, You have 0 key]"), shown);
        // The full output is the refusal plus the cancellation line; no chest is opened.
        assertEquals("[alice] [CustomEnchant] You do not have the keys!\n(click cancelled)\n", play("click alice 0"));
    }

    @Test
    void breakingBlocksAwardsSavedKeys() throws IOException {
        play("join alice");
        String said = play("break alice 200000");
        Matcher award = Pattern.compile("\\[alice] \\[CustomEnchant] You received key! You have: (\\d+) key\\(s\\)!\n")
                .matcher(said);
        int keys = 0;
        // Each award must report the next count (1, 2, 3 and so on), so none is skipped or
        // repeated.
        while (award.find()) {
            assertEquals(++keys, Integer.parseInt(award.group(1)));
        }
        assertTrue(keys > 0);
        // The saved count must equal the number of awards.
        assertTrue(configText().contains("Keys: " + keys + "\n"));
    }

    @Test
    void theOpenerSpendsAKeyOnOneRandomBook() throws Exception {
        restartWithKeys(2);
        String shown = play("join alice", "click alice 0", "show alice");
        // Expected order: the award message, the cancelled click, then a 27-slot chest holding one
        // book, with "Inventory" following straight after.
        Matcher loot = Pattern.compile("\\[alice] \\[CustomEnchant] Successfully! You received \\[(.+)]\n"
                + "\\(click cancelled\\)\nCUSTOM ENCHANT \\(27 slots\\):\n  (\\d+): ENCHANTED_BOOK x1 lore=\\[(.+) I] enchants=.*\nInventory")
                .matcher(shown);
        assertTrue(loot.find(), shown);
        // The book named in the message must be the one whose lore the chest shows.
        assertEquals(loot.group(1), loot.group(3));
        // Each book has a fixed slot; for example, "Spike 12" means a Spike book must sit in slot
        // 12.
        String[] slots = {"Vampire 5", "Spike 12", "Strengthening 17", "Multiple Arrow 9"};
        assertTrue(Arrays.asList(slots).contains(loot.group(1) + " " + loot.group(2)), shown);
        // Opening spends one of the two keys.
        assertTrue(configText().endsWith("Keys: 1\n"), configText());
    }
}
