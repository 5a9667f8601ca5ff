/*
 * Part of the stand-in server (see StandInServer): the Contest area's actions.
 */
package standin.server;

class ContestActions {
    static void register(StandInServer s) {
    }
}
