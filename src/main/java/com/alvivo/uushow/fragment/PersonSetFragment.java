/*
 * Runs the settings screen: five on/off switches, a cache-size label, feedback, an update check,
 * cache clearing and logout. onCreate takes the settings object and the user from UserController.
 * initView binds the views and sends every clickable row to onClick. initData draws each switch
 * from userSet and fills in the cache size. onClick flips a switch's icons and writes the new
 * value into the same userSet in memory, and onDestroy hands userSet back to UserController to
 * save, so toggles are stored only when the fragment is destroyed.
 */
package com.alvivo.uushow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseFragment;
import com.alvivo.uushow.dialog.MyAlertDialog;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.entity.UserSet;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.util.CacheUtils;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.SharedpreferncesUtil;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PersonSetFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Each setting is drawn as a pair of icons, an "open" one and a "close" one, and only one of
     * each pair is VISIBLE at a time; onClick reads the open icon's visibility as the setting's
     * current value, so each pair must stay in step with userSet.
     */
    private ImageView iv_switch_open_video_add;
    private ImageView iv_switch_close_video_add;
    private ImageView iv_switch_open_auto_play;
    private ImageView iv_switch_close_auto_play;
    private ImageView iv_switch_open_save_video;
    private ImageView iv_switch_close_save_video;
    private ImageView iv_switch_open_receive_message;
    private ImageView iv_switch_close_receive_message;
    private ImageView iv_switch_open_hardware_acceleration;
    private ImageView iv_switch_close_hardware_acceleration;
    private Button btn_logout;
    /**
     * Settings object taken from UserController in onCreate; the switches change it in place and
     * onDestroy passes it back to be saved.
     */
    private UserSet userSet;
    /**
     * Label showing the total cache size; initData fills it and the clear-cache dialog refreshes
     * it.
     */
    private TextView mCache;
    /**
     * Null when the controller holds no user info, in which case initData hides the logout button.
     */
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both objects are fetched once per fragment creation; initData, onClick and onDestroy use
        // these fields rather than asking the controller again.
        userSet = UserController.getInstance().getUserSet();
        user = UserController.getInstance().getUserInfo();
        LogUtil.d("ACTIVITY", "PersonSetFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_person_set, container, false);
    }

    @Override
    public void initView(View view) {
        // These lookups go through getView(), which returns null until onCreateView has returned,
        // so initView must run only after the view has been created; the rows and the cache label
        // below use the passed view instead.
        iv_switch_open_video_add = (ImageView) getView().findViewById(R.id.iv_switch_open_video_add);
        iv_switch_close_video_add = (ImageView) getView().findViewById(R.id.iv_switch_close_video_add);
        iv_switch_open_auto_play = (ImageView) getView().findViewById(R.id.iv_switch_open_auto_play);
        iv_switch_close_auto_play = (ImageView) getView().findViewById(R.id.iv_switch_close_auto_play);
        iv_switch_open_save_video = (ImageView) getView().findViewById(R.id.iv_switch_open_save_video);
        iv_switch_close_save_video = (ImageView) getView().findViewById(R.id.iv_switch_close_save_video);
        iv_switch_open_receive_message = (ImageView) getView().findViewById(R.id.iv_switch_open_receive_message);
        iv_switch_close_receive_message = (ImageView) getView().findViewById(R.id.iv_switch_close_receive_message);
        iv_switch_open_hardware_acceleration = (ImageView) getView().findViewById(R.id.iv_switch_open_hardware_acceleration);
        iv_switch_close_hardware_acceleration = (ImageView) getView().findViewById(R.id.iv_switch_close_hardware_acceleration);
        btn_logout = (Button) getView().findViewById(R.id.btn_logout);
        mCache = (TextView) view.findViewById(R.id.tv_cache);
        // Listeners sit on whole row containers rather than on the icons, so a tap anywhere on a
        // row toggles it; every row and the logout button land in onClick, which dispatches on the
        // view id.
        view.findViewById(R.id.rlayout_switch_video_add).setOnClickListener(this);
        view.findViewById(R.id.rlayout_switch_auto_play).setOnClickListener(this);
        view.findViewById(R.id.rlayout_switch_save_video).setOnClickListener(this);
        view.findViewById(R.id.rlayout_switch_receive_message).setOnClickListener(this);
        view.findViewById(R.id.rlayout_switch_hardware_acceleration).setOnClickListener(this);
        view.findViewById(R.id.rlayout_item_feedback).setOnClickListener(this);
        view.findViewById(R.id.rlayout_item_check_update).setOnClickListener(this);
        view.findViewById(R.id.rlayout_item_clear_cache).setOnClickListener(this);
        btn_logout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Sets up the icon pairs that onClick later reads back, so this must run before any click;
        // for example, if isVideo_add_nick_name() is true the open icon is shown and the close
        // icon hidden.
        if (userSet.isVideo_add_nick_name()) {
            iv_switch_open_video_add.setVisibility(View.VISIBLE);
            iv_switch_close_video_add.setVisibility(View.INVISIBLE);
        } else {
            iv_switch_open_video_add.setVisibility(View.INVISIBLE);
            iv_switch_close_video_add.setVisibility(View.VISIBLE);
        }

        if (userSet.isAuto_play_in_wifi()) {
            iv_switch_open_auto_play.setVisibility(View.VISIBLE);
            iv_switch_close_auto_play.setVisibility(View.INVISIBLE);
        } else {
            iv_switch_open_auto_play.setVisibility(View.INVISIBLE);
            iv_switch_close_auto_play.setVisibility(View.VISIBLE);
        }

        if (userSet.isSave_video_in_phone()) {
            iv_switch_open_save_video.setVisibility(View.VISIBLE);
            iv_switch_close_save_video.setVisibility(View.INVISIBLE);
        } else {
            iv_switch_open_save_video.setVisibility(View.INVISIBLE);
            iv_switch_close_save_video.setVisibility(View.VISIBLE);
        }

        if (userSet.isReceive_message()) {
            iv_switch_open_receive_message.setVisibility(View.VISIBLE);
            iv_switch_close_receive_message.setVisibility(View.INVISIBLE);
        } else {
            iv_switch_open_receive_message.setVisibility(View.INVISIBLE);
            iv_switch_close_receive_message.setVisibility(View.VISIBLE);
        }

        if (userSet.isHardware_acceleration()) {
            iv_switch_open_hardware_acceleration.setVisibility(View.VISIBLE);
            iv_switch_close_hardware_acceleration.setVisibility(View.INVISIBLE);
        } else {
            iv_switch_open_hardware_acceleration.setVisibility(View.INVISIBLE);
            iv_switch_close_hardware_acceleration.setVisibility(View.VISIBLE);
        }
        // An exception while measuring is caught and printed, and an empty result is skipped; in
        // both cases the label keeps whatever text it already had.
        try {
            String cache = CacheUtils.getTotalCacheSize(getActivity());
            if (!StringUtils.isEmpty(cache)) {
                mCache.setText(cache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The button stays visible whenever user info is present.
        if (user == null) {
            btn_logout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlayout_switch_video_add: {
                // Reads the current state from the icons, not from userSet: with the open icon
                // visible, a tap shows the close icon and stores false; otherwise it shows the
                // open icon and stores true. The four switch cases below follow the same pattern.
                if (iv_switch_open_video_add.getVisibility() == View.VISIBLE) {
                    iv_switch_open_video_add.setVisibility(View.INVISIBLE);
                    iv_switch_close_video_add.setVisibility(View.VISIBLE);
                    userSet.setVideo_add_nick_name(false);
                } else {
                    iv_switch_open_video_add.setVisibility(View.VISIBLE);
                    iv_switch_close_video_add.setVisibility(View.INVISIBLE);
                    userSet.setVideo_add_nick_name(true);
                }
            }
            break;
            case R.id.rlayout_switch_auto_play: {
                if (iv_switch_open_auto_play.getVisibility() == View.VISIBLE) {
                    iv_switch_open_auto_play.setVisibility(View.INVISIBLE);
                    iv_switch_close_auto_play.setVisibility(View.VISIBLE);
                    userSet.setAuto_play_in_wifi(false);
                } else {
                    iv_switch_open_auto_play.setVisibility(View.VISIBLE);
                    iv_switch_close_auto_play.setVisibility(View.INVISIBLE);
                    userSet.setAuto_play_in_wifi(true);
                }

            }
            break;
            case R.id.rlayout_switch_save_video: {
                if (iv_switch_open_save_video.getVisibility() == View.VISIBLE) {
                    iv_switch_open_save_video.setVisibility(View.INVISIBLE);
                    iv_switch_close_save_video.setVisibility(View.VISIBLE);
                    userSet.setSave_video_in_phone(false);
                } else {
                    iv_switch_open_save_video.setVisibility(View.VISIBLE);
                    iv_switch_close_save_video.setVisibility(View.INVISIBLE);
                    userSet.setSave_video_in_phone(true);
                }

            }
            break;
            case R.id.rlayout_switch_receive_message: {
                if (iv_switch_open_receive_message.getVisibility() == View.VISIBLE) {
                    iv_switch_open_receive_message.setVisibility(View.INVISIBLE);
                    iv_switch_close_receive_message.setVisibility(View.VISIBLE);
                    userSet.setReceive_message(false);
                } else {
                    iv_switch_open_receive_message.setVisibility(View.VISIBLE);
                    iv_switch_close_receive_message.setVisibility(View.INVISIBLE);
                    userSet.setReceive_message(true);
                }

            }
            break;
            case R.id.rlayout_switch_hardware_acceleration: {
                if (iv_switch_open_hardware_acceleration.getVisibility() == View.VISIBLE) {
                    iv_switch_open_hardware_acceleration.setVisibility(View.INVISIBLE);
                    iv_switch_close_hardware_acceleration.setVisibility(View.VISIBLE);
                    userSet.setHardware_acceleration(false);
                } else {
                    iv_switch_open_hardware_acceleration.setVisibility(View.VISIBLE);
                    iv_switch_close_hardware_acceleration.setVisibility(View.INVISIBLE);
                    userSet.setHardware_acceleration(true);
                }

            }
            break;
            case R.id.rlayout_item_feedback:
                // Feedback requires a login: a logged-out user is sent to LoginActivity, and a
                // logged-in one gets the feedback page.
                if (!UserController.getInstance().isLogin()) {
                    JumpUtil.startActivity(getActivity(), LoginActivity.class);
                } else {
                    JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.FEEDBACK);
                }
                break;
            case R.id.rlayout_item_check_update:
                Utils.checkUpdate(mContext, true);
                break;
            case R.id.rlayout_item_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.btn_logout: {
                //退出登录操作
                UserController.getInstance().loginOut();
                if (UserController.getInstance().getUserId() == 0) {
                    mContext.finish();
                }

                SharedpreferncesUtil.setString("userTag", "");
                SharedpreferncesUtil.setString("videoTag", "");
                SharedpreferncesUtil.setString("isfirst", "");
            }
            break;
            default:
                break;
        }
    }

    /**
     * Builds a confirmation dialog; the negative button's handler is empty, and only the positive
     * button does any work.
     */
    public void showClearCacheDialog() {
        MyAlertDialog dialog = new MyAlertDialog(getActivity()).builder()
                .setMsg("是否清理缓存")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The app caches are cleared and the size is measured again before
                    // ImageLoader's memory and disc caches are cleared, so the new figure is read
                    // before the image loader's disc cache is emptied.
                    CacheUtils.clearAllCache(getActivity());
                    String cache = CacheUtils.getTotalCacheSize(getActivity());
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiscCache();
                    // An empty size string leaves the label unchanged, and any exception is caught
                    // and printed without updating it.
                    if (!StringUtils.isEmpty(cache)) {
                        mCache.setText(cache);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The only place this fragment saves settings: every toggle made on this screen reaches
        // UserController here.
        if (userSet != null) {
        	UserController.getInstance().saveUserSet(userSet);
        }
    }
}
