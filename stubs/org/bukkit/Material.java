// Stand-in for the Bukkit API: the materials of blocks and items that are used here.
package org.bukkit;

public enum Material {
    AIR, FURNACE, BURNING_FURNACE, COAL_BLOCK, REDSTONE_BLOCK, LAPIS_BLOCK, DIAMOND_BLOCK,
    EMERALD_BLOCK, IRON_INGOT
}
