/*
 * Holds the row logic shared by the wallet record lists. Rows of item_wallet_record are recycled
 * through a view holder kept in the plain tag. For each item the subclass is asked for three
 * strings, title, time and money, in that order. The type parameter lets each subclass take its
 * own bean class without casts, but getItem still returns Object, so callers cast it.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivo.uushow.R;

import java.util.List;

/**
 * A wallet record row (item_wallet_record): what it was, when, and the amount. The list is the
 * caller's own, so the caller fills it and notifies.
 */
abstract class WalletRecordAdapter<T> extends BaseAdapter {

    private List<T> list;
    private Context mContext;

    WalletRecordAdapter(List<T> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    /**
     * Each of these three is called once per bind, and the string it returns is set as is.
     */
    protected abstract String title(T bean);

    protected abstract String time(T bean);

    protected abstract String money(T bean);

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
        // The list is read at bind time, so items the caller adds appear after
        // notifyDataSetChanged.
        T bean = list.get(position);
        holder.tv_title.setText(title(bean));
        holder.tv_time.setText(time(bean));
        holder.tv_money.setText(money(bean));
        return convertView;
    }

    /**
     * Holds the three labels, found once per inflated row.
     */
    static class ViewHolder {
        TextView tv_title, tv_time, tv_money;
    }
}
