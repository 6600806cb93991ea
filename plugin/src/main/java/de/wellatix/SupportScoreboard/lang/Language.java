/*
 * Registry of localised string tables keyed by language identifier, with one identifier chosen as
 * current. The static format methods look up a key in the current language and fill in ${key}
 * placeholders. getLanguage returns null until a language with the current identifier has been
 * added. setCurrentLanguage does not check that such a language exists.
 */
package de.wellatix.SupportScoreboard.lang;

import java.util.concurrent.ConcurrentHashMap;

public class Language {

    /**
     * Adding a second language under the same identifier replaces the first.
     */
    private static ConcurrentHashMap<String, Language> languages = new ConcurrentHashMap<>();
    private static String currentLanguage = "en";

    private String identifier;
    private ConcurrentHashMap<String, String> localisedStrings;

    public Language(String identifier) {
        this.identifier = identifier;
        this.localisedStrings = new ConcurrentHashMap<String, String>();
    }

    // args are key/value pairs replacing ${key} placeholders
    public static String format(String preset, String ... args) {
        String formatted = getLanguage().getLocalisedString(preset);

        // Stops at the last full pair, so an odd trailing argument is ignored. For example, args
        // "name", "Alex" turn "Hi ${name}" into "Hi Alex".
        for (int i = 0; i+1 < args.length; i += 2) {
            formatted = formatted.replace("${" + args[i] + "}", args[i+1]);
        }

        return formatted;
    }

    public static void setCurrentLanguage(String identifier) {
        Language.currentLanguage = identifier;
    }

    public static String format(String preset) {
        return getLanguage().getLocalisedString(preset);
    }
    

    public static Language getLanguage() {
        return languages.get(currentLanguage);
    }
    
    public static boolean has(String identifier) {
        return languages.containsKey(identifier);
    }

    public static Language get(String identifier) {
        return languages.get(identifier);
    }

    public static void addLanguage(Language lang) {
        languages.put(lang.getIdentifier(), lang);
    }

    public String getIdentifier() {
        return identifier;
    }

    public void addLocalisedString(String key, String string) {
        localisedStrings.put(key, string);
    }

    public String getLocalisedString(String key) {
        return localisedStrings.get(key);
    }

    public ConcurrentHashMap<String, String> getMap() {
        return localisedStrings;
    }

    /**
     * Copies the entries into the new language's own map, so strings added to the copy later leave
     * this language unchanged.
     */
    public Language copy(String identifier) {
        Language lang = new Language(identifier);
        lang.getMap().putAll(this.localisedStrings);
        return lang;
    }
}
