// Stand-in for the Bukkit API (stubs/, see README): only the members that the plugin calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();
}
