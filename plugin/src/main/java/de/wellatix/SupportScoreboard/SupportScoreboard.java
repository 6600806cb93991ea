/*
 * Sets the plugin up on enable, in this order: the data folder, the configuration, the language
 * files, the update checker, usage metrics, the join/quit listener and the command executor. The
 * metrics graph reports the shared ScoreboardManager's created-ticket count. The other parts reach
 * the configuration, updater and language loader through the getters. The three logging helpers
 * forward to the plugin's logger at info, warning and severe level.
 */
package de.wellatix.SupportScoreboard;

import de.wellatix.SupportScoreboard.commands.SupportSystem;
import de.wellatix.SupportScoreboard.event.EventListener;
import de.wellatix.SupportScoreboard.lang.LanguageLoader;
import de.wellatix.SupportScoreboard.support.ScoreboardManager;
import de.wellatix.SupportScoreboard.util.Updater;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class SupportScoreboard extends JavaPlugin {
    private Logger logger = getLogger();
    private Configuration configuration;
    private LanguageLoader languageLoader;
    private Updater updater;

    public void onEnable() {
        // The folder must exist before Configuration copies config.json into it, or the default
        // file cannot be written.
        getDataFolder().mkdirs();

        configuration = new Configuration(this);
        // Configuration.reload may call Language.setCurrentLanguage, and in this order it runs
        // before the language files are extracted and loaded.
        configuration.load();

        languageLoader = new LanguageLoader(this);
        languageLoader.extractDefaultLanguages();
        languageLoader.load();

        updater = new Updater(this);

        try {
            Metrics metrics = new Metrics(this);
            Metrics.Graph graph = metrics.createGraph("Created tickets");
            // The plotter is asked for its value each time Metrics samples. The count it returns
            // includes tickets that have since been deleted.
            graph.addPlotter(new Metrics.Plotter(){
                @Override
                public int getValue() {
                    return ScoreboardManager.getInstance().getCreatedTicketCount();
                }
            });

            log("Starting Metrics");
            metrics.start();

            // Metrics is still started when the server owner has opted out, but in that case no
            // data is sent.
            if (metrics.isOptOut()) {
                log("Metrics will not send any data");
            }
        } catch (IOException e) {
            // A metrics failure is only logged, and startup carries on with the listener and
            // commands.
            log("Failed to start Metrics: " + e.getMessage());
        }

        getServer().getPluginManager().registerEvents(new EventListener(this),this);

        // One SupportSystem instance handles all seven commands. Bukkit's getCommand returns null
        // for a name that is not declared in the plugin description.
        SupportSystem supportSystem = new SupportSystem(this);
        getCommand("sup").setExecutor(supportSystem);
        getCommand("ct").setExecutor(supportSystem);
        getCommand("taketicket").setExecutor(supportSystem);
        getCommand("moveticket").setExecutor(supportSystem);
        getCommand("delticket").setExecutor(supportSystem);
        getCommand("ticketinfo").setExecutor(supportSystem);
        getCommand("done").setExecutor(supportSystem);
    }

    public void log(String text) {
        logger.info(text);
    }

    public void warning(String text) {
        logger.warning(text);
    }

    public void severe(String text) {
        logger.severe(text);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public Updater getUpdater() {
        return updater;
    }

    public LanguageLoader getLanguageLoader() {
        return languageLoader;
    }
}
