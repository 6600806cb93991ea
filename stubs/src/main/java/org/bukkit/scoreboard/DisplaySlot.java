// Stand-in for the Bukkit API (stubs/, see README): only the members that the plugin calls.
package org.bukkit.scoreboard;

public enum DisplaySlot {
    SIDEBAR
}
