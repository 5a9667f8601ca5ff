/*
 * Renders a list of comment beans in a RecyclerView as two row kinds: main comments (type "1") and
 * reply comments (type "2"). onBindViewHolder picks the kind with getItemViewType and hands the
 * row to setMainData or setViceData. These fill in the avatar, name, text with expression spans,
 * like count and like state, and any attached pictures or video. Tapping media opens
 * ImagePagerActivity or VideoDeatilActivity. A like tap calls ActivityEngine to add or remove
 * praise and stores the tapped row in post, which the caller reads through getMainpost. The
 * context must be an InformationDetailsComplexActivity, because it is cast to that type whenever
 * expression text is built.
 */
package com.alvivo.uushow.adapter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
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
import com.alvivo.uushow.model.activity.InfoMationDetailsBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.ui.ImagePagerActivity;
import com.alvivo.uushow.ui.VideoDeatilActivity;
import com.alvivo.uushow.ui.activity.InformationDetailsComplexActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.CircleImageView;
import com.alvivo.uushow.widget.MultiImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 复合型
 * */
public class InformationDetailsComplexAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Held as the same list object the caller passed in, so the caller's later changes to it show
     * here once rows are rebound.
     */
    private List<InfoMationDetailsBean.ListBean> list;
    private IOnItemClickListener iOnItemClickListener;
    private ICommentCallback mICommentCallback;
    private ActivityEngine activityEngine;
    private Activity activity;
    /**
     * Position of the row whose like button was tapped last; -1 until the first logged-in like
     * tap, and no shown code sets it back.
     */
    private int post = -1;
    /**
     * View type codes returned by getItemViewType; any other bean type maps to 0, which matches
     * neither constant.
     */
    private final int MAINXML =1, VICEXML =2;

    /**
     * Stores references only; the listeners are attached later through their setters and may stay
     * null.
     */
    public InformationDetailsComplexAdapter(List<InfoMationDetailsBean.ListBean> list, Context context, ActivityEngine activityEngine, Activity activity) {
        this.list = list;
        this.mContext = context;
        this.activityEngine=activityEngine;
        this.activity=activity;
    }

    public void setiOnItemClickListener(IOnItemClickListener iOnItemClickListener) {
        this.iOnItemClickListener = iOnItemClickListener;
    }
    public void setmICommentCallback(ICommentCallback mICommentCallback) {
        this.mICommentCallback = mICommentCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only MAINXML and VICEXML build a holder; the default branch leaves holder as null.
        RecyclerView.ViewHolder holder=null;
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
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bound holders are not put back into the recycled pool, so the click listeners and
        // visibility set on each bind never carry over to another row.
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
            default:
                break;

        }
    }

    @Override
    public int getItemCount() {
        return list.size();

    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type is a String that is parsed on each call: "1" gives MAINXML, "2" gives
        // VICEXML and any other number gives 0. A non-numeric or null value throws
        // NumberFormatException.
        return Integer.parseInt(list.get(position).getType())==1?MAINXML:
                Integer.parseInt(list.get(position).getType())==2?VICEXML:0;
    }

    /**
     * Views of a main comment row. A tap on the comment icon forwards the holder's position to
     * iOnItemClickListener if one is set; onLongClick only returns false.
     */
    class HolderMain extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        CircleImageView header_portrait;
        TextView name;
        TextView time;
        ImageView comment;
        TextView goodno;
        LinearLayout lincheck;
        TextView content;
        MultiImageView imagegridview;
        ImageView image_center;
        ImageView contentImage;
        ImageView good_image;
        View line;

        public HolderMain(View convertView) {
            super(convertView);
            header_portrait = (CircleImageView) convertView.findViewById(R.id.header_portrait);
            name = (TextView) convertView.findViewById(R.id.name);
            time = (TextView) convertView.findViewById(R.id.time);
            comment = (ImageView) convertView.findViewById(R.id.comment);
            content = (TextView) convertView.findViewById(R.id.content);
            goodno = (TextView) convertView.findViewById(R.id.goodno);
            lincheck = (LinearLayout) convertView.findViewById(R.id.lincheck);
            imagegridview = (MultiImageView) convertView.findViewById(R.id.multiImagView);

            comment.setOnClickListener(this);
            image_center = (ImageView) convertView.findViewById(R.id.image_center);
            contentImage = (ImageView) convertView.findViewById(R.id.contentImage);
            good_image = (ImageView) convertView.findViewById(R.id.good_image);
            // The like image and the divider are hidden once, when the holder is built, and no
            // bind step shows them again.
            good_image.setVisibility(View.GONE);

            line = convertView.findViewById(R.id.line);
            line.setVisibility(View.GONE);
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

    /**
     * Views of a reply row, with the same comment-icon click forwarding as HolderMain. It has no
     * grid, so at most one picture or one video cover is shown.
     */
    class HolderVice extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        CircleImageView header_portrait;
        TextView name;
        TextView time;
        TextView content;
        ImageView comment;
        TextView goodno;
        ImageView contentImage;
        ImageView image_center;

        public HolderVice(View convertView) {
            super(convertView);
            header_portrait = (CircleImageView) convertView.findViewById(R.id.header_portrait);
            name = (TextView) convertView.findViewById(R.id.name);
            time = (TextView) convertView.findViewById(R.id.time);
            content = (TextView) convertView.findViewById(R.id.content);
            comment = (ImageView) convertView.findViewById(R.id.comment);
            goodno = (TextView) convertView.findViewById(R.id.goodno);
            contentImage = (ImageView) convertView.findViewById(R.id.contentImage);
            image_center = (ImageView) convertView.findViewById(R.id.image_center);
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

    /**
     * Fills a main row. Pictures and an optional video are merged into one ImageBase list, and its
     * size picks between a single image, a multi-image grid or no media.
     */
    private void setMainData(final int postion, final HolderMain viewHolder) {
        LoadImageUtil.displayImage(list.get(postion).getUser_avatar(), viewHolder.header_portrait, Options.getListOptionsAvatar());
        viewHolder.name.setText(list.get(postion).getNick_name());
        viewHolder.time.setText(list.get(postion).getDate());
        if (!TextUtils.isEmpty(list.get(postion).getContent())) {
            viewHolder.content.setVisibility(View.VISIBLE);
            // The cast throws ClassCastException unless mContext is an
            // InformationDetailsComplexActivity.
            SpannableString spannableString = FaceConversionUtil.getInstace((InformationDetailsComplexActivity) mContext).
                    getExpressionString(mContext, list.get(postion).getContent());
            viewHolder.content.setText(spannableString);

        } else {
            viewHolder.content.setVisibility(View.GONE);
        }
        // The listener reads the bean's like flag at tap time. This code does not change the flag
        // or the count, so the row keeps its old look until the data changes and the row is
        // rebound.
        viewHolder.goodno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserController.getInstance().isLogin()) {
                    // post is set before the request so the caller can learn which row was tapped
                    // through getMainpost.
                    post=postion;
                    if(list.get(postion).getIsLikeComment()==1){
                        activityEngine.deleteNewsCommunPraise(list.get(postion).getComment_id(), UserController.getUser_Id(), 2);
                    }else{
                        activityEngine.addNewsCommunPraise(list.get(postion).getComment_id(), UserController.getUser_Id(), 2);
                    }

                } else
                    JumpUtil.jumpLoginActivity(activity);
            }
        });
        // The count is set as text, while the like state is shown through the text color and the
        // left drawable chosen below.
        viewHolder.goodno.setText(String.valueOf(list.get(postion).getPraiseCommentNum()));
        //点赞状态
        if (list.get(postion).getIsLikeComment() == 1) {
            viewHolder.goodno.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            Drawable drawable_left = mContext.getResources().getDrawable(R.drawable.good_has);
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to its minimum size first.
            drawable_left.setBounds(0, 0, drawable_left.getMinimumWidth(), drawable_left.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(drawable_left, null, null, null);
        } else {
            viewHolder.goodno.setTextColor(mContext.getResources().getColor(R.color.include_bg_color));
            Drawable drawable_left = mContext.getResources().getDrawable(R.drawable.good_add);
            drawable_left.setBounds(0, 0, drawable_left.getMinimumWidth(), drawable_left.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(drawable_left, null, null, null);
        }
        // Pictures come first as type 1, and at most one video is appended last as type 2. Callers
        // below rely on this order.
        final List<ImageBase> lists = new ArrayList<>();


        // getPictureList must not be null; an empty list just adds no pictures.
        for (int i = 0; i < list.get(postion).getPictureList().size(); i++) {
            final ImageBase bean = new ImageBase();
            bean.setBig(list.get(postion).getPictureList().get(i).getPicture_url());
            bean.setSmall(list.get(postion).getPictureList().get(i).getSmall_picture_url());
            bean.setWidth(list.get(postion).getPictureList().get(i).getWidth());
            bean.setHeight(list.get(postion).getPictureList().get(i).getHeight());
            bean.setType(1);
            //把视频和图片放在一起
            lists.add(bean);
        }
        // The video counts only when both its URL and its cover are non-empty. Its width and
        // height are fixed to "1.0" because the shown code does not read a size for it.
        if (!TextUtils.isEmpty(list.get(postion).getVideo_url()) && !TextUtils.isEmpty(list.get(postion).getCover_avatar())) {
            final ImageBase bean = new ImageBase();
            bean.setBig(list.get(postion).getVideo_url());
            bean.setSmall(list.get(postion).getCover_avatar());
            bean.setWidth(String.valueOf(1.0));
            bean.setHeight(String.valueOf(1.0));
            bean.setType(2);
            //把视频和图片放在一起
            lists.add(bean);
        }
        // Example: one picture and no video gives size 1, so the single image is shown without the
        // play overlay. Two pictures, or one picture plus a video, gives size 2 and shows the
        // grid. Zero hides the grid and the image, but leaves image_center as the layout set it.
        if (lists.size() == 1) {
            viewHolder.imagegridview.setVisibility(View.GONE);
            viewHolder.contentImage.setVisibility(View.VISIBLE);
            if(lists.get(0).getType()==1){
                viewHolder.image_center.setVisibility(View.GONE);
            }else{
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

        // The grid gets the list even when it is hidden, so its contents always match the current
        // bind.
        viewHolder.imagegridview.setList(lists);
        viewHolder.imagegridview.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Because pictures come before the video, a picture's index in lists equals its
                // index in photoUrls. Example: with 3 pictures and a video, tapping position 2
                // opens a 3-URL pager at index 2.
                if(lists.get(position).getType()==1){
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    List<String> photoUrls = new ArrayList<>();
                    for (int i = 0; i < lists.size(); i++) {
                        if(lists.get(i).getType()==1)
                            photoUrls.add(lists.get(i).getBig());
                    }
                    ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, position, imageSize);
                }else{
                    // Keeps the last type-2 entry; at most one exists because only one video is
                    // appended.
                    String videoURL="";
                    for (int i = 0; i < lists.size(); i++) {
                        if(lists.get(i).getType()==2)
                            videoURL=lists.get(i).getBig();
                    }
                    Intent intent = new Intent(mContext, VideoDeatilActivity.class);
                    intent.putExtra("url", videoURL);
                    mContext.startActivity(intent);
                }
            }
        });
        // contentImage is visible only when lists has exactly one entry, so lists.get(0) exists
        // whenever the image can be tapped.
        viewHolder.contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lists.get(0).getType()==1){
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(viewHolder.contentImage.getMeasuredWidth(), viewHolder.contentImage.getMeasuredHeight());
                    List<String> photoUrls = new ArrayList<>();
                    photoUrls.add(lists.get(0).getBig());
                    ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, 0, imageSize);
                }else{
                    String videoURL="";
                    for (int i = 0; i < lists.size(); i++) {
                        if(lists.get(i).getType()==2)
                            videoURL=lists.get(i).getBig();
                    }
                    Intent intent = new Intent(mContext, VideoDeatilActivity.class);
                    intent.putExtra("url", videoURL);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Fills a reply row. The time view is used for a styled "reply to" header, and at most one
     * media item is shown: the first picture, otherwise the video cover.
     */
    private void setViceData(final int postion, final HolderVice viewHolder) {
        LoadImageUtil.displayImage(list.get(postion).getUser_avatar(), viewHolder.header_portrait, Options.getListOptionsAvatar());
        viewHolder.name.setText(list.get(postion).getNick_name());
        // Without a guest name the header is hidden entirely rather than shown empty.
        if (TextUtils.isEmpty(list.get(postion).getGuest_name()))
            viewHolder.time.setVisibility(View.GONE);
        else {
            viewHolder.time.setVisibility(View.VISIBLE);
            String str = "";
            String name = list.get(postion).getGuest_name();
            str = "回复" + name + "：";
            SpannableString spannableString = FaceConversionUtil.getInstace((InformationDetailsComplexActivity) mContext).getExpressionString(mContext, str);
            SpannableString styledText = new SpannableString(spannableString);
            // "回复" is two characters, so style0 covers indices 0 to 2. style6 runs from 2 to name
            // length plus 3, which covers the name and the colon. Example: name "Ann" gives
            // "回复Ann：" of length 6, and style6 spans 2 to 6.
            styledText.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new TextAppearanceSpan(mContext, R.style.style6), 2, name.length() + 2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.time.setText(styledText, TextView.BufferType.SPANNABLE);
        }
        if(list.get(postion).getIsLikeComment()==1){
            viewHolder.goodno.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            Drawable drawable_left = mContext.getResources().getDrawable(R.drawable.good_has);
            drawable_left.setBounds(0, 0, drawable_left.getMinimumWidth(), drawable_left.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(drawable_left, null, null, null);
        }else{
            viewHolder.goodno.setTextColor(mContext.getResources().getColor(R.color.include_bg_color));
            Drawable drawable_left = mContext.getResources().getDrawable(R.drawable.good_add);
            drawable_left.setBounds(0, 0, drawable_left.getMinimumWidth(), drawable_left.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(drawable_left, null, null, null);
        }
        // Same like toggle as in setMainData; a logged-out tap goes to the login screen instead of
        // sending a request.
        viewHolder.goodno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserController.getInstance().isLogin()) {
                    post=postion;
                    if(list.get(postion).getIsLikeComment()==1){
                        activityEngine.deleteNewsCommunPraise(list.get(postion).getComment_id(), UserController.getUser_Id(), 2);
                    }else{
                        activityEngine.addNewsCommunPraise(list.get(postion).getComment_id(), UserController.getUser_Id(), 2);
                    }
                } else
                    JumpUtil.jumpLoginActivity(activity);
            }
        });
        if (TextUtils.isEmpty(list.get(postion).getContent()))
            viewHolder.content.setVisibility(View.GONE);
        else {
            viewHolder.content.setVisibility(View.VISIBLE);
            SpannableString spannableString = FaceConversionUtil.getInstace((InformationDetailsComplexActivity) mContext).
                    getExpressionString(mContext, list.get(postion).getContent());
            viewHolder.content.setText(spannableString);
        }
        viewHolder.goodno.setText(String.valueOf(list.get(postion).getPraiseCommentNum()));
        // Pictures take priority: when both exist, only the first picture is shown and the video
        // is ignored.
        if (list == null);
        else if (list.get(postion).getPictureList().size()>0) {
            viewHolder.contentImage.setVisibility(View.VISIBLE);
            // Only the small URL of the first picture is loaded; any further pictures are not
            // shown in a reply row.
            LoadImageUtil.displayImage(list.get(postion).getPictureList().get(0).getSmall_picture_url(),viewHolder.contentImage, Options.getOtherImageOptions());
            viewHolder.image_center.setVisibility(View.GONE);
            viewHolder.contentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(viewHolder.contentImage.getMeasuredWidth(), viewHolder.contentImage.getMeasuredHeight());
                    List<String> photoUrls = new ArrayList<>();
                    // The pager opens the large URL of the same first picture, at index 0.
                    photoUrls.add(list.get(postion).getPictureList().get(0).getPicture_url());
                    ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, 0, imageSize);
                }
            });
        }else if(!TextUtils.isEmpty(list.get(postion).getVideo_url())) {
            // In this case the play overlay carries the click, not contentImage, which gets no
            // listener here.
            viewHolder.image_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VideoDeatilActivity.class);
                    intent.putExtra("url", list.get(postion).getVideo_url());
                    mContext.startActivity(intent);
                }
            });
            viewHolder.contentImage.setVisibility(View.VISIBLE);
            viewHolder.image_center.setVisibility(View.VISIBLE);
            // Only the video URL was checked, so an empty cover still makes both views visible
            // with whatever the loader shows for an empty URL.
            LoadImageUtil.displayImage(list.get(postion).getCover_avatar(),viewHolder.contentImage, Options.getOtherImageOptions());
        }else{
            viewHolder.contentImage.setVisibility(View.GONE);
            viewHolder.image_center.setVisibility(View.GONE);
        }
    }

    /**
     * densityDpi divided by 160 gives the scale, and adding 0.5 before truncating rounds to the
     * nearest pixel. Example: 3 dp at 240 dpi gives 3 × 240 / 160 = 4.5, plus 0.5 is 5.0, which
     * returns 5.
     */
    public int dp2px(int dp) {
        float scale = mContext.getResources().getDisplayMetrics().densityDpi;
        return (int) (dp * scale / 160.0f + 0.5f);
    }

    /**
     * Returns the last like-tapped row position, or -1 if no logged-in like tap has happened yet.
     */
    public int getMainpost(){
        return post;
    }
    /**
     * Puts space on the left, right and bottom of every item, and on top only for the item at
     * position 0. Items therefore sit one space apart, with one space above the first item.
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

            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildPosition(view) == 0)
                outRect.top = space;
        }
    }
}
