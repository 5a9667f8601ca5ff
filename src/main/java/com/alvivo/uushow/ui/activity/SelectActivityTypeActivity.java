/*
 * Lets the user pick one activity type from a grid and returns it to the calling screen. On each
 * resume the callback is registered with the engine and the type list is requested. A successful
 * reply fills both the local list and the grid adapter. Taps toggle a single selection, and the
 * toolbar's right button returns typeId and typeName with result code 1 once a type is chosen.
 */
package com.alvivo.uushow.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.SelectActivityTypeAdapter;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.model.activity.ActivityTypeInfo;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.util.ToastUtils;

import java.util.List;

//选择分类
public class SelectActivityTypeActivity extends BaseToolBarActivity {
    GridView mGridView;

    SelectActivityTypeAdapter adapter;

    /**
     * Set from the same reply list that is handed to the adapter, so grid positions index it
     * directly.
     */
    private List<ActivityTypeInfo.ListBean> list;

    private ActivityEngine mActivityEngine;
    private MyActivitySub myActivitySub;

    /**
     * 0 doubles as "nothing selected", and onRightTvClick refuses to finish while it is 0.
     */
    private int typeId = 0;
    private String typeName = "";

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_list_type);


    }

    @Override
    public void onRightTvClick() {
        super.onRightTvClick();
        if (typeId != 0) {
            Intent mIntent = new Intent();
            mIntent.putExtra("typeId", typeId);
            mIntent.putExtra("typeName", typeName);
            setResult(1, mIntent);

            finish();
        } else {
            ToastUtils.show("请选择活动类型");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both registration and the query run on every resume, so coming back to this screen
        // fetches the list again.
        mActivityEngine.register(myActivitySub);
        mActivityEngine.queryTypeLabel();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);

    }

    @Override
    public void findViewById() {

        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();

        adapter = new SelectActivityTypeAdapter(this);
        mGridView = (GridView) getViewById(R.id.lv_mian);

        mGridView.setAdapter(adapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the selected type again deselects it by resetting typeId to 0, clearing
                // the name and the confirm text; tapping any other type replaces the selection and
                // shows 确定. For example, taps on the type with id 3 and then on the same type
                // again leave typeId at 0.
                if (typeId != list.get(position).getTId()) {
                    typeId = list.get(position).getTId();
                    typeName = list.get(position).getTypeName();
                    setRightTv("确定");
                } else {
                    setRightTv("");
                    typeId = 0;
                    typeName = "";
                }

                // The adapter gets the new id and redraws, so its highlight follows typeId,
                // including 0 after a deselect.
                adapter.setId(typeId);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public String getTitleString() {
        return "活动类型选择";
    }

    class MyActivitySub extends ActivityCallback.Stub {

        @Override
        public void onQueryTypeLabelFail(int errCode, String msg) {
            super.onQueryTypeLabelFail(errCode, msg);

        }

        @Override
        public void onQueryTypeLabelSuccess(ActivityTypeInfo rsp) {
            super.onQueryTypeLabelSuccess(rsp);
            if (rsp.getStatus() == 1) {

                // An empty list is ignored, leaving the previous list and grid content as they
                // were.
                if (rsp.getList().size() > 0) {
                    list = rsp.getList();

                    adapter.setData(rsp.getList());
                }


            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }
    }
}
