/*
 * Helpers for the news tests to reach a list's data. adapterOf returns a ListView's own adapter
 * even when headers or footers are present. bindRow renders one RecyclerView row without laying
 * out the list.
 */
package com.alvivo.uushow.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alvivo.uushow.AppTestBase;

/** The news area's tests: users stored on the stand-in server and logged in as the app keeps them. */
abstract class NewsTestBase extends AppTestBase {

    /** The list's own adapter, under its header and footer wrapper. */
    @SuppressWarnings("unchecked")
    protected static <T extends ListAdapter> T adapterOf(ListView lv) {
        // A ListView wraps its adapter in HeaderViewListAdapter once headers or footers are added.
        // Unwrapping gives the app's adapter type, and a wrong T only fails when the caller
        // assigns the result.
        ListAdapter a = lv.getAdapter();
        return (T) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    /** Row position of a RecyclerView's adapter, bound to a fresh holder, as it would be shown. */
    @SuppressWarnings("unchecked")
    protected static View bindRow(RecyclerView rv, int position) {
        RecyclerView.Adapter a = rv.getAdapter();
        // createViewHolder and bindViewHolder run the adapter's create and bind callbacks. The
        // holder is never attached to rv, so the row is measured by nothing.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }
}
