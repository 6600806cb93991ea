/*
 * Keeps the support sidebar and the open tickets in step with players joining and leaving. When a
 * player joins and the plugin configuration marks them as admin, they get the shared support
 * board. When a player quits, a ticket they opened is deleted after its assigned admin is told. A
 * ticket they were handling is returned to the open state after its user is told. In every quit
 * case the player's saved board is restored at the end.
 */
package de.wellatix.SupportScoreboard.event;

import de.wellatix.SupportScoreboard.SupportScoreboard;
import de.wellatix.SupportScoreboard.commands.SupportSystem;
import de.wellatix.SupportScoreboard.lang.Constant;
import de.wellatix.SupportScoreboard.lang.Language;
import de.wellatix.SupportScoreboard.support.ScoreboardManager;
import de.wellatix.SupportScoreboard.support.Ticket;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class EventListener implements Listener {

    private SupportScoreboard plugin;
    private ScoreboardManager scoreboardManager;

    public EventListener(SupportScoreboard plugin) {
        this.plugin = plugin;
        this.scoreboardManager = ScoreboardManager.getInstance();
    }

    /**
     * MONITOR priority runs this after the other handlers have acted on the join.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        boolean isAdmin = plugin.getConfiguration().isAdmin(player);
        if (isAdmin) {
            scoreboardManager.showScoreboard(player);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerLeave(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        Ticket ticket;

        // User tickets are checked first. A player who both opened a ticket and handles another
        // only has their own ticket deleted, and the handled ticket keeps them as admin.
        if ((ticket = scoreboardManager.getUserTicket(player)) != null) {
            Player admin = ticket.getAdmin();
            if (admin != null) {
                SupportSystem.sendMessage(admin, Language.format(Constant.MESSAGE_OFFLINE_USER, Constant.I_USERNAME, player.getName()));
            }
            scoreboardManager.delTicket(ticket);
        } else if ((ticket = scoreboardManager.getAdminTicket(player)) != null) {
            Player user = ticket.getUser();
            if (user != null) {
                SupportSystem.sendMessage(user, Language.format(Constant.MESSAGE_OFFLINE_ADMIN, Constant.I_USERNAME, player.getName()));
                // The ticket goes back to the open state only inside this user check. Without a
                // user, the ticket stays assigned to the player who quit.
                scoreboardManager.moveTicket(ticket.getTicketId());
            }
        }

        // Gives back the board saved on join, so no quitting admin stays in the manager's map.
        scoreboardManager.hideScoreboard(player);
    }
}
