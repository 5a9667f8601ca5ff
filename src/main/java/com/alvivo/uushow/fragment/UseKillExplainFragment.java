/*
 * Shows the title and text for one skill, chosen by the integer "type" argument, with 1 used when
 * the argument is absent. Values 1 to 10 each select a matching pair of strings, and any other
 * value leaves the layout's own text in place. The right-hand title buttons are hidden, and back
 * finishes the hosting activity.
 */
package com.alvivo.uushow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseFragment;
import com.alvivo.uushow.util.LogUtil;

/**
 * @描述 技能说明
 */
public class UseKillExplainFragment extends BaseFragment {

	private int type;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		LogUtil.d("ACTIVITY", "UseKillExplainFragment");
		View rootView = inflater.inflate(R.layout.fragment_skill_explain, container, false);
		// Read here and used by the switch in initView; getArguments() must not be null.
		type = getArguments().getInt("type", 1);
		return rootView;
	}

	@Override
	public void initView(View view) {
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		view.findViewById(R.id.tv_right_btn).setVisibility(View.GONE);
		view.findViewById(R.id.iv_right_btn).setVisibility(View.GONE);
		TextView explain = (TextView) view.findViewById(R.id.explain);

		view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes the whole activity rather than popping the fragment.
				getActivity().finish();
			}
		});

		// Each case sets the title and the explanation from the string pair with the same number.
		switch (type) {
		case 1:
			title.setText(R.string.skill_1);
			explain.setText(R.string.skill_1_explain);
			break;
		case 2:
			title.setText(R.string.skill_2);
			explain.setText(R.string.skill_2_explain);
			break;
		case 3:
			title.setText(R.string.skill_3);
			explain.setText(R.string.skill_3_explain);
			break;
		case 4:
			title.setText(R.string.skill_4);
			explain.setText(R.string.skill_4_explain);
			break;
		case 5:
			title.setText(R.string.skill_5);
			explain.setText(R.string.skill_5_explain);
			break;
		case 6:
			title.setText(R.string.skill_6);
			explain.setText(R.string.skill_6_explain);
			break;
		case 7:
			title.setText(R.string.skill_7);
			explain.setText(R.string.skill_7_explain);
			break;
		case 8:
			title.setText(R.string.skill_8);
			explain.setText(R.string.skill_8_explain);
			break;
		case 9:
			title.setText(R.string.skill_9);
			explain.setText(R.string.skill_9_explain);
			break;
		case 10:
			title.setText(R.string.skill_10);
			explain.setText(R.string.skill_10_explain);
			break;

		default:
			break;
		}
	}

	@Override
	public void initData() {

	}

	public void activitybackview(View view) {

	}

}
