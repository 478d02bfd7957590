package com.daldelor.upgradeblocks.events;

import com.daldelor.upgradeblocks.upgradeBlocks;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.block.Furnace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;

/**
 * Furnace listener, listens to burning and smelting events
 *
 */
public class furnaceListener implements Listener {

    /**
     * Config is read on every event, so changes saved by blocksListener apply right away.
     */
    private upgradeBlocks plugin;
    
    public furnaceListener(upgradeBlocks instance) {
        // Initialize Class vars
        this.plugin = instance;
    }

    /**
     * Furnace burn event. If the furnace burning is a UB then this furnace will
     * receive a burn modifier
     * @param e Burn event
     */
    @EventHandler
    public void onFurnaceBurn(FurnaceBurnEvent e){
        // Key built from the furnace block itself, matching the location stored under the placed
        // block.
        Furnace furnace = (Furnace) e.getBlock().getState();
        FileConfiguration cfg = plugin.getConfig();
        
        // Config keys are world name plus block coordinates, comma separated.
        String furnaceKey = "furnaces." + furnace.getWorld().getName() +"," + 
                                furnace.getX() + "," +
                                furnace.getY() + "," +
                                furnace.getZ();
        
        // If the furnace undergoing the event is in the configuration, then it is considered
        // an upgradeable furnace
        if(cfg.contains(furnaceKey)) {
            // Total count of coal blocks in the furnace
            short storedModifier = (short) cfg.getInt(furnaceKey + ".coal");
            // Modifier from the configuration file
            short configModifier = (short) cfg.getInt("modifiers.burntime");        
            
            // Original burntime, the base burntime for it
            int oldBurn = e.getBurnTime();
            
            // Change burntime based on the boost, each coal block adds 50 ticks to the burn time,
            // then the result is multiplied by the config modifier
            int burnTime = (oldBurn + storedModifier * 50) * configModifier;
            
            // Set the burn time
            e.setBurnTime(burnTime);
                        
            // update the furnace
            furnace.update();
        }
    }
    
    /**
     * Smelting event, allows the manipulation of the cook time. If a smelted item procs more 
     * output items, this is also set here.
     * @param e Smelt Event
     */
    @EventHandler
    public void onFurnaceSmelt(FurnaceSmeltEvent e){
        // The state snapshot must be updated for setCookTime to reach the world block.
        Furnace furnace = (Furnace) e.getBlock().getState();
        FileConfiguration cfg = plugin.getConfig();
        
        // Only furnaces with a config entry get speed or extra output.
        String furnaceKey = "furnaces." + furnace.getWorld().getName() +"," + 
                                furnace.getX() + "," +
                                furnace.getY() + "," +
                                furnace.getZ();
        
        // If the furnace undergoing the event is in the configuration, then it is considered
        // an upgradeable furnace
        if(cfg.contains(furnaceKey)) {
            // Total count of redstone modifiers placed in the furnace pattern
            short storedSpeed = (short) cfg.getInt(furnaceKey + ".redstone");
            // Total count of lapis modifiers place in furnace pattern
            int storedChance = cfg.getInt(furnaceKey + ".lapis");
            // Modifier from the configuration file
            short configModifier = (short) cfg.getInt("modifiers.smeltspeed");
            // Amount of extra ores added when a proc happens
            int configOre = cfg.getInt("modifiers.orecount");
            
            // the original smelted result
            int smeltedCount = e.getResult().getAmount();
            
            // the new cooking time
            int newCookTime = (storedSpeed * 5) * configModifier;
            
            // set the smelting to the new cooking time
            furnace.setCookTime((short)newCookTime);
            furnace.update();
            
            // add in additional procs of smelted items
            if(smeltedCount < 64-configOre) {
                // Chance formula (lapis * 5)
                int min = 1;
                // Each lapis adds 5%: 20 lapis gives chance 100, and a roll of 1 to 100 means it
                // always procs.
                int chance = storedChance * 5;

                // initialize future random number
                int randomNum;

                // random number from 1 to 100 inclusive
                randomNum = ThreadLocalRandom.current().nextInt(min, 101);

                // if not above chance then proc happens and adds configOre items to stack
                if(storedChance < 21 && randomNum <= chance) {
                    // adds newly smelt items to the smelted item
                    e.getResult().setAmount(smeltedCount + configOre);
                }
            }
        }
    }
}
