package com.daldelor.upgradeblocks;

import com.daldelor.upgradeblocks.events.blocksListener;
import com.daldelor.upgradeblocks.events.furnaceListener;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class; the pattern and ubFurnace constructors must run before any listener handles
 * an event.
 */
public class upgradeBlocks extends JavaPlugin {
    
    // Initializing the class variables
    public static final ubFurnace ubFurnace = null;
 
    // block events listener
    private blocksListener blockListener;
    
    // furnace events listener
    private furnaceListener furnaceListener;
    
    // Enable method, loads various files and classes
    @Override
    public void onEnable() {
        // Get plugin description
        final PluginDescriptionFile pdf = this.getDescription();
        final Logger logger = this.getLogger();
        
        // set classes to be used
        new pattern(this);
        // The instance is dropped; the constructor is called only to set the static plugin
        // reference.
        new ubFurnace(this);
        
        // config file existence checker
        File file = new File(getDataFolder() + File.separator + "config.yml");
        // Defaults are written only when config.yml is missing, so an existing file keeps its
        // values.
        if (!file.exists()) {
            this.getLogger().info("Generating config file.");
            saveDefaultConfig();
            FileConfiguration cfg = this.getConfig();
            cfg.options().copyDefaults(true);
            saveConfig();
            this.getLogger().info("Done!");
        }
        
        // Sending message to console
        logger.info("[Ver: " + pdf.getVersion() + "] has been enabled!");
        
        // Set classes
        this.blockListener = new blocksListener(this);
        // Listeners are created after the config is loaded so handlers read it from the start.
        this.furnaceListener = new furnaceListener(this);
        
        // Register blocks listeners
        this.getServer().getPluginManager().registerEvents(this.blockListener, this);

        // Register furnaces listeners
        this.getServer().getPluginManager().registerEvents(this.furnaceListener, this);
    }
}
