// Stand-in for the Bukkit API: a snapshot of a block.
package org.bukkit.block;

import org.bukkit.World;

public interface BlockState {

    World getWorld();

    int getX();

    int getY();

    int getZ();

    /** Writes the snapshot to the block. */
    boolean update();
}
