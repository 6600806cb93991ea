// Stand-in for the Bukkit API (stubs/, see README): only the members that the plugin calls.
package org.bukkit;

public enum ChatColor {
    DARK_AQUA('3'), GOLD('6'), BLUE('9'), GREEN('a'), RED('c'), YELLOW('e'), BOLD('l'), RESET('r');

    private final String code;

    ChatColor(char code) {
        this.code = "\u00a7" + code;
    }

    @Override
    public String toString() {
        return code;
    }
}
