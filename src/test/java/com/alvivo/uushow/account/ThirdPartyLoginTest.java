/*
 * Drives LoginActivity's QQ, Weibo and WeChat buttons, with identities set on Tencent and
 * SsoHandler through their static setTestIdentity. It checks that the server holds a user row for
 * that platform type and uid with the given nickname, and that UserController saved that user with
 * loginType 1. The @After reset clears both identities because they are static and would otherwise
 * carry into later tests.
 */
package com.alvivo.uushow.account;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.util.UserController;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** QQ, Weibo and WeChat sign-in through the SDK stand-ins, on to getOtherLogin. */
public class ThirdPartyLoginTest extends AppTestBase {

    @After
    public void noIdentities() {
        Tencent.setTestIdentity(null, null, null, null, null);
        SsoHandler.setTestIdentity(null, null, null, null);
    }

    /**
     * Rows are matched on type and u_id together, so the same uid under another platform type does
     * not match.
     */
    private Map<String, Object> platformUser(String type, String uid) {
        return server.store.find("user", r -> type.equals(r.get("type")) && uid.equals(r.get("u_id")));
    }

    private void assertLoggedInAs(LoginActivity a, String type, String uid, String nick) {
        // The test first waits for the login to finish, and only then reads the row and the saved
        // user.
        assertTrue(waitFor(a::isFinishing, 10000));
        Map<String, Object> row = platformUser(type, uid);
        assertNotNull(row);
        assertEquals(nick, row.get("nick_name"));
        assertEquals(Store.num(row.get("user_id")), UserController.getInstance().getUserId());
        // loginType 1 is the same value BindPhoneTest gives its QQ account.
        assertEquals(1, UserController.getInstance().getUserInfo().getLoginType());
    }

    @Test
    public void qqIdentityLogsIn() {
        Tencent.setTestIdentity("QQ-OPENID-1", "qq-token", "扣扣用户", "1", "http://img.example/qq.png");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.login_qq).performClick();
        assertLoggedInAs(a, "qq", "QQ-OPENID-1", "扣扣用户");
    }

    @Test
    public void weiboIdentityLogsIn() {
        SsoHandler.setTestIdentity("5001", "wb-token", "微博用户", "http://img.example/wb.png");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.login_weibo).performClick();
        assertLoggedInAs(a, "weibo", "5001", "微博用户");
    }

    @Test
    public void cancelledQqLoginLeavesUserOut() {
        // No QQ identity is set here. The button is disabled while the QQ attempt runs and enabled
        // again when it ends, with nobody logged in.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.login_qq).performClick();
        assertFalse(a.findViewById(R.id.login_qq).isEnabled());
        assertTrue(waitFor(() -> a.findViewById(R.id.login_qq).isEnabled(), 10000));
        assertFalse(UserController.getInstance().isLogin());
        assertFalse(a.isFinishing());
    }

    @Test
    public void weixinIsNotInstalled() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.login_weixin).performClick();
        assertEquals("没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Unlike the QQ button after a failed attempt, the WeChat button stays disabled after the
        // toast.
        assertFalse(a.findViewById(R.id.login_weixin).isEnabled());
        assertFalse(UserController.getInstance().isLogin());
    }
}
