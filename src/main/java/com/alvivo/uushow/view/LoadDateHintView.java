/*
 * A full-size overlay that shows one state panel at a time: loading, no data, network error or
 * load failure. Each public state method hands a strategy to ErrorHandler. The handler makes the
 * overlay visible, and the strategy then inflates its layout on first use, caches it in a field
 * and swaps it in as the only child. Both retry buttons call whichever OperateListener the most
 * recent loadFailure or netError call stored.
 */
package com.alvivo.uushow.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvivo.uushow.R;
import com.alvivo.uushow.interfaces.IStrategy;

/**
 * 加载数据提示，隐藏，失败，没有网络，显示重新加载
 * 
 */
public class LoadDateHintView extends RelativeLayout {

	private LayoutParams layoutParams ;
	/**
	 * One handler is shared by all state methods.
	 */
	private final ErrorHandler mErrorHandler = new ErrorHandler();
	/**
	 * Overwritten by each loadFailure or netError call; noData and loadingData leave it unchanged.
	 */
	private OperateListener mOperateListener;
	View loadingdata;
	View noData;
	View netError;
	View loadFailure;
	
	public LoadDateHintView(Context context) {
		super(context);
		init();
	}
	
	public LoadDateHintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		layoutParams = new LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutParams);
		// A clickable view consumes touches, so taps on the overlay do not reach the views beneath
		// it.
		setClickable(true);
	}

	/** 显示此VIEW */
	public void show(){
		setVisibility(View.VISIBLE);
	}
	
	/** 隐藏此VIEW */
	public void close(){
		setVisibility(View.GONE);
	}

	/** 加载数据出错，需要重新加载，点击事件 */
	public void loadFailure(OperateListener Listener) {
		mOperateListener = Listener;
		mErrorHandler.operate(new LoadFailure());
	}

	/** 网络不可用，点击重试 */
	public void netError(OperateListener Listener) {
		mOperateListener = Listener;
		mErrorHandler.operate(new NetWorkError());
	}

	/** 没有数据 */
	public void noData() {
		mErrorHandler.operate(new NoDataError());
	}

	/** 加载中 */
	public void loadingData() {
		mErrorHandler.operate(new LoadingData());
	}

	private AnimationDrawable animationDrawable;
	
	public void showLoading(ImageView iv){
		// The image's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		animationDrawable = (AnimationDrawable) iv.getBackground();
		animationDrawable.start();
		
	}
	
	/**
	 * Stops the animation only if it is running, then hides the overlay; the current panel stays
	 * attached for the next show.
	 */
	public void hideLoading() {
		if(animationDrawable != null && animationDrawable.isRunning())
			animationDrawable.stop();
		
		close();
	}

	class ErrorHandler {
		public void operate(IStrategy strategy) {
			LoadDateHintView.this.show();
			strategy.operate();
		}
	}
	
	class LoadingData implements IStrategy{

		@Override
		public void operate() {
			// Each panel is inflated once and reused, so repeated state switches only re-add the
			// cached view.
			if (loadingdata == null) {
				
				loadingdata = View.inflate(getContext(), R.layout.load_loading, null);
			}
			ImageView iv = (ImageView) loadingdata.findViewById(R.id.loading_iv);
			
			removeAllViews();
			addView(loadingdata, layoutParams);
			
			showLoading(iv);
		}
	}

	class NoDataError implements IStrategy {

		@Override
		public void operate() {
			if (noData == null) {

				noData = View.inflate(getContext(), R.layout.load_no_data, null);
			}
			removeAllViews();
			addView(noData, layoutParams);
		}

	}

	class NetWorkError implements IStrategy {

		@Override
		public void operate() {

			if (netError == null) {

				netError = View.inflate(getContext(), R.layout.load_no_network, null);

				View view = netError.findViewById(R.id.wifi_retry);

				// The listener is attached only at first inflation, but it reads mOperateListener
				// at click time, so the latest listener is the one called.
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mOperateListener.operate();
					}
				});

			}
			removeAllViews();
			addView(netError, layoutParams);
		}

	}

	class LoadFailure implements IStrategy {

		@Override
		public void operate() {
			
			if (loadFailure == null) {

				loadFailure = View.inflate(getContext(), R.layout.load_failed, null);

				View view = loadFailure.findViewById(R.id.load_retry);

				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mOperateListener.operate();
					}
				});

			}
			
			removeAllViews();
			addView(loadFailure, layoutParams);
		}
	
	}
	
	public interface OperateListener {
		public void operate();
	}
	
}
