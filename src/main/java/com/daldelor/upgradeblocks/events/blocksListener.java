package com.daldelor.upgradeblocks.events;

import com.daldelor.upgradeblocks.pattern;
import com.daldelor.upgradeblocks.ubFurnace;
import com.daldelor.upgradeblocks.upgradeBlocks;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Block listener, listens to block events that occur on the server
 *
 */
public class blocksListener implements Listener {

    /**
     * Used to read and save the shared config.
     */
    private upgradeBlocks plugin;
    
    public blocksListener(upgradeBlocks instance) {
        // Initialize Class vars
        this.plugin = instance;
    }
    
    /**
     * Listens to the BlockPlaceEvent. If the placed block is above a furnace,
     * an upgradeable furnace is created or upgraded.
     * 
     * @param e BlockPlace Event
     */
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        final Player player = e.getPlayer();
        final Block placed = e.getBlock();
                
        // Check if below is a furnace, if so create a upgradeable furnace using furnace information
        if (pattern.isFurnaceBelow(placed)) {
            // A false result means the tier limit refused the placement and the blocks are being
            // returned.
            if(!ubFurnace.newubFurnace(placed, player)) {
                player.sendMessage(ChatColor.DARK_GRAY + "[UpgradeBlocks]" + ChatColor.RED + " Unable to create an Upgradeable Furnace...");
            }
        }
    }
    
    /**
     * Listens to BlockBreakEvent, which checks if a furnace (burning or regular) is destroyed and
     * removes its entry from the yml
     * @param e BlockBreak Event
     */
    @EventHandler
    public void onBlockDestroy(BlockBreakEvent e) {
        
        final Block block = e.getBlock();
        final Material mat = e.getBlock().getType();
                
        // Both furnace states are checked because a lit furnace has its own material.
        if(mat == Material.FURNACE || mat == Material.BURNING_FURNACE) {            
            // Same key format as ubFurnace, so breaking the furnace clears its stored data.
            String furnaceKey = "furnaces." + block.getWorld().getName() +"," + 
                                                 block.getX() + "," +
                                                 block.getY() + "," +
                                                 block.getZ();
            
            FileConfiguration cfg = plugin.getConfig();
            // Setting the key to null removes the whole section, including tier and every
            // modifier.
            cfg.set(furnaceKey, null);
            
            // save handler
            plugin.saveConfig();
        }
        
    }
}
