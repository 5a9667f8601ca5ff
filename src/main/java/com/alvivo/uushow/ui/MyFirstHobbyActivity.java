/*
 * Lets a user pick interests from server-supplied hobby tags and submit them. On creation it
 * builds the views and engine, then requests the tag list, and Mystub turns the reply into Tag
 * objects for the tag view. Each tap toggles the tag's hobby id in list and recolors the tag. Save
 * joins the chosen ids with commas and sends them with the id of the reply that supplied the tags,
 * while Skip just closes the screen.
 */
package com.alvivo.uushow.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseActivity;
import com.alvivo.uushow.model.MyHobbyBean;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.Tag;
import com.alvivo.uushow.widget.TagHobbyListView;
import com.alvivo.uushow.widget.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣爱好页面
 */

public class MyFirstHobbyActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout top;
    private TextView skip;
    private Button save;
    private TagHobbyListView tagListView;
    /**
     * Tags handed to the view, one per entry in labels and in the same order.
     */
    private final List<Tag> mTags = new ArrayList<Tag>();
    private List<MyHobbyBean.ListBean> labels = new ArrayList<MyHobbyBean.ListBean>(); //爱好集合
    private PatAnswerEngine patAnswerEngine;
    private Mystub myStub;
    /**
     * Selected hobby ids in tap order, with no duplicates because a second tap removes an id
     * instead of adding it again.
     */
    private List<Integer> list = new ArrayList<>();//最终提交的集合
    private StringBuffer typeid;
    private MyHobbyBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_my_first_hobby);
        // initView must run first: it creates patAnswerEngine and myStub, which the request on the
        // next line and the register call in onResume both use.
        initView();
        patAnswerEngine.getFirstHobby(String.valueOf(UserController.getInstance().getUserId()));
    }


    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent-status bit is set or cleared; the OR and AND-NOT leave every other
        // window flag as it was.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {

    }

    @Override
    public void findViewById() {
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        patAnswerEngine.register(myStub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        labels.clear();
        list.clear();
        mTags.clear();
        patAnswerEngine.unregister(myStub);
    }

    private void initView() {
        top = (LinearLayout) findViewById(R.id.top);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) top.getLayoutParams();
        // The spacer above the content is sized to the status bar height so the content starts
        // below the bar.
        linearParams.height = getStatusHeight(this);
        top.setLayoutParams(linearParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.c_eeeeee);
            top.setVisibility(View.VISIBLE);
        } else {
            //4.4以前
            top.setVisibility(View.GONE);
        }
        skip = (TextView) findViewById(R.id.skip);
        skip.setOnClickListener(this);
        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(this);
        tagListView = (TagHobbyListView) findViewById(R.id.tagview);
        patAnswerEngine = new PatAnswerEngine();
        myStub = new Mystub();
        tagListView.setOnTagClickListener(new TagHobbyListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                // The tag's title is the hobby's type name, so its id is found by searching labels
                // by name; returnTypeId gives -1 when no name matches.
                String str = (String) tag.getTitle();
                int typeid = returnTypeId(str);
                // Toggle: an id already in list is removed by its position and the tag returns to
                // the normal look; otherwise the id is appended and the tag is drawn yellow with
                // white text.
                if (checkList(typeid)) {
                    if (checkListNum(typeid) >= 0) {
                        list.remove(checkListNum(typeid));
                        tagView.setBackgroundResource(R.drawable.tag_hobby_normal);
                        tagView.setTextColor(Color.BLACK);
                    }
                } else {
                    list.add(typeid);
                    tagView.setBackgroundResource(R.drawable.tag_hobby_normal_yellow);
                    tagView.setTextColor(Color.WHITE);
                }
            }
        });

    }

    public int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            // Reads the platform's internal status_bar_height resource id through reflection and
            // converts it to pixels; any failure along the way is printed and leaves the result at
            // -1.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    //根据爱好名称返回对应的id,找不到返回-1
    public int returnTypeId(String typename) {
        // Linear search by exact name; the first match wins, so with duplicate names the earlier
        // entry's id is returned.
        for (int i = 0; i < labels.size(); i++) {
            if (typename.equals(labels.get(i).getTypeName())) {
                return labels.get(i).getId();
            }
        }
        return -1;
    }

    //根据索引检查集合是否存在
    public boolean checkList(int post) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == post) {
                return true;
            }
        }
        return false;
    }

    //根据索引检查集合中的元素
    public int checkListNum(int post) {
        // Returns the id's position in list, or -1 when absent, which is why the caller checks for
        // a non-negative value before removing by index.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == post) {
                return i;
            }
        }
        return -1;
    }

    public String checkLists() {
        // Joins the selected ids with commas and no trailing comma: [3, 7, 12] gives "3,7,12", and
        // an empty selection gives "", which the Save branch treats as nothing chosen.
        typeid = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                typeid.append(list.get(i));
            } else {
                typeid.append(list.get(i)).append(",");
            }
        }
        Log.e("xxxxxoo", typeid.toString());
        return typeid.toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skip:
                finish();
                break;
            case R.id.save:
                if (TextUtils.isEmpty(checkLists())) {
                    ToastUtils.show("请选择以上感兴趣的项目");
                } else {
                    // The request is sent and the screen closes at once, without waiting for the
                    // reply.
                    patAnswerEngine.sendFirstHobby(String.valueOf(UserController.getInstance().getUserId()), checkLists(), String.valueOf(bean.getId()));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void setUpData() {
        for (int i = 0; i < labels.size(); i++) {

            Tag tag = new Tag();

            // The tag id is the position in labels, not the hobby id; clicks map back to hobby ids
            // by title instead.
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(labels.get(i).getTypeName());
            mTags.add(tag);

        }
    }

    class Mystub extends PatAnswerCallBack.Stud {
        @Override
        public void onGetFirstHobbySuccess(MyHobbyBean rsp) {
            super.onGetFirstHobbySuccess(rsp);
            if (rsp.getStatus() == 1) {
                // This local list hides the selection field of the same name, so the selected ids
                // are untouched here.
                List<MyHobbyBean.ListBean> list = new ArrayList<MyHobbyBean.ListBean>();
                list.addAll(rsp.getList());
                // labels and the tags are replaced only when the reply has entries; an empty list
                // leaves the tag view as it was, but bean is still stored for the later submit.
                if (list.size() > 0) {
                    labels = list;
                    setUpData();
                    tagListView.setTags(mTags);
                    tagListView.setAllBackgroup();
                }
                bean = rsp;
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onGetFirstHobbyFail(int errCode, String msg) {
            super.onGetFirstHobbyFail(errCode, msg);
        }

        @Override
        public void sendFirstHobbySuccess(BaseResp rsp) {
            super.sendFirstHobbySuccess(rsp);
            if (rsp.getStatus() == 1) {
                ToastUtils.show("选择成功");
                finish();
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void sendFirstHobbyFail(int errCode, String msg) {
            super.sendFirstHobbyFail(errCode, msg);
        }
    }
}
