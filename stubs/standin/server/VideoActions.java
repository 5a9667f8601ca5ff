/*
 * Part of the stand-in server (see StandInServer): the Video area's actions.
 */
package standin.server;

class VideoActions {
    static void register(StandInServer s) {
    }
}
