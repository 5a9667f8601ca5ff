/*
 * Lists the members enrolled in an activity and lets the viewer open a member's sign-up review or
 * follow and unfollow members. initDataBeforeView reads the activity id (default "1") and requests
 * the member list; MyStub fills the shared list and attaches the adapter when the list arrives. A
 * row tap maps to a list entry with an offset of three, remembers that index in myPostion and
 * starts the review screen, whose result code updates the entry's state. Follow changes start from
 * the adapter, which is given the UserEngine, and MyUserStub applies each outcome to the index the
 * adapter reports.
 */
package com.alvivo.uushow.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.ActivityMembersAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.ActivityMemberBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.engine.UserEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.impl.UserCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.ui.activity.NewSignReviewActivity;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityMembersActivity extends BaseImmerToolBarActivity {

    private ListView listView;
    private ImageView iv_back;
    private ActivityEngine activityEngine;
    private UserEngine mUserEngine;
    /**
     * Callback objects registered with the engines in onResume and removed in onDestroy.
     */
    private MyStub myStub;
    private MyUserStub myUserStub;
    private ActivityMembersAdapter adapter;
    private String activityId = "1";
    private String name = null;
    private String headerurl = null;
    /**
     * The adapter is built on this same instance, so entries added or changed here appear after
     * notifyDataSetChanged.
     */
    private List<ActivityMemberBean.ListBean> list = new ArrayList<>();
    /**
     * Index into list, not a ListView position, of the member last opened for review;
     * onActivityResult reads it.
     */
    private int myPostion = 0;

    @Override
    protected void initDataBeforeView() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("activityId"))) {
            activityId = getIntent().getStringExtra("activityId");
        }

        activityEngine = new ActivityEngine();
        myStub = new MyStub();
        mUserEngine = new UserEngine();
        myUserStub = new MyUserStub();
        // The request is sent here, before onResume registers myStub.
        activityEngine.onActivityMember(activityId);
    }

    @Override
    protected void onResume() {
        super.onResume();

        activityEngine.register(myStub);
        mUserEngine.register(myUserStub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityEngine.unregister(myStub);
        mUserEngine.unregister(myUserStub);
    }

    /**
     * 加载视图层
     */
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_members);
        TitleColorUtils.addStatusBarView(this);
    }

    /**
     * 拿到视图层上的控件
     */
    @Override
    public void findViewById() {
        listView = (ListView) findViewById(R.id.list_list1);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // Created here, but attached to the ListView only once member data arrives.
        adapter = new ActivityMembersAdapter(this, list, mUserEngine);
    }

    /**
     * 设置相关默认值
     */
    @Override
    public void initDataAfterView() {
    }

    /**
     * 设置控件类的监听器
     */
    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 2 are ignored; position 3 is list index 0, so tapping position 5
                // opens the member at index 2.
                if (position >= 3) {
                    Intent intent = new Intent(ActivityMembersActivity.this, NewSignReviewActivity.class);
                    intent.putExtra("userid", list.get(position - 3).getCircleEnrollId());
                    intent.putExtra("state", list.get(position - 3).getState());
                    myPostion = position - 3;
                    // onActivityResult matches request code 1.
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 1 or 2 becomes the reviewed member's new state; any other code leaves it
        // unchanged.
        if (requestCode == 1) {
            if (resultCode == 1) {
                list.get(myPostion).setState(1);
                adapter.notifyDataSetChanged();
            } else if (resultCode == 2) {
                list.get(myPostion).setState(2);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 对几个独立的控件进行分类处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ActivityMembersActivity.this.finish();
                break;
            default:
                break;
        }
    }

    class MyStub extends ActivityCallback.Stub{
        @Override
        public void onGetMemberActivitySuccess(ActivityMemberBean rsp) {
            super.onGetMemberActivitySuccess(rsp);
            // Status 1 is success, -1 shows a generic system error, and any other status shows the
            // server message.
            if (rsp.getStatus() == 1) {
                name = rsp.getCreatePerson();
                headerurl = rsp.getCreatePersonUserAvatar();
                // Appends, so each success callback adds its members after those already held.
                list.addAll(rsp.getList());
                // The creator's name and avatar go to the adapter before it is attached.
                adapter.setData(name, headerurl);
                listView.setAdapter(adapter);
            } else if (rsp.getStatus() == -1) {
                ToastUtils.show("系统异常");
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onGetMemberActivityFail(int errCode, String msg) {
            super.onGetMemberActivityFail(errCode, msg);
            ToastUtils.show("服务器繁忙");
        }
    }

    class MyUserStub extends UserCallback.Stud {
        @Override
        public void onAddConcernSuccess(BaseResp rsp) {
            super.onAddConcernSuccess(rsp);
            if (rsp.getStatus() == 1) {
                // The adapter reports which list index the follow was requested for; follow
                // becomes 1 here and 0 on unfollow below.
                list.get(adapter.returnAddPostion()).setFollow(1);
                adapter.notifyDataSetChanged();
            } else if (rsp.getStatus() == -1) {
                ToastUtils.show("系统异常");
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onAddConcernFail(int errcode, String msg) {
            super.onAddConcernFail(errcode, msg);
            ToastUtils.show(R.string.attention_fail);
        }

        @Override
        public void onDelConcernSuccess(BaseResp rsp) {
            super.onDelConcernSuccess(rsp);
            if (rsp.getStatus() == 1) {
                list.get(adapter.returnDeltePostion()).setFollow(0);
                adapter.notifyDataSetChanged();
            } else if (rsp.getStatus() == -1) {
                ToastUtils.show("系统异常");
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onDelConcernFail(int errcode, String msg) {
            super.onDelConcernFail(errcode, msg);
            ToastUtils.show(R.string.cancel_attention_fail);
        }
    }
}
