/*
 * Hosts three message-list fragments (comment, good and at) as tabs in one container, switched by
 * radio buttons. Each fragment is created the first time its tab is selected and after that is
 * only hidden or shown. Fragments carry tags, so ones the FragmentManager already holds are reused
 * instead of being added again. Intent extras decide which tabs show a badge image and which tab
 * opens first, and selecting a tab hides its badge and shows its underline.
 */
package com.alvivo.uushow.ui;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.fragment.MessageListForAtFragment;
import com.alvivo.uushow.fragment.MessageListForCommentFragment;
import com.alvivo.uushow.fragment.MessageListForGoodFragment;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TitleColorUtils;

public class NewMessageActivity extends BaseImmerToolBarActivity {
    private RadioGroup radio_group;
    private RadioButton left, right, middle;
    private ImageView left_image, middle_image, right_image;
    private MessageListForCommentFragment mCommentFragment;
    private MessageListForGoodFragment mGoodFragment;
    private MessageListForAtFragment mAtFragment;
    private View left_line, middle_line, right_line;
    /**
     * Intent extra keys. A non-zero int under LEFT, MIDDLE or RIGHT shows that tab's badge, and
     * TYPE picks the opening tab (1 to 3, default 1). LEFT's value differs in case from the
     * others, so senders must use these constants rather than typing the strings.
     */
    public static final String LEFT = "LEFT";
    public static final String MIDDLE = "middle";
    public static final String RIGHT = "right";
    public static final String TYPE = "type";

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {
        LogUtil.d("进入页面:NewMessageActivity");
        setContentView(R.layout.activity_new_message);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {

        radio_group = (RadioGroup) findViewById(R.id.radiogroup);
        left = (RadioButton) findViewById(R.id.left);
        middle = (RadioButton) findViewById(R.id.middle);
        right = (RadioButton) findViewById(R.id.right);
        left_image = (ImageView) findViewById(R.id.left_image);
        middle_image = (ImageView) findViewById(R.id.middle_image);
        right_image = (ImageView) findViewById(R.id.right_image);
        left_line = findViewById(R.id.left_line);
        middle_line = findViewById(R.id.middle_line);
        right_line = findViewById(R.id.right_line);
    }

    /**
     * state is passed straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftImageShowOrHint(int state) {
        left_image.setVisibility(state);
    }

    public void setMiddleImageShowOrHint(int state) {
        middle_image.setVisibility(state);
    }

    public void setRightImageShowOrHint(int state) {
        right_image.setVisibility(state);
    }

    @Override
    public void initDataAfterView() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(1);
            }
        });
        middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(2);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(3);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Badges are shown before the first tab is selected, so changeFragment then hides the
        // badge of whichever tab opens.
        if(intent.getIntExtra(LEFT,0) != 0){
            left_image.setVisibility(View.VISIBLE);
        }
        if(intent.getIntExtra(MIDDLE,0) != 0){
            middle_image.setVisibility(View.VISIBLE);
        }
        if(intent.getIntExtra(RIGHT,0) != 0){
            right_image.setVisibility(View.VISIBLE);
        }
        // A TYPE outside 1 to 3 matches no case. No tab is then checked and the container stays
        // empty until the user taps one.
        switch (intent.getIntExtra(TYPE,1)){
            case 1:left.setChecked(true);changeFragment(1);
                break;
            case 2:middle.setChecked(true);changeFragment(2);
                break;
            case 3:right.setChecked(true);changeFragment(3);
                break;
        }

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void setListener() {

    }

    private void changeFragment(int state) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The lookup by tag recovers fragments the FragmentManager kept, for example after the
        // activity is recreated and these fields start out null again. Without it, a second copy
        // would be added on top of the restored one.
        if (mCommentFragment == null) {
            mCommentFragment = (MessageListForCommentFragment) fragmentManager.findFragmentByTag("comment");
        }
        if (mGoodFragment == null) {
            mGoodFragment = (MessageListForGoodFragment) fragmentManager.findFragmentByTag("good");
        }
        if (mAtFragment == null) {
            mAtFragment = (MessageListForAtFragment) fragmentManager.findFragmentByTag("at");
        }
        // Every fragment is hidden and every underline cleared first, so only the chosen tab ends
        // up visible and marked.
        hideFragments(transaction);
        switch (state) {
            case 1:
                left_line.setVisibility(View.VISIBLE);
                left_image.setVisibility(View.INVISIBLE);
                // The first selection creates the fragment and adds it under its tag. Later
                // selections just show the existing instance, which keeps its state.
                if (mCommentFragment == null) {
                    mCommentFragment = new MessageListForCommentFragment();
                    transaction.add(R.id.container, mCommentFragment, "comment");
                } else {
                    transaction.show(mCommentFragment);
                }
                break;
            case 2:
                middle_line.setVisibility(View.VISIBLE);
                middle_image.setVisibility(View.INVISIBLE);
                if (mGoodFragment == null) {
                    mGoodFragment = new MessageListForGoodFragment();
                    transaction.add(R.id.container, mGoodFragment, "good");
                } else {
                    transaction.show(mGoodFragment);
                }
                break;
            case 3:
                right_line.setVisibility(View.VISIBLE);
                right_image.setVisibility(View.INVISIBLE);
                if (mAtFragment == null) {
                    mAtFragment = new MessageListForAtFragment();
                    transaction.add(R.id.container, mAtFragment, "at");
                } else {
                    transaction.show(mAtFragment);
                }
                break;
        }
        // A single commit applies the hides and the show or add together.
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (mCommentFragment != null) {
            transaction.hide(mCommentFragment);
        }
        if (mGoodFragment != null) {
            transaction.hide(mGoodFragment);
        }
        if (mAtFragment != null) {
            transaction.hide(mAtFragment);
        }
        left_line.setVisibility(View.INVISIBLE);
        middle_line.setVisibility(View.INVISIBLE);
        right_line.setVisibility(View.INVISIBLE);
    }
}
