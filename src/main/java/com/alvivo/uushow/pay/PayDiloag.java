/*
 * Shows a pay-method dialog as soon as it is constructed. Picking Alipay or WeChat dismisses it
 * and starts PayUtils.payMoney with the current user id, the amount text and the chosen type,
 * passing on the coin count given at construction; cancel only dismisses.
 */
package com.alvivo.uushow.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alvivo.uushow.R;
import com.alvivo.uushow.util.UserController;

/**
 * 充值时选择支付方式的对话框，创建即显示。rmb 为支付金额，jiaobi 为得到的椒币数。
 */
public class PayDiloag implements View.OnClickListener {

    private Context mContext;
    private Activity mActivity;
    private String rmb;
    private String jiaobi;
    private Dialog mDialog;

    /**
     * rmb is the amount text passed on as total_fee; jiaobi is the coin count sent with the order.
     */
    public PayDiloag(Context context, Activity activity, String rmb, String jiaobi) {
        mContext = context;
        mActivity = activity;
        this.rmb = rmb;
        this.jiaobi = jiaobi;
        mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.pay_dialog_layout);
        View alipay = mDialog.findViewById(R.id.btn_alipay);
        View wxpay = mDialog.findViewById(R.id.btn_wxpay);
        // Both pay buttons are forced visible whatever the layout sets.
        alipay.setVisibility(View.VISIBLE);
        wxpay.setVisibility(View.VISIBLE);
        alipay.setOnClickListener(this);
        wxpay.setOnClickListener(this);
        mDialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
        mDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Every click dismisses first, so the cancel button needs no case of its own.
        mDialog.dismiss();
        // A new PayUtils is made per click, and jiaobi is set before payMoney reads it on the
        // background thread.
        PayUtils payUtils = new PayUtils(mContext, mActivity);
        payUtils.setJiaobi(jiaobi);
        switch (view.getId()) {
            case R.id.btn_alipay:
                payUtils.payMoney(UserController.getInstance().getUserId(), rmb, PayUtils.TYPE_ALIPAY);
                break;
            case R.id.btn_wxpay:
                payUtils.payMoney(UserController.getInstance().getUserId(), rmb, PayUtils.TYPE_WXPAY);
                break;
            // The cancel button lands here, and nothing follows the dismiss.
            default:
                break;
        }
    }
}
