// Part of the stand-in server (stubs/, see README): an online player, who prints each message that
// it receives as "[NAME] text".
package standin;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.scoreboard.Scoreboard;

class StandInPlayer implements Player {
    private final String name;
    private final boolean op;
    private final Set<String> permissions;
    private Scoreboard scoreboard;

    StandInPlayer(String name, boolean op, Set<String> permissions, Scoreboard scoreboard) {
        this.name = name;
        this.op = op;
        this.permissions = permissions;
        this.scoreboard = scoreboard;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + StandInServer.plain(message));
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(Permission permission) {
        // Only the names given at join count here, unlike Bukkit, where an op also holds any
        // permission whose default is op.
        return permissions.contains(permission.getName());
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }
}
