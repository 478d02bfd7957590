// Stand-in for the Bukkit API: the snapshot of a furnace.
package org.bukkit.block;

public interface Furnace extends BlockState {

    short getCookTime();

    void setCookTime(short cookTime);
}
