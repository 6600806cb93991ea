// Stand-in for the Bukkit API (stubs/, see README): only the members that the plugin calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends CommandSender {
    boolean isOp();

    boolean hasPermission(Permission permission);

    Scoreboard getScoreboard();

    void setScoreboard(Scoreboard scoreboard);
}
