/*
 * Binds a flat list of comments and replies to a RecyclerView, picking a top-level or reply layout
 * from each item's type string. Top-level rows show avatar, name, date, emoji-converted text, a
 * like button and at most one video thumbnail that opens VideoDeatilActivity. Reply rows show a
 * styled reply-to label instead of a date. A like tap calls ActivityEngine to add or remove the
 * praise, records the tapped position in post (read back through getMainpost), or sends a
 * logged-out user to login. Comment-icon taps are forwarded with the holder position to the
 * registered IOnItemClickListener, and the context must be a DirectSeedingDetailsActivity because
 * text conversion casts it.
 */
package com.alvivo.uushow.adapter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.chatexpression.FaceConversionUtil;
import com.alvivo.uushow.interfaces.ICommentCallback;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.model.ImageBase;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.ui.ImagePagerActivity;
import com.alvivo.uushow.ui.VideoDeatilActivity;
import com.alvivo.uushow.ui.activity.DirectSeedingDetailsActivity;
import com.alvivo.uushow.ui.activity.DirectSeedingDetailsBean;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.CircleImageView;
import com.alvivo.uushow.widget.MultiImageView;

import java.util.ArrayList;
import java.util.List;

public class DirectSeedingDetailsAdapter extends RecyclerView.Adapter {

    /**
     * The four-argument constructor replaces this with the caller's list reference, and setData
     * then mutates whichever list is held.
     */
    private List<DirectSeedingDetailsBean.ListBean> list = new ArrayList<>();
    private Context mContext;
    private IOnItemClickListener iOnItemClickListener;
    /**
     * Position of the last like tap by a logged-in user, -1 until one happens.
     */
    private int post = -1;
    private ICommentCallback mICommentCallback;

    private ActivityEngine activityEngine;
    private Activity activity;

    /**
     * Starts with the adapter's own empty list. Items arrive through setData.
     */
    public DirectSeedingDetailsAdapter(Context context, ActivityEngine activityEngine,Activity activity) {
        this.mContext = context;
        this.activityEngine = activityEngine;
        this.activity = activity;
        notifyDataSetChanged();
    }

    /**
     * Keeps the passed list itself, not a copy, so later setData calls clear and refill the
     * caller's list. A null list throws at the size log before anything is stored.
     */
    public DirectSeedingDetailsAdapter( List<DirectSeedingDetailsBean.ListBean> list, Context context, ActivityEngine activityEngine,Activity activity) {
        LogUtil.d("pcy", list.size() + "daixao");
        this.list = list;
        this.mContext = context;
        this.activityEngine = activityEngine;
        this.activity = activity;
        notifyDataSetChanged();
    }

    public void setiOnItemClickListener(IOnItemClickListener iOnItemClickListener) {
        this.iOnItemClickListener = iOnItemClickListener;
    }
    public void setmICommentCallback(ICommentCallback mICommentCallback) {
        this.mICommentCallback = mICommentCallback;
    }

    public void setData(List<DirectSeedingDetailsBean.ListBean> list) {
        // Copies the input before clearing. If the adapter's own list, or the same list given to
        // the constructor, is passed in, it is not emptied before addAll reads it.
        List<DirectSeedingDetailsBean.ListBean> items = new ArrayList<>(list);
        this.list.clear();
        this.list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private final int MAINXML = 1;
    private final int VICEXML = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two codes.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case MAINXML:
                view = LayoutInflater.from(mContext).inflate(R.layout.main_comment, parent, false);
                holder = new HolderMain(view);
                break;
            case VICEXML:
                view = LayoutInflater.from(mContext).inflate(R.layout.vice_comment, parent, false);
                holder = new HolderVice(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marks every bound holder as not recyclable, so RecyclerView does not hand it back to
        // bind another position while the flag is set.
        holder.setIsRecyclable(false);
        switch (getItemViewType(position)) {
            case MAINXML:
                HolderMain holderMain = (HolderMain) holder;
                setMainData(position, holderMain);
                break;
            case VICEXML:
                HolderVice holderVice = (HolderVice) holder;
                setViceData(position, holderVice);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Parses the item's type string on every call. "1" gives MAINXML, "2" gives VICEXML, and
        // any other number gives 0. A non-numeric or null string throws NumberFormatException.
        return Integer.parseInt(list.get(position).getType()) == 1 ? MAINXML :
                Integer.parseInt(list.get(position).getType()) == 2 ? VICEXML : 0;
    }

    private void setMainData(final int postion, final HolderMain viewHolder) {
        LogUtil.d("pcy", "wo shi ni aa");
        LoadImageUtil.displayImage(list.get(postion).getUser_avatar(), viewHolder.header_portrait, Options.getListOptionsAvatar());
        viewHolder.name.setText(list.get(postion).getNick_name());
        viewHolder.time.setText(list.get(postion).getDate());
        if (!TextUtils.isEmpty(list.get(postion).getContent())) {
            viewHolder.content.setVisibility(View.VISIBLE);
            // The cast requires mContext to be a DirectSeedingDetailsActivity. The returned span
            // string is the content with its expressions converted.
            SpannableString spannableString = FaceConversionUtil.getInstace((DirectSeedingDetailsActivity) this.mContext).getExpressionString(this.mContext, list.get(postion).getContent());
            viewHolder.content.setText(spannableString);
        } else {
            viewHolder.content.setVisibility(View.GONE);
        }
        //点赞
        viewHolder.goodno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in tap stores the position in post and toggles on the current flag: 1
                // sends deleteDirectPraise, anything else sends addDirectPraise, both with type 2.
                // The item's flag is not changed here, so the row's look follows only after the
                // list data is updated and rebound.
                if (UserController.getInstance().isLogin()) {
                    post = postion;
                    if (list.get(postion).getIsLikeComment() == 1) {
                        activityEngine.deleteDirectPraise(list.get(postion).getComment_id(), 2,UserController.getUser_Id());
                    } else {
                        activityEngine.addDirectPraise(UserController.getUser_Id(),list.get(postion).getComment_id(),2);
                    }
                } else {
                    JumpUtil.jumpLoginActivity(activity);
                }
            }
        });
        // Both branches set the same count text. Only the icon and text color differ by like
        // state.
        if (list.get(postion).getIsLikeComment() == 1) {
            Drawable left = mContext.getResources().getDrawable(R.drawable.good_has);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first. Without them the icon would not show.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(left, null, null, null);
            viewHolder.goodno.setText(String.valueOf(list.get(postion).getPraiseCommentNum()));
            viewHolder.goodno.setTextColor(Color.parseColor("#F3BB1C"));
        } else {
            Drawable left = mContext.getResources().getDrawable(R.drawable.good_add);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(left, null, null, null);
            viewHolder.goodno.setText(String.valueOf(list.get(postion).getPraiseCommentNum()));
            viewHolder.goodno.setTextColor(Color.parseColor("#656565"));
        }
        // Media for this row. At most one entry is added here, and only when both the video URL
        // and the cover are non-empty. It is a type 2 video whose big value is the video URL and
        // whose small value is the cover.
        final List<ImageBase> lists = new ArrayList<>();
        if (!TextUtils.isEmpty(list.get(postion).getVideo_url()) && !TextUtils.isEmpty(list.get(postion).getCover_avatar())) {
            ImageBase bean = new ImageBase();
            bean.setBig(list.get(postion).getVideo_url());
            bean.setSmall(list.get(postion).getCover_avatar());
            bean.setWidth(String.valueOf(1.0));
            bean.setHeight(String.valueOf(1.0));
            bean.setType(2);
            lists.add(bean);
        }
        // With one entry, the single contentImage shows, and image_center is visible unless that
        // entry is type 1. With none, both media views are hidden. The grid still receives the
        // list below, so its click listener indexes the same entries.
        if (lists.size() == 1) {
            viewHolder.imagegridview.setVisibility(View.GONE);
            viewHolder.contentImage.setVisibility(View.VISIBLE);
            if (lists.get(0).getType() == 1) {
                viewHolder.image_center.setVisibility(View.GONE);
            } else {
                viewHolder.image_center.setVisibility(View.VISIBLE);
            }
            LoadImageUtil.displayImage(lists.get(0).getSmall(), viewHolder.contentImage, Options.getOtherImageOptions());
        } else if (lists.size() >= 2) {
            viewHolder.imagegridview.setVisibility(View.VISIBLE);
            viewHolder.image_center.setVisibility(View.GONE);
            viewHolder.contentImage.setVisibility(View.GONE);
        } else {
            viewHolder.imagegridview.setVisibility(View.GONE);
            viewHolder.contentImage.setVisibility(View.GONE);
        }
        viewHolder.imagegridview.setList(lists);
        viewHolder.imagegridview.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Type 1 opens the image pager with every type-1 URL, starting at the tapped
                // index. Otherwise the last type-2 URL found is sent to VideoDeatilActivity under
                // the "url" extra.
                if (lists.get(position).getType() == 1) {
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    List<String> photoUrls = new ArrayList<>();
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).getType() == 1) {
                            photoUrls.add(lists.get(i).getBig());
                        }
                    }
                    ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, position, imageSize);
                } else {
                    String videoURL = "";
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).getType() == 2) {
                            videoURL = lists.get(i).getBig();
                        }
                    }
                    Intent intent = new Intent(mContext, VideoDeatilActivity.class);
                    intent.putExtra("url", videoURL);
                    mContext.startActivity(intent);
                }
            }
        });
        viewHolder.contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contentImage is visible only when lists holds one entry, and a gone view takes
                // no clicks, so index 0 exists whenever this runs.
                if (lists.get(0).getType() == 1) {
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(viewHolder.contentImage.getMeasuredWidth(), viewHolder.contentImage.getMeasuredHeight());
                    List<String> photoUrls = new ArrayList<>();
                    photoUrls.add(lists.get(0).getBig());
                    ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, 0, imageSize);
                } else {
                    String videoURL = "";
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).getType() == 2) {
                            videoURL = lists.get(i).getBig();
                        }
                    }
                    Intent intent = new Intent(mContext, VideoDeatilActivity.class);
                    intent.putExtra("url", videoURL);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Holder for top-level comments. It hides good_image and the divider line at construction and
     * forwards comment-icon clicks.
     */
    class HolderMain extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        CircleImageView header_portrait;
        TextView name;
        TextView time;
        TextView goodno;
        ImageView contentImage;
        MultiImageView imagegridview;
        LinearLayout lincheck;
        ImageView comment;
        ImageView good_image;
        TextView content;
        ImageView image_center;
        View line;

        public HolderMain(View itemView) {
            super(itemView);
            header_portrait = (CircleImageView) itemView.findViewById(R.id.header_portrait);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            comment = (ImageView) itemView.findViewById(R.id.comment);
            content = (TextView) itemView.findViewById(R.id.content);
            goodno = (TextView) itemView.findViewById(R.id.goodno);
            lincheck = (LinearLayout) itemView.findViewById(R.id.lincheck);
            imagegridview = (MultiImageView) itemView.findViewById(R.id.multiImagView);
            comment.setOnClickListener(this);
            image_center = (ImageView) itemView.findViewById(R.id.image_center);
            contentImage = (ImageView) itemView.findViewById(R.id.contentImage);
            good_image = (ImageView) itemView.findViewById(R.id.good_image);
            good_image.setVisibility(View.GONE);
            line = itemView.findViewById(R.id.line);
            line.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (iOnItemClickListener != null) {
                // getPosition gives the holder's position at click time, so the listener can index
                // the adapter's list.
                iOnItemClickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * Holder for reply rows, with the same comment-icon forwarding as HolderMain.
     */
    class HolderVice extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        CircleImageView header_portrait;
        TextView name;
        TextView time;
        TextView goodno;
        ImageView comment;
        TextView content;
        ImageView contentImage;
        ImageView image_center;

        public HolderVice(View itemView) {
            super(itemView);
            header_portrait = (CircleImageView) itemView.findViewById(R.id.header_portrait);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
            comment = (ImageView) itemView.findViewById(R.id.comment);
            goodno = (TextView) itemView.findViewById(R.id.goodno);
            contentImage = (ImageView) itemView.findViewById(R.id.contentImage);
            image_center = (ImageView) itemView.findViewById(R.id.image_center);
            comment.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (iOnItemClickListener != null) {
                iOnItemClickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    private void setViceData(final int postion, final HolderVice viewHolder) {
        LoadImageUtil.displayImage(list.get(postion).getUser_avatar(), viewHolder.header_portrait, Options.getListOptionsAvatar());
        viewHolder.name.setText(list.get(postion).getNick_name());
        // The time view is reused as the reply-to label, so reply rows never show a date. An empty
        // guest name hides the view entirely.
        if (TextUtils.isEmpty(list.get(postion).getGuest_name())) {
            viewHolder.time.setVisibility(View.GONE);
        } else {
            viewHolder.time.setVisibility(View.VISIBLE);
            String str = list.get(postion).getGuest_name();
            String s = "回复" + str + "：";
            SpannableString spannableString = FaceConversionUtil.getInstace((DirectSeedingDetailsActivity) this.mContext).getExpressionString(this.mContext, s);
            SpannableString styledText = new SpannableString(spannableString);
            // Span ranges index into s. [0,2) covers the two-character prefix, and [2, name length
            // + 3) covers the name plus the trailing colon. For a 3-character name, s has 6
            // characters and the second span runs from 2 to 6.
            styledText.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new TextAppearanceSpan(mContext, R.style.style6), 2, str.length() + 2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.time.setText(styledText, TextView.BufferType.SPANNABLE);
        }
        if (list.get(postion).getIsLikeComment() == 1) { //喜欢
            Drawable left = mContext.getResources().getDrawable(R.drawable.good_has);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(left, null, null, null);
        } else { // 不喜欢
            Drawable left = mContext.getResources().getDrawable(R.drawable.good_add);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(left, null, null, null);
        }
        //点赞
        viewHolder.goodno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same like toggle as top-level rows, storing the position in post before the
                // request.
                if (UserController.getInstance().isLogin()) {
                    post = postion;
                    if (list.get(postion).getIsLikeComment() == 1) {
                        activityEngine.deleteDirectPraise(list.get(postion).getComment_id(), 2, UserController.getUser_Id());
                    } else {
                        activityEngine.addDirectPraise(UserController.getUser_Id(), list.get(postion).getComment_id(), 2);
                    }
                } else {
                    JumpUtil.jumpLoginActivity(activity);
                }
            }
        });
        if (TextUtils.isEmpty(list.get(postion).getContent())) {
            viewHolder.content.setVisibility(View.GONE);
        } else {
            viewHolder.content.setVisibility(View.VISIBLE);
            SpannableString spannableString = FaceConversionUtil.getInstace((DirectSeedingDetailsActivity) this.mContext).getExpressionString(this.mContext, list.get(postion).getContent());
            viewHolder.content.setText(spannableString);
        }
        // Unlike top-level rows, the count keeps its default text color. Only the icon follows the
        // like state.
        viewHolder.goodno.setText(String.valueOf(list.get(postion).getPraiseCommentNum()));
    }



    /**
     * Multiplies dp by densityDpi / 160 and adds 0.5 before truncating, which rounds. For example,
     * 3 dp at 240 dpi gives 4.5 + 0.5 = 5 px.
     */
    public int dp2px(int dp) {
        float scale = mContext.getResources().getDisplayMetrics().densityDpi;
        return (int) ((dp * scale / DisplayMetrics.DENSITY_DEFAULT) + 0.5f);
    }

    /**
     * Adds space on the left, right and bottom of every item, and on top only for the first.
     * Neighbouring items are therefore separated by one gap rather than two.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

    /**
     * Returns the position of the last like tap, or -1 if there was none, so the caller can find
     * the item the praise request was for.
     */
    public int getMainpost() {
        return post;
    }

}
