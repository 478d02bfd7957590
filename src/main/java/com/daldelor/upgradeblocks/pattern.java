package com.daldelor.upgradeblocks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * Finds the modifier blocks of a pattern around its center block, counts them and takes them away.
 *
 */
public final class pattern {

    // Plugin instance, set when the plugin is enabled
    private static upgradeBlocks plugin;

    // Counts of the last pattern: all modifiers, coal, redstone, lapis, diamond, emerald
    private static int[] blockCount = new int[6];

    // Modifier blocks, in the order of their counts after the total
    private static final List<Material> modifiers = Arrays.asList(Material.COAL_BLOCK,
            Material.REDSTONE_BLOCK, Material.LAPIS_BLOCK, Material.DIAMOND_BLOCK, Material.EMERALD_BLOCK);

    /**
     * Each instance overwrites the shared static plugin, so the last one made wins.
     */
    public pattern(upgradeBlocks instance) {
        plugin = instance;
    }

    /**
     * True when the block straight below the placed one is a furnace, lit or not.
     */
    public static boolean isFurnaceBelow(Block placed) {
        Material below = placed.getWorld().getBlockAt(placed.getX(), placed.getY() - 1, placed.getZ()).getType();
        return below == Material.FURNACE || below == Material.BURNING_FURNACE;
    }

    /**
     * Counts the modifier blocks of the pattern around center, kept for getPatternBlockCount.
     */
    public static void setPattern(Location center, String type) {
        // A new array for each pattern, since its callers change the counts in place
        blockCount = new int[6];
        for (Block block : getBlocks(center, type)) {
            // indexOf gives -1 for any other block, such as air. A modifier's index + 1 is its
            // slot, so lapis at 2 counts in blockCount[3].
            int index = modifiers.indexOf(block.getType());
            if (index >= 0) {
                blockCount[0]++;
                blockCount[index + 1]++;
            }
        }
    }

    /**
     * @return Counts of the last pattern: [0] all modifiers, [1] coal, [2] redstone, [3] lapis,
     *         [4] diamond, [5] emerald
     */
    public static int[] getPatternBlockCount() {
        // This is the held array itself, not a copy, so changes by the caller stay visible here
        // until the next setPattern.
        return blockCount;
    }

    /**
     * Turns each modifier block of the pattern around center to air; any other block stays.
     */
    public static void delPattern(Location center, String type) {
        for (Block block : getBlocks(center, type)) {
            if (modifiers.contains(block.getType())) {
                block.setType(Material.AIR);
            }
        }
    }

    /**
     * The places of a pattern. The furnace pattern is the eight blocks around the furnace on its
     * level and the block on top of it.
     */
    private static List<Block> getBlocks(Location center, String type) {
        List<Block> blocks = new ArrayList<>();
        // Any other type gives no places, so setPattern counts zero and delPattern changes
        // nothing. A null type throws.
        if (type.equals("furnace")) {
            World world = center.getWorld();
            int x = center.getBlockX();
            int y = center.getBlockY();
            int z = center.getBlockZ();
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    // Skips the center, which is the furnace itself.
                    if (dx != 0 || dz != 0) {
                        blocks.add(world.getBlockAt(x + dx, y, z + dz));
                    }
                }
            }
            // The top block is checked too, so delPattern also clears a modifier just placed
            // there.
            blocks.add(world.getBlockAt(x, y + 1, z));
        }
        return blocks;
    }
}
