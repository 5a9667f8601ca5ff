/*
 * Shows a paged, searchable list of users, lets the user mark several of them and returns the
 * marked ones to the caller. Queries go through ActivityEngine with a keyword and a page number.
 * MyActivitySub's success handler merges each reply into lists and advances page; typing restarts
 * at page 1, and reaching the footer asks for the next page. Selection lives in the static hashMap
 * of user ids and in selectlists, kept in step by the click handler; selectlists is returned under
 * "data" with result code 1.
 */
package com.alvivo.uushow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.SelectContactsAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.activity.ContactsListInfo;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.ui.CommunicationActivity;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectContactsActivity extends BaseImmerToolBarActivity implements AbPullToRefreshView.OnFooterLoadListener {
    //选择联系人界面


    private AbPullToRefreshView mPullRefreshView;
    private ListView lv_main;
    private ImageView iv_back;
    private EditText et_search;
    private TextView tv_right_btn;
    /**
     * Every user loaded so far for the current keyword, in display order; click positions index
     * it.
     */
    private ArrayList<ContactsListInfo.ListBean> lists;

    private ActivityEngine mActivityEngine;
    private MyActivitySub myActivitySub;

    SelectContactsAdapter adapter;


    /**
     * Keys are user ids as strings, and the value "1" marks a selected user. Being static, it is
     * shared by every instance and outlives the activity until onDestroy clears it.
     */
    public static HashMap<String, String> hashMap = new HashMap();
    /**
     * Minimal copies of the selected users, holding only id and nick name; this is the list handed
     * back to the caller.
     */
    private ArrayList<ContactsListInfo.ListBean> selectlists = new ArrayList<>();

    /**
     * Next page to request. It is 1 before the first reply and is advanced after each successful
     * reply that carries a non-null list.
     */
    int page = 1;

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_select_contacts);
        TitleColorUtils.addStatusBarView(SelectContactsActivity.this);
    }


    @Override
    public void findViewById() {

        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();

        et_search = (EditText) getViewById(R.id.et_search);
        mPullRefreshView = (AbPullToRefreshView) getViewById(R.id.mPullRefreshView);
        lv_main = (ListView) getViewById(R.id.lv_main);
        iv_back = (ImageView) getViewById(R.id.iv_back);
        tv_right_btn = (TextView) getViewById(R.id.tv_right_btn);


        adapter = new SelectContactsAdapter(this);
        lv_main.setAdapter(adapter);

        //查询联系人列表
        page = 1;
        lists = new ArrayList<>();
        // The first load asks for page 1 with an empty keyword, the same keyword onFooterLoad
        // sends while the search box is blank.
        mActivityEngine.queryUserList("", page);

        mPullRefreshView.setPullRefreshEnable(false);
        mPullRefreshView.setOnFooterLoadListener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke restarts paging: page 1 makes the success handler clear lists
                // before adding the reply, and the selection marks in hashMap are dropped.
                page = 1;
                hashMap.clear();
                mActivityEngine.queryUserList(et_search.getText().toString().trim(), 1);


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


                String s = hashMap.get(String.valueOf(lists.get(position).getUser_id()));


                if ("1".equals(s)) {
                    hashMap.remove(String.valueOf(lists.get(position).getUser_id()));

                    remove(lists.get(position).getUser_id());
                } else {
                    // Any earlier entry for this user id is removed from selectlists before the
                    // fresh copy is added.
                    hashMap.put(String.valueOf(lists.get(position).getUser_id()), String.valueOf(1));


                    ContactsListInfo.ListBean listBean = new ContactsListInfo.ListBean();
                    listBean.setUser_id(lists.get(position).getUser_id());
                    listBean.setNick_name(lists.get(position).getNick_name());

                    remove(lists.get(position).getUser_id());
                    selectlists.add(listBean);
                }


                LogUtil.d("pcy", String.valueOf(hashMap.size()));
                LogUtil.d("pcy", String.valueOf(selectlists.size()));
                adapter.notifyDataSetChanged();


            }


        });
    }

    /**
     * Removes from selectlists the entry whose user id equals user_id.
     */
    public void remove(int user_id) {

        for (int i = 0; i < selectlists.size(); i++) {
            if (user_id == selectlists.get(i).getUser_id()) {
                selectlists.remove(i);
            }
        }


    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        tv_right_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_btn:     //完成
                // Finishing needs at least one selected user; the selection travels as a
                // parcelable list under the key data with result code 1.
                if (selectlists.size() > 0) {
                    Intent intent = new Intent(SelectContactsActivity.this, CommunicationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("data", selectlists);
                    intent.putExtras(bundle);
                    setResult(1, intent);

                    finish();
                } else {
                    ToastUtils.show("请选择用户");
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityEngine.register(myActivitySub);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hashMap.clear();
        mActivityEngine.unregister(myActivitySub);

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            mActivityEngine.queryUserList("", page);
        } else {
            mActivityEngine.queryUserList(et_search.getText().toString().trim(), page);
        }


    }

    class MyActivitySub extends ActivityCallback.Stub {

        @Override
        public void onQueryUserListFail(int errCode, String msg) {
            // A failure ends the footer spinner without touching page, so the next footer load
            // asks for the same page again.
            super.onQueryUserListFail(errCode, msg);
            mPullRefreshView.onFooterLoadFinish();
            ToastUtils.show("系统繁忙,请稍候再试");
        }

        @Override
        public void onQueryUserListSuccess(ContactsListInfo rsp) {
            super.onQueryUserListSuccess(rsp);
            if (rsp.getStatus() == 1) {
                if (rsp.getList() != null) {
                    // page is 1 only on the first load or after a text change, so in those cases
                    // the list is replaced rather than appended to.
                    if (page == 1) {
                        lists.clear();
                    }

                    lists.addAll(rsp.getList());
                    adapter.setData(lists);
                    adapter.notifyDataSetChanged();

                    // A reply shorter than 10 items is taken as the last page. For example, 25
                    // users arrive as 10, 10 and 5; the third reply shows the toast, and page
                    // still advances to 4.
                    if (rsp.getList().size() < 10) {
                        ToastUtils.show("没有更多数据了");
                    }

                    mPullRefreshView.onHeaderRefreshFinish();
                    mPullRefreshView.onFooterLoadFinish();
                    ++page;
                } else {
                    if (rsp.getList() != null && rsp.getList().size() == 0 && lists.size() == 0) {
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.onFooterLoadFinish();
                        page = 1;

                    }

                }
            } else {
                mPullRefreshView.onFooterLoadFinish();
                ToastUtils.show(rsp.getMsg());
            }
        }
    }
}
