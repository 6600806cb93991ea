// Stand-in for the Bukkit API (stubs/, see README): only the members that the plugin calls.
package org.bukkit.scoreboard;

public interface Objective {
    void setDisplayName(String displayName);

    void setDisplaySlot(DisplaySlot slot);

    Score getScore(String entry);
}
