/*
 * Shows the media chosen for a post as thumbnails, where the last slot is always the add-picture
 * tile and each earlier slot shows a picture or video cover with a remove button. Remove deletes
 * that entry from the shared list and redraws every row. getVideoThumbnail separately pulls one
 * frame from a video file through MediaMetadataRetriever.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.SendItem;
import com.alvivo.uushow.util.LoadImageUtil;

import java.util.List;

public class SendCommentAdapter extends BaseAdapter {

    private List<SendItem> list;
    private Context mContext;
    /**
     * The list is held by reference, so removals also change the caller's list.
     */
    public SendCommentAdapter(List<SendItem> list,Context context){
        this.list = list;
        this.mContext=context;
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
        // The id is just the position.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        Bitmap bitmap = null;
        View view = LayoutInflater.from(mContext).inflate(R.layout.senditemimage, null);
        holder.bigimage = (ImageView) view.findViewById(R.id.bigimage);
        holder.middleimage = (ImageView) view.findViewById(R.id.middleimage);
        holder.cancel = (ImageView) view.findViewById(R.id.cancel);
        // The last entry always draws as the add tile whatever its type, so the list must end with
        // a placeholder entry; a one-entry list shows only the tile.
        if (position == list.size() - 1) {
            holder.bigimage.setImageResource(R.drawable.picture_icon);
            holder.middleimage.setVisibility(View.GONE);
            holder.cancel.setVisibility(View.GONE);
        } else {
            // Type 1 hides the middle overlay and type 2 shows it; any other type keeps the
            // layout's overlay and cancel visibility.
            if (list.get(position).getType() == 1) {//图片
                holder.middleimage.setVisibility(View.GONE);
                holder.cancel.setVisibility(View.VISIBLE);
            } else if (list.get(position).getType() == 2) {//视频
                holder.middleimage.setVisibility(View.VISIBLE);
                holder.cancel.setVisibility(View.VISIBLE);
            }
            // A non-empty pictureurl is loaded from local storage; otherwise save.png at the
            // external storage root is decoded, and decodeFile returns null when that file is
            // missing, leaving the image blank.
            if (!TextUtils.isEmpty(list.get(position).getPictureurl())) {
                LoadImageUtil.displayFromSDCard(list.get(position).getPictureurl(), holder.bigimage);
            } else {
                String path = Environment.getExternalStorageDirectory() + "/save.png";
                bitmap = BitmapFactory.decodeFile(path);
                holder.bigimage.setImageBitmap(bitmap);
            }
        }
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time, then notifyDataSetChanged
                // rebuilds all rows with new positions.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        return view;
    }
    class Holder {
        ImageView bigimage;
        ImageView middleimage;
        ImageView cancel;
    }
    /**
     * @param videoPath
     * @return 方法描述：获取视频第一帧图片
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Asks for the sync frame at or before 1000 microseconds; any exception is caught, so
            // the method returns null when the path cannot be read.
            bitmap = retriever.getFrameAtTime(1000L, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
