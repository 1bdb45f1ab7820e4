// Stand-in for the Minecraft server's Bukkit API, not the real one: see README.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

/** A plug-in's main class; its config is config.yml in the plug-in's data folder. */
public abstract class JavaPlugin {
    private String name;
    private File configFile;
    private Map<String, Command> commands;
    private FileConfiguration config;

    /** Called by the stand-in server once it has read plugin.yml. */
    public void init(String name, File dataFolder, Map<String, Command> commands) {
        this.name = name;
        this.configFile = new File(dataFolder, "config.yml");
        this.commands = commands;
    }

    public void onEnable() {
    }

    public String getName() {
        return name;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = FileConfiguration.load(configFile);
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save(configFile);
    }
}
