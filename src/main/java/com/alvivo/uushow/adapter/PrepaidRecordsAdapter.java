package com.alvivo.uushow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.PrepaidRecordsBean;

import java.util.List;

/**
 * Top-up records: the 椒币 bought, how it was paid, when, and the yuan paid. The list is the
 * caller's own, so the caller fills it and notifies.
 */
public class PrepaidRecordsAdapter extends BaseAdapter {

    private List<PrepaidRecordsBean.ListBean> list;
    private Context mContext;

    public PrepaidRecordsAdapter(List<PrepaidRecordsBean.ListBean> list, Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_record, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PrepaidRecordsBean.ListBean bean = list.get(position);
        holder.tv_title.setText("充值" + bean.getJiaobi() + "椒币 (" + bean.getPayType() + ")");
        holder.tv_time.setText(bean.getTime());
        holder.tv_money.setText("￥" + bean.getRmb());
        return convertView;
    }

    class ViewHolder {
        TextView tv_title, tv_time, tv_money;
    }
}
