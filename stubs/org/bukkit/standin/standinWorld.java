// Stand-in for a Minecraft server's world: blocks by x, y, z, AIR until set. A block's state is a
// snapshot that only its update() writes back.
package org.bukkit.standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Furnace;

/**
 * Keeps each block, made on first request, in a map keyed by "x,y,z"; its states copy type and
 * cook time until update() copies them back.
 */
public class standinWorld implements World {

    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();

    public standinWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new block(x, y, z));
    }

    private class block implements Block {

        private final int x;
        private final int y;
        private final int z;
        private Material type = Material.AIR;
        private short cookTime;

        block(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public Material getType() {
            return type;
        }

        @Override
        public void setType(Material type) {
            this.type = type;
        }

        @Override
        public World getWorld() {
            return standinWorld.this;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public int getZ() {
            return z;
        }

        @Override
        public Location getLocation() {
            return new Location(standinWorld.this, x, y, z);
        }

        @Override
        public BlockState getState() {
            return new state(this);
        }
    }

    // A snapshot of a block's type and cook time; only a furnace's is read as a Furnace
    private class state implements Furnace {

        private final block block;
        private final Material type;
        private short cookTime;

        state(block block) {
            this.block = block;
            this.type = block.type;
            this.cookTime = block.cookTime;
        }

        @Override
        public World getWorld() {
            return standinWorld.this;
        }

        @Override
        public int getX() {
            return block.x;
        }

        @Override
        public int getY() {
            return block.y;
        }

        @Override
        public int getZ() {
            return block.z;
        }

        @Override
        public short getCookTime() {
            return cookTime;
        }

        @Override
        public void setCookTime(short cookTime) {
            this.cookTime = cookTime;
        }

        @Override
        public boolean update() {
            block.type = type;
            block.cookTime = cookTime;
            return true;
        }
    }
}
