/*
 * Part of the stand-in server (see StandInServer): the User area's actions.
 */
package standin.server;

class UserActions {
    static void register(StandInServer s) {
    }
}
