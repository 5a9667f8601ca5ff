/*
 * Renders a list of live-activity comments in a RecyclerView, each `LiveActionBean.ListBean` drawn
 * as either a main comment row or a reply row according to its numeric type string.
 * `onCreateViewHolder` inflates the matching layout, and `onBindViewHolder` routes each position
 * to `setMainData` or `setViceData`. Those two methods fill the avatar, name, text and like count,
 * then show an optional picture or video preview that opens `ImagePagerActivity` or
 * `VideoDeatilActivity`. A tap on a like count records the row index in `post` and asks
 * `ActivityEngine` to add or remove the praise, and the owner reads that index back through
 * `getMainpost`. Text conversion casts `mContext` to `InformationDetailsLiveActivity`, so the
 * adapter must be created with that activity as its context.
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
import com.alvivo.uushow.model.LiveActionBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.ui.ImagePagerActivity;
import com.alvivo.uushow.ui.VideoDeatilActivity;
import com.alvivo.uushow.ui.activity.InformationDetailsLiveActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.CircleImageView;
import com.alvivo.uushow.widget.MultiImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw adapter whose two holder classes are chosen per position by `getItemViewType`, with
 * `onBindViewHolder` casting the holder back to the matching class.
 */
public class InformationDetailsLiveAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<LiveActionBean.ListBean> list;
    private IOnItemClickListener iOnItemClickListener;
    private ICommentCallback mICommentCallback;
    private ActivityEngine activityEngine;
    private Activity activity;
    /**
     * View-type codes that `getItemViewType` returns for type strings "1" and "2";
     * `onCreateViewHolder` and `onBindViewHolder` switch on the same values.
     */
    private final int MAINXML = 1;
    private final int VICEXML = 2;
    /**
     * Index of the row whose like count was last tapped by a logged-in user; it stays -1 until the
     * first such tap.
     */
    private int post = -1;

    public InformationDetailsLiveAdapter(Context mContext,ActivityEngine activityEngine,Activity activity) {
        this.mContext = mContext;
        this.activityEngine=activityEngine;
        this.activity=activity;
    }

    /**
     * Keeps the caller's list by reference, so changes the caller makes to it are drawn after the
     * next notify call.
     */
    public InformationDetailsLiveAdapter(List<LiveActionBean.ListBean> list, Context mContext,ActivityEngine activityEngine,Activity activity) {
        this.list = list;
        this.mContext = mContext;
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
        View view;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case MAINXML:
                view = LayoutInflater.from(mContext).inflate(R.layout.main_comment, parent,false);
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
        // A holder marked not recyclable is discarded when it scrolls away instead of being reused
        // for another position. Each bind therefore starts from freshly inflated views, and
        // listeners or visibility left by an earlier row cannot carry over.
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
        // Dereferences `list` directly, so a list must be present before the RecyclerView asks for
        // its size.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Parses the type string twice: "1" gives 1, "2" gives 2, and any other number such as "3"
        // gives 0. A non-numeric string such as "" makes `Integer.parseInt` throw
        // `NumberFormatException`.
        return Integer.parseInt(list.get(position).getType()) == 1 ? 1 : Integer.parseInt(list.get(position).getType()) == 2 ? 2 : 0;
    }


    /**
     * Caches the views of one main comment row; `good_image` and `line` are hidden once here and
     * no bind method shows them again.
     */
    class HolderMain extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        CircleImageView header_portrait;
        TextView name;
        TextView time;
        ImageView comment;
        TextView content;
        TextView goodno;//赞数量
        LinearLayout lincheck;//填充布局
        MultiImageView imagegridview;
        ImageView image_center;
        ImageView contentImage;
        ImageView good_image;
        View line;


        public HolderMain(View convertView) {
            super(convertView);
            this.header_portrait = (CircleImageView) convertView.findViewById(R.id.header_portrait);
            this.name = (TextView) convertView.findViewById(R.id.name);
            this.time = (TextView) convertView.findViewById(R.id.time);
            this.comment = (ImageView) convertView.findViewById(R.id.comment);
            this.content = (TextView) convertView.findViewById(R.id.content);
            this.goodno = (TextView) convertView.findViewById(R.id.goodno);
            this.lincheck = (LinearLayout) convertView.findViewById(R.id.lincheck);
            this.imagegridview = (MultiImageView) convertView.findViewById(R.id.multiImagView);
            // Only the comment icon is wired to this holder's `onClick`; the like count gets its
            // own listener in `setMainData`.
            comment.setOnClickListener(this);
            image_center = (ImageView) convertView.findViewById(R.id.image_center);
            contentImage = (ImageView) convertView.findViewById(R.id.contentImage);
            good_image = (ImageView) convertView.findViewById(R.id.good_image);
            good_image.setVisibility(View.GONE);
            line=convertView.findViewById(R.id.line);
            line.setVisibility(View.GONE);
        }


        @Override
        public void onClick(View v) {
            if (iOnItemClickListener != null) {
                // `getPosition` is read at click time, so the listener receives the holder's
                // current position rather than the one captured at bind time.
                iOnItemClickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }


    /**
     * Caches the views of one reply row. In this layout the `time` view carries the "reply to"
     * prefix rather than a date.
     */
    class HolderVice extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        CircleImageView header_portrait;
        TextView name;
        TextView time;
        TextView content;
        ImageView comment;
        TextView goodno;
        ImageView contentImage, image_center;

        public HolderVice(View convertView) {
            super(convertView);
            this.header_portrait = (CircleImageView) convertView.findViewById(R.id.header_portrait);
            this.name = (TextView) convertView.findViewById(R.id.name);
            this.time = (TextView) convertView.findViewById(R.id.time);
            this.content = (TextView) convertView.findViewById(R.id.content);
            this.comment = (ImageView) convertView.findViewById(R.id.comment);
            this.goodno = (TextView) convertView.findViewById(R.id.goodno);
            this.contentImage = (ImageView) convertView.findViewById(R.id.contentImage);
            this.image_center = (ImageView) convertView.findViewById(R.id.image_center);
            // The comment icon reports clicks through the same `iOnItemClickListener` as main
            // rows, so the listener cannot tell the two row kinds apart from the callback alone.
            this.comment.setOnClickListener(this);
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
     * Binds a main comment row from the item at `postion`, and builds a one-entry media list when
     * the item has both a video URL and a cover image.
     */
    private void setMainData(final int postion, final HolderMain viewHolder) {
        //头像
        LoadImageUtil.displayImage(list.get(postion).getUser_avatar(), viewHolder.header_portrait, Options.getListOptionsAvatar());
        //姓名
        viewHolder.name.setText(list.get(postion).getNick_name());
        viewHolder.time.setText(list.get(postion).getDate());
        //内容
        if (!TextUtils.isEmpty(list.get(postion).getContent())) {
            viewHolder.content.setVisibility(View.VISIBLE);
            // `FaceConversionUtil` turns the raw content into a `SpannableString`, and the cast
            // throws `ClassCastException` if `mContext` is any other class.
            SpannableString spannableString = FaceConversionUtil.getInstace((InformationDetailsLiveActivity) mContext).
                    getExpressionString(mContext, list.get(postion).getContent());
            viewHolder.content.setText(spannableString);
        } else {
            viewHolder.content.setVisibility(View.GONE);
        }

        // Without a login the tap only opens the login screen. With a login, `post` is set before
        // the engine call so `getMainpost` names this row, and `isLikeComment` equal to 1 removes
        // the praise while any other value adds it.
        viewHolder.goodno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserController.getInstance().isLogin()){
                    post=postion;
                    if(list.get(postion).getIsLikeComment()==1){
                        activityEngine.deleteNewsCommunPraise(list.get(postion).getComment_id(),UserController.getUser_Id(),2);
                    }else {
                        activityEngine.addNewsCommunPraise(list.get(postion).getComment_id(),UserController.getUser_Id(),2);
                    }
                }else {
                    JumpUtil.jumpLoginActivity(activity);
                }
            }
        });

        viewHolder.goodno.setText(String.valueOf(list.get(postion).getPraiseCommentNum()));
        if(list.get(postion).getIsLikeComment()==1){
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.good_has);
            // `setCompoundDrawables` draws with the drawable's own bounds, so without `setBounds`
            // the icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(drawable, null, null, null);
        }else {
            Drawable drawable=mContext.getResources().getDrawable(R.drawable.good_add);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(drawable,null,null,null);
        }


        // `lists` holds at most one entry: a video (type 2) built only when both `video_url` and
        // `cover_avatar` are non-empty, with width and height passed as the string "1.0".
        final List<ImageBase> lists = new ArrayList<>();
        if (!TextUtils.isEmpty(list.get(postion).getVideo_url())&&!TextUtils.isEmpty(list.get(postion).getCover_avatar())) {
            ImageBase imageBase = new ImageBase();
            imageBase.setBig(list.get(postion).getVideo_url());
            imageBase.setSmall(list.get(postion).getCover_avatar());
            imageBase.setWidth(String.valueOf(1.0));
            imageBase.setHeight(String.valueOf(1.0));
            imageBase.setType(2);
            lists.add(imageBase);
        }

        // A single entry is drawn in `contentImage` from its small URL, and `image_center` is
        // shown for any type other than 1, which is the case for the video entry built above.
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
        // The grid is given the list even when it is hidden, including when it is empty.
        viewHolder.imagegridview.setList(lists);
        viewHolder.imagegridview.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // For a picture, the big URLs of all type-1 entries are collected and the pager
                // opens at the clicked index, sized from the clicked view's measured size. For
                // anything else the loop keeps the last type-2 URL it finds and passes it as the
                // "url" extra.
                if (lists.get(position).getType() == 1) {
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    List<String> photoUrls = new ArrayList<String>();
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

        // `contentImage` is visible only when `lists` has exactly one entry and a GONE view
        // receives no clicks, so `get(0)` is reached only when that entry exists.
        viewHolder.contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lists.get(0).getType() == 1) {
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(viewHolder.contentImage.getMeasuredWidth(), viewHolder.contentImage.getMeasuredHeight());
                    List<String> photoUrls = new ArrayList<String>();
                    photoUrls.add(lists.get(0).getBig());
                    // Opens the pager with the single big URL at index 0, sized from the preview's
                    // measured width and height.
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
     * Binds a reply row: a "reply to" prefix when `guest_name` is present, the like state,
     * converted text, and at most one picture or video preview.
     */
    private void setViceData(final int postion, final HolderVice viewHolder) {
        LoadImageUtil.displayImage(list.get(postion).getUser_avatar(), viewHolder.header_portrait, Options.getListOptionsAvatar());
        viewHolder.name.setText(list.get(postion).getNick_name());
        if (TextUtils.isEmpty(list.get(postion).getGuest_name())) {
            viewHolder.time.setVisibility(View.GONE);
        } else {
            viewHolder.time.setVisibility(View.VISIBLE);
            String name = list.get(postion).getGuest_name();
            // Example with `guest_name` "Amy": the string is the two-character prefix, then "Amy",
            // then a full-width colon, six characters in all. The first span covers [0,2) and the
            // second covers [2,6), that is the name plus the colon. The offsets are counted on
            // this raw string, so they line up only while the expression conversion keeps its
            // length.
            String reply = "回复" + name + "：";
            SpannableString spannableString = FaceConversionUtil.getInstace((InformationDetailsLiveActivity) mContext).
                    getExpressionString(mContext, reply);
            // Wrapping the converted text in a new `SpannableString` copies its text and spans
            // into a separate object, and the style spans are then added to that copy.
            SpannableString style = new SpannableString(spannableString);
            int start = 0;
            int end = 2;
            style.setSpan(new TextAppearanceSpan(mContext, R.style.style0), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end;
            end = end + name.length() + 1;
            style.setSpan(new TextAppearanceSpan(mContext, R.style.style6), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // `BufferType.SPANNABLE` keeps the text spannable inside the `TextView`.
            viewHolder.time.setText(style, TextView.BufferType.SPANNABLE);
        }
        if(list.get(postion).getIsLikeComment()==1){
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.good_has);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(drawable, null, null, null);
        }else {
            Drawable drawable=mContext.getResources().getDrawable(R.drawable.good_add);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            viewHolder.goodno.setCompoundDrawables(drawable,null,null,null);
        }
        // Follows the same login check, `post` update and add-or-remove choice as main rows, keyed
        // on this reply's `comment_id`.
        viewHolder.goodno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserController.getInstance().isLogin()){
                    post=postion;
                    if(list.get(postion).getIsLikeComment()==1){
                        activityEngine.deleteNewsCommunPraise(list.get(postion).getComment_id(),UserController.getUser_Id(),2);
                    }else {
                        activityEngine.addNewsCommunPraise(list.get(postion).getComment_id(),UserController.getUser_Id(),2);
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
            SpannableString spannableString = FaceConversionUtil.getInstace((InformationDetailsLiveActivity) mContext).
                    getExpressionString(mContext, list.get(postion).getContent());
            viewHolder.content.setText(spannableString);
        }
        viewHolder.goodno.setText(String.valueOf(list.get(postion).getPraiseCommentNum()));
        if (list != null) {
            // Only the first picture is shown, loaded from its small URL. `getPictureList` must
            // return a non-null list, and a picture takes priority over a video when the item has
            // both.
            if (list.get(postion).getPictureList().size() > 0) {
                viewHolder.contentImage.setVisibility(View.VISIBLE);
                LoadImageUtil.displayImage(list.get(postion).getPictureList().get(0).getSmall_picture_url(), viewHolder.contentImage, Options.getOtherImageOptions());
                viewHolder.image_center.setVisibility(View.GONE);
                viewHolder.contentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(viewHolder.contentImage.getMeasuredWidth(), viewHolder.contentImage.getMeasuredHeight());
                        List<String> photoUrls = new ArrayList<String>();
                        // The tap opens the pager on that first picture's full `picture_url`
                        // rather than the small URL shown in the row.
                        photoUrls.add(list.get(postion).getPictureList().get(0).getPicture_url());
                        ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, 0, imageSize);
                    }
                });
            } else if (!TextUtils.isEmpty(list.get(postion).getVideo_url())) {
                // In the video case the click handler is on `image_center`, not on `contentImage`.
                // `contentImage` gets no listener here, unlike main rows where the preview image
                // itself opens the video.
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
                LoadImageUtil.displayImage(list.get(postion).getCover_avatar(), viewHolder.contentImage, Options.getOtherImageOptions());
            } else {
                // Without a picture or a video both preview views are hidden.
                viewHolder.contentImage.setVisibility(View.GONE);
                viewHolder.image_center.setVisibility(View.GONE);
            }

        }
    }

    // 根据手机的分辨率从 dp 的单位 转换成为 px(像素)
    public int dp2px(int dp) {
        // Scales by `densityDpi` over the 160 dpi baseline and adds 0.5 so the int cast rounds to
        // nearest. For example, 3 dp at 240 dpi gives 4.5 + 0.5 = 5.0, so 5 px, and 10 dp at 480
        // dpi gives 30.5, so 30 px.
        float density = mContext.getResources().getDisplayMetrics().densityDpi;
        int px = (int) (((float) dp) * density / 160.0f + 0.5f);
        return px;
    }


    /**
     * 设置GridView间距的工具类
     *
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels that this decoration applies around each child.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        /**
         * Example with space 8: every item gets 8 on its left, right and bottom, and only position
         * 0 also gets 8 on top. Consecutive items therefore sit 8 apart, and the first item is
         * inset 8 from the top edge.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildPosition(view) == 0)
                outRect.top = space;
        }
    }


    /**
     * Returns the row index recorded by the last logged-in like tap, or -1 if none has happened,
     * so the owner can tell which row's like state was requested.
     */
    public int getMainpost(){
        return post;
    }
}
