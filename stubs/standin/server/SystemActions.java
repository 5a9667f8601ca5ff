/*
 * Part of the stand-in server (see StandInServer): the System area's actions.
 */
package standin.server;

class SystemActions {
    static void register(StandInServer s) {
    }
}
