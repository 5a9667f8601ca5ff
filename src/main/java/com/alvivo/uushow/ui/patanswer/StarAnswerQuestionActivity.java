/*
 * Previews a recorded answer video passed in through a parcelled Config, then uploads the video
 * with a cover image and posts the resulting URLs as a star's answer to a question. Callers build
 * a Config with configPlayer and chained setters, and play() puts it into the "config" extra that
 * initDataBeforeView reads back. The toolbar send icon runs startUploadVideo, whose listener turns
 * byte counts into dialog text and, on a 200 completion, builds videoUrl and imageUrl before
 * calling uploadVideoInfo. That post goes through PatAnswerEngine, and its outcome reaches MySub,
 * which is registered in onResume and unregistered in onDestroy.
 */
package com.alvivo.uushow.ui.patanswer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.duanqu.qupai.bean.QupaiUploadTask;
import com.duanqu.qupai.upload.QupaiUploadListener;
import com.duanqu.qupai.upload.UploadService;
import com.alvivo.uushow.R;
import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.fragment.SelectCoverFragment;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.qupaisdk.common.Contant;
import com.alvivo.uushow.util.Base64;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.SharedpreferncesUtil;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.playview.JCVideoPlayerStandard;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.UUID;

public class StarAnswerQuestionActivity extends BaseToolBarActivity {
	JCVideoPlayerStandard videoplayer;
	private static final String TAG = "StarAnswerQuestionActivity";
	Config config;
	private String oldpath;
	private TextView tv_user, tv_money, tv_questions;
	PatAnswerEngine mEngine;
	MySub mySub;

	@Override
	protected void initDataBeforeView() {
		// Config is read before the layout is set so that videoFile and imageFileArray are
		// available to initDataAfterView and startUploadVideo.
		config = getIntent().getParcelableExtra("config");
		oldpath = config.videoFile;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_star_answer_question);
	}

	@Override
	public void findViewById() {
		videoplayer = getViewById(R.id.videoplayer);
		tv_user = getViewById(R.id.tv_user);
		tv_money = getViewById(R.id.tv_money);
		tv_questions = getViewById(R.id.tv_questions);
		mEngine = new PatAnswerEngine();
		mySub = new MySub();
	}

	@Override
	public void initDataAfterView() {
		if (config != null && config.imageFileArray != null) {
			// Only the first entry of imageFileArray is used as the preview thumbnail, and the
			// thumbnail view is then forced to 200 by 200 pixels.
			LoadImageUtil.displayFromSDCard(config.imageFileArray[0], videoplayer.thumbImageView);
			videoplayer.thumbImageView.getLayoutParams().height = 200;
			videoplayer.thumbImageView.getLayoutParams().width = 200;
			videoplayer.setUp(videoplayer, config.videoFile, new Object[] { "" });
		}
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public int getRightImg1Resource() {
		return R.drawable.send_icon2x;
	}

	@Override
	public void onRightImg1Click() {
		super.onRightImg1Click();
		// The upload flow starts only from the send icon; nothing else in this class calls
		// startUploadVideo.
		startUploadVideo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unregistering happens in onDestroy rather than onPause, so a post result that arrives
		// while the screen is paused still reaches mySub.
		mEngine.register(mySub);
		// These labels are refreshed from shared preferences on every resume and show an empty
		// string when a key is absent.
		tv_money.setText(SharedpreferncesUtil.getString("money", ""));
		tv_user.setText(SharedpreferncesUtil.getString("user_name", ""));
		tv_questions.setText(SharedpreferncesUtil.getString("question", ""));
	}

	@Override
	public String getTitleString() {
		return "明星回答";
	}

	/**
	 * Entry point for callers, who chain setters on the returned Config and then call play().
	 */
	public static Config configPlayer(Activity activity){
		return new Config(activity);
	}

	public void startUploadVideo() {
		showProgressDialog("上传中请稍后...");
		// The dialog cannot be dismissed by the user; it is closed when the upload fails or from
		// MySub once the answer post returns.
		progress.setCancelable(false);
		UploadService uploadService = UploadService.getInstance();
		uploadService.setQupaiUploadListener(new QupaiUploadListener() {

			@Override
			public void onUploadProgress(String uuid, long uploadedBytes, long totalBytes) {
				// The multiplication is done in long before the int cast, so large files do not
				// overflow; for example, 3,000,000 of 12,000,000 bytes gives 300,000,000 /
				// 12,000,000 = 25 percent.
				int percentsProgress = (int) (uploadedBytes * 100 / totalBytes);
				LogUtil.d(TAG, "uuid:" + uuid + "data:onUploadProgress" + percentsProgress);
				setDialogMessage("上传中请稍后..." + percentsProgress + "%");
			}

			@Override
			public void onUploadError(String uuid, int errorCode, String msg) {
				LogUtil.d(TAG, "uuid:" + uuid + "onUploadError" + errorCode + msg);
				dismissProgressDialog();
				ToastUtils.show("上传失败");
				MobclickAgent.onEvent(AppApplication.getContext(), "FailureStatistics");
			}

			@Override
			public void onUploadComplte(String uuid, int responseCode, String responseMessage) {
				// Only a 200 code counts as success; otherwise nothing is posted.
				if (responseCode == 200) {
					MobclickAgent.onEvent(AppApplication.getContext(), "successStatistics");
				} else {
					dismissProgressDialog();
					return;
				}
				// Both URLs are built from the name returned in responseMessage on the same base,
				// differ only in the .mp4 or .jpg extension, and carry Contant.accessToken as a
				// token query parameter.
				videoUrl = "http://video.host.example/v/" + responseMessage + ".mp4" + "?token=" + Contant.accessToken;
				imageUrl = "http://video.host.example/v/" + responseMessage + ".jpg" + "?token=" + Contant.accessToken;
				Log.i("TAG", "data:onUploadComplteuuid:" + uuid + "http://video.host.example/v/" + responseMessage + ".jpg");
				Log.i("TAG", "data:onUploadComplteuuid:" + uuid + "http://video.host.example/v/" + responseMessage + ".mp4");
				// videoUrl and imageUrl must be assigned before this call, because uploadVideoInfo
				// reads them from the fields.
				uploadVideoInfo();
			}
		});
		// A fresh random UUID identifies this task; the listener callbacks receive it back as
		// their uuid argument.
		String uuid = UUID.randomUUID().toString();
		Log.e("QupaiAuth", "space" +Base64.Md5(UserController.getInstance().getUserInfo().getId()+""));
		// SelectCoverFragment.cover_img takes priority when non-empty, then the first image in
		// config, and otherwise the cover stays an empty string, which becomes new File("").
		String cover = "";
		if (!StringUtils.isEmpty(SelectCoverFragment.cover_img)) {
			cover = SelectCoverFragment.cover_img;
		} else if (config.imageFileArray != null) {
			cover = config.imageFileArray[0];
		}
		// The space argument is the MD5 of the user id, converted to a string, through Base64.Md5;
		// createUploadTask only forwards all arguments to the upload service.
		QupaiUploadTask data = createUploadTask(this, uuid, new File(config.videoFile), new File(cover), Contant.accessToken, Base64.Md5(UserController.getInstance().getUserInfo().getId()+ ""), Contant.shareType, Contant.tags, Contant.description);
		startUpload(data);
	}

	private String videoUrl;
	private String imageUrl;

	public void uploadVideoInfo() {
		// A stored question_id of 0 means no question to answer, so the dialog is closed and
		// nothing is posted.
		if (SharedpreferncesUtil.getInt("question_id", 0) != 0) {
			mEngine.getStartAnswerQuestion(UserController.getInstance().getUserId(), videoUrl, imageUrl,
					SharedpreferncesUtil.getInt("question_id", 0));
		} else {
			dismissProgressDialog();
		}
	}

	/**
	 * 开始上传任务
	 */
	private void startUpload(QupaiUploadTask data) {
		// Only IllegalArgumentException is caught here, with the dialog closed and a failure toast
		// shown; any other exception from startUpload propagates.
		try {
			UploadService uploadService = UploadService.getInstance();
			uploadService.startUpload(data);
		} catch (IllegalArgumentException e) {
			Log.d("upload", "Missing some arguments. " + e.getMessage());
			dismissProgressDialog();
			ToastUtils.show("上传失败");
		}
	}

	/**
	 * 创建任务
	 *
	 * @param uuid
	 *            上传任务的唯一标识
	 * @param _VideoFile
	 *            视频文件
	 * @param _Thumbnail
	 *            视频封面
	 * @param accessToken
	 *            access token
	 * @param space
	 *            space标志
	 */
	private QupaiUploadTask createUploadTask(Context context, String uuid, File _VideoFile, File _Thumbnail, String accessToken, String space, int shareType, String tags, String desc) {
		UploadService uploadService = UploadService.getInstance();
		return uploadService.createTask(context, uuid, _VideoFile, _Thumbnail, accessToken, space, shareType, tags, desc);
	}

	/**
	 * Both outcomes close the progress dialog opened in startUploadVideo, which the user cannot
	 * cancel.
	 */
	class MySub extends PatAnswerCallBack.Stud {
		@Override
		public void onGetPatAnswerStarAnswerFail(int errCode, String msg) {
			super.onGetPatAnswerStarAnswerFail(errCode, msg);
			dismissProgressDialog();
		}

		@Override
		public void onGetPatAnswerStarAnswerSuccess(BaseResp rsp) {
			super.onGetPatAnswerStarAnswerSuccess(rsp);
			dismissProgressDialog();
			// Status 1 counts as success: a toast is shown, this screen finishes, and the details
			// page opens for the same stored question id. Any other status shows the server
			// message and keeps the screen open.
			if (1 == rsp.getStatus()) {
				ToastUtils.show("上传成功");
				finish();
				JumpUtil.jumpPatAnswerDetailsActivityById(StarAnswerQuestionActivity.this, SharedpreferncesUtil.getInt("question_id", 0), 0, 1.0);
			} else {
				ToastUtils.show(rsp.getMsg());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEngine.unregister(mySub);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every video player is released when the screen is paused, so playback does not continue
		// in the background.
		JCVideoPlayerStandard.releaseAllVideos();
	}

	/**
	 * Builder for this screen's launch options and the Parcelable that carries them; the activity
	 * reference is not parcelled, so a Config read back from an Intent has a null activity.
	 */
	public static class Config implements Parcelable {
		private Activity activity;
		private String scaleType;
		private boolean fullScreenOnly;
		/**
		 * Defaults to 5 seconds, in milliseconds, unless setDefaultRetryTime changes it.
		 */
		private long defaultRetryTime = 5 * 1000;
		private String title;
		private String videoFile;
		private String[] imageFileArray;
		private boolean showNavIcon = true;
		private String type;

		public Config(Activity activity) {
			this.activity = activity;
		}

		/**
		 * The read order must match writeToParcel field for field. Booleans travel as one byte
		 * where non-zero means true.
		 */
		protected Config(Parcel in) {
			scaleType = in.readString();
			fullScreenOnly = in.readByte() != 0;
			defaultRetryTime = in.readLong();
			title = in.readString();
			videoFile = in.readString();
			imageFileArray = in.createStringArray();
			showNavIcon = in.readByte() != 0;
			type = in.readString();
		}

		public Config setTitle(String title) {
			this.title = title;
			return this;
		}

		public Config setVideoFile(String videoFile) {
			this.videoFile = videoFile;
			return this;
		}

		public Config setVideoImgFile(String[] videoImg) {
			this.imageFileArray = videoImg;
			return this;
		}

		public String getType() {
			return type;
		}

		public Config setType(String type) {
			this.type = type;
			return this;
		}


		/**
		 * Launches this activity with the Config itself as the "config" extra, which requires the
		 * Config to have been created with an activity.
		 */
		public void play() {
			Intent player = new Intent(activity, StarAnswerQuestionActivity.class);
			player.putExtra("config", this);
			activity.startActivity(player);
		}

		public Config setDefaultRetryTime(long defaultRetryTime) {
			this.defaultRetryTime = defaultRetryTime;
			return this;
		}

		public Config setScaleType(String scaleType) {
			this.scaleType = scaleType;
			return this;
		}


		public Config setFullScreenOnly(boolean fullScreenOnly) {
			this.fullScreenOnly = fullScreenOnly;
			return this;
		}


		public static final Creator<Config> CREATOR = new Creator<Config>() {
			@Override
			public Config createFromParcel(Parcel in) {
				return new Config(in);
			}

			@Override
			public Config[] newArray(int size) {
				return new Config[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(scaleType);
			dest.writeByte((byte) (fullScreenOnly ? 1 : 0));
			dest.writeLong(defaultRetryTime);
			dest.writeString(title);
			dest.writeString(videoFile);
			dest.writeStringArray(imageFileArray);
			dest.writeByte((byte) (showNavIcon ? 1 : 0));
			dest.writeString(type);
		}
	}
}
