// Stand-in for a player on a Minecraft server: keeps the messages sent to it, and an inventory
// that adds each item to the stack of its material.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class standinPlayer implements Player, PlayerInventory {

    public final List<String> messages = new ArrayList<>();
    private final List<ItemStack> contents = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public PlayerInventory getInventory() {
        return this;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        for (ItemStack item : items) {
            ItemStack stack = contents.stream().filter(held -> held.getType() == item.getType()).findFirst().orElse(null);
            if (stack != null) {
                stack.setAmount(stack.getAmount() + item.getAmount());
            } else if (item.getAmount() > 0) {
                contents.add(new ItemStack(item.getType(), item.getAmount()));
            }
        }
        // There is no stack limit here, so nothing is ever left over, unlike Bukkit.
        return new HashMap<>();
    }

    @Override
    public ItemStack[] getContents() {
        return contents.toArray(new ItemStack[0]);
    }
}
