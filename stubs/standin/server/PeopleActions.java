/*
 * Part of the stand-in server (see StandInServer): the People area's actions.
 */
package standin.server;

class PeopleActions {
    static void register(StandInServer s) {
    }
}
