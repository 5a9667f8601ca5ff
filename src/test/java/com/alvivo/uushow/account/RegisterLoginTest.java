/*
 * Covers phone registration, profile completion, password login and password reset through
 * RegisterActivity, CompleteDataActivity and LoginActivity. RegisterActivity serves both
 * registration (INTENT_FLAG_TYPE 1, code kind "reg") and reset (type 2, kind "pwd").
 * codeAndPassword requests a code, waits for the server to record it, types it with the password
 * and submits. Outcomes are read from the server's user table, from the intents an activity
 * started, and from UserController's saved login.
 */
package com.alvivo.uushow.account;

import android.app.Activity;
import android.content.Intent;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.CompleteDataActivity;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.ui.MyFirstHobbyActivity;
import com.alvivo.uushow.ui.RegisterActivity;
import com.alvivo.uushow.util.UserController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.Store;
import standin.server.UserActions;

import static com.alvivo.uushow.account.AccountTestSupport.started;
import static com.alvivo.uushow.account.AccountTestSupport.type;
import static com.alvivo.uushow.account.AccountTestSupport.userByPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register (with the profile), log in, forgot password. */
public class RegisterLoginTest extends AppTestBase {

    /**
     * On this screen the login button has the id btn_register. The activity is returned so tests
     * can wait for it to finish or read its toasts.
     */
    private LoginActivity logIn(String phone, String pwd) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_username, phone);
        type(a, R.id.et_password, pwd);
        a.findViewById(R.id.btn_register).performClick();
        return a;
    }

    private RegisterActivity codeAndPassword(int type, String phone, String pwd) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("INTENT_FLAG_TYPE", type);
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, i).setup().get();
        type(a, R.id.et_username, phone);
        a.findViewById(R.id.tv_code).performClick();
        // Any type other than 1 picks the "pwd" code kind.
        String kind = type == 1 ? "reg" : "pwd";
        // The server issues the code after the tap; typing before it exists would put null into
        // the field.
        assertTrue(waitFor(() -> UserActions.lastCode(server, phone, kind) != null, 10000));
        type(a, R.id.et_code, UserActions.lastCode(server, phone, kind));
        type(a, R.id.et_password, pwd);
        a.findViewById(R.id.btn_register).performClick();
        return a;
    }

    @Test
    public void registerCompleteProfileThenLogIn() {
        RegisterActivity reg = codeAndPassword(1, "13800000001", "abc123");
        // A one-element array lets the lambda hand out the intent it found. started uses up
        // intents, so the match has to be kept here rather than looked up again.
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = started(reg, CompleteDataActivity.class)) != null, 10000));
        Map<String, Object> row = userByPhone(server, "13800000001");
        // assertEquals compares the row's value with a boxed int, so this also requires the store
        // to hold user_id as an Integer.
        assertEquals(row.get("user_id"), next[0].getIntExtra("user_id", 0));

        // CompleteDataActivity is built from the very intent RegisterActivity started, so it gets
        // the same user_id extra.
        CompleteDataActivity data = Robolectric.buildActivity(CompleteDataActivity.class, next[0]).setup().get();
        type(data, R.id.nick_name_text, "新人");
        data.findViewById(R.id.woman).performClick();
        data.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(data::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(data).getResultCode());
        assertEquals("新人", row.get("nick_name"));
        // Choosing woman is stored on the row as the string "0".
        assertEquals("0", row.get("sex"));
        // RESULT_OK is delivered back to RegisterActivity as the system would when
        // CompleteDataActivity returns, and that is what finishes registration.
        shadowOf(reg).receiveResult(next[0], Activity.RESULT_OK, null);
        assertTrue(reg.isFinishing());

        LoginActivity login = logIn("13800000001", "abc123");
        assertTrue(waitFor(login::isFinishing, 10000));
        assertEquals(Store.num(row.get("user_id")), UserController.getInstance().getUserId());
    }

    @Test
    public void registerWithWrongCodeMakesNoUser() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("INTENT_FLAG_TYPE", 1);
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, i).setup().get();
        type(a, R.id.et_username, "13800000002");
        // The code is typed without ever requesting one, so no code on the server can match it.
        type(a, R.id.et_code, "000000");
        type(a, R.id.et_password, "abc123");
        a.findViewById(R.id.btn_register).performClick();
        // Either a toast or a started activity shows the tap was handled. Whichever happened, no
        // user row may exist afterwards.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                || shadowOf(a).peekNextStartedActivity() != null, 10000));
        assertNull(userByPhone(server, "13800000002"));
    }

    @Test
    public void registeringAnExistingNumberIsRefused() {
        UserActions.createUser(server, "13800000003", "abc123", "老用户");
        RegisterActivity a = codeAndPassword(1, "13800000003", "xyz789");
        // codeAndPassword has already waited for a "reg" code for this existing number, so the
        // refusal comes at submit. The stored password must stay unchanged.
        assertTrue(waitFor(() -> ShadowToast.showedToast("该手机号已经注册！"), 10000));
        assertNull(started(a, CompleteDataActivity.class));
        assertEquals("abc123", userByPhone(server, "13800000003").get("user_pwd"));
    }

    @Test
    public void firstLoginSavesUserAndOpensHobbies() {
        Map<String, Object> row = UserActions.createUser(server, "13800000004", "abc123", "阿四");
        LoginActivity a = logIn("13800000004", "abc123");
        assertTrue(waitFor(a::isFinishing, 10000));
        assertEquals(Store.num(row.get("user_id")), UserController.getInstance().getUserId());
        // Once the login finishes, the first login leads on to the hobby picker.
        assertNotNull(started(a, MyFirstHobbyActivity.class));
    }

    @Test
    public void loginWithoutProfileOpensCompleteData() {
        // The only difference from the previous test's user is the empty nickname, and here login
        // leads to CompleteDataActivity instead.
        Map<String, Object> row = UserActions.createUser(server, "13800000005", "abc123", "");
        LoginActivity a = logIn("13800000005", "abc123");
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = started(a, CompleteDataActivity.class)) != null, 10000));
        assertEquals(row.get("user_id"), next[0].getIntExtra("user_id", 0));
    }

    @Test
    public void wrongPasswordOrUnknownPhoneShowsServerMessage() {
        UserActions.createUser(server, "13800000006", "abc123", "阿六");
        LoginActivity a = logIn("13800000006", "abc124");
        assertTrue(waitFor(() -> ShadowToast.showedToast("密码错误"), 10000));
        assertFalse(a.isFinishing());
        // The login button is enabled again after the failed attempt, so the user can retry.
        assertTrue(a.findViewById(R.id.btn_register).isEnabled());

        LoginActivity b = logIn("13800000099", "abc123");
        assertTrue(waitFor(() -> ShadowToast.showedToast("该手机号未注册"), 10000));
        assertFalse(b.isFinishing());
        assertFalse(UserController.getInstance().isLogin());
    }

    @Test
    public void emptyPhoneOrBadPasswordIsCheckedOnScreen() {
        // Both checks happen on screen before any request, so the toasts are read at once. The
        // expected texts come from string resources.
        logIn("", "abc123");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.input_telephone_init),
                ShadowToast.getTextOfLatestToast());
        // A two-character password is refused, and no user row with this phone is created.
        logIn("13800000007", "12");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.password_to_user_hint),
                ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("user").stream().noneMatch(r -> "13800000007".equals(r.get("phone"))));
    }

    @Test
    public void forgotPasswordSetsNewOne() {
        UserActions.createUser(server, "13800000008", "old111", "阿八");
        RegisterActivity a = codeAndPassword(2, "13800000008", "new222");
        assertTrue(waitFor(a::isFinishing, 10000));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // After the reset the old password is refused and the new one logs in, so the server's
        // stored password was replaced.
        LoginActivity old = logIn("13800000008", "old111");
        assertTrue(waitFor(() -> ShadowToast.showedToast("密码错误"), 10000));
        assertFalse(old.isFinishing());
        LoginActivity fresh = logIn("13800000008", "new222");
        assertTrue(waitFor(fresh::isFinishing, 10000));
        assertTrue(UserController.getInstance().isLogin());
    }

    @Test
    public void forgotPasswordCodeNeedsAnAccount() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("INTENT_FLAG_TYPE", 2);
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, i).setup().get();
        type(a, R.id.et_username, "13800000009");
        a.findViewById(R.id.tv_code).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("该手机号未注册"), 10000));
        // The code button stays enabled after the refusal and no "pwd" code is recorded, so reset
        // codes are only issued for stored numbers.
        assertTrue(a.findViewById(R.id.tv_code).isEnabled());
        assertNull(UserActions.lastCode(server, "13800000009", "pwd"));
    }
}
