/*
 * Keeps a single shared sidebar scoreboard that lists the open tickets, together with the tickets
 * themselves keyed by id. It also holds the scoreboard each viewer had before the sidebar was
 * shown. Each ticket is one sidebar entry named colour prefix plus the user's name, with the
 * ticket id as its score. takeTicket and moveTicket swap that entry between the waiting and
 * accepted colours. The objective title shows how many tickets are open.
 */
package de.wellatix.SupportScoreboard.support;

import de.wellatix.SupportScoreboard.Reference;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardManager {
    /**
     * The instance is created when the class is first loaded, and its constructor asks Bukkit for
     * a new scoreboard at that moment.
     */
    private static ScoreboardManager scoreboardManager = new ScoreboardManager();

    private Scoreboard supportScoreboard = null;
    private Objective supportObjective = null;

    private ConcurrentHashMap<Integer, Ticket> tickets = new ConcurrentHashMap<>();
    /**
     * Player objects are the keys, so a saved board is found only with the same Player instance.
     */
    private ConcurrentHashMap<Player, Scoreboard> scoreboards = new ConcurrentHashMap<>();

    /**
     * Counts every addTicket call and is never decreased, unlike tickets.size().
     */
    private int createdTickets = 0;

    ScoreboardManager() {
        supportScoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        supportObjective = supportScoreboard.registerNewObjective("supportTickets", "dummy");
        supportObjective.setDisplaySlot(DisplaySlot.SIDEBAR);

        refreshObjectiveName();
    }

    public static ScoreboardManager getInstance() {
        return scoreboardManager;
    }

    public void refreshObjectiveName() {
        // With 3 open tickets the title reads "Tickets(3)" with the count in red. With none it is
        // just "Tickets".
        supportObjective.setDisplayName("" + ChatColor.DARK_AQUA + ChatColor.BOLD + "Tickets" + ChatColor.RESET
                + (tickets.size() != 0 ? "" + ChatColor.RED + "(" + tickets.size() + ")" : ""));
    }

    public void showScoreboard(Player player) {
        // A second call without hideScoreboard in between would save the support board itself as
        // the one to restore.
        scoreboards.put(player, player.getScoreboard());
        player.setScoreboard(supportScoreboard);
    }

    public void hideScoreboard(Player player) {
        Scoreboard scoreboard = scoreboards.get(player);
        if (scoreboard != null) {
            player.setScoreboard(scoreboard);
        } else {
            // A player with no saved board gets a fresh, empty scoreboard instead.
            player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
        }
        scoreboards.remove(player);
    }

    public int getNextId() {
        // Returns the lowest free id from 1, so freed ids are reused. With ids {1,2,4} in use, the
        // result is 3.
        int i = 1;
        while(tickets.containsKey(i)) i++;
        return i;
    }

    public Ticket getTicket(int id) {
        return tickets.get(id);
    }

    public Ticket getUserTicket(Player player) {
        for (Ticket ticket : tickets.values()) {
            // Players are compared by identity, and the first match in map iteration order is
            // returned.
            if (ticket.getUser() == player) return ticket;
        }
        return null;
    }

    public Ticket getAdminTicket(Player player) {
        for (Ticket ticket : tickets.values()) {
            if (ticket.getAdmin() == player) return ticket;
        }
        return null;
    }

    public void addTicket(Player player, String line) {
        createdTickets++;

        int id = getNextId();
        Ticket ticket = new Ticket(player, id);
        ticket.addTicketLine(line);

        tickets.put(id, ticket);

        Score score = supportObjective.getScore(Reference.Scoreboard.TICKET_COLOR + player.getName());
        // Using the id as the score makes the sidebar sort tickets by id.
        score.setScore(id);

        refreshObjectiveName();
    }

    public void delTicket(Ticket ticket) {
        // The prefix is picked from whether an admin is set, matching the entry that take or move
        // wrote last.
        supportScoreboard.resetScores((ticket.getAdmin() != null ? Reference.Scoreboard.TICKET_ACCEPTED_COLOR : Reference.Scoreboard.TICKET_COLOR) + ticket.getUsername());
        tickets.remove(ticket.getTicketId());

        refreshObjectiveName();
    }

    public void takeTicket(Player admin, int ticketId) {
        // The id must exist, because the looked-up ticket is dereferenced directly.
        Ticket ticket = tickets.get(ticketId);
        // Taking a ticket that already has an admin changes nothing.
        if (ticket.getAdmin() == null) {
            ticket.setAdmin(admin);

            supportScoreboard.resetScores(Reference.Scoreboard.TICKET_COLOR + ticket.getUsername());
            Score score = supportObjective.getScore(Reference.Scoreboard.TICKET_ACCEPTED_COLOR + ticket.getUsername());
            score.setScore(ticketId);
        }
    }

    public void moveTicket(int ticketId) {
        Ticket ticket = tickets.get(ticketId);
        // Only accepted tickets move back. A waiting ticket is left unchanged.
        if (ticket.getAdmin() != null) {
            ticket.setAdmin(null);

            supportScoreboard.resetScores(Reference.Scoreboard.TICKET_ACCEPTED_COLOR + ticket.getUsername());
            Score score = supportObjective.getScore(Reference.Scoreboard.TICKET_COLOR + ticket.getUsername());
            score.setScore(ticketId);
        }
    }

    public int getCreatedTicketCount() {
        return createdTickets;
    }
}
