/*
 * Checks each ticket command end to end: every test starts a fresh server on the plugin jar
 * through StandIn.server(), whose config turns the update check off, feeds it script lines and
 * matches the printed output with assertLines. In a script, "join NAME op" or "join NAME NODE"
 * brings in a player who is op or holds that permission, "NAME /cmd" runs a command as that
 * player, and "sidebar NAME" prints that player's sidebar. An expected line "[NAME] [Sup] text" is
 * a message to that player, and since assertLines needs the lines in order, each expected list
 * follows the order of the script.
 */
package de.wellatix.SupportScoreboard;

import static de.wellatix.SupportScoreboard.StandIn.assertLines;
import static de.wellatix.SupportScoreboard.StandIn.server;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/**
 * The jobs of the seven commands, each typed into the stand-in server that loaded the plugin jar.
 */
class CommandsTest {
    @Test
    void openTicketShowsItOnTheAdminsSidebarWithTheLowestFreeId() throws Exception {
        // Ids are reused from the lowest free one: alice gets 1 and dave 2, alice's /ct frees 1,
        // so eve gets 1 while dave keeps 2, and the second sidebar must read exactly "2 dave
        // (GREEN) | 1 eve (GREEN)".
        String out = server().run("join bob op", "join alice", "join dave", "join eve",
                "alice /sup My house burned down", "sidebar bob",
                "dave /sup Lost my sword", "alice /ct", "eve /sup Help", "sidebar bob");
        assertLines(out, "[alice] [Sup] Your ticket was created.", "[alice] [Sup] Use /ct to withdraw it.",
                "[sidebar bob] Tickets(1) | 1 alice (GREEN)",
                "[sidebar bob] Tickets(2) | 2 dave (GREEN) | 1 eve (GREEN)");
    }

    @Test
    void furtherLinesAreAddedUpToThreeThenRefused() throws Exception {
        String out = server().run("join alice", "alice /sup one", "alice /sup two", "alice /sup three", "alice /sup four");
        // The first /sup opens the ticket and each later one adds a line, three lines at most:
        // "two" leaves one free, "three" leaves none, and "four" gets the same refusal again.
        assertLines(out, "[alice] [Sup] Added to your ticket: two", "[alice] [Sup] You can add one more line.",
                "[alice] [Sup] Added to your ticket: three", "[alice] [Sup] You can add no more lines.",
                "[alice] [Sup] You can add no more lines.");
        // The refusal line alone can't show that "four" was kept out, so its absence is checked
        // over the whole output.
        assertFalse(out.contains("Added to your ticket: four"), out);
    }

    @Test
    void withdrawDeletesAnOpenTicketOnly() throws Exception {
        // Covers /ct without a ticket, an admin's /ct and /ct on a taken ticket; carol's ticket
        // gets id 1 again because alice's withdrawal freed it.
        String out = server().run("join bob op", "join alice", "join carol",
                "alice /ct", "alice /sup help", "alice /ct", "sidebar bob",
                "bob /ct", "carol /sup help", "bob /taketicket 1", "carol /ct");
        // A sidebar of just "Tickets", with no count, is what an admin sees when no ticket is
        // open.
        assertLines(out, "[alice] [Sup] You have no ticket.", "[alice] [Sup] Your ticket 1 was withdrawn.",
                "[sidebar bob] Tickets", "[bob] [Sup] Admins can not open tickets.",
                "[carol] [Sup] bob has taken your ticket: it can no longer be withdrawn.");
    }

    @Test
    void takeTurnsTheEntryToTheTakenColourAndRefusesBadRequests() throws Exception {
        // After bob takes ticket 1, dave's requests each meet a different refusal: already taken,
        // unknown id, and three bad argument lists (none, not a number, two ids) that all give the
        // same syntax line.
        String out = server().run("join bob op", "join dave op", "join alice", "alice /sup help",
                "bob /taketicket 1", "sidebar bob", "dave /taketicket 1", "dave /taketicket 9",
                "dave /taketicket", "dave /taketicket x", "dave /taketicket 1 2", "alice /taketicket 1");
        assertLines(out, "[bob] [Sup] You took ticket 1 of alice.", "[alice] [Sup] bob has taken your ticket.",
                "[alice] [Sup] Use /sup to write to them.", "[sidebar bob] Tickets(1) | 1 alice (BLUE)",
                "[dave] [Sup] Ticket 1 has already been taken by bob.", "[dave] [Sup] There is no ticket with the id 9.",
                "[dave] [Sup] Syntax: /taketicket [ticket id]", "[dave] [Sup] Syntax: /taketicket [ticket id]",
                "[dave] [Sup] Syntax: /taketicket [ticket id]",
                "[alice] [Sup] You need the permission supportscoreboard.sampledev.admin for /taketicket.");
    }

    @Test
    void chatReachesTheOtherSideOfATakenTicket() throws Exception {
        // Once a ticket is taken, /sup is the chat: alice's text reaches bob after her name and
        // comes back to her after "->", and the same holds the other way; an admin who took
        // nothing, or who sends /sup with no text, is refused.
        String out = server().run("join bob op", "join dave op", "join alice", "alice /sup help",
                "bob /taketicket 1", "alice /sup are you there", "bob /sup yes I am", "dave /sup hello", "bob /sup");
        assertLines(out, "[bob] [Sup] alice: are you there", "[alice] [Sup] -> are you there",
                "[alice] [Sup] bob: yes I am", "[bob] [Sup] -> yes I am",
                "[dave] [Sup] You have not taken a ticket.", "[bob] [Sup] Syntax: /sup [message]");
    }

    @Test
    void moveGivesTheTakenTicketBackToTheOpenOnes() throws Exception {
        // Giving the ticket back turns it GREEN again so that dave can take it, and bob, no longer
        // holding it, is then told he has taken none.
        String out = server().run("join bob op", "join dave op", "join alice", "alice /sup help", "bob /taketicket 1",
                "bob /moveticket", "sidebar bob", "dave /taketicket 1", "bob /moveticket", "alice /moveticket");
        assertLines(out, "[alice] [Sup] bob gave your ticket back: it is open again.",
                "[bob] [Sup] You gave ticket 1 of alice back to the open tickets.", "[sidebar bob] Tickets(1) | 1 alice (GREEN)",
                "[dave] [Sup] You took ticket 1 of alice.", "[bob] [Sup] You have not taken a ticket.",
                "[alice] [Sup] You need the permission supportscoreboard.sampledev.admin for /moveticket.");
    }

    @Test
    void deleteRemovesAnOpenTicketButNoTakenOne() throws Exception {
        // After the open ticket is deleted, alice's next /sup opens a new ticket that again gets
        // id 1, which bob takes; /delticket then refuses it both for dave and for bob himself.
        String out = server().run("join bob op", "join dave op", "join alice", "alice /sup help",
                "bob /delticket 1", "sidebar bob", "alice /sup again", "bob /taketicket 1",
                "dave /delticket 1", "bob /delticket 1", "bob /delticket 7", "alice /delticket 1");
        assertLines(out, "[alice] [Sup] bob has deleted your ticket.", "[bob] [Sup] You deleted ticket 1 of alice.",
                "[sidebar bob] Tickets", "[dave] [Sup] Ticket 1 has already been taken by bob.",
                "[bob] [Sup] You took this ticket yourself: close it with /done.",
                "[bob] [Sup] There is no ticket with the id 7.",
                "[alice] [Sup] You need the permission supportscoreboard.sampledev.admin for /delticket.");
    }

    @Test
    void infoShowsTheTicketsPlayerAdminAndLines() throws Exception {
        String out = server().run("join bob op", "join alice", "alice /sup first", "alice /sup second",
                "bob /ticketinfo 1", "bob /taketicket 1", "bob /ticketinfo 1", "bob /ticketinfo 2");
        // Only the second info block has an Admin line, since bob took the ticket in between; a
        // second line of text shows without the "Text:" prefix.
        assertLines(out, "[bob] [Sup] ticket id: 1, Player: alice", "[bob] [Sup] Text: first", "[bob] [Sup] second",
                "[bob] [Sup] ticket id: 1, Player: alice", "[bob] [Sup] Admin: bob", "[bob] [Sup] Text: first",
                "[bob] [Sup] There is no ticket with the id 2.");
    }

    @Test
    void doneClosesTheTakenTicket() throws Exception {
        // A second /done finds nothing taken, because closing also ends bob's hold on the ticket.
        String out = server().run("join bob op", "join alice", "alice /sup help", "bob /taketicket 1",
                "bob /done", "sidebar bob", "bob /done", "alice /done");
        assertLines(out, "[alice] [Sup] bob has closed your ticket as solved.", "[bob] [Sup] You closed ticket 1 of alice.",
                "[sidebar bob] Tickets", "[bob] [Sup] You have not taken a ticket.",
                "[alice] [Sup] You need the permission supportscoreboard.sampledev.admin for /done.");
    }

    @Test
    void consoleOnlyLogsThatCommandsAreNotAvailable() throws Exception {
        // The first script line names no player, so it runs from the console; the empty sidebar
        // afterwards shows that no ticket came of it.
        String out = server().run("/sup help", "join bob op", "sidebar bob");
        assertLines(out, "[INFO] [SupportScoreboard] The SupportScoreboard is not available via console.",
                "[sidebar bob] Tickets");
    }

    @Test
    void metricsCountTicketsCreatedSinceStart() throws Exception {
        // The count only goes up: alice's /ct withdraws the first ticket, yet the graph printed by
        // the "metrics" line reports 2 created tickets.
        String out = server().run("join alice", "alice /sup one", "alice /ct", "alice /sup two", "metrics");
        assertLines(out, "[INFO] [SupportScoreboard] Starting Metrics", "[metrics] Created tickets: 2");
    }
}
