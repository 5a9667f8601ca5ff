/*
 * Backs a ListView of event cards. Each card shows an image, title, date, a status marker chosen
 * by the event's state code, and a like icon with its count. Data is replaced wholesale through
 * setData, which the caller must follow with a refresh. Holders are cached on each row view under
 * R.id.tag_video. Taps on the like icon are passed to SetOnSaveLoveListener with the row position.
 * The file also holds a density-based dp converter and a Glide transformation that rounds bitmap
 * corners.
 */
package com.alvivo.uushow.adapter.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.alvivo.uushow.R;
import com.alvivo.uushow.model.activity.FindEventList;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.view.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class NewFindEventAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FindEventList.ListAtivityBean> lists;

    public NewFindEventAdapter(Context context) {
        LogUtil.d("NewFindEventAdapter");
        this.context = context;
        lists = new ArrayList<>();
    }

    /**
     * Copies into the adapter's own list, so later changes to the argument do not affect it. The
     * adapter does not notify the ListView itself.
     */
    public void setData(List<FindEventList.ListAtivityBean> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
    }

    /**
     * Same replacement as the one-argument overload, and it also records the type value.
     */
    public void setData(List<FindEventList.ListAtivityBean> lists, int type) {
        this.type = type;
        this.lists.clear();
        this.lists.addAll(lists);
    }

    @Override
    public int getCount() {
        return lists.size() != 0 ? lists.size() : 0;
    }

    @Override
    public FindEventList.ListAtivityBean getItem(int position) {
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
                    R.layout.item_new_find_activity, parent, false);
            createVideo(convertView, holder);
            // Stored under a keyed tag so the holder can be recovered from recycled views in the
            // else branch.
            convertView.setTag(R.id.tag_video, holder);
        } else {
            holder = (MyEventHolder) convertView.getTag(R.id.tag_video);
        }
        FindEventList.ListAtivityBean bean = lists.get(position);
        LoadImageUtil.displayImage(bean.getAtivityUrl(), holder.iv_pic, Options.getOtherImageOptions());
        holder.tv_describe.setText(bean.getTitle());
        // State 4 shows the in-progress label, state 2 shows the iv_pic2 overlay instead, states 1
        // and 3 hide both, and state 5 shows the ended label. Any other state leaves these views
        // as the recycled row last set them.
        if (bean.getState() == 4) {
            holder.tv_state.setText("进行中");
            holder.tv_state.setVisibility(View.VISIBLE);
            holder.tv_state.setBackgroundResource(R.drawable.shape_yellow_whilte);
            holder.iv_pic2.setVisibility(View.INVISIBLE);
        } else if (bean.getState() == 2) {
            holder.tv_state.setText("");
            holder.tv_state.setVisibility(View.INVISIBLE);
            holder.iv_pic2.setVisibility(View.VISIBLE);
            holder.tv_state.setBackgroundResource(R.drawable.shape_yellow_whilte);
        } else if (bean.getState() == 3) {
            holder.tv_state.setText("");
            holder.tv_state.setVisibility(View.INVISIBLE);
            holder.iv_pic2.setVisibility(View.INVISIBLE);
        } else if (bean.getState() == 1) {
            holder.tv_state.setText("");
            holder.tv_state.setVisibility(View.INVISIBLE);
            holder.iv_pic2.setVisibility(View.INVISIBLE);
        }
        else if (bean.getState() == 5) {
            holder.tv_state.setText("已结束");
            holder.tv_state.setVisibility(View.VISIBLE);
            holder.tv_state.setBackgroundResource(R.drawable.shape_yellow_whilte);
            holder.iv_pic2.setVisibility(View.INVISIBLE);
        }

        holder.tv_time.setText(bean.getDate());
        // A like state of 1 uses the filled icon and highlight colour; every other value uses the
        // empty icon and grey text.
        if (bean.getIsLike() == 1) {
            holder.iv_love.setImageResource(R.drawable.good_has);
            holder.tv_good_num.setTextColor(Color.parseColor("#F3BB1C"));
            holder.tv_good_num.setText(String.valueOf(bean.getPraiseNum()));
        } else {
            holder.iv_love.setImageResource(R.drawable.good_add);

            holder.tv_good_num.setText(String.valueOf(bean.getPraiseNum()));
            holder.tv_good_num.setTextColor(Color.parseColor("#666666"));
        }
        // The listener is replaced on each getView so a recycled row reports its current position.
        // listener must be set before the first tap.
        holder.iv_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.saveLove(position);
            }
        });

        return convertView;
    }

    /**
     * Scales by densityDpi/160 and rounds half up. For example, with densityDpi 480 and 10 dp: 10
     * × 480 / 160 + 0.5 = 30.5, which truncates to 30 px.
     */
    public int dp2px(int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (dpValue * scale / 160 + 0.5f);
    }

    private void createVideo(View convertView, MyEventHolder holder) {
        holder.iv_pic = (SelectableRoundedImageView) convertView
                .findViewById(R.id.iv_pic);
        holder.iv_pic2 = (ImageView) convertView.findViewById(R.id.iv_pic2);

        holder.tv_describe = (TextView) convertView
                .findViewById(R.id.tv_describe);
        holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
        holder.iv_time = (ImageView) convertView.findViewById(R.id.iv_time);
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.iv_love = (ImageView) convertView.findViewById(R.id.iv_love);
        holder.tv_good_num = (TextView) convertView.findViewById(R.id.tv_good_num);
    }

    class ViewHolder {

    }

    class MyEventHolder extends ViewHolder {
        private ImageView iv_pic, iv_pic2, iv_love;
        private TextView tv_describe, tv_state, tv_time, tv_good_num,
                tv_text_time;
        private ImageView iv_time;

    }

    private int type;

    /**
     * Glide transformation that clips a bitmap to a rounded rectangle whose radius is the given dp
     * times the system display density.
     */
    public class GlideRoundTransform extends BitmapTransformation {
        float radius = 0;

        public GlideRoundTransform(Context context, int dp) {
            super(context);
            this.radius = Resources.getSystem().getDisplayMetrics().density
                    * dp;
        }

        /**
         * Defaults to a 4 dp radius, which gives a 12 px radius on a density of 3.
         */
        public GlideRoundTransform(Context context) {
            this(context, 4);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return roundCrop(pool, toTransform);
        }

        /**
         * Reuses a pooled ARGB_8888 bitmap of the source's size when one is available, otherwise
         * allocates one. It then paints the source through a clamped BitmapShader into a rounded
         * rect of the full source size. outWidth and outHeight are not used, so the output keeps
         * the source dimensions.
         */
        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The rounded radius is part of the cache id, so transformations with different radii
            // are cached separately; a 12 px radius ends the id in "12".
            return getClass().getName() + Math.round(radius);
        }

    }


    // 声明我们自己创建的接口对象
    public SetOnSaveLoveListener listener;

    //定义回调接口
    public interface SetOnSaveLoveListener {
        public void saveLove(int position);
    }

    public void setListener(SetOnSaveLoveListener listener) {
        this.listener = listener;
    }

}
