// Part of the stand-in server (stubs/, see README): a scoreboard, kept so that the "sidebar" line
// can show what a player sees.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

class StandInScoreboard implements Scoreboard {
    private final List<StandInObjective> objectives = new ArrayList<>();

    /**
     * Name and criteria are ignored and a duplicate name is accepted, unlike Bukkit, which throws
     * IllegalArgumentException when the name is already registered.
     */
    public Objective registerNewObjective(String name, String criteria) {
        StandInObjective objective = new StandInObjective();
        objectives.add(objective);
        return objective;
    }

    public void resetScores(String entry) {
        for (StandInObjective objective : objectives) {
            objective.scores.remove(entry);
        }
    }

    /**
     * The sidebar's title, then each entry as "score name (COLOURS)", highest score first; empty
     * when no objective is shown in the sidebar.
     */
    List<String> sidebar() {
        List<String> lines = new ArrayList<>();
        for (StandInObjective objective : objectives) {
            if (objective.slot == DisplaySlot.SIDEBAR) {
                lines.add(StandInServer.plain(objective.displayName));
                objective.scores.entrySet().stream()
                        .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                        .forEach(score -> lines.add(score.getValue() + " " + StandInServer.plain(score.getKey()) + " ("
                                + Arrays.stream(ChatColor.values()).filter(colour -> score.getKey().contains(colour.toString()))
                                        .map(Enum::name).collect(Collectors.joining(" ")) + ")"));
            }
        }
        return lines;
    }

    private static class StandInObjective implements Objective {
        private final Map<String, Integer> scores = new HashMap<>();
        private String displayName = "";
        private DisplaySlot slot;

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setDisplaySlot(DisplaySlot slot) {
            // Another objective already in this slot keeps it too, unlike Bukkit, where a slot
            // holds one objective at a time.
            this.slot = slot;
        }

        public Score getScore(String entry) {
            return score -> scores.put(entry, score);
        }
    }
}
