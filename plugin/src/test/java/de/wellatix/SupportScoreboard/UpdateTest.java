/*
 * Checks the update check: each test starts the update server through StandIn.updates on a
 * two-entry file list and compares the plugin's version 1.0 with the version that String.format
 * fills into the second entry.
 */
package de.wellatix.SupportScoreboard;

import static de.wellatix.SupportScoreboard.StandIn.assertLines;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The update check against the stand-in update server; plugin.yml's version is 1.0.
 */
class UpdateTest {
    /**
     * The 0.9 entry comes first, yet in these tests only the second entry's version and download
     * link are ever offered.
     */
    private static final String FILES = "[{\"name\":\"SupportScoreboard 0.9\",\"downloadUrl\":\"http://localhost/0.9.jar\"},"
            + "{\"name\":\"SupportScoreboard %s\",\"downloadUrl\":\"http://localhost/new.jar\"}]";

    @Test
    void aDifferentNewestVersionIsLoggedAndOfferedToAdminsOnJoin() throws Exception {
        // 1.1 differs from 1.0, so it is logged, and bob, joining as op, gets a clickable tellraw
        // sent through the console with the download link, while alice gets none.
        String out = new StandIn().updates(String.format(FILES, "1.1")).run("join alice", "join bob op");
        assertLines(out, "[INFO] [SupportScoreboard] A new version(1.1) is available",
                "[INFO] [SupportScoreboard] It can be downloaded here: http://localhost/new.jar");
        assertTrue(out.contains("[console] tellraw bob [{text:\"A new version of SupportScoreboard is available!"), out);
        assertTrue(out.contains("clickEvent:{action:open_url,value:\"http://localhost/new.jar\"}}]"), out);
        assertFalse(out.contains("tellraw alice"), out);
    }

    @Test
    void theSameVersionOffersNothing() throws Exception {
        StandIn server = new StandIn().updates(String.format(FILES, "1.0"));
        String out = server.run("join bob op");
        // The logged request proves the check ran; it only found the same version, so nothing is
        // logged or sent.
        assertTrue(server.updateRequests().contains("GET /files?projectIds=82201"), server.updateRequests());
        assertFalse(out.contains("new version") || out.contains("tellraw"), out);
    }

    @Test
    void withChecksOffNoRequestIsMade() throws Exception {
        // config.json is written before the update server starts, so checkforupdates false keeps
        // the plugin from sending any request at all.
        StandIn server = new StandIn().write("config.json", "{\"checkforupdates\":false}").updates(String.format(FILES, "1.1"));
        String out = server.run("join bob op");
        assertFalse(server.updateRequests().contains("GET"), server.updateRequests());
        assertFalse(out.contains("tellraw"), out);
    }
}
