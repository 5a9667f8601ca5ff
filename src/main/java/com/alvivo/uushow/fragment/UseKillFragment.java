/*
 * Lists ten skills; a tap on any of them opens the explanation page. Each skill view sends its
 * number, from 1 to 10, under the "type" key, which UseKillExplainFragment reads to choose its
 * text. This fragment handles every click itself through one switch on the view id.
 */
package com.alvivo.uushow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseFragment;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;

/**
 * @描述 技能介绍
 */
public class UseKillFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_skill, container, false);
		LogUtil.d("ACTIVITY", "UseKillFragment");
		return rootView;
	}

	@Override
	public void initView(View view) {
		// One shared listener; onClick tells the ten views apart by id.
		view.findViewById(R.id.skill_1).setOnClickListener(this);
		view.findViewById(R.id.skill_2).setOnClickListener(this);
		view.findViewById(R.id.skill_3).setOnClickListener(this);
		view.findViewById(R.id.skill_4).setOnClickListener(this);
		view.findViewById(R.id.skill_5).setOnClickListener(this);
		view.findViewById(R.id.skill_6).setOnClickListener(this);
		view.findViewById(R.id.skill_7).setOnClickListener(this);
		view.findViewById(R.id.skill_8).setOnClickListener(this);
		view.findViewById(R.id.skill_9).setOnClickListener(this);
		view.findViewById(R.id.skill_10).setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		// The id-to-number mapping here must match the cases in UseKillExplainFragment. Each case
		// opens the USE_KILL_EXPLAIN page with a new Bundle, and the ids skill_1 to skill_10 map
		// to types 1 to 10 in the same order.
		switch (v.getId()) {
		case R.id.skill_1:
			bundle = new Bundle();
			bundle.putInt("type", 1);
			JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.USE_KILL_EXPLAIN, bundle);
			break;
		case R.id.skill_2:
			bundle = new Bundle();
			bundle.putInt("type", 2);
			JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.USE_KILL_EXPLAIN, bundle);
			break;
		case R.id.skill_3:
			bundle = new Bundle();
			bundle.putInt("type", 3);
			JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.USE_KILL_EXPLAIN, bundle);
			break;
		case R.id.skill_4:
			bundle = new Bundle();
			bundle.putInt("type", 4);
			JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.USE_KILL_EXPLAIN, bundle);
			break;
		case R.id.skill_5:
			bundle = new Bundle();
			bundle.putInt("type", 5);
			JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.USE_KILL_EXPLAIN, bundle);
			break;
		case R.id.skill_6:
			bundle = new Bundle();
			bundle.putInt("type", 6);
			JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.USE_KILL_EXPLAIN, bundle);
			break;
		case R.id.skill_7:
			bundle = new Bundle();
			bundle.putInt("type", 7);
			JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.USE_KILL_EXPLAIN, bundle);
			break;
		case R.id.skill_8:
			bundle = new Bundle();
			bundle.putInt("type", 8);
			JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.USE_KILL_EXPLAIN, bundle);
			break;
		case R.id.skill_9:
			bundle = new Bundle();
			bundle.putInt("type", 9);
			JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.USE_KILL_EXPLAIN, bundle);
			break;
		case R.id.skill_10:
			bundle = new Bundle();
			bundle.putInt("type", 10);
			JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.USE_KILL_EXPLAIN, bundle);
			break;

		default:
			break;
		}
	}

}
