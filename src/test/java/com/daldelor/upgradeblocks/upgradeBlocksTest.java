package com.daldelor.upgradeblocks;

import static java.util.Arrays.asList;
import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.standin.standinPlayer;
import org.bukkit.standin.standinServer;
import org.bukkit.standin.standinWorld;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plugin as the stand-in server loads it from plugin.yml, enabled and given events. */
class upgradeBlocksTest {

    /**
     * Each test gets a new instance and an empty folder, so none starts with a config.yml.
     */
    @TempDir
    File serverFolder;

    final standinServer server = new standinServer();
    final PluginManager manager = server.getPluginManager();
    final standinWorld world = new standinWorld("world");
    final standinPlayer player = new standinPlayer();
    /**
     * Matches the key 'world,0,64,0' that enable and saved use.
     */
    final Block furnace = world.getBlockAt(0, 64, 0);
    /**
     * A furnace with no stored entry, whose ring shares no block with furnace's, showing that
     * unregistered furnaces keep their values.
     */
    final Block plain = world.getBlockAt(9, 64, 9);
    final Block top = world.getBlockAt(0, 65, 0);
    /**
     * The (x, z) offsets of the eight ring blocks at y 64, in build's fill order.
     */
    final int[][] around = {{-1, -1}, {0, -1}, {1, -1}, {-1, 0}, {1, 0}, {-1, 1}, {0, 1}, {1, 1}};

    File config() {
        return new File(serverFolder, "plugins/UpgradeBlocks/config.yml");
    }

    /** Enables the plugin; with an entry, over a config.yml that stores it for the furnace. */
    void enable(String entry) throws Exception {
        // With null no file is written, so enabling uses the plugin's default.
        if (entry != null) {
            config().getParentFile().mkdirs();
            // burntime 2 differs from the default 1, telling this file apart from the default.
            Files.write(config().toPath(), ("modifiers: {smeltspeed: 2, burntime: 2, orecount: 1}\n"
                    + "furnaces: {'world,0,64,0': {" + entry + "}}").getBytes());
        }
        manager.enablePlugin(manager.loadPlugin(serverFolder));
        furnace.setType(FURNACE);
        plain.setType(FURNACE);
    }

    /** Ints of the saved config.yml, at paths under the furnace's entry or modifiers. */
    List<Integer> saved(String... paths) {
        FileConfiguration cfg = new FileConfiguration();
        cfg.load(config());
        // Paths starting with modifiers are read as given, others under the furnace's entry; a
        // missing value reads as 0.
        return Arrays.stream(paths).map(path -> cfg.getInt(path.startsWith("modifiers") ? path
                : "furnaces.world,0,64,0." + path)).collect(Collectors.toList());
    }

    /** Stands the blocks around the furnace, places the top block, and checks all nine are gone. */
    void build(Material placed, Material... blocks) {
        // With fewer than eight materials the remaining ring places are left unset.
        for (int i = 0; i < blocks.length; i++) {
            world.getBlockAt(around[i][0], 64, around[i][1]).setType(blocks[i]);
        }
        top.setType(placed);
        manager.callEvent(new BlockPlaceEvent(top, player));
        // Expected even when blocks are refused, since they return through the inventory instead.
        for (int[] place : around) {
            assertEquals(AIR, world.getBlockAt(place[0], 64, place[1]).getType());
        }
        assertEquals(asList(AIR, FURNACE), asList(top.getType(), furnace.getType()));
    }

    String held() {
        return Arrays.toString(player.getInventory().getContents());
    }

    @Test
    void enableWritesTheDefaultConfigOnlyWhenMissing() throws Exception {
        enable(null);
        assertEquals(asList(2, 1, 1), saved("modifiers.smeltspeed", "modifiers.burntime", "modifiers.orecount"));
        enable("tier: 1");
        // The second enable finds a file with burntime 2; reading 2 shows the default did not
        // replace it.
        assertEquals(asList(2, 1), saved("modifiers.burntime", "tier"));
    }

    @Test
    void placingTheTopBlockStoresTheFurnace() throws Exception {
        enable(null);
        build(REDSTONE_BLOCK, COAL_BLOCK, COAL_BLOCK, COAL_BLOCK, COAL_BLOCK);
        // Redstone on top plus four coal: coal 4, redstone 1, count 5, tier still 1.
        assertEquals(asList(1, 5, 0, 4, 1, 0), saved("tier", "count", "lapis", "coal", "redstone", "emerald"));
        server.tick();
        assertEquals("[]", held());
    }

    @Test
    void breakingTheFurnaceForgetsIt() throws Exception {
        enable("tier: 1");
        manager.callEvent(new BlockBreakEvent(top, player));
        assertEquals(asList(1), saved("tier"));
        manager.callEvent(new BlockBreakEvent(furnace, player));
        // Checked on the raw text because saved would read a removed tier as 0.
        assertFalse(Files.readAllLines(config().toPath()).toString().contains("world,0,64,0"));
    }

    @Test
    void burnAddsFiftyTicksACoalTimesBurntime() throws Exception {
        enable("tier: 1, count: 4, coal: 4");
        FurnaceBurnEvent burn = new FurnaceBurnEvent(furnace, 20000);
        FurnaceBurnEvent plainBurn = new FurnaceBurnEvent(plain, 1600);
        manager.callEvent(burn);
        manager.callEvent(plainBurn);
        // Four coal and burntime 2 give (20000 + 4 * 50) * 2 = 40400; plain keeps 1600.
        assertEquals(asList((20000 + 4 * 50) * 2, 1600), asList(burn.getBurnTime(), plainBurn.getBurnTime()));
    }

    @Test
    void smeltSetsTheCookTimeAndTwentyLapisAddOres() throws Exception {
        enable("tier: 2, count: 23, redstone: 3, lapis: 20");
        // update writes the cook time of 50 to the plain furnace before its event.
        Furnace plainState = (Furnace) plain.getState();
        plainState.setCookTime((short) 50);
        plainState.update();
        ItemStack result = new ItemStack(IRON_INGOT, 1);
        ItemStack plainResult = new ItemStack(IRON_INGOT, 1);
        manager.callEvent(new FurnaceSmeltEvent(furnace, result));
        manager.callEvent(new FurnaceSmeltEvent(plain, plainResult));
        // With redstone 3 and smeltspeed 2 stored, the expected cook time is 3 * 5 * 2 = 30.
        assertEquals(3 * 5 * 2, ((Furnace) furnace.getState()).getCookTime());
        assertEquals(50, ((Furnace) plain.getState()).getCookTime());
        // Twenty lapis raise the stored furnace's result from 1 to 2; plain stays 1.
        assertEquals(asList(2, 1), asList(result.getAmount(), plainResult.getAmount()));
    }

    @Nested
    class newubFurnaceRules {

        @Test
        void fiveDiamondsRaiseTheTierAndAreNotCounted() throws Exception {
            enable(null);
            // Five diamonds and two coal: tier goes from 1 to 2 and count is 2, from the coal
            // alone.
            build(COAL_BLOCK, DIAMOND_BLOCK, DIAMOND_BLOCK, DIAMOND_BLOCK, DIAMOND_BLOCK, DIAMOND_BLOCK, COAL_BLOCK);
            assertEquals(asList(2, 2), saved("tier", "count"));
            server.tick();
            assertEquals("[]", held());
        }

        @Test
        void fewerThanFiveDiamondsComeBackATickLater() throws Exception {
            enable(null);
            // Two diamonds leave tier 1 and count 1 from the top coal; they reach the inventory
            // only on the tick.
            build(COAL_BLOCK, DIAMOND_BLOCK, DIAMOND_BLOCK);
            assertEquals(asList(1, 1), saved("tier", "count"));
            assertEquals("[]", held());
            server.tick();
            assertEquals("[2 DIAMOND_BLOCK]", held());
        }

        @Test
        void overTheTierLimitEveryBlockComesBackAndNothingIsStored() throws Exception {
            enable("tier: 1, count: 15, coal: 15");
            // Six more over the stored 15 at tier 1 are refused: the player is told, counts stay,
            // and all six return.
            build(REDSTONE_BLOCK, COAL_BLOCK, COAL_BLOCK, COAL_BLOCK, COAL_BLOCK, COAL_BLOCK);
            assertTrue(player.messages.get(0).contains("Max modifiers"));
            assertEquals(asList(15, 15, 0), saved("count", "coal", "redstone"));
            server.tick();
            assertEquals("[5 COAL_BLOCK, 1 REDSTONE_BLOCK]", held());
        }

        @Test
        void lapisOverTwentyAndRedstoneAtTheLimitComeBackWhileTheRestIsStored() throws Exception {
            enable("tier: 3, count: 39, lapis: 20, redstone: 19");
            // Coal is stored (count 40, coal 1) while lapis at 20 and redstone at 19 stay
            // unchanged and both return to the player.
            build(REDSTONE_BLOCK, LAPIS_BLOCK, COAL_BLOCK);
            assertEquals(asList(40, 20, 1, 19), saved("count", "lapis", "coal", "redstone"));
            server.tick();
            assertEquals("[1 LAPIS_BLOCK, 1 REDSTONE_BLOCK]", held());
        }
    }
}
