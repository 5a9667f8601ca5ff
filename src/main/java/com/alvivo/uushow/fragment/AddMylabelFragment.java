/*
 * Lets the user enter or pick one label and hand it back to the calling activity, offering
 * server-provided hot labels as tappable tags and a history of earlier entries kept in a local
 * database. When the fragment attaches, the history rows are read newest first into
 * historyPeoples, and a message to mMainHandler removes duplicates and attaches the list adapter.
 * Tapping a hot tag copies its title into the edit box. Send checks the text and returns it as the
 * "label" extra with RESULT_OK. When the view is torn down, the current text is stored with the
 * current time as its ordering key.
 */
package com.alvivo.uushow.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.HistoryRecordAdapter;
import com.alvivo.uushow.base.BaseFragment;
import com.alvivo.uushow.db.DBUtil;
import com.alvivo.uushow.entity.HistoryPeople;
import com.alvivo.uushow.entity.Label;
import com.alvivo.uushow.interfaces.OnSendClickListener;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.NumLimitUtil;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.widget.Tag;
import com.alvivo.uushow.widget.TagListView;
import com.alvivo.uushow.widget.TagView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

public class AddMylabelFragment extends BaseFragment implements OnSendClickListener {

    private static final String TAG = "AddMylabelFragment";
    private TagListView mTagListView;
    private EditText my_label_ed;
    private ListView lv_history_record;
    private HistoryRecordAdapter historyRecordAdapter;
    /**
     * The history list shared by initListData, mMainHandler and HistoryRecordAdapter; the handler
     * clears and refills this same instance in place, so the adapter built over it sees the
     * deduplicated rows.
     */
    private ArrayList<HistoryPeople> historyPeoples = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.d("ACTIVITY", "AddMylabelFragment");
        View rootView = inflater.inflate(R.layout.fragment_mylabel, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        initListData();
        super.onAttach(activity);
    }

    @Override
    public void initView(View view) {
        mTagListView = (TagListView) view.findViewById(R.id.tagview);
        my_label_ed = (EditText) view.findViewById(R.id.my_label_ed);
        lv_history_record = (ListView) view.findViewById(R.id.lv_history_record);
        my_label_ed.addTextChangedListener(mInputTextWatcher);
    }

    /**
     * 监听标签编辑框中文字的变化
     */
    private TextWatcher mInputTextWatcher = new TextWatcher() {
        // Full text as of the last onTextChanged, read by afterTextChanged for the length check.
        private String temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Dropping any queued message before posting a new one leaves at most one pending
            // after a burst of typing, delivered 5 ms after the last change.
            mMainHandler.removeMessages(DO_SEARCH_TOPIC);
            mCurrentHint = s.toString().trim();
            if (!TextUtils.isEmpty(temp)) {
                // Text over the limit is replaced by its cut-down form and the cursor moved to the
                // end; setText fires this watcher again, but on that pass the text already equals
                // its limited form, so no further setText happens.
                String limitString = NumLimitUtil.getLimitSubstring(temp, 60);
                if (!TextUtils.isEmpty(limitString) && !limitString.equals(temp)) {
                    my_label_ed.setText(limitString);
                    my_label_ed.setSelection(limitString.length());
                }
            }
            mMainHandler.sendEmptyMessageDelayed(DO_SEARCH_TOPIC, 5);
        }
    };

    @Override
    public void initData() {
        loadHotlabel();
        mTagListView
                .setOnTagClickListener(new TagListView.OnTagClickListener() {
                    @Override
                    public void onTagClick(TagView tagView, Tag tag) {
                        my_label_ed.setText(tag.getTitle());
                    }
                });
    }


    /**
     * The guard checks the edit box rather than the name argument; ORDERID takes the current time
     * in milliseconds, so later entries sort first in initListData. The 100 passed to
     * ContentValues is only an initial capacity.
     */
    public void insertText(String name) {
        if (!TextUtils.isEmpty(my_label_ed.getText())) {
            long millis = System.currentTimeMillis();
            ContentValues contentValues = new ContentValues(100);
            contentValues.put("NAME", name);
            contentValues.put("ORDERID", millis);
            DBUtil dbUtil = DBUtil.getInstance(getActivity());
            dbUtil.insertData(contentValues);
            Log.d(TAG, "getText: " + contentValues);
        }

    }

    public void initListData() {
        Message message = new Message();
        DBUtil dbUtil = DBUtil.getInstance(getActivity());
        // The projection order fixes the column indexes read below (0 is NAME, 1 is ORDERID);
        // "ORDERID DESC" puts the newest entry first.
        Cursor cursor = dbUtil.selectData(
                new String[]{"NAME", "ORDERID"}, null, null, null, null, "ORDERID DESC");
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                HistoryPeople historyPeople = new HistoryPeople();
                String name = cursor.getString(0);
                long time = cursor.getLong(1);
                historyPeople.setName(name);
                historyPeople.setTime(time);
                historyPeoples.add(historyPeople);
                message.what = DATA_CHANGE;
                Log.d(TAG, "initListData: " + name + "==" + time + "--");
            }
            // The database is closed only on the branch where rows were found.
            DBUtil.getInstance(getActivity()).close();
        }
        Log.d(TAG, "initListData: " + historyPeoples.toString());
        // The message is sent even when no rows exist; the handler then skips setAdapter because
        // the list is empty.
        message.what = SET_ADAPTER;
        mMainHandler.sendMessage(message);
    }

    //加载热门标签
    private void loadHotlabel() {
        if (!TDevice.hasInternet()) {
            JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
        } else {
            UURemoteApi.loadHotLabel(new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    // The body is decoded with the platform default charset and parsed by
                    // Label.moreList; an empty result leaves the tag view as it was.
                    String result = new String(arg2);
                    List<Label> list = Label.moreList(result);
                    if (list.size() > 0) {
                        setUpData(list);
                        mTagListView.setTags(mTags);
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                      Throwable arg3) {
                    JumpUtil.showToastShort(getActivity(), "获取标签失败！");
                    LogUtil.d("error", arg3 + "");
                }
            });
        }
    }

    /**
     * Filled by setUpData and never cleared here, so each successful load appends to the tags
     * already present.
     */
    private final List<Tag> mTags = new ArrayList<Tag>();

    /**
     * Tag ids are list positions, for example 0, 1, 2 for three labels, and every tag starts
     * checked.
     */
    private void setUpData(List<Label> list) {
        for (int i = 0; i < list.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(list.get(i).getLabel_name());
            mTags.add(tag);
        }
    }

    @Override
    public void onClickSendButton() {
        String labs = my_label_ed.getText().toString();
        // A space is checked before emptiness, so "a b" is rejected for the space, and "" passes
        // this test and is then rejected as empty.
        if (labs.contains(" ")) {
            JumpUtil.showToastShort(getActivity(), "标签不能包含空格！");
        } else if (StringUtils.isEmpty(labs)) {
            JumpUtil.showToastShort(getActivity(), "标签不能为空！");
        } else {
            Intent intent = new Intent();
            intent.putExtra("label", labs);
            getActivity().setResult(Activity.RESULT_OK, intent);
            // setResult must come before closing, so the caller receives the label when this
            // screen goes away.
            getActivity().onBackPressed();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown, so whatever text is in the box then (not only sent text)
        // becomes a history entry.
        insertText(my_label_ed.getText().toString());
    }

    Handler mMainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A new adapter over the same shared list is built for every message, whatever its
            // what value.
            historyRecordAdapter = new HistoryRecordAdapter(getActivity(), historyPeoples);
            if (msg.what == SET_ADAPTER) {
                // Keeps the first occurrence of each element under HistoryPeople's own equality
                // and keeps the original order; since rows arrive newest first, the newest copy of
                // a repeated entry survives.
                HashSet<HistoryPeople> personsSet = new HashSet<>(); //set不接受重复的值
                ArrayList<HistoryPeople> persons = new ArrayList<>();
                for (Iterator iter = historyPeoples.iterator(); iter.hasNext(); ) {
                    HistoryPeople element = (HistoryPeople) iter.next();
                    if (personsSet.add(element))//注意看set add 方法的返回值，重要
                        persons.add(element);
                }
                historyPeoples.clear();
                historyPeoples.addAll(persons);
                if (historyPeoples.size() > 0) {
                    lv_history_record.setAdapter(historyRecordAdapter);
                }
            } else if (msg.what == DATA_CHANGE) {
                historyRecordAdapter.notifyDataSetChanged();
            }

            // Returning false lets Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Trimmed text of the edit box, refreshed on every change.
     */
    String mCurrentHint;//当前编辑的文字
    static final int SET_ADAPTER = 0x01;
    static final int DO_SEARCH_TOPIC = 0x01;
    static final int DATA_CHANGE = 0x02;

}
