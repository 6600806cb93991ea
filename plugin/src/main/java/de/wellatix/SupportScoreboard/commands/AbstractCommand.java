package de.wellatix.SupportScoreboard.commands;

import de.wellatix.SupportScoreboard.Reference;
import de.wellatix.SupportScoreboard.lang.Language;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.entity.Player;

/**
 * Base for command executors. Its static helpers give every message the shared "[Sup]" prefix and
 * colour scheme.
 */
public abstract class AbstractCommand implements CommandExecutor
{

    /**
     * Sends a message with the default prefix to the player
     * @param player the player
     * @param message the message
     */
    public static void sendMessage(Player player, String message)
    {
        player.sendMessage(getPrefix() + " " + message);
    }
    
    /**
     * Sends an error message with the default error format to the player
     * @param player the player
     * @param error the message
     */
    public static void sendPlayerCommandError(Player player, String error)
    {
        sendMessage(player, ChatColor.RED + error);
    }

    /**
     * Sends a success message with the default success format to the player
     * @param player the player
     * @param succses the message
     */
    public static void sendPlayerCommandSuccses(Player player, String succses)
    {
        sendMessage(player, ChatColor.GREEN + succses);
    }

    public static void sendPlayerSyntaxNOSB(Player player, String command, String args)
    {
        // Output looks like "[Sup] Syntax: /cmd args". The leading space of " Syntax: " separates
        // it from the prefix.
        player.sendMessage(getPrefix() + (ChatColor.RED + " Syntax: ") + ChatColor.GOLD + "/" + command + (ChatColor.GREEN + " " + args));
    }

    public static void sendPlayerAdminRightsFailure(Player player, String cmd) {
        // Fills the "command" and "permission" placeholders with the command name and the admin
        // permission node.
        sendMessage(player, ChatColor.RED + Language.format("message.no_permission", "command", cmd, "permission", Reference.Permissions.ADMIN.getName()));
    }

    /**
     * The prefix that is placed at the beginning of every message
     * @return the prefix
     */
    public static String getPrefix()
    {
        return "" + ChatColor.YELLOW + "[Sup]";
    }

    /**
     * Joins input[begin..] with single spaces and no trailing space. Example: ["a","b","c"] with
     * begin 1 gives "b c". A begin at or past the length gives "".
     */
    public String buildString(String[] input, int begin) {
        StringBuilder builder = new StringBuilder();
        for(int i = begin; i < input.length; i++) {
            builder.append(input[i]);
            if(i + 1 < input.length) {
                builder.append(" ");
            }
        }
        return builder.toString();
    }

}
