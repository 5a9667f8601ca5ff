/*
 * Shows each top-up choice as two labels: the 椒币 amount with its suffix and the price with a yuan
 * sign. Rows are recycled through a view holder kept in the plain tag, so each bind only builds
 * and sets two strings. The bean values are joined as returned, with no number formatting, so they
 * appear in whatever form the bean holds them.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.PaPersionMoneyBean;

import java.util.List;

/**
 * The top-up choices: how many 椒币 each one gives and what it costs in yuan. The list is the
 * caller's own, so the caller fills it and notifies.
 */
public class PaPersionAdapter extends BaseAdapter {

    private List<PaPersionMoneyBean.ListBean> list;
    private Context mContext;

    public PaPersionAdapter(List<PaPersionMoneyBean.ListBean> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pa_persion_money, null);
            holder = new ViewHolder();
            holder.tv_jiaobi = (TextView) convertView.findViewById(R.id.tv_jiaobi);
            holder.tv_rmb = (TextView) convertView.findViewById(R.id.tv_rmb);
            // The holder goes in the plain tag, and the else branch reads it back with getTag().
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PaPersionMoneyBean.ListBean bean = list.get(position);
        // For example, jiaobi 60 and rmb 6 give "60椒币" and "￥6". The full-width ￥ sign is used for
        // the yuan price.
        holder.tv_jiaobi.setText(bean.getJiaobi() + "椒币");
        holder.tv_rmb.setText("￥" + bean.getRmb());
        return convertView;
    }

    class ViewHolder {
        /**
         * Both labels are kept so that recycled rows skip findViewById.
         */
        TextView tv_jiaobi, tv_rmb;
    }
}
