/*
 * Backs a ListView of registration entries, each with an avatar, a user name and a status switch
 * icon. setData replaces the whole list. Taps on the delete text and on the switch icon are
 * forwarded with the row position to the DelelteClickListener, which performs the actual delete or
 * examine action. Rows reuse holders stored under R.id.tag_video.
 */
package com.alvivo.uushow.adapter.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.activity.PersonManageListBean;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RegistrationManagementAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PersonManageListBean.ListBean> lists;

    public RegistrationManagementAdapter(Context context) {
        LogUtil.d("RegistrationManagementAdapter");
        this.context = context;
        lists = new ArrayList<>();
    }

    /**
     * Clears and copies the entries. The caller must refresh the ListView after calling this.
     */
    public void setData(List<PersonManageListBean.ListBean> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
    }

    @Override
    public int getCount() {
        return lists.size() != 0 ? lists.size() : 0;
    }

    @Override
    public PersonManageListBean.ListBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyEventHolder holder;
        if (convertView == null) {
            holder = new MyEventHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_reg_manger, parent, false);
            createVideo(convertView, holder);
            convertView.setTag(R.id.tag_video, holder);
        } else {
            holder = (MyEventHolder) convertView.getTag(R.id.tag_video);
        }
        PersonManageListBean.ListBean bean = lists.get(position);
        LoadImageUtil.displayImage(bean.getUserAvatar(), holder.header);
        holder.name.setText(bean.getUserName());

        // Only status "3" shows the pressed switch; any other value shows the normal icon. Because
        // the literal is the receiver, a null status also takes the normal branch.
        if ("3".equals(bean.getStatus())) {
            holder.iv_state.setImageResource(R.drawable.switch_press_icon);
        } else {
            holder.iv_state.setImageResource(R.drawable.switch_normal_icon);
        }

        // Both click handlers are recreated on each getView, so a recycled row reports its current
        // position. DelelteClickListener must be set before the first tap.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("dev", "" + position);
                DelelteClickListener.delete(position);
            }
        });

        holder.iv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DelelteClickListener.examine(position);
            }
        });


        return convertView;
    }

    private void createVideo(View convertView, MyEventHolder holder) {
        holder.header = (CircleImageView) convertView
                .findViewById(R.id.header);
        holder.name = (TextView) convertView
                .findViewById(R.id.name);
        holder.iv_state = (ImageView) convertView
                .findViewById(R.id.iv_state);
        holder.tv_delete = (TextView) convertView
                .findViewById(R.id.tv_delete);
    }

    class ViewHolder {

    }

    class MyEventHolder extends ViewHolder {
        private CircleImageView header;
        private TextView name, tv_delete;
        private ImageView iv_state;
    }

    /**
     * Field and type share one name, so within this class the identifier refers to the field when
     * it is used for calls.
     */
    DelelteClickListener DelelteClickListener;

    public void setDelelteClickListener(DelelteClickListener DelelteClickListener) {
        this.DelelteClickListener = DelelteClickListener;
    }

    public interface DelelteClickListener {
        void delete(int position);

        void examine(int position);
    }

}
