/*
 * Part of the stand-in server (see StandInServer): the Publish area's actions.
 */
package standin.server;

class PublishActions {
    static void register(StandInServer s) {
    }
}
