/*
 * Runs the player side of the ticket system from one command executor. Each call reads the
 * sender's admin status from Configuration, branches on the command name, and works on Ticket
 * objects held by the ScoreboardManager singleton. A non-admin creates a ticket with sup when
 * getUserTicket finds none, then adds lines to it or chats with the admin who took it. Admins take
 * a ticket by id, chat in it, inspect or delete open ones, hand theirs back or close it. All
 * replies go through the AbstractCommand helpers with texts from Language.
 */
package de.wellatix.SupportScoreboard.commands;

import de.wellatix.SupportScoreboard.SupportScoreboard;
import de.wellatix.SupportScoreboard.lang.Language;
import de.wellatix.SupportScoreboard.support.ScoreboardManager;
import de.wellatix.SupportScoreboard.support.Ticket;

import org.apache.commons.lang.StringUtils;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles sup, ct, taketicket, moveticket, delticket, ticketinfo and done. The admin check from
 * Configuration decides which side of each command a player gets.
 */
public class SupportSystem extends AbstractCommand {

    private SupportScoreboard plugin;
    private ScoreboardManager scoreboardManager;

    public SupportSystem(SupportScoreboard plugin) {
        this.plugin = plugin;
        // The manager is fetched once here, so every command of this executor works on the same
        // ticket store.
        this.scoreboardManager = ScoreboardManager.getInstance();
    }

    /**
     * Returns true on every path, so Bukkit never prints the plugin.yml usage text; wrong input is
     * answered by this method's own syntax and error messages instead.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // Decided once per call: op status counts only when isOpAdmin is set, while the admin
            // permission always counts.
            boolean isAdmin = this.plugin.getConfiguration().isAdmin(player);
            // Branches on the registered command name, not on the label, so an alias the player
            // typed still reaches its command's branch.
            String cmd = command.getName();
            if (cmd.equals("sup")) {
                // sup with no words at all gets the syntax hint instead of an empty message or
                // ticket.
                if (args != null && args.length >= 1) {
                    // Input
                    if(!isAdmin) {
                        Ticket ticket = this.scoreboardManager.getUserTicket(player);
                        // Joins every argument with single spaces, e.g. args ["need", "help"]
                        // become "need help".
                        String message = buildString(args, 0); // Merge all inputs
                        if(ticket != null) { // user has ticket
                            // A non-null admin means the ticket was taken, so the text goes
                            // straight to that admin as chat instead of becoming a ticket line.
                            Player admin = ticket.getAdmin();
                            if(admin != null) { // admin chat
                                sendMessage(admin, player.getName() + ": " + message);
                                sendMessage(player, "-> " + message);
                            } else { // add line to ticket
                                if(ticket.canAddLine()) {
                                    ticket.addTicketLine(message);
                                    sendPlayerCommandSuccses(player, Language.format("message.ticket.line_added", "message", message));
                                    // Counted after the new line was added. For example, 0 sends
                                    // the none message, 1 sends the singular one, and 3 fills the
                                    // lines placeholder with "3"; a negative count sends nothing.
                                    int freeLines = ticket.availableLines();
                                    if(freeLines == 0) {
                                        sendMessage(player, Language.format("message.available_lines.none"));
                                    } else if(freeLines == 1) {
                                        sendMessage(player, Language.format("message.available_lines.one"));
                                    } else if(freeLines >= 1) {
                                        sendMessage(player, Language.format("message.available_lines", "lines", String.valueOf(freeLines)));
                                    }
                                } else {
                                    // Maximum number of ticket lines exceeded
                                    sendPlayerCommandError(player, Language.format("message.available_lines.none"));
                                }
                            }
                        } else { // make new ticket
                            // The first sup message becomes the new ticket's opening text; later
                            // sup calls find this ticket and take the branches above.
                            this.scoreboardManager.addTicket(player, message);
                            sendPlayerCommandSuccses(player, Language.format("message.ticket.created"));
                            sendMessage(player, Language.format("message.ticket.delete_info", "command", "ct"));
                        }
                    } else { // admin chat
                        // Only the ticket this admin has taken is used, so an admin without one
                        // gets an error instead of reaching any user.
                        Ticket ticket = scoreboardManager.getAdminTicket(player);
                        if(ticket != null) {
                            Player user = ticket.getUser();
                            // When the ticket's user is null the message is dropped and the admin
                            // gets no reply.
                            if(user != null) {
                                String message = buildString(args, 0);
                                sendMessage(user, player.getName() + ": " + message);
                                sendMessage(player, "-> " + message);
                            }
                        } else {
                            sendPlayerCommandError(player, Language.format("message.admin.no_ticket_taken"));
                        }
                    }
                } else {
                    sendPlayerSyntaxNOSB(player,cmd, "[" + Language.format("string.message") + "]");
                }
            }
            else if (cmd.equals("ct")) {
                // Only non-admins own tickets, so ct is refused for admins with its own message.
                if(!isAdmin) {
                    Ticket ticket = this.scoreboardManager.getUserTicket(player);
                    if (ticket != null) {
                        // Once an admin has taken the ticket the user can no longer delete it; the
                        // reply names that admin.
                        if(ticket.getAdmin() != null) {
                            Player otherAdmin = ticket.getAdmin();
                            sendPlayerCommandError(player, Language.format("message.ticket.delete_error.taken", "username", otherAdmin.getName()));
                        } else {
                            this.scoreboardManager.delTicket(ticket);
                            // The id is read from the ticket object still held here, after it was
                            // removed from the manager.
                            sendPlayerCommandSuccses(player, Language.format("message.ticket.deleted", "ticket_id", String.valueOf(ticket.getTicketId())));
                        }
                    } else {
                        sendPlayerCommandError(player, Language.format("message.ticket.none"));
                    }
                } else {
                    sendPlayerCommandError(player, Language.format("message.admin.cant_create_ticket"));
                }
            }
            else if (cmd.equals("taketicket")) {
                if(isAdmin) {
                    // Exactly one argument is allowed, so "12 3" gets the syntax hint just like no
                    // argument.
                    if (args != null && args.length == 1) {
                        // isNumeric accepts only digits, so a sign such as "-1" falls through to
                        // the syntax hint, and so do ten or more digits, which may not fit an int.
                        if (StringUtils.isNumeric(args[0]) && args[0].length() < 10) {
                            // Leading zeros are accepted, e.g. "0042" becomes ticket 42; at most
                            // nine digits keep the value within int range.
                            int ticketId = Integer.parseInt(args[0]);
                            Ticket ticket = this.scoreboardManager.getTicket(ticketId);
                            if (ticket != null) {
                                Player tAdmin = ticket.getAdmin();
                                if (tAdmin == null) { // If no admin join ticket
                                    // Only an untaken ticket is assigned, so two admins cannot
                                    // both hold it through this command.
                                    this.scoreboardManager.takeTicket(player, ticketId);
                                    sendPlayerCommandSuccses(player, Language.format("message.admin.ticket_taken", "username", ticket.getUsername(), "ticket_id", String.valueOf(ticket.getTicketId())));
                                    // The user is told who took the ticket and which command now
                                    // reaches that admin.
                                    sendPlayerCommandSuccses(ticket.getUser(), Language.format("message.ticket_taken", "username", player.getName()));
                                    sendMessage(ticket.getUser(), Language.format("message.ticket_taken.sup", "command", "sup"));
                                } else {
                                    sendPlayerCommandError(player, Language.format("message.admin.ticket_already_taken", "username", tAdmin.getName(), "ticket_id", String.valueOf(ticketId)));
                                }
                            } else {
                                // ticket does not exist
                                sendPlayerCommandError(player, Language.format("message.admin.invalid_ticket_id", "ticket_id", String.valueOf(ticketId)));
                            }
                        } else {
                            // Invalid ticket id
                            sendPlayerSyntaxNOSB(player, cmd, "[" + Language.format("string.ticket_id") + "]");
                        }
                    } else {
                        // Invalid args
                        sendPlayerSyntaxNOSB(player, cmd, "[" + Language.format("string.ticket_id") + "]");
                    }
                } else {
                    // not an admin
                    sendPlayerAdminRightsFailure(player, cmd);
                }
            }
            else if (cmd.equals("delticket")) {
                if(isAdmin) {
                    if (args != null && args.length == 1) {
                        if (StringUtils.isNumeric(args[0]) && args[0].length() < 10) {
                            int ticketId = Integer.parseInt(args[0]);
                            Ticket ticket = this.scoreboardManager.getTicket(ticketId);
                            if (ticket != null) {
                                Player tAdmin = ticket.getAdmin();
                                // Delete the ticket only if no admin has taken it
                                if (tAdmin == null) {
                                    // The user is fetched and notified before the ticket is
                                    // removed, while the ticket still refers to them.
                                    final Player user = ticket.getUser();
                                    if (user != null) {
                                        sendPlayerCommandSuccses(user, Language.format("message.ticket.deleted_force", "username", player.getName()));
                                    }
                                    sendPlayerCommandSuccses(player, Language.format("message.admin.ticket_deleted", "ticket_id", String.valueOf(ticketId), "username", ticket.getUsername()));
                                    // Deletion comes last so the messages above can still read the
                                    // ticket's username and id.
                                    this.scoreboardManager.delTicket(ticket);
                                } else if (tAdmin != player) {
                                    sendPlayerCommandError(player, Language.format("message.admin.ticket_already_taken", "username", tAdmin.getName(), "ticket_id", String.valueOf(ticketId)));
                                } else {
                                    sendPlayerCommandError(player, Language.format("message.admin.delete_error.own_ticket", "command", "done"));
                                }
                            } else {
                                // ticket does not exist
                                sendPlayerCommandError(player, Language.format("message.admin.invalid_ticket_id", "ticket_id", String.valueOf(ticketId)));
                            }
                        } else {
                            // Invalid ticket id
                            sendPlayerSyntaxNOSB(player, cmd, "[" + Language.format("string.ticket_id") + "]");
                        }
                    } else {
                        // Invalid args
                        sendPlayerSyntaxNOSB(player, cmd, "[" + Language.format("string.ticket_id") + "]");
                    }
                } else {
                    // not an admin
                    sendPlayerAdminRightsFailure(player, cmd);
                }
            }
            else if (cmd.equals("ticketinfo")) {
                if(isAdmin) {
                    if (args != null && args.length == 1) {
                        if (StringUtils.isNumeric(args[0]) && args[0].length() < 10) {
                            int ticketId = Integer.parseInt(args[0]);
                            Ticket ticket = this.scoreboardManager.getTicket(ticketId);
                            if (ticket != null) {
                                // Prints the id and user first, the admin line only when the
                                // ticket is taken, then the text lines.
                                sendPlayerCommandSuccses(player, Language.format("string.ticket_id") + ": " + ticket.getTicketId() + ", " + Language.format("string.user") + ": " + ticket.getUsername());
                                if(ticket.getAdmin() != null) sendPlayerCommandSuccses(player, Language.format("string.admin") + ": " + ticket.getAdmin().getName());
                                // Only the first text line gets the "Text: " prefix, e.g. lines
                                // ["a", "b"] print as "Text: a" and then "b".
                                boolean first = true;
                                for(String line : ticket.getTicketText()) {
                                    String prefix = Language.format("string.text") + ": ";
                                    if(!first) prefix = "";
                                    else first = false;
                                    sendPlayerCommandSuccses(player, prefix + line);
                                }
                            } else {
                                // ticket does not exist
                                sendPlayerCommandError(player, Language.format("message.admin.invalid_ticket_id", "ticket_id", String.valueOf(ticketId)));
                            }
                        } else {
                            // Invalid ticket id
                            sendPlayerSyntaxNOSB(player, cmd, "[" + Language.format("string.ticket_id") + "]");
                        }
                    } else {
                        // Invalid args
                        sendPlayerSyntaxNOSB(player, cmd, "[" + Language.format("string.ticket_id") + "]");
                    }
                } else {
                    // not an admin
                    sendPlayerAdminRightsFailure(player, cmd);
                }
            }
            else if (cmd.equals("moveticket")) { // Give current ticket back
                if(isAdmin) {
                    // Gives the ticket this admin has taken back to the open ones, where another
                    // admin can take it. The user is notified when present.
                    Ticket ticket = this.scoreboardManager.getAdminTicket(player);
                    if(ticket != null) {
                        // The ticket is returned by id; the user and username are then read from
                        // the same ticket object for the replies.
                        this.scoreboardManager.moveTicket(ticket.getTicketId());
                        Player user = ticket.getUser();
                        if(user != null) {
                            sendPlayerCommandSuccses(user, Language.format("message.ticket.moved", "username", player.getName()));
                        }
                        sendPlayerCommandSuccses(player, Language.format("message.admin.ticket_moved", "username", ticket.getUsername(), "ticket_id", String.valueOf(ticket.getTicketId())));
                    } else {
                        sendPlayerCommandError(player, Language.format("message.admin.no_ticket_taken"));
                    }
                } else {
                    // not an admin
                    sendPlayerAdminRightsFailure(player, cmd);
                }
            }
            else if (cmd.equals("done")) { // Close current ticket
                if(isAdmin) {
                    // Only the ticket this admin took can be closed this way; open tickets are
                    // removed through delticket.
                    Ticket ticket = this.scoreboardManager.getAdminTicket(player);
                    if(ticket != null) {
                        Player user = ticket.getUser();
                        if(user != null) {
                            sendPlayerCommandSuccses(user, Language.format("message.ticket.solved", "username", player.getName()));
                        }
                        sendPlayerCommandSuccses(player, Language.format("message.admin.ticket_closed", "username", ticket.getUsername(), "ticket_id", String.valueOf(ticket.getTicketId())));
                        // Removed after both messages, which still read the ticket's username and
                        // id.
                        this.scoreboardManager.delTicket(ticket);
                    } else {
                        sendPlayerCommandError(player, Language.format("message.admin.no_ticket_taken"));
                    }
                } else {
                    // not an admin
                    sendPlayerAdminRightsFailure(player, cmd);
                }
            }
        } else {
            // Every command needs a player, since tickets and admin status are tied to Player
            // objects; console calls only leave this log line.
            this.plugin.log("The SupportScoreboard is not available via console.");
        }
        return true;
    }

}
