/*
 * Abstract report screen that inflates fragment_report, reads the reported video's id from the
 * fragment arguments, and leaves fetching the report reasons to a subclass. loadNetworkData shows
 * the loading state and then calls loadReportMessage. The subclass passes the fetched reasons to
 * loadAdapter, which shows them as single-choice tags and turns a tap into report_type.
 */
package com.alvivo.uushow.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseFragmentForNetwork;
import com.alvivo.uushow.interfaces.OnSendClickListener;
import com.alvivo.uushow.model.AccuesBaseResp;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.view.FlowLayout;
import com.alvivo.uushow.view.TagAdapter;
import com.alvivo.uushow.view.TagFlowLayout;

import java.util.ArrayList;

public abstract class BaseReportFragment extends BaseFragmentForNetwork
        implements OnSendClickListener {
    public View view;
    public TextView mVideoInfo;
    public int report_type;
    public int mVideoId;
    public String report_info;
    private TagFlowLayout mFlowLayout;
    public ArrayList<AccuesBaseResp.ListBean> listEntities;
    Handler handler=new Handler();
    public final static String VIDEO_ID="video_id";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
         view = inflater.inflate(R.layout.fragment_report, container, false);
        // Needs arguments to be set on the fragment; if VIDEO_ID is absent from them the id is 0.
        mVideoId=getArguments().getInt(VIDEO_ID,0);
        LogUtil.d("ACTIVITY", "BaseReportFragment");
        return view;
    }

    @Override
    public void initView(View view) {
        mFlowLayout= (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
        mVideoInfo= (TextView) view.findViewById(R.id.et_video_report_info);
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadNetworkData() {
        showLoading(LOAD_LOADING);
        loadReportMessage();
    }

    abstract void loadReportMessage();


    public void loadAdapter(ArrayList<AccuesBaseResp.ListBean> data) {

        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        mFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
        // Only one reason can be selected at a time.
        mFlowLayout.setMaxSelectCount(1);

        mFlowLayout.setAdapter(new TagAdapter<AccuesBaseResp.ListBean>(data) {
            @Override
            public View getView(FlowLayout parent, int position, AccuesBaseResp.ListBean listEntity) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv, mFlowLayout, false);
                tv.setText(listEntity.getName());
                return tv;
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // report_type is 1-based: tapping the first reason gives 1, the third gives 3;
                // until a tap it keeps the field default 0.
                report_type = position + 1;
                return false;
            }
        });
    }
}
