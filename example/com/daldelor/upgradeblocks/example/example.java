package com.daldelor.upgradeblocks.example;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.standinPlayer;
import org.bukkit.standin.standinServer;
import org.bukkit.standin.standinWorld;

/**
 * Does the server's part on the stand-in of stubs/: enables the plugin, builds an upgradeable
 * furnace, burns and smelts in it and breaks it.
 */
public class example {

    public static void main(String[] args) throws Exception {
        standinServer server = new standinServer();
        standinWorld world = new standinWorld("world");
        standinPlayer player = new standinPlayer();
        // The data folder becomes target/example-server/plugins/<plugin name>, which stored()
        // reads as plugins/UpgradeBlocks.
        server.enablePlugin(server.loadPlugin(new File("target/example-server")));
        System.out.println("enabled: " + stored("modifiers"));

        // Coal, lapis and redstone blocks around a furnace, and lapis placed on top
        Block furnace = world.getBlockAt(0, 64, 0);
        furnace.setType(Material.FURNACE);
        Material[] around = {Material.COAL_BLOCK, Material.LAPIS_BLOCK, Material.REDSTONE_BLOCK};
        for (int i = 0; i < 9; i++) {
            // i walks a 3 by 3 grid with x = i % 3 - 1 and z = i / 3 - 1, so column x -1 is coal,
            // 0 lapis and 1 redstone; the centre, i = 4, goes to y 65, making it the lapis top
            // block instead of overwriting the furnace.
            world.getBlockAt(i % 3 - 1, i == 4 ? 65 : 64, i / 3 - 1).setType(around[i % 3]);
        }
        server.callEvent(new BlockPlaceEvent(world.getBlockAt(0, 65, 0), player));
        // Blocks given back to the player show in the inventory only after this tick.
        server.tick();
        System.out.println("placed the top block: " + stored("furnaces") + ", player: " + player.messages
                + Arrays.toString(player.getInventory().getContents()));

        // A listener may replace the 1600 through setBurnTime, so the value is read back after the
        // call.
        FurnaceBurnEvent burn = new FurnaceBurnEvent(furnace, 1600);
        server.callEvent(burn);
        System.out.println("burned a fuel of 1600 ticks: " + burn.getBurnTime() + " ticks");

        ItemStack result = new ItemStack(Material.IRON_INGOT, 1);
        // The same stack object is printed afterwards, so an amount a listener sets on it shows.
        server.callEvent(new FurnaceSmeltEvent(furnace, result));
        System.out.println("smelted " + result + ", cook time: " + ((Furnace) furnace.getState()).getCookTime());

        server.callEvent(new BlockBreakEvent(furnace, player));
        System.out.println("broke the furnace: " + stored("furnaces"));
    }

    // What the saved config.yml holds at path
    private static Object stored(String path) {
        // Reads the file anew on each call, so it shows only what the plugin saved; a missing path
        // gives null.
        FileConfiguration saved = new FileConfiguration();
        saved.load(new File("target/example-server/plugins/UpgradeBlocks/config.yml"));
        return saved.get(path);
    }
}
