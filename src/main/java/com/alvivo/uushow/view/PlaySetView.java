/*
 * A media-controller view for the player's IMediaController interface. It inflates
 * media_controller into itself and forwards taps on its full-screen and pause images to the nested
 * OnClickListener. The show, hide and isShowing calls do nothing, and isShowing always reports
 * false. setAnchorView inflates a second, detached controller view and gives its full-screen image
 * a toast on click.
 */
package com.alvivo.uushow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.alvivo.uushow.R;
import com.alvivo.uushow.util.ToastUtils;
import com.pili.pldroid.player.IMediaController;

public class PlaySetView extends RelativeLayout implements IMediaController {
	/**
	 * Static, so a null anchor on any instance sets the timeout to 0 for all of them.
	 */
	private static int       sDefaultTimeout = 3000;
	private int              backgroundColor;
	public View              mRoot;
	private ImageView        is_full_screen;
	private boolean          mFromXml        = false;
	private ImageView        pause;
	private PopupWindow      mWindow;
	ImageView mIsFullScreen;
	private SeekBar          mediacontroller_progress;
	/**
	 * Read at click time by both image handlers, so it must be set before the first tap on either
	 * image.
	 */
	public OnClickListener listener;
	private View             mAnchor;
	private MediaPlayerControl mPlayer;
	public PlaySetView(Context context) {
		this(context, null);
	}
	public PlaySetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	View view = LayoutInflater.from(context).inflate(R.layout.media_controller, this, true);
		pause = (ImageView) view.findViewById(R.id.pause);
		mediacontroller_progress = (SeekBar) view.findViewById(R.id.mediacontroller_progress);
		is_full_screen = (ImageView) view.findViewById(R.id.is_full_screen);
		is_full_screen.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View view) {
				// The full-screen image maps to onRightTvClick and the pause image to
				// onRightIvClick, as named.
				listener.onRightTvClick();
			}
		});
		pause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				listener.onRightIvClick();
			}
		});
	}

	/**
	 * Takes the nested OnClickListener type, so it overloads View's setOnClickListener instead of
	 * replacing it.
	 */
	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
		updatePausePlay();
	}

	private void updatePausePlay() {
	}

	@Override
	public void show() {

	}

	@Override
	public void show(int i) {

	}

	@Override
	public void hide() {

	}

	@Override
	public boolean isShowing() {
		return false;
	}

	@Override
	public void setAnchorView(View view) {
		mAnchor = view;
		if (mAnchor == null) {
			sDefaultTimeout = 0;
		}
		if (!mFromXml && mWindow != null) {
			removeAllViews();
			mRoot = makeControllerView();
			mWindow.setContentView(mRoot);
			mWindow.setWidth(LayoutParams.MATCH_PARENT);
			mWindow.setHeight(LayoutParams.WRAP_CONTENT);
		}
		// This view is inflated with no parent and is not added here, so the toast handler goes on
		// an image separate from the one inflated in the constructor.
		mRoot = makeControllerView();
		initControllerView(mRoot);
	}

	private void initControllerView(View v) {
		mIsFullScreen = (ImageView) v.findViewById(R.id.is_full_screen);
		mIsFullScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ToastUtils.show("....");
			}
		});

	}

	protected View makeControllerView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.media_controller,null);
	}
    /**
     * Only stores the color; the view's drawn background is not changed by this call.
     */
    @Override
    public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}
	/**
	 * 设置右边的图标
	 * @param ImageResource
	 */
	public void setImage(int ImageResource) {

		is_full_screen.setImageResource(ImageResource);
	}
	public void setLeftImgage(int ImageResource) {
		pause.setImageResource(ImageResource);
	}


	public  interface OnClickListener {
        void onRightTvClick();
		void onRightIvClick();
	}
}
