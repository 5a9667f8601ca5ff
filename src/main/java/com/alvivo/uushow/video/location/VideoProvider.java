/*
 * Queries the media store for external videos, newest added first, and turns each row into a Video
 * of title and path.
 */
package com.alvivo.uushow.video.location;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos in the media store, newest first.
 */
public class VideoProvider implements AbstructProvider {

	private Context context;

	public VideoProvider(Context context) {
		this.context = context;
	}

	@Override
	public List<Video> getList() {
		List<Video> list = new ArrayList<Video>();
		// The projection order sets the column indexes read below: 0 is the title and 1 the file
		// path.
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA},
				null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
		// A null cursor gives an empty list rather than an error.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(new Video(cursor.getString(0), cursor.getString(1)));
			}
			cursor.close();
		}
		return list;
	}
}
