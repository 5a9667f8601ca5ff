/*
 * builder() inflates the layout and creates the Dialog, so it must run before any other call,
 * which would otherwise reach null fields. Each button setter both shows its button and replaces
 * its click handler, so calling it again keeps only the last listener.
 */
package com.alvivo.uushow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvivo.uushow.R;

/**
 * 提示对话框：一段文字，取消/确定两个按钮。按钮点击后先执行监听再关闭对话框。
 * 用法：new MyAlertDialog(context).builder().setMsg(..).setNegativeButton(..).setPositiveButton(..).show()
 */
public class MyAlertDialog {

    private final Context context;
    private Dialog dialog;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    public MyAlertDialog builder() {
        // Inflated with no parent; the Dialog becomes its container through setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_my_alert, null);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        // 未设置的按钮不显示
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        // The window's styling comes from the AlertDialogStyle style passed here.
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public MyAlertDialog setCancelable(boolean cancel) {
        // With false, the back key no longer closes the dialog.
        dialog.setCancelable(cancel);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btn_pos.setText(text);
        btn_pos.setVisibility(View.VISIBLE);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the button then only closes the dialog.
                if (listener != null)
                    listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        btn_neg.setText(text);
        btn_neg.setVisibility(View.VISIBLE);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        // Shows the dialog as built so far; setters called after this still change the visible
        // views.
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
