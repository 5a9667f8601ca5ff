/*
 * Part of the stand-in server (see StandInServer): the News area's actions.
 */
package standin.server;

class NewsActions {
    static void register(StandInServer s) {
    }
}
