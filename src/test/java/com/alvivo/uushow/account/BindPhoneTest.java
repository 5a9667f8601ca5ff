/*
 * Drives BindPhoneNumActivity as a QQ-type account that starts with an empty phone. Each test
 * opens the screen with a type extra and a phone extra, asks for a code, reads the code the server
 * recorded through UserActions.lastCode, types it and presses bind. Results are checked on the
 * activity (finish, result code, toast) and on the row map itself, which the server updates in
 * place, so row.get("phone") shows the binding.
 */
package com.alvivo.uushow.account;

import android.content.Intent;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.patanswer.BindPhoneNumActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.UserActions;

import static com.alvivo.uushow.account.AccountTestSupport.logInAs;
import static com.alvivo.uushow.account.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding and unbinding a phone number with a code (a third-party account has none). */
public class BindPhoneTest extends AppTestBase {

    private Map<String, Object> row;

    @Before
    public void thirdPartyUser() {
        // Empty phone and password leave the account with no phone. loginType 1 and type "qq" are
        // put on the row before logInAs, so the saved User carries loginType 1.
        row = UserActions.createUser(server, "", "", "扣扣用户");
        row.put("loginType", 1);
        row.put("type", "qq");
        logInAs(row);
    }

    /**
     * Type 1 opens binding with an editable phone field. Type 0 opens unbinding for the given
     * number with the field disabled, as bindThenUnbind checks.
     */
    private BindPhoneNumActivity open(int type, String phone) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BindPhoneNumActivity.class)
                .putExtra("type", type).putExtra("phoneNumber", phone);
        return Robolectric.buildActivity(BindPhoneNumActivity.class, i).setup().get();
    }

    private void codeAndBind(BindPhoneNumActivity a, String phone, String kind) {
        a.findViewById(R.id.btn_code).performClick();
        // The kind passed to lastCode must match the flow ("bind" or "unbind"). Waiting first
        // avoids typing null before the server has issued the code.
        assertTrue(waitFor(() -> UserActions.lastCode(server, phone, kind) != null, 10000));
        type(a, R.id.et_code, UserActions.lastCode(server, phone, kind));
        a.findViewById(R.id.btn_bind).performClick();
    }

    @Test
    public void bindThenUnbind() {
        BindPhoneNumActivity bind = open(1, "");
        type(bind, R.id.et_phone, "13700000001");
        codeAndBind(bind, "13700000001", "bind");
        assertTrue(waitFor(bind::isFinishing, 10000));
        // Result code 1 and the phoneNumber extra are what the bind screen hands back to its
        // caller.
        assertEquals(1, shadowOf(bind).getResultCode());
        assertEquals("13700000001", shadowOf(bind).getResultIntent().getStringExtra("phoneNumber"));
        assertEquals("13700000001", row.get("phone"));

        BindPhoneNumActivity unbind = open(0, "13700000001");
        assertFalse(unbind.findViewById(R.id.et_phone).isEnabled());
        codeAndBind(unbind, "13700000001", "unbind");
        assertTrue(waitFor(unbind::isFinishing, 10000));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // Unbinding leaves an empty string in the row's phone, not a missing value.
        assertEquals("", row.get("phone"));
    }

    @Test
    public void wrongCodeIsRefused() {
        BindPhoneNumActivity a = open(1, "");
        type(a, R.id.et_phone, "13700000002");
        a.findViewById(R.id.btn_code).performClick();
        assertTrue(waitFor(() -> UserActions.lastCode(server, "13700000002", "bind") != null, 10000));
        // A real code was issued, so the refusal below comes from the mismatch, not from a missing
        // code.
        type(a, R.id.et_code, "wrong");
        a.findViewById(R.id.btn_bind).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("验证码错误"), 10000));
        assertFalse(a.isFinishing());
        assertEquals("", row.get("phone"));
    }

    @Test
    public void shortNumberGetsNoCode() {
        BindPhoneNumActivity a = open(1, "");
        type(a, R.id.et_phone, "1370000");
        a.findViewById(R.id.btn_code).performClick();
        // The seven-digit number is refused on screen before any request. That is why the toast is
        // read at once, without waiting, and why no code exists on the server.
        assertEquals("手机号码长度不对", ShadowToast.getTextOfLatestToast());
        assertNull(UserActions.lastCode(server, "1370000", "bind"));
    }
}
