// Stand-in for the Bukkit API: a player.
package org.bukkit.entity;

import org.bukkit.inventory.PlayerInventory;

public interface Player {

    void sendMessage(String message);

    PlayerInventory getInventory();
}
