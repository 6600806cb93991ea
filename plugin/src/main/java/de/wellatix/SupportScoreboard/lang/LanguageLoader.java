/*
 * Puts language JSON files in the plugin's lang data folder and registers them as Language
 * objects. extractDefaultLanguages writes the bundled default files to disk, and load then reads
 * every lang_ file in that folder. A file may name a parent, which must be one of the default
 * identifiers. The child starts as a copy of the parent's strings, and its own entries override
 * them. Children whose parent is not yet registered are held back and retried in a further pass
 * over just those files.
 */
package de.wellatix.SupportScoreboard.lang;

import de.wellatix.SupportScoreboard.SupportScoreboard;
import de.wellatix.SupportScoreboard.util.Checksum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class LanguageLoader
{

    /**
     * Identifiers of the languages bundled as lang/lang_<id>.json resources; only these may serve
     * as parents.
     */
    public static String defaultLanguages[] = { "en", "de" };

    private SupportScoreboard plugin;
    private File langDir;

    private JSONParser parser = new JSONParser();

    public LanguageLoader(SupportScoreboard plugin)
    {
        this.plugin = plugin;
        this.langDir = new File(plugin.getDataFolder(), "lang");
        // Creates the lang folder up front so later listing and writing have a directory to use.
        this.langDir.mkdirs();
    }

    public void extractDefaultLanguages()
    {
        try
        {
            for (String identifier : defaultLanguages)
            {
                File file = new File(langDir, "lang_" + identifier + ".json");
                // An existing file is overwritten when its getMD5 result differs from the bundled
                // resource's, so edits to a default file on disk are replaced on each call. A
                // missing file is simply copied.
                if (file.exists())
                {
                    String checksum_org = Checksum.getMD5(plugin.getResource("lang/lang_" + identifier + ".json"));
                    String checksum = Checksum.getMD5(new FileInputStream(file));
                    if (!checksum.equals(checksum_org))
                    {
                        copy(plugin.getResource("lang/lang_" + identifier + ".json"), new File(langDir, "lang_" + identifier + ".json"));
                    }
                }
                else
                {
                    copy(plugin.getResource("lang/lang_" + identifier + ".json"), new File(langDir, "lang_" + identifier + ".json"));
                }
            }
        }
        catch (FileNotFoundException e)
        {
            // Opening a file on disk can throw this, and it ends the loop, so the defaults after
            // that one are not checked.
            plugin.warning("Default language files not copied correctly.");
        }
    }

    public void load()
    {
        load(langDir.listFiles());
    }

    public void load(File[] files)
    {
        ArrayList<File> childLanguages = new ArrayList<File>();
        for (File file : files)
        {
            // Only non-directory files whose name contains "lang_" are read; other files in the
            // folder are skipped.
            if (!file.isDirectory() && file.getName().contains("lang_"))
            {
                try (FileReader reader = new FileReader(file.getAbsoluteFile()))
                {
                    JSONObject jsonObject = (JSONObject) parser.parse(reader);
                    if (jsonObject.get("parent") != null)
                    {
                        String parent = (String) jsonObject.get("parent");
                        // A file with parent "de" loads now if "de" is already registered,
                        // otherwise it waits for the retry pass. A parent such as "fr" is rejected
                        // with a warning.
                        if (isDefaultLanguage(parent))
                        {
                            if (!Language.has(parent))
                            {
                                childLanguages.add(file);
                            }
                            else
                            {
                                load(jsonObject);
                            }
                        }
                        else
                        {
                            plugin.warning("File " + file.getName() + " not loaded: parent is not a default language");
                        }
                    }
                    else
                    {
                        load(jsonObject);
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // The held-back files run through this same method again, by which time the parents read
        // in this pass are registered.
        if (childLanguages.size() >= 1)
        {
            load(childLanguages.toArray(new File[childLanguages.size()]));
        }
    }

    public void load(JSONObject jsonObject)
    {
        // Expects "name" as the identifier, an optional "parent", and "lang" as an array of
        // objects.
        String identifier = (String) jsonObject.get("name");
        plugin.log("Loading language: " + identifier);
        Language lang;
        if (jsonObject.get("parent") != null)
        {
            lang = Language.get((String) jsonObject.get("parent")).copy(identifier);
        }
        else
        {
            lang = new Language(identifier);
        }
        JSONArray langArray = (JSONArray) jsonObject.get("lang");
        for (JSONObject langEntry : (JSONObject[]) langArray.toArray(new JSONObject[langArray.size()]))
        {
            // Each entry must hold exactly one pair, such as {"key": "text"}; entries of any other
            // size are skipped.
            if (langEntry.values().size() == 1)
            {
                for (String key : (String[]) langEntry.keySet().toArray(new String[langEntry.keySet().size()]))
                {
                    lang.addLocalisedString(key, (String) langEntry.get(key));
                }
            }
        }
        // Registered only after all entries are added. A language already registered under the
        // same name is replaced.
        Language.addLanguage(lang);
    }

    private boolean isDefaultLanguage(String identifier)
    {
        for (String language : defaultLanguages)
        {
            if (identifier.equals(language))
            {
                return true;
            }
        }
        return false;
    }

    private void copy(InputStream in, File file)
    {
        // Putting the input stream in the resource list closes both streams. Any error is printed
        // and the copy is abandoned.
        try (in; OutputStream out = new FileOutputStream(file))
        {
            byte[] buf = new byte[1024];
            int len;
            // Copies in chunks of up to 1024 bytes until read reports the end of the stream.
            while ((len = in.read(buf)) > 0)
            {
                out.write(buf, 0, len);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
