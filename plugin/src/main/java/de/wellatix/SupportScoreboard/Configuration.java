/*
 * Reads the plugin's JSON settings from config.json in the data folder, copying the bundled
 * default there first when the file is missing. load is the entry point and calls reload, which
 * reads the update-check flag, the op-counts-as-admin flag and the language key. Any key that is
 * absent is added with its default and the whole file is rewritten formatted. Both flags start as
 * true and keep that value when the file cannot be read or parsed. isAdmin combines the op flag
 * with a permission check.
 */
package de.wellatix.SupportScoreboard;

import de.wellatix.SupportScoreboard.lang.Language;
import de.wellatix.SupportScoreboard.util.JsonFormatter;

import java.io.ByteArrayInputStream;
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
    private JSONParser parser = new JSONParser();

    /**
     * Defaults that stay in force until reload reads a value from the file.
     */
    private boolean isOpAdmin = true;
    private boolean checkForUpdates = true;

    public Configuration(SupportScoreboard plugin) {
        this.plugin = plugin;
        configFile = new File(plugin.getDataFolder(), "config.json");
    }

    public void load() {
        if (!configFile.exists()) {
            copy(plugin.getResource("config.json"), configFile);
        }

        // When the default could not be written, the defaults above stay.
        if (configFile.exists()) {
            reload();
        }
    }

    public void reload() {
        try (FileReader reader = new FileReader(configFile)) {
            boolean changed = false;
            JSONObject jsonObject = (JSONObject) parser.parse(reader);

            if (jsonObject.get("checkforupdates") != null) {
                // parseBoolean only yields true for the text "true" in any case, so a value such
                // as "yes" or 1 turns update checks off.
                checkForUpdates = Boolean.parseBoolean(String.valueOf(jsonObject.get("checkforupdates")));
            } else {
                jsonObject.put("checkforupdates",true);
                changed = true;
            }

            if (jsonObject.get("isOpAdmin") != null) {
                isOpAdmin = Boolean.parseBoolean(String.valueOf(jsonObject.get("isOpAdmin")));
            } else {
                jsonObject.put("isOpAdmin", true);
                changed = true;
            }

            if (jsonObject.get("language") != null) {
                String language = (String) jsonObject.get("language");
                if (!Language.has(language)) {
                    Language.setCurrentLanguage(language);
                }
            } else {
                jsonObject.put("language", "en");
                changed = true;
            }

            // The file is written back only when at least one default was added, so a complete
            // file is never rewritten.
            if (changed) {
                copy(new ByteArrayInputStream(JsonFormatter.format(jsonObject.toJSONString()).getBytes()), configFile);
            }
        } catch (FileNotFoundException e) {
            // A file that is gone by the time it is opened goes back through load, which copies
            // the default in again.
            load();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void copy(InputStream in, File file) {
        // Naming the input stream as a resource closes it as well as the output when copying ends.
        try (in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAdmin(Player p) {
        // Op status only counts while isOpAdmin is true, but the admin permission always does. For
        // example, an op with isOpAdmin false and no permission gets false.
        return (p.isOp() && isOpAdmin) || p.hasPermission(Reference.Permissions.ADMIN);
    }

    public boolean checkForUpdates() {
        return checkForUpdates;
    }
}
