/*
 * Checks what enabling the plugin writes into its data folder and how it reads it back: the
 * bundled config and language files are compared with the copies on the test class path, partial
 * files are completed, a child language is layered on its parent, and isOpAdmin decides whether
 * ops count as admins. Some tests build StandIn directly, so that no config.json, or one of their
 * own, is in place before the run.
 */
package de.wellatix.SupportScoreboard;

import static de.wellatix.SupportScoreboard.StandIn.assertLines;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Enabling the plugin: its files in the data folder, the languages and the admin rule of
 * config.json.
 */
class EnableTest {
    /**
     * Reads a file as the jar bundles it, from the test class path, as UTF-8 text for the equality
     * checks.
     */
    private static String bundled(String name) throws Exception {
        return new String(EnableTest.class.getResourceAsStream("/" + name).readAllBytes(), UTF_8);
    }

    @Test
    void enableWritesTheBundledFilesAndStartsEveryPart() throws Exception {
        // No config.json is written here, so the bundled one is used, with the update check
        // pointed at a server that lists no files; that is why the warning and the GET request
        // appear.
        StandIn server = new StandIn().updates("[]");
        String out = server.run("join bob op", "join alice", "alice /sup help", "sidebar bob");
        assertEquals(bundled("config.json"), server.read("config.json"));
        assertEquals(bundled("lang/lang_en.json"), server.read("lang/lang_en.json"));
        assertEquals(bundled("lang/lang_de.json"), server.read("lang/lang_de.json"));
        assertLines(out, "[INFO] [SupportScoreboard] Loading language: en");
        assertLines(out, "[INFO] [SupportScoreboard] Loading language: de");
        assertLines(out, "[INFO] [SupportScoreboard] Starting Metrics", "[alice] [Sup] Your ticket was created.",
                "[sidebar bob] Tickets(1) | 1 alice (GREEN)");
        assertLines(out, "[WARNING] [SupportScoreboard] The updater could not find any files for the project id 82201");
        assertTrue(server.updateRequests().contains("GET /files?projectIds=82201"), server.updateRequests());
    }

    @Test
    void missingKeysAreFilledInAndAnEditedDefaultLanguageIsRestored() throws Exception {
        StandIn server = StandIn.server()
                .write("lang/lang_en.json", "{\"name\":\"en\",\"lang\":[{\"message.ticket.created\":\"Edited\"}]}");
        String out = server.run("join alice", "alice /sup help");
        assertLines(out, "[alice] [Sup] Your ticket was created.");
        // Although lang_en.json was edited, the bundled message was shown and the file was written
        // back as bundled.
        assertEquals(bundled("lang/lang_en.json"), server.read("lang/lang_en.json"));
        String config = server.read("config.json");
        // The config held only checkforupdates, so isOpAdmin and language were added, each key on
        // its own line indented by three spaces between the two braces, five lines in all, with
        // the existing false kept.
        assertEquals(5, config.split("\n").length, config);
        for (String line : new String[] { "{", "   \"checkforupdates\":false", "   \"isOpAdmin\":true", "   \"language\":\"en\"", "}" }) {
            assertTrue(config.contains(line), config);
        }

        // A file with every key is not rewritten.
        String complete = "{\"checkforupdates\":false, \"isOpAdmin\":true, \"language\":\"en\"}";
        server = new StandIn().write("config.json", complete);
        server.run();
        assertEquals(complete, server.read("config.json"));

        // Commas and brackets inside a string value are kept as they are when keys are added.
        server = new StandIn().write("config.json", "{\"checkforupdates\":false, \"note\":\"a, [b]\"}");
        server.run();
        assertTrue(server.read("config.json").contains("\"note\":\"a, [b]\""), server.read("config.json"));
    }

    @Test
    void aChildLanguageOverridesItsDefaultParentAndOtherParentsAreRefused() throws Exception {
        // xx names the default language de as parent and overrides one key; yy names xx, which is
        // not a default language, so it is refused with a warning.
        StandIn server = new StandIn().write("config.json", "{\"checkforupdates\":false,\"language\":\"xx\"}")
                .write("lang/lang_xx.json", "{\"name\":\"xx\",\"parent\":\"de\",\"lang\":[{\"message.ticket.created\":\"Ticket ist da.\"}]}")
                .write("lang/lang_yy.json", "{\"name\":\"yy\",\"parent\":\"xx\",\"lang\":[]}");
        String out = server.run("join alice", "alice /ct", "alice /sup Hilfe");
        assertLines(out, "[WARNING] [SupportScoreboard] File lang_yy.json not loaded: parent is not a default language");
        // de loads before xx; /ct without a ticket falls back to de's text, while the
        // ticket-created message comes from xx.
        assertLines(out, "[INFO] [SupportScoreboard] Loading language: de", "[INFO] [SupportScoreboard] Loading language: xx",
                "[alice] [Sup] Du hast kein Ticket.", "[alice] [Sup] Ticket ist da.");
    }

    @Test
    void withoutIsOpAdminOpsAreOrdinaryPlayersUnlessTheyHoldTheNode() throws Exception {
        // With isOpAdmin false bob's op no longer counts: he is refused /taketicket, has no
        // sidebar and his /sup opens a ticket like any player's, while carol's permission node
        // still makes her an admin.
        String out = new StandIn().write("config.json", "{\"checkforupdates\":false,\"isOpAdmin\":false}")
                .run("join bob op", "join carol supportscoreboard.sampledev.admin", "join alice", "alice /sup help",
                        "bob /taketicket 1", "sidebar bob", "carol /taketicket 1", "bob /sup hi there");
        assertLines(out, "[bob] [Sup] You need the permission supportscoreboard.sampledev.admin for /taketicket.",
                "[sidebar bob] none", "[carol] [Sup] You took ticket 1 of alice.", "[bob] [Sup] Your ticket was created.");
    }
}
