/*
 * Checks the join and quit handling: admins, by op or by permission node, get the ticket sidebar
 * on join, and a quit ends the player's ticket or hands an admin's taken ticket back to the open
 * ones.
 */
package de.wellatix.SupportScoreboard;

import static de.wellatix.SupportScoreboard.StandIn.assertLines;
import static de.wellatix.SupportScoreboard.StandIn.server;

import org.junit.jupiter.api.Test;

/**
 * What the listener does when players join and quit.
 */
class JoinQuitTest {
    @Test
    void adminsGetTheSidebarOnJoin() throws Exception {
        String out = server().run("join bob op", "join carol supportscoreboard.sampledev.admin", "join alice",
                "sidebar bob", "sidebar carol", "sidebar alice");
        assertLines(out, "[sidebar bob] Tickets", "[sidebar carol] Tickets", "[sidebar alice] none");
    }

    @Test
    void aQuittingPlayerLosesTheTicketAndAQuittingAdminGivesItBack() throws Exception {
        // eve's ticket goes with her, so alice gets id 1; alice quitting deletes her taken ticket
        // and tells bob, and bob quitting returns carol's ticket, GREEN again, so that dave can
        // take it.
        String out = server().run("join bob op", "join dave op", "join alice", "join carol", "join eve",
                "eve /sup open", "quit eve", "alice /sup help", "bob /taketicket 1", "quit alice", "sidebar bob",
                "carol /sup help", "bob /taketicket 1", "quit bob", "sidebar dave", "dave /taketicket 1");
        assertLines(out, "[bob] [Sup] alice has left: the ticket was deleted.", "[sidebar bob] Tickets",
                "[carol] [Sup] bob has left: your ticket is open again.", "[sidebar dave] Tickets(1) | 1 carol (GREEN)",
                "[dave] [Sup] You took ticket 1 of carol.");
    }
}
