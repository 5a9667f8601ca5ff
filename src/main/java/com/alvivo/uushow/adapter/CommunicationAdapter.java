/*
 * Binds a RecyclerView of feed entries whose string type chooses one of two row layouts: type "1"
 * rows get the full media block and type "2" rows get a "回复" (reply) line and at most one picture
 * or video. getItemViewType maps each bean to a view type, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder sends the position to setMainData or setViceData. Both
 * bind paths style the like button from getIsLikeComment and, on tap, call ActivityEngine's add or
 * delete method. The tapped position is kept in a shared field that getMainpost exposes
 * afterwards. Binding casts mContext to CommunicationActivity, so the adapter must be built with
 * that activity as its context.
 */
package com.alvivo.uushow.adapter;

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
import com.alvivo.uushow.model.CommunicationBean;
import com.alvivo.uushow.model.ImageBase;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.ui.CommunicationActivity;
import com.alvivo.uushow.ui.ImagePagerActivity;
import com.alvivo.uushow.ui.VideoDeatilActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.CircleImageView;
import com.alvivo.uushow.widget.MultiImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒圈动态列表适配器，支持两种评论的布局
 */
public class CommunicationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position of the row whose like button was tapped most recently, while logged in; both bind
     * paths write it before the engine call, and getMainpost returns it.
     */
    private int post = 0;
    private Context mContext;
    /**
     * Held by reference as passed in, so getItemCount and every bind read the caller's current
     * list contents directly.
     */
    private List<CommunicationBean.ListBean> list;
    /**
     * View-type ids that getItemViewType derives from a bean's type string; 1 selects the
     * main_comment layout and 2 the vice_comment layout.
     */
    private final int MAINXML = 1;
    private final int VICEXML = 2;

    /**
     * Optional; each holder's comment-icon click is forwarded here only when it is non-null.
     */
    private IOnItemClickListener iOnItemClickListener;
    private ICommentCallback mICommentCallback;
    /**
     * Receives the add and delete calls for likes, keyed by the logged-in user id and the entry's
     * comment id.
     */
    private ActivityEngine activityEngine;
    private Activity activity;

    /**
     * mContext is later cast to CommunicationActivity in both bind paths, so passing any other
     * Context fails with a ClassCastException on the first row that has text.
     */
    public CommunicationAdapter(List<CommunicationBean.ListBean> list, Context mContext, ActivityEngine activityEngine, Activity activity) {
        this.list = list;
        this.mContext = mContext;
        this.activityEngine = activityEngine;
        this.activity=activity;
    }

    public void setiOnItemClickListener(IOnItemClickListener iOnItemClickListener) {
        this.iOnItemClickListener = iOnItemClickListener;
    }

    public void setmICommentCallback(ICommentCallback mICommentCallback) {
        this.mICommentCallback = mICommentCallback;
    }

    /**
     * Inflates the layout for the view type from getItemViewType and wraps it in the matching
     * holder class. Views are inflated with attachToRoot false so the RecyclerView can add them
     * itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Marks the holder as not recyclable. Each bind therefore works on a holder that is not
        // reused for another position while it stays in that state.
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
        // Parses the bean's type string twice. "1" gives MAINXML, "2" gives VICEXML, and any other
        // number gives 0. A non-numeric type throws NumberFormatException.
        return Integer.parseInt(list.get(position).getType()) == 1 ? MAINXML : Integer.parseInt(list.get(position).getType()) == 2 ? VICEXML : 0;
    }

    /**
     * Fills a main row: avatar, name, date, expression-converted text, like state, and a media
     * block. The media block is a single image or a grid, chosen by how many pictures and videos
     * the entry has.
     */
    private void setMainData(final int postion, final HolderMain viewHolder) {
        LoadImageUtil.displayImage(list.get(postion).getUser_avatar(), viewHolder.header_portrait, Options.getListOptionsAvatar());
        viewHolder.name.setText(list.get(postion).getNick_name());
        viewHolder.time.setText(list.get(postion).getDate());
        if (!TextUtils.isEmpty(list.get(postion).getContent())) {
            viewHolder.content.setVisibility(View.VISIBLE);
            // Content text goes through FaceConversionUtil so expression codes become spans. When
            // the text is empty the view is set to GONE, so stale text is not left visible.
            SpannableString spannableString = FaceConversionUtil.getInstace((CommunicationActivity) mContext).getExpressionString(mContext, list.get(postion).getContent());
            viewHolder.content.setText(spannableString);
        } else {
            viewHolder.content.setVisibility(View.GONE);
        }
        // Login decides the action: logged-in users toggle the like through the engine, and
        // everyone else is sent to the login screen. The current like flag chooses delete or add;
        // this listener does not change the count or icon itself.
        viewHolder.goodno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (UserController.getInstance().isLogin()) {
                        // Remembered before the network call so the position can be read back
                        // through getMainpost.
                        post = postion;
                        if (list.get(postion).getIsLikeComment() == 1) {
                            activityEngine.delteComments(String.valueOf(UserController.getInstance().getUserId()), String.valueOf(list.get(postion).getComment_id()));
                        } else {
                            activityEngine.addComments(String.valueOf(UserController.getInstance().getUserId()), String.valueOf(list.get(postion).getComment_id()));
                        }
                    }else {
                        JumpUtil.jumpLoginActivity(activity);
                    }

                }

        });
        viewHolder.goodno.setText(String.valueOf(list.get(postion).getPraiseCommentNum()));
        // A flag of 1 means already liked: the button gets colorPrimary and the good_has icon. Any
        // other value gives include_bg_color and good_add. setBounds is needed because
        // setCompoundDrawables draws nothing at zero bounds.
        if (list.get(postion).getIsLikeComment() == 1) {
            viewHolder.goodno.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            Drawable left = mContext.getResources().getDrawable(R.drawable.good_has);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(left, null, null, null);
        } else {
            viewHolder.goodno.setTextColor(mContext.getResources().getColor(R.color.include_bg_color));
            Drawable left = mContext.getResources().getDrawable(R.drawable.good_add);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(left, null, null, null);
        }

        // Builds one media list. Each picture becomes a type 1 entry holding its big and small
        // URLs and size, and the list is final so the click listeners below can capture it.
        final List<ImageBase> lists=new ArrayList<ImageBase>();
        for (int i = 0; i <list.get(postion).getPictureList().size() ; i++) {
            ImageBase bean=new ImageBase();
            bean.setBig(list.get(postion).getPictureList().get(i).getPicture_url());
            bean.setSmall(list.get(postion).getPictureList().get(i).getSmall_picture_url());
            bean.setWidth(list.get(postion).getPictureList().get(i).getWidth());
            bean.setHeight(list.get(postion).getPictureList().get(i).getHeight());
            bean.setType(1);
            lists.add(bean);
        }

        // A video is added only when both its URL and its cover are non-empty, always after every
        // picture. It uses a placeholder width and height of "1.0" and type 2, so a list never
        // holds more than one video.
        if(!TextUtils.isEmpty(list.get(postion).getVideo_url())&&!TextUtils.isEmpty(list.get(postion).getCover_avatar())){
            ImageBase bean=new ImageBase();
            bean.setBig(list.get(postion).getVideo_url());
            bean.setSmall(list.get(postion).getCover_avatar());
            bean.setWidth(String.valueOf(1.0));
            bean.setHeight(String.valueOf(1.0));
            bean.setType(2);
            lists.add(bean);
        }

        // One item shows in the single contentImage, with the image_center overlay visible only
        // for a video. Two or more items use the grid. Zero hides both the grid and the single
        // image.
        if(lists.size()==1){
            viewHolder.imagegridview.setVisibility(View.GONE);
            viewHolder.contentImage.setVisibility(View.VISIBLE);
            if(lists.get(0).getType()==1) {
                viewHolder.image_center.setVisibility(View.GONE);
            }else {
                viewHolder.image_center.setVisibility(View.VISIBLE);
            }
            LoadImageUtil.displayImage(lists.get(0).getSmall(), viewHolder.contentImage,Options.getOtherImageOptions());
        }else if(lists.size()>=2){
            viewHolder.imagegridview.setVisibility(View.VISIBLE);
            viewHolder.image_center.setVisibility(View.GONE);
            viewHolder.contentImage.setVisibility(View.GONE);
        }else {
            viewHolder.imagegridview.setVisibility(View.GONE);
            viewHolder.contentImage.setVisibility(View.GONE);
        }
        // The grid gets the list in every case, including when it is hidden.
        viewHolder.imagegridview.setList(lists);

        // Grid taps open the image pager for a picture and VideoDeatilActivity for a video.
        viewHolder.imagegridview.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(lists.get(position).getType()==1){
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    List<String> photoUrls = new ArrayList<>();
                    // Only type 1 URLs are collected. Because the video is always last, a
                    // picture's grid position is also its index here; for example, three pictures
                    // plus a video, tapping position 2 opens the pager at 2 of 3 URLs.
                    for (int i = 0; i < lists.size(); i++) {
                        if(lists.get(i).getType()==1) {
                            photoUrls.add(lists.get(i).getBig());
                        }
                    }
                    ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, position, imageSize);
                }else {
                    // Picks the big URL of the single type 2 entry, which holds the video URL, and
                    // sends it under the "url" extra.
                    String videoURL="";
                    for (int i = 0; i <lists.size() ; i++) {
                        if(lists.get(i).getType()==2) {
                            videoURL = lists.get(i).getBig();
                        }
                    }
                    Intent intent = new Intent(mContext, VideoDeatilActivity.class);
                    intent.putExtra("url", videoURL);
                    mContext.startActivity(intent);
                }

            }
        });

        // Only reached when the single image is shown, so lists has exactly one item. Its type
        // chooses between the pager with that one URL and the video screen.
        viewHolder.contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lists.get(0).getType()==1) {
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(viewHolder.contentImage.getMeasuredWidth(), viewHolder.contentImage.getMeasuredHeight());
                    List<String> photoUrls = new ArrayList<>();
                    photoUrls.add(lists.get(0).getBig());
                    ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, 0, imageSize);
                }else {
                    String videoURL="";
                    for (int i = 0; i <lists.size() ; i++) {
                        if(lists.get(i).getType()==2) {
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
     * Fills a reply row. The reply line, like state and text follow the same rules as the main
     * row, but at most one picture or one video cover is shown, with no grid.
     */
    private void setViceData(final int postion, final HolderVice viewHolder) {
        LoadImageUtil.displayImage(list.get(postion).getUser_avatar(), viewHolder.header_portrait, Options.getListOptionsAvatar());
        viewHolder.name.setText(list.get(postion).getNick_name());
        // The time view is reused for the reply prefix and is hidden when there is no guest name.
        if (TextUtils.isEmpty(list.get(postion).getGuest_name())) {
            viewHolder.time.setVisibility(View.GONE);
        } else {
            viewHolder.time.setVisibility(View.VISIBLE);
            String str = list.get(postion).getGuest_name();
            String s = "回复" + str + "：";
            SpannableString spannableString = FaceConversionUtil.getInstace((CommunicationActivity) mContext).getExpressionString(mContext, s);
            SpannableString styledText = new SpannableString(spannableString);
            // The first span covers the two-character 回复 prefix. The second starts at 2 and spans
            // the name plus the one-character colon. For guest "Tom", s is 回复Tom： (length 6), so
            // style0 covers [0,2) and style6 covers [2,6).
            styledText.setSpan(new TextAppearanceSpan(mContext, R.style.style0), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new TextAppearanceSpan(mContext, R.style.style6), 2, str.length() + 2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.time.setText(styledText, TextView.BufferType.SPANNABLE);
        }

        if (list.get(postion).getIsLikeComment() == 1) {
            viewHolder.goodno.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            Drawable left = mContext.getResources().getDrawable(R.drawable.good_has);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(left, null, null, null);
        } else {
            viewHolder.goodno.setTextColor(mContext.getResources().getColor(R.color.include_bg_color));
            Drawable left = mContext.getResources().getDrawable(R.drawable.good_add);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(left, null, null, null);
        }
        // Same login check and add/delete toggle as the main row, also recording the position in
        // post.
        viewHolder.goodno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UserController.getInstance().isLogin()) {
                    post = postion;
                if (list.get(postion).getIsLikeComment() == 1) {
                    activityEngine.delteComments(String.valueOf(UserController.getInstance().getUserId()), String.valueOf(list.get(postion).getComment_id()));
                } else {
                    activityEngine.addComments(String.valueOf(UserController.getInstance().getUserId()), String.valueOf(list.get(postion).getComment_id()));
                }
            }else {
                    JumpUtil.jumpLoginActivity(activity);
            }

        }

    });
        if (TextUtils.isEmpty(list.get(postion).getContent())) {
            viewHolder.content.setVisibility(View.GONE);
        } else {
            viewHolder.content.setVisibility(View.VISIBLE);
            SpannableString spannableString = FaceConversionUtil.getInstace((CommunicationActivity) mContext).getExpressionString(mContext, list.get(postion).getContent());
            viewHolder.content.setText(spannableString);
        }
        viewHolder.goodno.setText(String.valueOf(list.get(postion).getPraiseCommentNum()));

        // A picture wins over a video: only the first picture's small URL is shown, and tapping it
        // opens the pager with that picture's full URL at index 0.
        if (list.get(postion).getPictureList().size() > 0) {
            viewHolder.contentImage.setVisibility(View.VISIBLE);
            LoadImageUtil.displayImage(list.get(postion).getPictureList().get(0).getSmall_picture_url(), viewHolder.contentImage,Options.getOtherImageOptions());
            viewHolder.image_center.setVisibility(View.GONE);
            viewHolder.contentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(viewHolder.contentImage.getMeasuredWidth(), viewHolder.contentImage.getMeasuredHeight());
                    List<String> photoUrls = new ArrayList<>();
                    photoUrls.add(list.get(postion).getPictureList().get(0).getPicture_url());
                    ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, 0, imageSize);
                }
            });

        } else if (!TextUtils.isEmpty(list.get(postion).getVideo_url())) {
            // For a video, the click is attached to the image_center overlay, not the cover image,
            // and the video URL is read from the list when the tap happens.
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
            LoadImageUtil.displayImage(list.get(postion).getCover_avatar(), viewHolder.contentImage,Options.getOtherImageOptions());
        } else {
            viewHolder.contentImage.setVisibility(View.GONE);
            viewHolder.image_center.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for vice_comment rows. Only the comment icon gets this holder as its click listener.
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

        /**
         * Reports the clicked view and the holder's position to the optional item listener, so the
         * caller can tell which row's comment icon was tapped.
         */
        @Override
        public void onClick(View v) {
            if (iOnItemClickListener != null)
                iOnItemClickListener.onItemClick(v, getPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }


    /**
     * Holder for main_comment rows, adding the multi-image grid used when an entry has two or more
     * media items.
     */
    class HolderMain extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        CircleImageView header_portrait;
        TextView name;
        TextView time;
        ImageView comment;
        TextView content;
        TextView goodno;
        LinearLayout lincheck;
        MultiImageView imagegridview;
        ImageView image_center;
        ImageView contentImage;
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
            // The comment icon is the only view wired to this holder's onClick.
            comment.setOnClickListener(this);
            image_center = (ImageView) convertView.findViewById(R.id.image_center);
            contentImage = (ImageView) convertView.findViewById(R.id.contentImage);
        }

        @Override
        public void onClick(View v) {
            if (iOnItemClickListener != null)
                iOnItemClickListener.onItemClick(v, getPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * Converts dp to pixels using densityDpi divided by the 160 baseline, rounding by adding 0.5
     * before truncating. For example, 10 dp at 480 dpi gives 10*480/160+0.5 = 30.5, which becomes
     * 30 px.
     */
    public int dp2px(int dp) {
        float scale = mContext.getResources().getDisplayMetrics().densityDpi;
        return (int) (dp * scale / 160 + 0.5f);
    }


    /**
     * Returns the position stored by the last like tap while logged in, or 0 if none has happened.
     */
    public int getMainpost(){
        return post;
    }


    /**
     * Item decoration that gives every row an equal left, right and bottom gap of the given pixel
     * size.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }


        /**
         * Left, right and bottom are set for every child. Top is set only for the child at adapter
         * position 0.
         */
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
