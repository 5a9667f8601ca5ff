/*
 * Walks the wallet screens through a top-up, the records and a withdrawal, checking the balances
 * held in the server store. PayTask.setTestPaid decides whether an Alipay payment succeeds, and
 * the @After reset keeps that choice from reaching the next test. The withdrawal flow asks for a
 * code sent to the bound phone; the test reads it from the circle_code table and types it in. The
 * refusal checks show which rules the screen applies itself, asserted at once after the tap, and
 * which the server applies, which have to be waited on.
 */
package com.alvivo.uushow.patanswer;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.ui.GoTopUpActivity;
import com.alvivo.uushow.ui.MyWalletActivity;
import com.alvivo.uushow.ui.PrepaidRecordsActivity;
import com.alvivo.uushow.ui.TransactionRecordsActivity;
import com.alvivo.uushow.ui.patanswer.PresentPartCularsActivity;
import com.alvivo.uushow.ui.patanswer.ReflectActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet, a top-up through the payment stand-in, the records, and a withdrawal. */
public class WalletTest extends PatAnswerTestBase {

    /**
     * setTestPaid is a static call, so its setting outlives the test unless it is reset here.
     */
    @After
    public void unpaid() {
        PayTask.setTestPaid(false);
    }

    @Test
    public void topUpRecordsAndWithdrawal() {
        int me = user("钱包主人");
        logInAs(me);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        assertTrue(waitFor(() -> "0".equals(text(wallet, R.id.balance)), 10000));

        wallet.findViewById(R.id.gopay).performClick();
        GoTopUpActivity topUp = next(wallet, GoTopUpActivity.class);
        ListView choices = topUp.findViewById(R.id.list_money);
        // Six amounts are offered; position 1 is the 30-unit choice used by every payment below.
        assertTrue(waitFor(() -> choices.getAdapter().getCount() == 6, 10000));

        // WeChat is not installed: the order is made, nothing is paid.
        choices.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wxpay).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("抱歉，微信版本不支持支付！"), 10000));
        // The WeChat attempt still leaves exactly one pay_order row for this user, although
        // nothing was paid.
        assertTrue(waitFor(() -> server.store.select("pay_order", r -> Store.num(r.get("user_id")) == me).size() == 1, 10000));

        // The user does not pay with Alipay: the order stays open and the balance stays.
        choices.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alipay).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("支付未完成"), 10000));
        // An unpaid Alipay order leaves the balance at 0.
        assertEquals(0, balance(me));

        // The user pays 30 yuan for 30 椒币.
        PayTask.setTestPaid(true);
        choices.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alipay).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("支付成功"), 10000));
        // With payment switched on, the same choice adds 30 to a balance of 0.
        assertEquals(30, balance(me));

        topUp.findViewById(R.id.toolbar_right_tv).performClick();
        PrepaidRecordsActivity prepaid = next(topUp, PrepaidRecordsActivity.class);
        ListView recharges = prepaid.findViewById(R.id.lv_mian_chating);
        // The records list one recharge, the paid one, showing ￥30.
        assertTrue(waitFor(() -> recharges.getAdapter().getCount() == 1, 10000));
        assertTrue(shows(recharges.getAdapter().getView(0, null, recharges), "￥30"));

        // Withdraw 10 to a card, confirmed by the code sent to the bound phone.
        wallet.findViewById(R.id.goreflect).performClick();
        ReflectActivity reflect = next(wallet, ReflectActivity.class);
        String phone = (String) standin.server.UserActions.user(server, me).get("phone");
        // The phone field fills with the user's stored phone; the code below is looked up by that
        // same number.
        assertTrue(waitFor(() -> phone.equals(text(reflect, R.id.phonenumber)), 10000));
        ((EditText) reflect.findViewById(R.id.name)).setText("张三");
        ((EditText) reflect.findViewById(R.id.number)).setText("6222020200112233445");
        ((EditText) reflect.findViewById(R.id.money)).setText("10");
        reflect.findViewById(R.id.iv_turn_right).performClick();
        // Sending the code is asynchronous, so the test waits for its circle_code row before
        // reading it.
        assertTrue(waitFor(() -> server.store.find("circle_code", r -> phone.equals(r.get("phone"))) != null, 10000));
        Map<String, Object> code = server.store.find("circle_code", r -> phone.equals(r.get("phone")));
        ((EditText) reflect.findViewById(R.id.phone_code)).setText((String) code.get("code"));
        reflect.findViewById(R.id.sumbit).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("提现申请已经提交"), 10000));
        // The balance drops from 30 to 20 by the 10 withdrawn.
        assertEquals(20, balance(me));
        PresentPartCularsActivity particulars = next(reflect, PresentPartCularsActivity.class);
        assertEquals("10椒币", text(particulars, R.id.tv_money));
        // The card is masked to its last four digits: 6222020200112233445 shows as "**** 3445".
        assertEquals("**** 3445", text(particulars, R.id.tv_card_num));
        particulars.findViewById(R.id.btn_ok).performClick();
        MyWalletActivity back = next(particulars, MyWalletActivity.class);
        assertTrue(waitFor(() -> "20".equals(text(back, R.id.balance)), 10000));

        back.findViewById(R.id.transaction_records).performClick();
        TransactionRecordsActivity trades = next(back, TransactionRecordsActivity.class);
        ListView rows = trades.findViewById(R.id.lv_mian_chating);
        // Two trades, newest first: the -10 withdrawal at row 0, then the +30 top-up at row 1.
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 2, 10000));
        assertTrue(shows(rows.getAdapter().getView(0, null, rows), "提现"));
        assertTrue(shows(rows.getAdapter().getView(0, null, rows), "-10"));
        assertTrue(shows(rows.getAdapter().getView(1, null, rows), "+30"));
    }

    @Test
    public void withdrawalRefusals() {
        int me = user("取钱的人");
        setBalance(me, 15);
        logInAs(me);
        ReflectActivity reflect = Robolectric.buildActivity(ReflectActivity.class).setup().get();
        String phone = (String) standin.server.UserActions.user(server, me).get("phone");
        assertTrue(waitFor(() -> phone.equals(text(reflect, R.id.phonenumber)), 10000));

        reflect.findViewById(R.id.sumbit).performClick();
        // The toast is asserted without waiting, so an empty account name is refused on the screen
        // before any request is made.
        assertEquals("请输入账号名", toast());
        ((EditText) reflect.findViewById(R.id.name)).setText("李四");
        ((EditText) reflect.findViewById(R.id.number)).setText("6222020200112233445");
        ((EditText) reflect.findViewById(R.id.money)).setText("16");
        reflect.findViewById(R.id.sumbit).performClick();
        // 16 against a balance of 15 is also refused on the screen, with no request.
        assertEquals("余额小于提现金额", toast());

        // A wrong code is refused by the server: the balance stays.
        ((EditText) reflect.findViewById(R.id.money)).setText("10");
        ((EditText) reflect.findViewById(R.id.phone_code)).setText("000000");
        reflect.findViewById(R.id.sumbit).performClick();
        // A wrong code is refused by the server; its message shows both as a toast and as the
        // dialog message.
        assertTrue(waitFor(() -> ShadowToast.showedToast("验证码错误"), 10000));
        assertEquals("验证码错误", dialogMessage());
        assertEquals(15, balance(me));
    }

    @Test
    public void unreachableServerShowsTheRetry() {
        logInAs(user("断网的人"));
        // Nothing is expected to listen on port 1 of localhost, so the first load of the trade
        // records fails.
        pointAt("http://127.0.0.1:1/uu_show/app/");
        TransactionRecordsActivity trades = Robolectric.buildActivity(TransactionRecordsActivity.class).setup().get();
        assertTrue(waitFor(() -> trades.findViewById(R.id.load_fail).getVisibility() == android.view.View.VISIBLE, 10000));
        // The app is pointed back at the real server before retrying, so the retry succeeds.
        pointAt(server.baseUrl());
        trades.findViewById(R.id.load_retry).performClick();
        // The retried load succeeds but this new user has no trades, so the empty view shows.
        assertTrue(waitFor(() -> trades.findViewById(R.id.no_data).getVisibility() == android.view.View.VISIBLE, 10000));
    }
}
