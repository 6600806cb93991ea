// Stand-in for the Bukkit API (stubs/, see README): only the members that the plugin calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Loads one plugin jar. The plugin's main class reads its server, description and data folder
 * from here when it is constructed.
 */
public class PluginClassLoader extends URLClassLoader {
    final Server server;
    final PluginDescriptionFile description;
    final File dataFolder;

    public PluginClassLoader(File jar, ClassLoader parent, Server server, PluginDescriptionFile description,
            File dataFolder) throws MalformedURLException {
        super(new URL[] { jar.toURI().toURL() }, parent);
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
    }
}
