/*
 * Reads config.json from the plugin's data folder and applies its two keys: a language name handed
 * to Language and an isOpAdmin flag. When the file is absent, the default bundled in the plugin
 * jar is written first. load does that copy and then calls reload, which can also be run again to
 * re-read the file. isAdmin answers from the flag that reload last set.
 */
package de.wellatix.SupportScoreboard;

import de.wellatix.SupportScoreboard.lang.Language;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.entity.Player;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class Configuration {

    private SupportScoreboard plugin;
    private File configFile;
    private JSONParser parser;

    /**
     * Starts true, so ops count as admins until a config file that has the isOpAdmin key says
     * otherwise.
     */
    private boolean isOpAdmin;

    public Configuration(SupportScoreboard plugin) {
        this.plugin = plugin;
        this.parser = new JSONParser();
        this.isOpAdmin = true;
        this.configFile = new File(plugin.getDataFolder(), "config.json");
    }

    public void load() {
        if(!this.configFile.exists()) {
            copy(this.plugin.getResource("config.json"), this.configFile);
        }
        // When the default could not be written, isOpAdmin keeps its default.
        if(this.configFile.exists()) {
            reload();
        }
    }

    public void reload() {
        try (FileReader reader = new FileReader(this.configFile)) {
            JSONObject jsonObject = (JSONObject) this.parser.parse(reader);
            if(jsonObject.get("language") != null) {
                String language = (String) jsonObject.get("language");
                if(!Language.has(language)) {
                    Language.setCurrentLanguage(language);
                }
            }
            if(jsonObject.get("isOpAdmin") != null) {
                // The value is read as a string, so "true" in any letter case gives true and any
                // other text gives false.
                this.isOpAdmin = Boolean.parseBoolean((String) jsonObject.get("isOpAdmin"));
            }
        } catch (FileNotFoundException e) {
            // If the file has vanished, control goes back to load, which writes the default and
            // reads it again only if that write succeeded.
            load();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void copy(InputStream in, File file) {
        // Copies in 1024-byte chunks until the input reports the end, and the try block closes
        // both streams.
        try (in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[1024];
            int len;
            while((len=in.read(buf))>0) out.write(buf,0,len);
        } catch (Exception e) {e.printStackTrace();}
    }

    public boolean isAdmin(Player p) {
        // The admin permission counts whatever the flag says; the flag only decides whether op
        // status alone is enough.
        return (p.isOp() && this.isOpAdmin) || p.hasPermission(Reference.Permissions.ADMIN);
    }

}
