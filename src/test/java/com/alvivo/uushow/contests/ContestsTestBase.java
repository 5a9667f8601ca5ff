/*
 * Shared helper for the contest tests: reads a list row after laying the list out.
 */
package com.alvivo.uushow.contests;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvivo.uushow.AppTestBase;

/** The contest area's tests: users stored on the stand-in server, logged in as the app keeps them. */
abstract class ContestsTestBase extends AppTestBase {

    /** The bound row of the list at adapter position, laid out first. */
    protected static View row(RecyclerView rv, int position) {
        // The holder lookup sees only positions already bound, so a position that is not laid out
        // or is off-screen gives null.
        layOut(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }
}
