/*
 * Ties player joins and quits to the support scoreboard. On join, admins get the shared ticket
 * sidebar and, when the updater reports one, a clickable update notice. On quit, a player's open
 * ticket is deleted and its admin told. A quitting admin's ticket goes back to the waiting state
 * and its user is told. Every quitting player then has the scoreboard they had before restored.
 */
package de.wellatix.SupportScoreboard.event;

import de.wellatix.SupportScoreboard.SupportScoreboard;
import de.wellatix.SupportScoreboard.commands.SupportSystem;
import de.wellatix.SupportScoreboard.lang.Language;
import de.wellatix.SupportScoreboard.support.ScoreboardManager;
import de.wellatix.SupportScoreboard.support.Ticket;

import org.bukkit.Bukkit;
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

        scoreboardManager = ScoreboardManager.getInstance();
    }

    /**
     * MONITOR priority makes this handler run after listeners of every other priority.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        boolean isAdmin = plugin.getConfiguration().isAdmin(player);
        if (isAdmin) {
            // showScoreboard records the board the player had, so that hideScoreboard on quit can
            // put it back.
            scoreboardManager.showScoreboard(player);

            if (plugin.getUpdater().isUpdateAvailable()) {
                // The console runs tellraw for the player, which gives a clickable link that plain
                // chat text cannot carry.
                plugin.getServer()
                    .dispatchCommand(Bukkit.getConsoleSender(),
                    String.format("tellraw %s [{text:\"A new version of SupportScoreboard is available! You can download it \",color:blue},{text:\"here\",color:yellow,underlined:true,bold:true,clickEvent:{action:open_url,value:\"%s\"}}]\n",
                    player.getName(), plugin.getUpdater().getDownloadURL()));
            }
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerLeave(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        Ticket ticket;
        // A player is first looked up as a ticket owner. The admin lookup only happens when they
        // own no ticket.
        if ((ticket = scoreboardManager.getUserTicket(player)) != null) {
            Player admin = ticket.getAdmin();
            if (admin != null) {
                SupportSystem.sendMessage(admin, Language.format("message.offline.user", "username", player.getName()));
            }

            // The ticket is deleted while its admin is still set, so delTicket resets the
            // accepted-colour entry rather than the waiting one.
            scoreboardManager.delTicket(ticket);
        } else if ((ticket = scoreboardManager.getAdminTicket(player)) != null) {
            Player user = ticket.getUser();
            if (user != null) {
                SupportSystem.sendMessage(user, Language.format("message.offline.admin", "username", player.getName()));
                // moveTicket clears the admin and turns the entry back to the waiting colour, so
                // another admin can take the ticket.
                scoreboardManager.moveTicket(ticket.getTicketId());
            }
        }

        // Gives back the board saved on join, so no quitting admin stays in the manager's map.
        scoreboardManager.hideScoreboard(player);
    }
}
