/*
 * Passes the bean's title, time and money strings to the wallet record row unchanged. Unlike the
 * top-up records, nothing is added, so any sign or unit must already be in the data.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;

import com.alvivo.uushow.model.patanswer.TransactionRecordBean;

import java.util.List;

/**
 * Trade records: what moved the balance (a question, a watch, earnings, a top-up, a withdrawal),
 * when, and by how many 椒币, signed.
 */
public class TransactionRecordsAdapter extends WalletRecordAdapter<TransactionRecordBean.ListBean> {

    public TransactionRecordsAdapter(List<TransactionRecordBean.ListBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected String title(TransactionRecordBean.ListBean bean) {
        return bean.getTitle();
    }

    @Override
    protected String time(TransactionRecordBean.ListBean bean) {
        return bean.getTime();
    }

    @Override
    protected String money(TransactionRecordBean.ListBean bean) {
        // Shown exactly as the bean holds it, so a value such as "-10" appears as "-10".
        return bean.getMoney();
    }
}
