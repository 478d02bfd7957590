package com.daldelor.upgradeblocks;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Creates and updates upgradeable furnaces, storing their information in the config.
 *
 */
public final class ubFurnace {

    /**
     * Static state is shared by every call, so newubFurnace assumes one caller at a time, which
     * holds for events on the main server thread.
     */
    private static upgradeBlocks plugin;    
    
    // Player's block selected
    private static Block block;
    
    // block below, center of pattern
    private static Location loc;
    private static Material mat;
    
    /**
     * Only sets the static plugin field; newubFurnace needs this constructor to have run first, or
     * plugin.getConfig() throws a NullPointerException.
     */
    public ubFurnace(upgradeBlocks instance) {
        plugin = instance;
    }

    /**
     * This method creates or upgrades an upgradeable furnace based on the yml config values.
     * @param furnaceBlock Furnace Block
     * @param player Specific Player
     * @return True/False whether the furnace was created or not
     */
    public static boolean newubFurnace(Block furnaceBlock, Player player) {
        FileConfiguration cfg = plugin.getConfig();
        block = furnaceBlock;
        
        // The config key uses the block one below the placed block, so it matches the furnace
        // coordinates the other listeners look up.
        loc = block.getLocation().subtract(0,1,0);
        mat = block.getType();
        String worldName = block.getWorld().getName();
        
        // check from the starting location for a pattern
        pattern.setPattern(loc, "furnace");
        int [] blockCounts = pattern.getPatternBlockCount();
        
        /*
            Configuration Info for lookup and storage of various info
            furnaces.world,X,Y,Z.tier
            furnaces.world,X,Y,Z.count
            furnaces.world,X,Y,Z.lapis
            furnaces.world,X,Y,Z.coal
            furnaces.world,X,Y,Z.redstone
            furnaces.world,X,Y,Z.emerald
            modifiers.smeltspeed <--------------- Multiplier for cook time, also limits redstone modifiers
            modifiers.burntime   <--------------- Multiplier for burn time
            modifiers.orecount   <--------------- Number of ores additional created if proc'd
         */

        String furnaceKey = "furnaces." + worldName +"," + 
                                    loc.getBlockX() + "," +
                                    loc.getBlockY() + "," +
                                    loc.getBlockZ();
        
        // if furnace doesnt exist, create a new set of variables for it
        if(!cfg.contains(furnaceKey)) {
            cfg.set(furnaceKey + ".tier", 1);
            cfg.set(furnaceKey + ".count", 0);
            cfg.set(furnaceKey + ".lapis", 0);
            cfg.set(furnaceKey + ".coal", 0);
            cfg.set(furnaceKey + ".redstone", 0);
            cfg.set(furnaceKey + ".emerald", 0);
        }
        
        // Variables to fill to compare
        int storedTier = cfg.getInt(furnaceKey + ".tier");
        int storedCount = cfg.getInt(furnaceKey + ".count");
        int storedLapis = cfg.getInt(furnaceKey + ".lapis");
        int storedCoal  = cfg.getInt(furnaceKey + ".coal");
        int storedRedstone = cfg.getInt(furnaceKey + ".redstone");
        int storedEmerald = cfg.getInt(furnaceKey + ".emerald");
        // Zero in modifiers.smeltspeed would make the redstone limit below divide by zero.
        short configModifier = (short) cfg.getInt("modifiers.smeltspeed");

        // if player places 5 diamond, upgrades the furnace level by 1
        if(blockCounts[4] == 5) {
            // An upgrade adds no modifiers, so the tier check is skipped and lapis, coal, redstone
            // and emerald counts are still added below.
            cfg.set(furnaceKey + ".tier", storedTier + 1);
            // diamonds don't count as modifiers
            blockCounts[0] -= 5;
        } else {
            // Check if tier is maxed, else put back blocks and return false
            if(!((storedCount + blockCounts[0]) <= (storedTier * 20)) ) {
                // Allowed modifiers are tier * 20, so tier 1 with 15 stored and 6 placed is
                // refused (21 > 20).
                player.sendMessage(ChatColor.DARK_GRAY + "[UpgradeBlocks]" + ChatColor.RED + " Max modifiers for this tier has been reach, consider upgrading.");
                
                // deletes the old pattern
                pattern.delPattern(loc, "furnace");
                
                // return all blocks to player
                returnItem(player, blockCounts[1], Material.COAL_BLOCK);
                // Every block counted by the pattern goes back to the player, since none of it is
                // stored.
                returnItem(player, blockCounts[2], Material.REDSTONE_BLOCK);
                returnItem(player, blockCounts[3], Material.LAPIS_BLOCK);
                returnItem(player, blockCounts[4], Material.DIAMOND_BLOCK);
                returnItem(player, blockCounts[5], Material.EMERALD_BLOCK);
                
                // Nothing has been saved yet, but new default entries stay in the in-memory config
                // until the next save.
                return false;
            }
        }
        
        // Add placed emerald to current total
        cfg.set(furnaceKey + ".emerald", blockCounts[5] + storedEmerald);
        
        // Add placed coal block to current total
        cfg.set(furnaceKey + ".coal", blockCounts[1] + storedCoal);
        
        // Return diamond blocks if fewer than five were placed
        if (blockCounts[4] < 5) {
            // Diamonds short of five are taken out of the count and given back.
            blockCounts[0] -= blockCounts[4];
            returnItem(player, blockCounts[4], Material.DIAMOND_BLOCK);
        }
        
        // check lapis limit before adding to the full amount
        if (blockCounts[3] + storedLapis <= 20) {
            // Lapis is capped at 20 in total per furnace; over the cap, all lapis placed this time
            // is refused, not only the excess.
            cfg.set(furnaceKey + ".lapis", blockCounts[3] + storedLapis);
        } else {
            player.sendMessage(ChatColor.DARK_GRAY + "[UpgradeBlocks]" + ChatColor.RED + " Too many lapis modifiers. Only allowed 20 max.");
            
            // Return extra amount of modifiers
            returnItem(player, blockCounts[3], Material.LAPIS_BLOCK);
            // The refused lapis is removed from the total so count matches stored modifiers.
            blockCounts[0] -= blockCounts[3];
            
            // delete pattern
            pattern.delPattern(loc, "furnace");
        }
        
        // Check redstone limit, which depends on the smeltspeed modifier, before adding to the full amount
        if (blockCounts[2] + storedRedstone < 40/configModifier) {
            // With smeltspeed 2, the limit is 40/2 = 20, so up to 19 redstone in total are kept.
            cfg.set(furnaceKey + ".redstone", (blockCounts[2]) + storedRedstone);
        } else {
            // 39/configModifier gives the largest total allowed by the strict < test above.
            player.sendMessage(ChatColor.DARK_GRAY + "[BlockFurnace]" + ChatColor.RED + " Too many redstone modifiers. Only allowed " + (39/configModifier) + "  max.");
            
            // Return extra amount of modifiers
            returnItem(player, blockCounts[2], Material.REDSTONE_BLOCK);
            // Emerald and coal are already stored, so only refused lapis and redstone are taken
            // off the count.
            blockCounts[0] -= blockCounts[2];
            
            // delete pattern
            pattern.delPattern(loc, "furnace");
        }
        
        // full count for the furnace
        cfg.set(furnaceKey + ".count", blockCounts[0] + storedCount);
        
        // delete pattern
        pattern.delPattern(loc, "furnace");
        
        // save handler
        plugin.saveConfig();
        
        // True even when lapis or redstone were refused, because the other modifiers were still
        // stored.
        return true;
    }
    
    /**
     * Schedules giving an item back to a player's inventory.
     * @param player Player specified
     * @param amount Amount of items being returned
     * @param mat Item to return
     */
    private static void returnItem(Player player, int amount, Material mat) {
        // The return is delayed one tick, after the current event has been handled.
        BukkitScheduler scheduler = Bukkit.getScheduler();
        scheduler.scheduleSyncDelayedTask(plugin, new Runnable()
        {
            @Override
            public void run()
            {   ItemStack itemReturn = new ItemStack(mat, amount);
                // Overflow returned by addItem is ignored, so items that do not fit are lost.
                player.getInventory().addItem(itemReturn);
            }
        }, 1L);
    }
}
