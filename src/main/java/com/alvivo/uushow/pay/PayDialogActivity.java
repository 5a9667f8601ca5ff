/*
 * Shows a payment dialog with two payment rows and a cancel row, all sending taps to one click
 * handler. onCreate inflates the layout, creates an IWXAPI with WXAPIFactory, wires the rows in
 * showdialog and only then stores the activity in the static context field. Each payment tap
 * builds a PayUtils and calls payMoney with an id, an amount string and a numeric type, while
 * cancel closes the activity.
 */
package com.alvivo.uushow.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.util.UserController;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayDialogActivity extends Activity implements View.OnClickListener {
    /**
     * Assigned at the end of onCreate, so it stays null until an instance has been created and
     * then holds the latest one.
     */
    public static Context context;
    private String good;
    private String hd;
    private long id;
    private String score;
    private RelativeLayout raLayout1;
    private RelativeLayout raLayout2;
    /**
     * These are static, so each new instance's showdialog replaces the views kept from an earlier
     * instance.
     */
    private static RelativeLayout raLayout3;
    private static RelativeLayout raLayout4;
    private static RelativeLayout raLayout5;
    private RelativeLayout raLayout7;
    private RelativeLayout raLayout8;
    private RelativeLayout btn_cancel;
    private TextView tvscore;
    private IWXAPI api;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.pay_dialog_layout);
        api = WXAPIFactory.createWXAPI(PayDialogActivity.this, null);
        getIntent();
        showdialog();
        context=PayDialogActivity.this;
    }

	/**
	 * Must run after setContentView, or findViewById finds none of these rows.
	 */
	public void showdialog() {
        
        btn_cancel = (RelativeLayout) findViewById(R.id.btn_cancel);
        
        raLayout4= (RelativeLayout) findViewById(R.id.btn_alipay);
        raLayout5= (RelativeLayout) findViewById(R.id.btn_wxpay);
        raLayout4.setVisibility(View.VISIBLE);
        raLayout5.setVisibility(View.VISIBLE);

            raLayout4.setOnClickListener(this);
			raLayout5.setOnClickListener(this);

        btn_cancel.setOnClickListener(this);
        
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // A new PayUtils is built on every click, cancel included.
        PayUtils zhifubao=new PayUtils(PayDialogActivity.this, this);
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_alipay:
            	// btn_alipay passes type 1 with the fixed id 473, while btn_wxpay passes type 2
            	// with the current user's id.
            	zhifubao.payMoney(473, "0.01", 1);
                break;
            case R.id.btn_wxpay:
                zhifubao.payMoney( UserController.getInstance().getUserId(), "0.01", 2);
                break;
           
            default:
                break;
        }
    }
}
