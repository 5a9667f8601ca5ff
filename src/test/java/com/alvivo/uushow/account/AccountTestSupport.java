/*
 * Static helpers for the account tests. logInAs turns a server user row into a saved User so the
 * app counts as logged in. type fills an EditText by id, started searches an activity's queue of
 * started intents for one target class, and userByPhone finds a user row by its phone.
 */
package com.alvivo.uushow.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.util.UserController;

import java.util.Map;

import standin.server.StandInServer;
import standin.server.Store;

import static org.robolectric.Shadows.shadowOf;

/** Small helpers shared by the account area's tests. */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /** Logs the app in as this stored user, the way LoginActivity saves one. */
    static int logInAs(Map<String, Object> row) {
        User user = new User();
        user.setId(Store.num(row.get("user_id")));
        user.setLoginType(Store.num(row.get("loginType")));
        // Only id and loginType are copied from the row. The returned id is the value tests
        // compare with UserController's user id.
        UserController.getInstance().saveUserInfo(user);
        return user.getId();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** An activity of class c that a started, or null; the started ones looked at are used up. */
    static Intent started(Activity a, Class<?> c) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            // Intents without a component are skipped, never matched, and they are used up like
            // the rest.
            if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    static Map<String, Object> userByPhone(StandInServer s, String phone) {
        // Tests read a null result as meaning no user with that phone exists.
        return s.store.find("user", r -> phone.equals(r.get("phone")));
    }
}
