/*
 * Part of the stand-in server (see StandInServer): the Activity area's actions.
 */
package standin.server;

class ActivityActions {
    static void register(StandInServer s) {
    }
}
