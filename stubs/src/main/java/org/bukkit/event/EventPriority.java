// Stand-in for the Bukkit API (stubs/, see README): only the members that the plugin calls.
package org.bukkit.event;

/**
 * Handlers run in this order; MONITOR runs last.
 */
public enum EventPriority {
    NORMAL, MONITOR
}
