/*
 * Binds each followed user in the list to a row with an optional letter heading, the name looked
 * up in the map, and an avatar. The letter is worked out again from nick_name on every bind and
 * compared with the row above, so headings only come out right when the caller has already sorted
 * the list by those initials. Nothing is sorted here. The name is looked up by the bean object
 * itself, so the map must be keyed by the same beans that are in the list.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.FansBean;
import com.alvivo.uushow.util.LoadImageUtil;

import java.util.List;
import java.util.Map;

/**
 * The followed users sorted by the initials kept in nick_name, with a letter heading where the
 * first initial changes ("#" for names that start with no letter). The shown name is the original
 * nickname that names maps each item back to.
 */
public class FocusListAdapter extends BaseAdapter {
    private Context mContext;
    private List<FansBean.ListBean> mList;
    private Map<FansBean.ListBean, String> mNames;

    public FocusListAdapter(Context context, List<FansBean.ListBean> list, Map<FansBean.ListBean, String> names) {
        mContext = context;
        mList = list;
        mNames = names;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public FansBean.ListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Takes the first character of nick_name and upper-cases it, keeping it only if it is a single
     * A–Z. A null or empty name, a digit or a character from another script gives "#". For
     * example, "alice" gives "A" and "9lives" gives "#".
     */
    private String letter(int position) {
        String name = mList.get(position).getNick_name();
        String first = name == null || name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_focus_list, parent, false);
        }
        FansBean.ListBean bean = mList.get(position);
        TextView letterTv = (TextView) convertView.findViewById(R.id.focus_letter);
        String letter = letter(position);
        letterTv.setText(letter);
        // Row 0 always shows its heading, and later rows show it only when their letter differs
        // from the row above: "Amy", "Anna", "Bob" show A, hidden, B. Both outcomes are set
        // because convertView is reused, and GONE lets a hidden heading take no space.
        letterTv.setVisibility(position == 0 || !letter.equals(letter(position - 1)) ? View.VISIBLE : View.GONE);
        // A mapped name equal to "^^^^" is shown as blank text rather than as itself.
        String name = mNames.get(bean);
        ((TextView) convertView.findViewById(R.id.focus_name)).setText("^^^^".equals(name) ? "" : name);
        LoadImageUtil.displayImage(bean.getUser_avatar(), (ImageView) convertView.findViewById(R.id.focus_avatar));
        return convertView;
    }
}
