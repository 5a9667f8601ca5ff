/*
 * Part of the stand-in server (see StandInServer): the PatAnswer area's actions.
 */
package standin.server;

class PatAnswerActions {
    static void register(StandInServer s) {
    }
}
