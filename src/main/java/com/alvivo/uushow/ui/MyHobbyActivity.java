/*
 * Lets the user pick hobby labels and save the selection. initDataBeforeView sends the hobby
 * query, and Mystub handles the reply: it pre-selects every returned id whose state is 1, builds
 * one tag per label and hands the whole response to the tag view for its backgrounds. Tapping a
 * tag toggles that hobby's type id in `list` and recolours the tag. Save sends the ids as a
 * comma-joined string together with the stored response's id. The stub is registered in onResume
 * and unregistered in onDestroy.
 */
package com.alvivo.uushow.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseToolBarActivity;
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

public class MyHobbyActivity extends BaseToolBarActivity {
    private TagHobbyListView tagListView;
    private Button save;
    /**
     * Tags built from `labels` by setUpData and passed to tagListView.
     */
    private final List<Tag> mTags = new ArrayList<Tag>();
    private Mystub myStub;
    private PatAnswerEngine patAnswerEngine;
    /**
     * Selected hobby type ids in the order they were added, which is also the order checkLists
     * writes them. Taps avoid duplicates through checkList.
     */
    private List<Integer> list = new ArrayList<>();
    private StringBuffer typeid;
    /**
     * The last successful query response. Its id is sent along with the save request.
     */
    private MyHobbyBean rsps;
    /**
     * Hobby entries from the last non-empty query response. Tag titles are mapped back to ids
     * through this list.
     */
    private List<MyHobbyBean.ListBean> labels = new ArrayList<>();

    /**
     * 重写本方法，可以在调用initView之前做一些初始化事件。
     */
    @Override
    protected void initDataBeforeView() {
        patAnswerEngine = new PatAnswerEngine();
        myStub = new Mystub();
        // The user id is turned into a string by concatenating it with an empty string.
        patAnswerEngine.myHobby(UserController.getInstance().getUserId() + "");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_hobby);
    }

    @Override
    public void findViewById() {
        tagListView = (TagHobbyListView) findViewById(R.id.tagview);
        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(this);
    }

    @Override
    public String getTitleString() {
        return "我的爱好";
    }

    /**
     * 重写本方法，可以在调用initData方法之后做的一些初始化事件。
     */
    @Override
    public void initDataAfterView() {


    }

    @Override
    protected void setListener() {
        tagListView.setOnTagClickListener(new TagHobbyListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                String str = tag.getTitle();
                // The tag title is mapped back to a type id because tag ids are list positions,
                // not hobby ids. The result is -1 when no label has that title.
                int typeid = returnTypeId(str);//返回爱好类型ID
                // If the id is not selected yet, it is added and the tag turns yellow with white
                // text. Otherwise it is removed and the tag reverts to the normal drawable with
                // black text.
                if (!checkList(typeid)) {
                    list.add(typeid);
                    tagView.setBackgroundResource(R.drawable.tag_hobby_normal_yellow);
                    tagView.setTextColor(Color.WHITE);
                } else {
                    if (checkListNum(typeid) >= 0) {
                        // The int index selects the remove(int) overload, so this removes by
                        // position, not by value. For example, with list [5, 9] and a tap on id 9,
                        // checkListNum returns 1 and remove(1) leaves [5].
                        list.remove(checkListNum(typeid));
                        tagView.setBackgroundResource(R.drawable.tag_hobby_normal);
                        tagView.setTextColor(Color.BLACK);
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        patAnswerEngine.register(myStub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        patAnswerEngine.unregister(myStub);
    }

    /**
     * Linear search that returns the id of the first label whose type name equals the title, or -1
     * if none does.
     */
    public int returnTypeId(String typename) {
        int id = -1;
        for (int i = 0; i < labels.size(); i++) {
            if (typename.equals(labels.get(i).getTypeName())) {
                id = labels.get(i).getId();
                return id;
            }
        }
        return id;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // An empty selection only shows a toast, and no request is sent.
                if (list.size() <= 0) {
                    ToastUtils.show("兴趣不能为空");
                } else {
                    patAnswerEngine.saveMyHobby(UserController.getInstance().getUserId() + "", checkLists(), rsps.getId() + "");
                }
                break;
        }
    }

    /**
     * The list holds Integer objects, but `post` is an int, so each element is unboxed and
     * compared by value.
     */
    public boolean checkList(int post) {
        boolean flag = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == post) {
                flag = true;
                return flag;
            }
        }
        return flag;
    }

    /**
     * Returns the index of the first occurrence of `post`, or -1 when it is absent.
     */
    public int checkListNum(int post) {
        int num = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == post) {
                num = i;
                return num;
            }
        }
        return num;
    }

    /**
     * Joins the ids with commas and no trailing comma, so [3, 7, 12] becomes "3,7,12" and an empty
     * list gives "". `typeid` is rebuilt on every call.
     */
    public String checkLists() {
        typeid = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                typeid.append(list.get(i));
            } else {
                typeid.append(list.get(i)).append(",");
            }
        }
        return typeid.toString();
    }


    /**
     * Builds one tag per hobby label and adds it to {@code mTags}.
     */
    private void setUpData() {
        // The tag id is the position in `labels`, and every tag starts checked.
        for (int i = 0; i < labels.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(labels.get(i).getTypeName());
            mTags.add(tag);
        }

    }

    class Mystub extends PatAnswerCallBack.Stud {

        @Override
        public void onGetQuerryHobbySuccess(MyHobbyBean rsp) {
            super.onGetQuerryHobbySuccess(rsp);
            // Only status 1 is treated as success. Any other status shows the server message.
            if (rsp.getStatus() == 1) {
                for (int i=0;i<rsp.getList().size();i++){
                    if (rsp.getList().get(i).getState()==1){
                        // Hobbies the server reports with state 1 start out selected, so saving
                        // without any taps resends them.
                        list.add(rsp.getList().get(i).getId());
                    }
                }
                rsps = rsp;
                // This local `list` shadows the selection field. It copies the response entries so
                // that `labels` is replaced only when some entries came back.
                List<MyHobbyBean.ListBean> list = new ArrayList<>();
                list.addAll(rsp.getList());
                if (list.size() > 0) {
                    labels = list;
                    setUpData();
                    tagListView.setTags(mTags);
                }
                // Runs even when the response list is empty, after the tags have been set.
                setBackgroup(rsp);
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onGetQuerryHobbyFail(int errCode, String msg) {
            super.onGetQuerryHobbyFail(errCode, msg);
        }


        @Override
        public void onSaveQuerryHobbySuccess(BaseResp rsp) {
            super.onSaveQuerryHobbySuccess(rsp);
            // A successful save shows a toast and closes the screen. A non-1 status keeps the
            // screen open with the server message.
            if (rsp.getStatus() == 1) {
                ToastUtils.show("保存成功");
                finish();
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onSaveQuerryHobbyFail(int errCode, String msg) {
            super.onSaveQuerryHobbyFail(errCode, msg);
        }


    }

    /**
     * Passes the whole response to the tag view, which decides each tag's background from it.
     */
    public void setBackgroup(MyHobbyBean rsp) {
        tagListView.changeTagViewBackgroup(rsp);
    }
}
