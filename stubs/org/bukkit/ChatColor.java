// Stand-in for the Bukkit API: chat colours, as the colour code they put in a message.
package org.bukkit;

public enum ChatColor {
    DARK_GRAY('8'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
