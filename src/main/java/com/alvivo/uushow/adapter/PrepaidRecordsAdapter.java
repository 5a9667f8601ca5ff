/*
 * Supplies the three strings that WalletRecordAdapter puts into each top-up record row. Layout,
 * recycling and the list itself are all handled by the parent.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;

import com.alvivo.uushow.model.PrepaidRecordsBean;

import java.util.List;

/**
 * Top-up records: the 椒币 bought, how it was paid, when, and the yuan paid.
 */
public class PrepaidRecordsAdapter extends WalletRecordAdapter<PrepaidRecordsBean.ListBean> {

    public PrepaidRecordsAdapter(List<PrepaidRecordsBean.ListBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected String title(PrepaidRecordsBean.ListBean bean) {
        // Joins the amount and the pay type. For example, jiaobi 60 with pay type X gives "充值60椒币
        // (X)".
        return "充值" + bean.getJiaobi() + "椒币 (" + bean.getPayType() + ")";
    }

    @Override
    protected String time(PrepaidRecordsBean.ListBean bean) {
        return bean.getTime();
    }

    @Override
    protected String money(PrepaidRecordsBean.ListBean bean) {
        // The yuan amount is prefixed with ￥, so 6 becomes "￥6".
        return "￥" + bean.getRmb();
    }
}
