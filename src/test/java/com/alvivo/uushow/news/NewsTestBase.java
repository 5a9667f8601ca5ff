package com.alvivo.uushow.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.util.UserController;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.Store;
import standin.server.UserActions;

/** The news area's tests: users stored on the stand-in server and logged in as the app keeps them. */
abstract class NewsTestBase extends AppTestBase {

    private static int phones = 0;

    /** Registers a user on the stand-in server and returns its id. */
    protected static int newUser(String nick) {
        synchronized (server.store) {
            phones++;
            Map<String, Object> u = UserActions.createUser(server, String.format("137%08d", phones), "123456", nick);
            return Store.num(u.get("user_id"));
        }
    }

    /** Logs the app in as this user, as the login screen keeps it. */
    protected static void login(int userId) {
        User u = new User();
        u.setId(userId);
        UserController.getInstance().saveUserInfo(u);
    }

    @After
    public void logout() {
        UserController.getInstance().loginOut();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The list's own adapter, under its header and footer wrapper. */
    @SuppressWarnings("unchecked")
    protected static <T extends ListAdapter> T adapterOf(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return (T) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    /** Row position of a RecyclerView's adapter, bound to a fresh holder, as it would be shown. */
    @SuppressWarnings("unchecked")
    protected static View bindRow(RecyclerView rv, int position) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }
}
