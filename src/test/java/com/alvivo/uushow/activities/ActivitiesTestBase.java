/*
 * Base for the activity-area tests: before each one it empties eight activity tables. It holds the
 * store's monitor during the clear, so code that synchronizes on the store sees all eight emptied
 * at once.
 */
package com.alvivo.uushow.activities;

import com.alvivo.uushow.AppTestBase;

import org.junit.Before;

/** The activity area's tests: a user stored on the stand-in server and logged in as the app keeps it. */
abstract class ActivitiesTestBase extends AppTestBase {

    /** Each test starts with no activities (the area's tables are emptied). */
    @Before
    public void noActivities() {
        synchronized (server.store) {
            for (String t : new String[]{"circle", "circle_praise", "circle_enroll", "circle_commun", "circle_commun_praise",
                    "circle_feedback", "activity_applicant", "activity_signup"}) {
                server.store.table(t).clear();
            }
        }
    }
}
