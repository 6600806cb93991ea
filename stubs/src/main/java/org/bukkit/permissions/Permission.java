// Stand-in for the Bukkit API (stubs/, see README): only the members that the plugin calls.
package org.bukkit.permissions;

public class Permission {
    private final String name;

    public Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * FALSE is the only default here: a player holds the permission only where it is granted.
     */
    public void setDefault(PermissionDefault value) {
    }
}
