/*
 * Binds the video list to grid items, showing a thumbnail from the activity and the title, and
 * marks the item whose path equals imageUrl with the checked colour. Thumbnails are cached by
 * path, and each row view's tag records the path it shows. A recycled row therefore drops its old
 * bitmap from the cache before taking a new one.
 */
package com.alvivo.uushow.video.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of local videos with their first frames; the item whose path equals imageUrl is framed
 * as chosen.
 */
public class JieVideoListViewAdapter extends BaseAdapter {

	private Context context;
	private List<Video> listVideos;
	private LocationVideoActivity activity;
	private List<LoadedImage> photos = new ArrayList<LoadedImage>();
	/**
	 * Holds bitmaps for paths whose rows have been bound; an entry leaves when its row is reused
	 * for another path.
	 */
	private Map<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();
	/**
	 * Starts empty, so no item is marked until a path is set.
	 */
	private String imageUrl = "";

	public JieVideoListViewAdapter(Context context, List<Video> listVideos, LocationVideoActivity activity) {
		this.context = context;
		this.listVideos = listVideos;
		this.activity = activity;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		// Changes only the marker; rows show it when they are next bound, for example after
		// notifyDataSetChanged.
		this.imageUrl = imageUrl;
	}

	public void addPhoto(LoadedImage image) {
		photos.add(image);
	}

	@Override
	public int getCount() {
		return listVideos.size();
	}

	@Override
	public Object getItem(int position) {
		return listVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_location_video, parent, false);
		}
		Video video = listVideos.get(position);
		Object shownPath = convertView.getTag();
		// The same path again keeps its cached bitmap, while a different path frees the old entry.
		// A new row has no tag and removes nothing.
		if (shownPath != null && !shownPath.equals(video.getPath())) {
			thumbnails.remove(shownPath);
		}
		convertView.setTag(video.getPath());
		ImageView thumb = (ImageView) convertView.findViewById(R.id.location_video_thumb);
		TextView title = (TextView) convertView.findViewById(R.id.location_video_title);
		if (!thumbnails.containsKey(video.getPath())) {
			// The thumbnail is made on the thread calling getView, once per path for as long as it
			// stays cached.
			thumbnails.put(video.getPath(), activity.getVideoThumbnail(video.getPath()));
		}
		thumb.setImageBitmap(thumbnails.get(video.getPath()));
		title.setText(video.getTitle());
		convertView.setBackgroundResource(imageUrl.equals(video.getPath())
				? R.color.location_video_checked : R.color.pat_text);
		return convertView;
	}
}
