/*
 * Lets the user pick one local video from a grid and hands its path back to the calling activity.
 * Before the views are built, a background AsyncTask reads the video list through VideoProvider.
 * It then sends a message to a Handler, which builds the grid adapter on the main thread. Tapping
 * an item toggles the selection, keeping the adapter's highlighted path and the url field in step.
 * The right toolbar button returns url as the "path" extra, or shows a toast when nothing is
 * chosen.
 */
package com.alvivo.uushow.video.location;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.util.ToastUtils;

import java.util.List;

public class LocationVideoActivity extends BaseToolBarActivity {

	GridView mJieVideoListView;
    JieVideoListViewAdapter mJieVideoListViewAdapter;
	int videoSize;
	List<Video> listVideos;
    private String url;
	@Override
	protected void initDataBeforeView() {
		// instance has to be set before the task starts, because the task passes it to
		// VideoProvider and the handler passes it to the adapter.
		instance = this;
        new LoadImagesFromSDCard().execute();
	}

	@Override
	public String getRightTvString() {
		return "确定";
	}

	@Override
	public void onRightTvClick() {
		super.onRightTvClick();
		if(!TextUtils.isEmpty(url)){
			Intent intent=new Intent();
			intent.putExtra("path",url);
			// Result code 0 carries the chosen path under "path"; an empty url means nothing is
			// selected.
			setResult(0,intent);
			finish();
		}else{
			ToastUtils.show("请选择一个视频");
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_location_video);
	}

	@Override
	public void findViewById() {
		mJieVideoListView = (GridView) findViewById(R.id.videolistfile);
	}

	@Override
	public void initDataAfterView() {

	}

	@Override
	protected void setListener() {
		mJieVideoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the selected item again deselects it: url is cleared and the adapter
				// marker is replaced, so that path no longer matches. Any other tap moves the
				// selection to that item.
				if(mJieVideoListViewAdapter.getImageUrl().equals(listVideos.get(position).getPath())){
					url="";
					mJieVideoListViewAdapter.setImageUrl("alvivo");
				}else{
					mJieVideoListViewAdapter.setImageUrl(listVideos.get(position).getPath());
					url=listVideos.get(position).getPath();
				}
				mJieVideoListViewAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public String getTitleString() {
		return "本地视频列表";
	}

	@Override
	public void onClick(View v) {

	}

    class LoadImagesFromSDCard extends AsyncTask<Object, LoadedImage, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			// Runs off the main thread; the listVideos and videoSize written here are read later
			// by the handler, once the message below arrives.
			AbstructProvider mVideoProvider = new VideoProvider(instance);
					listVideos = mVideoProvider.getList();
					videoSize = listVideos.size();
					// 通知主线程创建适配器
					Message msg = new Message();
					// The empty message only signals that the list is ready; the handler runs it
					// on the thread that created it, where views may be touched.
					myHandler.sendMessage(msg);

			return null;
		}

		public void onProgressUpdate(LoadedImage... value) {
			addImage(value);
		}

    }

    private void addImage(LoadedImage... value) {
    		for (LoadedImage image : value) {
    			mJieVideoListViewAdapter.addPhoto(image);
    			mJieVideoListViewAdapter.notifyDataSetChanged();
    		}
    }

	public LocationVideoActivity instance = null;

	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// The adapter can be built only here, after the background task has filled listVideos.
			mJieVideoListViewAdapter = new JieVideoListViewAdapter( LocationVideoActivity.this,listVideos,instance);
			mJieVideoListView.setAdapter(mJieVideoListViewAdapter);
			mJieVideoListViewAdapter.notifyDataSetChanged();
		}
	};

	public Bitmap getVideoThumbnail(String filePath) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();

		try {
			retriever.setDataSource(filePath);
			// Takes the sync frame at or before 1000 microseconds; a source that cannot be read
			// leaves bitmap null. The finally block releases the retriever on every path.
			bitmap =  retriever.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
		}
		catch(IllegalArgumentException e) {
			e.printStackTrace();
		}
		catch (RuntimeException e) {
			e.printStackTrace();
		}
		finally {
			try {
				retriever.release();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dp2px(int dpValue) {
		// px = dp * (dpi / 160)
		final float scale = getResources().getDisplayMetrics().densityDpi;
		// Adding 0.5 rounds to the nearest pixel: 3 dp at 240 dpi gives 3*240/160 = 4.5, plus 0.5
		// is 5.0, so 5 px.
		return (int) (dpValue * scale / 160 + 0.5f);
	}
}
