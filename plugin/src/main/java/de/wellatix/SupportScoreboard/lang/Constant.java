/*
 * Holds only public static final String constants: message and string keys for looking up text,
 * and placeholder names. LanguageLoader stores each entry of a lang file's "lang" array under its
 * own key, so dotted keys such as "message.admin.ticket_closed" are flat strings, not nested JSON
 * objects.
 */
package de.wellatix.SupportScoreboard.lang;

/**
 * Keys used to look up text in the current Language; each MESSAGE_ and STRING_ value must match a
 * key in the lang JSON files.
 */
public class Constant {
    // Message Keys
    public final static String MESSAGE_ADMIN_CANT_CREATE_TICKET    = "message.admin.cant_create_ticket";
    /**
     * Keys under "message.admin." share a prefix only by naming; a lang file writes each one as a
     * single-entry object with the full dotted key, e.g. {"message.admin.ticket_closed": "..."}.
     */
    public final static String MESSAGE_ADMIN_DELETE_ERROR_OWN_TICKET = "message.admin.delete_error.own_ticket";
    public final static String MESSAGE_ADMIN_INVALID_TICKET_ID = "message.admin.invalid_ticket_id";
    public final static String MESSAGE_ADMIN_NO_TICKET_TAKEN = "message.admin.no_ticket_taken";
    public final static String MESSAGE_ADMIN_TICKET_ALREADY_TAKEN = "message.admin.ticket_already_taken";
    public final static String MESSAGE_ADMIN_TICKET_CLOSED = "message.admin.ticket_closed";
    public final static String MESSAGE_ADMIN_TICKET_DELETED = "message.admin.ticket_deleted";
    public final static String MESSAGE_ADMIN_TICKET_MOVED = "message.admin.ticket_moved";
    public final static String MESSAGE_ADMIN_TICKET_TAKEN = "message.admin.ticket_taken";
    /**
     * "message.available_lines" is a complete key of its own and also the prefix of the .one and
     * .none keys below, so these are three separate entries in a lang file.
     */
    public final static String MESSAGE_AVAILABLE_LINES = "message.available_lines";
    public final static String MESSAGE_AVAILABLE_LINES_ONE = "message.available_lines.one";
    public final static String MESSAGE_AVAILABLE_LINES_NONE = "message.available_lines.none";
    /**
     * The constant name is plural but the key is "message.no_permission", and lang files must use
     * the key value.
     */
    public final static String MESSAGE_NO_PERMISSIONS = "message.no_permission";
    /**
     * Sent to the ticket's user when its admin quits; MESSAGE_OFFLINE_USER is the reverse and goes
     * to the admin when the user quits.
     */
    public final static String MESSAGE_OFFLINE_ADMIN = "message.offline.admin";
    public final static String MESSAGE_OFFLINE_USER = "message.offline.user";
    public final static String MESSAGE_TICKET_CREATED = "message.ticket.created";
    public final static String MESSAGE_TICKET_DELETE_ERROR_TAKEN = "message.ticket.delete_error.taken";
    public final static String MESSAGE_TICKET_DELETE_INFO = "message.ticket.delete_info";
    public final static String MESSAGE_TICKET_DELETED = "message.ticket.deleted";
    public final static String MESSAGE_TICKET_DELETED_FORCE = "message.ticket.deleted_force";
    public final static String MESSAGE_TICKET_LINE_ADDED = "message.ticket.line_added";
    public final static String MESSAGE_TICKET_MOVED = "message.ticket.moved";
    public final static String MESSAGE_TICKET_NONE = "message.ticket.none";
    public final static String MESSAGE_TICKET_SOLVED = "message.ticket.solved";
    /**
     * Unlike the MESSAGE_TICKET_ keys above, this key is "message.ticket_taken" with an
     * underscore, and the .sup key below extends that form.
     */
    public final static String MESSAGE_TICKET_TAKEN = "message.ticket_taken";
    public final static String MESSAGE_TICKET_TAKEN_SUP = "message.ticket_taken.sup";
    
    // String Keys
    public final static String STRING_ADMIN     = "string.admin";
    public final static String STRING_MESSAGE   = "string.message";
    public final static String STRING_TEXT      = "string.text";
    public final static String STRING_TICKET_ID = "string.ticket_id";
    public final static String STRING_USER      = "string.user";

    // Insertions / Placeholders
    public final static String I_LINES      = "lines";
    public final static String I_COMMAND    = "command";
    public final static String I_TICKET_ID  = "ticket_id";
    public final static String I_USERNAME   = "username";
    public final static String I_PERMISSION = "permission";
    public final static String I_MESSAGE    = "message";
}
