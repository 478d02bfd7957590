// Stand-in for the Bukkit API: a furnace burns a fuel item for burnTime ticks.
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.event.block.BlockEvent;

public class FurnaceBurnEvent extends BlockEvent {

    private int burnTime;

    public FurnaceBurnEvent(Block furnace, int burnTime) {
        super(furnace);
        this.burnTime = burnTime;
    }

    public int getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(int burnTime) {
        this.burnTime = burnTime;
    }
}
