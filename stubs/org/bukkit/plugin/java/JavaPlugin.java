// Stand-in for the Bukkit API: a plug-in in a jar, with its data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;

    /** Called by the plug-in manager that loads the plug-in. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
    }

    public final Server getServer() {
        return server;
    }

    public final PluginDescriptionFile getDescription() {
        return description;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    public final Logger getLogger() {
        return Logger.getLogger(description.getName());
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }

    /** The data folder's config.yml, read on the first call. */
    public FileConfiguration getConfig() {
        // Only the file is read here. Bukkit's getConfig also takes the jar's config.yml as
        // defaults for missing paths.
        if (config == null) {
            config = new FileConfiguration();
            if (configFile().exists()) {
                config.load(configFile());
            }
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save(configFile());
    }

    /** Copies the jar's config.yml to the data folder, unless one is there. */
    public void saveDefaultConfig() {
        if (configFile().exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, configFile().toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
