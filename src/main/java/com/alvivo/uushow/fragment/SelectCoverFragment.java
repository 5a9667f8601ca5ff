/*
 * Lets the user pick a cover from the image paths passed in the "cover_array" argument: a
 * horizontal strip lists them, and a large view previews one. The chosen path is kept in the
 * static cover_img, which starts as the first path and changes only on a tap, so other code can
 * read it after this page closes. The send button just goes back.
 */
package com.alvivo.uushow.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.GalleryAdapter;
import com.alvivo.uushow.base.BaseFragment;
import com.alvivo.uushow.interfaces.OnSendClickListener;
import com.alvivo.uushow.util.ImageUtils;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 封面选择
 */
public class SelectCoverFragment extends BaseFragment implements OnSendClickListener {

    /**
     * Static, so the selection outlives this fragment; scrolling previews an image without
     * changing it.
     */
    public static String cover_img = "";

    private ImageView mImg;
    private MyRecyclerView mRecyclerView;
    private GalleryAdapter mAdapter;
    private List<String> mDatas;
    private String[] datasArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must hold "cover_array"; initView builds the list from it.
        datasArray = this.getArguments().getStringArray("cover_array");
        LogUtil.d("ACTIVITY", "SelectCoverFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_cover, container, false);
    }

    @Override
    public void initView(View view) {
        mImg = (ImageView) view.findViewById(R.id.id_content);
        mRecyclerView = (MyRecyclerView) view.findViewById(R.id.id_recyclerview_horizontal);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置适配器
        if (datasArray != null) {
            mDatas = new ArrayList<String>();
            for (int i = 0; i < datasArray.length; i++) {
                mDatas.add(datasArray[i]);
            }
            mAdapter = new GalleryAdapter(getActivity(), mDatas);
            mRecyclerView.setAdapter(mAdapter);
            cover_img = mDatas.get(0);
        }
        // Scrolling only updates the preview; the cover stays the same until an item is tapped.
        mRecyclerView.setOnItemScrollChangeListener(new MyRecyclerView.OnItemScrollChangeListener() {
            @Override
            public void onChange(View view, int position) {
                mImg.setImageBitmap(ImageUtils.getBitmapByPath(mDatas.get(position)));
            }
        });
        //设置点击事件
        mAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                mImg.setImageBitmap(ImageUtils.getBitmapByPath(mDatas.get(position)));
                cover_img = mDatas.get(position);
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickSendButton() {
        // Closes the page; the choice is already in cover_img.
        getActivity().onBackPressed();
    }
}
