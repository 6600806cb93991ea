/*
 * Holds the single shared set of support tickets and draws them on one sidebar board that admins
 * are switched to. Each ticket is a score entry named by a colour prefix plus the user's name,
 * with the ticket id as its value. The prefix shows whether an admin has taken the ticket, so
 * every change first resets the entry under its current prefix. The title shows the ticket count
 * and is refreshed on add and delete. Each admin's own board is kept in a map from showScoreboard
 * until hideScoreboard.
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
     * Built once by the static block below when the class loads; getInstance always returns this
     * object.
     */
    private static ScoreboardManager scoreboardManager;

    static {
        scoreboardManager = new ScoreboardManager();
    }

    private Scoreboard supportScoreboard = null;
    private Objective supportObjective = null;
    private ConcurrentHashMap<Integer, Ticket> tickets;
    /**
     * The board each player had before showScoreboard swapped in the support board, kept here
     * until hideScoreboard puts it back.
     */
    private ConcurrentHashMap<Player, Scoreboard> scoreboards;

    ScoreboardManager() {
        tickets = new ConcurrentHashMap<Integer, Ticket>();
        scoreboards = new ConcurrentHashMap<Player, Scoreboard>();

        supportScoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        // A dummy criterion means the scores change only when this class sets them.
        supportObjective = supportScoreboard.registerNewObjective("supportTickets", "dummy");
        supportObjective.setDisplaySlot(DisplaySlot.SIDEBAR);

        refreshObjectiveName();
    }

    public static ScoreboardManager getInstance() {
        return scoreboardManager;
    }

    public void refreshObjectiveName() {
        // The count appears only when tickets exist. With two tickets the title is "Tickets"
        // followed by a red "(2)"; with none it is just "Tickets".
        supportObjective.setDisplayName("" + ChatColor.DARK_AQUA + ChatColor.BOLD + "Tickets" + ChatColor.RESET + (tickets.size() != 0 ? "" + ChatColor.RED + "(" + tickets.size() + ")" : ""));
    }

    public void showScoreboard(Player player) {
        scoreboards.put(player, player.getScoreboard());
        player.setScoreboard(supportScoreboard);
    }

    public void hideScoreboard(Player player) {
        Scoreboard scoreboard = scoreboards.get(player);
        if (scoreboard!=null)
        {
            player.setScoreboard(scoreboard);
        } else {
            // With no saved board, as for a player who was never shown the sidebar, the player
            // gets a fresh empty board instead.
            player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
        }
        scoreboards.remove(player);
    }

    /**
     * Returns the lowest free positive id, so ids of deleted tickets are reused. With tickets 1, 2
     * and 4 open, this returns 3.
     */
    public int getNextId() {
        int i = 1;

        while (tickets.containsKey(i)) {
            i++;
        }

        return i;
    }

    public Ticket getTicket(int id) {
        return tickets.get(id);
    }

    public Ticket getUserTicket(Player player)
    {
        for (Ticket ticket : tickets.values()) {
            // Matches by object identity against the Player reference stored in the ticket;
            // getAdminTicket below works the same way.
            if (ticket.getUser()==player)
            {
                return ticket;
            }
        }
        return null;
    }

    public Ticket getAdminTicket(Player player)
    {
        for (Ticket ticket : tickets.values()) {
            if (ticket.getAdmin()==player)
            {
                return ticket;
            }
        }
        return null;
    }

    public void addTicket(Player player, String line) {
        int id = getNextId();
        Ticket ticket = new Ticket(player, id);
        ticket.addTicketLine(line);
        tickets.put(id, ticket);
        
        // The score value is the ticket id, so the sidebar orders the entries by id.
        Score score = supportObjective.getScore(Reference.Scoreboard.TICKET_COLOR + player.getName());
        score.setScore(id);

        refreshObjectiveName();
    }
    
    public void delTicket(Ticket ticket) {
    	// Resets the entry under the prefix it was last drawn with: the accepted colour if an
    	// admin holds the ticket, the open colour otherwise.
    	supportScoreboard.resetScores((ticket.getAdmin() != null ? Reference.Scoreboard.TICKET_ACCEPTED_COLOR : Reference.Scoreboard.TICKET_COLOR) + ticket.getUsername());
    	
        tickets.remove(ticket.getTicketId());
        
        refreshObjectiveName();
    }

    public void takeTicket(Player admin, int ticketId) {
        Ticket ticket = tickets.get(ticketId);
        // Taking a ticket that already has an admin changes nothing. ticketId must belong to an
        // existing ticket; an unknown id gives null here and a NullPointerException.
        if (ticket.getAdmin() == null) {
            ticket.setAdmin(admin);
            
        	supportScoreboard.resetScores(Reference.Scoreboard.TICKET_COLOR + ticket.getUsername());
        	
            Score score = supportObjective.getScore(Reference.Scoreboard.TICKET_ACCEPTED_COLOR + ticket.getUsername());
            score.setScore(ticketId);
        }
    }
    
    public void moveTicket(int ticketId)
    {
    	Ticket ticket = tickets.get(ticketId);
    	// Reverses takeTicket: it clears the admin and redraws the entry under the open colour. A
    	// ticket with no admin is left as it is.
    	if (ticket.getAdmin()!=null)
    	{
    		ticket.setAdmin(null);
    		
    		supportScoreboard.resetScores(Reference.Scoreboard.TICKET_ACCEPTED_COLOR + ticket.getUsername());
    		
    		Score score = supportObjective.getScore(Reference.Scoreboard.TICKET_COLOR + ticket.getUsername());
    		score.setScore(ticketId);
    	}
    }
}
