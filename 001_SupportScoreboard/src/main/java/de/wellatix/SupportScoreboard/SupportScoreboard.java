/*
 * Plugin entry point. On enable it prepares the data folder, loads the configuration and the
 * language files, and hooks one event listener plus a single SupportSystem executor for all seven
 * ticket commands. Other classes reach the loaded Configuration through getConfiguration.
 */
package de.wellatix.SupportScoreboard;

import de.wellatix.SupportScoreboard.commands.SupportSystem;
import de.wellatix.SupportScoreboard.event.EventListener;
import de.wellatix.SupportScoreboard.lang.LanguageLoader;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The main class
 */
public class SupportScoreboard extends JavaPlugin {

    private Logger logger;
    private Configuration configuration;
    private LanguageLoader languageLoader;

    public SupportScoreboard(){
        super();
        logger = getLogger();
    }

    @Override
    public void onDisable() {
        super.onDisable();
    }

    @Override
    public void onEnable() {
        super.onEnable();
        // The folder must exist before Configuration copies its default config.json into it.
        this.getDataFolder().mkdirs();
        // Load config
        this.configuration = new Configuration(this);
        // The configuration is read before the languages, so the language it names is already
        // handed to Language when LanguageLoader runs.
        this.configuration.load();
        // Load language
        this.languageLoader = new LanguageLoader(this);
        this.languageLoader.extractDefaultLanguages();
        this.languageLoader.load();
        // Events and Commands
        getServer().getPluginManager().registerEvents(new EventListener(this), this);
        // One shared instance serves every command and tells them apart by command name.
        SupportSystem supportSystem = new SupportSystem(this);
        this.getCommand("sup").setExecutor(supportSystem);
        this.getCommand("ct").setExecutor(supportSystem);
        this.getCommand("taketicket").setExecutor(supportSystem);
        this.getCommand("moveticket").setExecutor(supportSystem);
        this.getCommand("delticket").setExecutor(supportSystem);
        this.getCommand("ticketinfo").setExecutor(supportSystem);
        this.getCommand("done").setExecutor(supportSystem);
    }

    public void log(String text) {
        logger.info(text);
    }

    public void warning(String text) {
        logger.warning(text);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

}
