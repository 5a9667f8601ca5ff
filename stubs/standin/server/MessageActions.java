/*
 * Part of the stand-in server (see StandInServer): the Message area's actions.
 */
package standin.server;

class MessageActions {
    static void register(StandInServer s) {
    }
}
