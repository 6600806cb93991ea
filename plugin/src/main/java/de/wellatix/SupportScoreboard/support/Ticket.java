/*
 * Holds one support request: the player who opened it, its id, the admin handling it if any, and
 * up to MAX_LINES lines of text. The user's name is read once in the constructor and kept for
 * score entries.
 */
package de.wellatix.SupportScoreboard.support;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class Ticket {
	/**
	 * Public and not final, so the limit shared by all tickets can be changed at run time.
	 */
	public static int MAX_LINES = 3;

    private int ticketId;
    private ArrayList<String> ticketText;
    private Player user;
    private Player admin;

    private String playerName;

    public Ticket(Player player, int id) {
        ticketText = new ArrayList<String>();
        this.user = player;
        this.playerName = player.getName();
        this.ticketId = id;
    }

    public void addTicketLine(String text) {
        // Lines beyond the limit are dropped without notice. Callers can check canAddLine or
        // availableLines first; one stored line leaves 2 of 3 free.
        if (canAddLine())
            ticketText.add(text);
    }
    
    public boolean canAddLine() {
    	return ticketText.size() < MAX_LINES;
    }
    
    public int availableLines()
    {
    	return MAX_LINES - ticketText.size();
    }

    public int getTicketId() {
        return ticketId;
    }

    public ArrayList<String> getTicketText() {
        return ticketText;
    }

    public Player getAdmin() {
        return admin;
    }

    public void setAdmin(Player admin) {
        this.admin = admin;
    }

    public Player getUser() {
    	return user;
    }
    
    public String getUsername() {
        return playerName;
    }
}
