package com.alvivo.uushow.widget.dialog;

import android.view.View;

/**
 * Each action receives the clicked view from IOSTaoBaoDialog.
 */
public interface ITaobaoDialogCallback {
    void Reply(View v);       //回复

    void LookInfo(View v);    //查看

    void Copy(View v);        //复制

    void Report(View v);      //举报

    void Delete(View v);      //删除

    void Cancel(View v);      //取消
}
