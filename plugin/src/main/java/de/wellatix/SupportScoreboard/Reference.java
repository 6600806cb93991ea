/*
 * Holds constants shared across the plugin: scoreboard colours for open and accepted tickets, and
 * the admin permission node, which resolves to supportscoreboard.sampledev.admin.
 */
package de.wellatix.SupportScoreboard;

import org.bukkit.ChatColor;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

public class Reference
{

    public static final String PLUGIN_NAME = "supportscoreboard";
    public static final String BASE_PACKAGE = "sampledev";

    public static class Scoreboard
    {

        public static final String TICKET_COLOR = ChatColor.GREEN.toString();
        public static final String TICKET_ACCEPTED_COLOR = ChatColor.BLUE.toString();

    }

    public static class Permissions
    {

        public static Permission ADMIN = new Permission(PLUGIN_NAME + "." + Reference.BASE_PACKAGE + ".admin");
        static
        {
            // With default FALSE, ops do not receive the node automatically; their admin rights
            // come from the isOpAdmin setting instead.
            ADMIN.setDefault(PermissionDefault.FALSE);
        }

    }

}
