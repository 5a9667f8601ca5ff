/*
 * Builds the app's two stock dialogs: a loading popup and a bottom-anchored share sheet. The share
 * sheet checks the login state held by UserController first, and when the caller passes no share
 * items it fills in a fixed default set built from drawable icons and a string-array resource.
 * Callers get back an unshown dialog and must show it themselves.
 */
package com.alvivo.uushow.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.ShareBean;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;
import com.alvivo.uushow.widget.dialog.ProgressBarDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DialogUtil {

    //请求开始前
    public static ProgressBarDialog showCommonProgressDialog(Context context){

        ProgressBarDialog dialog = new ProgressBarDialog(context);
        // Touching outside the popup cannot dismiss the loading indicator, so the caller must
        // dismiss it when the request finishes.
        dialog.setCanceledOnTouchOutside(false);
        dialog.isTitleImageShow(true)
                .content("加载中...")
                .bgDrawable(R.drawable.tips_popup_win_bg)
                .contentTextColor(Color.parseColor("#dbdbdb"))
                .contentTextSize(13)
                .isTitleShow(false) .widthScale(0.3f);
        return  dialog;
    }


    public static NormalRecyDialog CreateShareDialog(Context context, ArrayList<ShareBean> lists) {
        return CreateShareDialog(context, lists, true);
    }


    /**
     * 分享的dialog，未登录时跳转登录页并返回null
     */
    public static NormalRecyDialog CreateShareDialog(Context context, ArrayList<ShareBean> lists, boolean isNineShare) {

        NormalRecyDialog dialog = null;
        // A user id of 0 counts as logged out: the login screen opens and null comes back, so
        // callers must null-check the result; the context must be an Activity or the cast throws.
        if (UserController.getInstance().getUserId() == 0) {
            JumpUtil.jumpLoginActivity((Activity) context);
        } else {
            //默认设置列表

            if (lists == null || lists.isEmpty()) {
                int[] imgs = new int[]{
                        R.drawable.icon_wxshar_friends_selector, R.drawable.icon_wxshar_selector,
                        R.drawable.icon_sinashar_selector, R.drawable.icon_qqsharzone_selector,
                        R.drawable.icon_qqshar_selector, R.drawable.icon_copy_selector};

                lists = new ArrayList<>();
                lists.clear();
                String[] stringArray = context.getResources().getStringArray(R.array.default_share);
                List<String> share_nine = Arrays.asList(stringArray);
                for (int i = 0; i < imgs.length; i++) {
                    // Entries pair by index, e.g. i = 0 joins the first icon with the first
                    // string, so the default_share array needs at least six entries or get throws.
                    lists.add(new ShareBean(imgs[i], share_nine.get(i)));
                }

            }

            dialog = new NormalRecyDialog(context, lists).setGRAVITY(Gravity.BOTTOM);

        }
        return dialog;


    }
}
