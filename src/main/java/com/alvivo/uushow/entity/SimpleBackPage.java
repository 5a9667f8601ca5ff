/*
 * Maps each page to a numeric value, a title string resource and the fragment class that shows it.
 * getPageByValue turns a stored int back into a constant, so a page can be passed as its value and
 * recovered later; its title and class are then read through the getters. The setters change the
 * fields of a constant. Each enum constant is a single shared instance, so such a change is seen
 * by every caller for the rest of the process.
 */
package com.alvivo.uushow.entity;

import com.alvivo.uushow.R;
import com.alvivo.uushow.fragment.AddMylabelFragment;
import com.alvivo.uushow.fragment.FeedbackFragment;
import com.alvivo.uushow.fragment.FriendsAttentionListFragment;
import com.alvivo.uushow.fragment.FriendsFansListFragment;
import com.alvivo.uushow.fragment.FriendsFindFragment;
import com.alvivo.uushow.fragment.MessageListForAtFragment;
import com.alvivo.uushow.fragment.MessageListForCommentFragment;
import com.alvivo.uushow.fragment.MessageListForGoodFragment;
import com.alvivo.uushow.fragment.MessageListForSystemFragment;
import com.alvivo.uushow.fragment.MyAttentionListFragment;
import com.alvivo.uushow.fragment.MyEventVideoFragment;
import com.alvivo.uushow.fragment.MyFansListFragment;
import com.alvivo.uushow.fragment.MyGoodVideoFragment;
import com.alvivo.uushow.fragment.MyVideoListFragment;
import com.alvivo.uushow.fragment.NewContestantsFragment;
import com.alvivo.uushow.fragment.PersonInfoEditFragment;
import com.alvivo.uushow.fragment.PersonInfoEditItemFragment;
import com.alvivo.uushow.fragment.PersonInfoLookFragment;
import com.alvivo.uushow.fragment.PersonInfoUserHomeFragment;
import com.alvivo.uushow.fragment.PersonSetFragment;
import com.alvivo.uushow.fragment.ReportCommentFragment;
import com.alvivo.uushow.fragment.ReportFragment;
import com.alvivo.uushow.fragment.SelectCoverFragment;
import com.alvivo.uushow.fragment.UseKillExplainFragment;
import com.alvivo.uushow.fragment.UseKillFragment;

public enum SimpleBackPage {

    PERSON_INFO_EDIT(1, R.string.my_info, PersonInfoEditFragment.class),
    PERSON_INFO_EDIT_ITEM(2, R.string.my_info, PersonInfoEditItemFragment.class),
    PERSON_STE(3, R.string.set, PersonSetFragment.class),
    MY_ATTENTION(4, R.string.my_attention, MyAttentionListFragment.class),
    MY_FANS(5, R.string.my_fans, MyFansListFragment.class),
    SYSTEM_MESSAGE(6, R.string.system_message, MessageListForSystemFragment.class),
    /**
     * Several pages share a title resource; my_info, for example, serves four pages. A title alone
     * therefore does not identify a page.
     */
    PERSON_INFO_USER_HOME(7, R.string.my_info, PersonInfoUserHomeFragment.class),
    FRIENDS_ATTENTION(8, R.string.attention_person, FriendsAttentionListFragment.class),
    FRIENDS_FANS(9, R.string.fans, FriendsFansListFragment.class),
    MY_VEDIO(10, R.string.my_video, MyVideoListFragment.class),
    PERSON_INFO_LOOK(11, R.string.my_info, PersonInfoLookFragment.class),
    FRIENDS_FIND(12, R.string.friend_find, FriendsFindFragment.class),
    ADD_MY_LABEL(13, R.string.add_my_label, AddMylabelFragment.class),
    FOCUS_FRIENDS(14, R.string.comment, MessageListForCommentFragment.class),
    USE_KILL(15, R.string.use_skill, UseKillFragment.class),
    USE_KILL_EXPLAIN(16, R.string.use_skill, UseKillExplainFragment.class),
    FEEDBACK(17, R.string.feedback, FeedbackFragment.class),
    MY_GOOD_VEDIO(18, R.string.good, MessageListForGoodFragment.class),
    SELECT_COVER(19, R.string.select_cover, SelectCoverFragment.class),
    /**
     * Values do not follow declaration order: ATPEOPLE is 24 and NEWCONTESTANTS is 25, while
     * REPORT after them is 20. Lookups go by value and not by ordinal, so reordering the constants
     * does not change which int finds which page.
     */
    ATPEOPLE(24, R.string.at, MessageListForAtFragment.class),
    NEWCONTESTANTS(25, R.string.new_contestants, NewContestantsFragment.class),
    REPORT(20, R.string.report, ReportFragment.class),
    REPORTCOMMENT(21, R.string.report_comment, ReportCommentFragment.class),
    // 我的 我的赞 打开的视频类型标签列表fragment
    TYPEVIDEO(22, R.string.my_video, MyGoodVideoFragment.class),
    //  我的 赛事和活动 打开的视频类型标签列表fragment
    EVENTVIDEO(23, R.string.my_video, MyEventVideoFragment.class);

    /**
     * Numeric key matched by getPageByValue. As declared, each value from 1 to 25 belongs to
     * exactly one constant.
     */
    private int value;

    /**
     * String resource id used as the page title.
     */
    private int title;

    /**
     * Fragment class for the page, typed Class<?> so any class can be stored.
     */
    private Class<?> clz;

    SimpleBackPage(int value, int title, Class<?> clz) {
        this.value = value;
        this.title = title;
        this.clz = clz;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public Class<?> getClz() {
        return clz;
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    /**
     * Changing a value changes which int finds this page. If two constants hold the same value,
     * the lookup returns the one declared first.
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Scans values() in declaration order and returns the first match. For example, 20 returns
     * REPORT, the 22nd constant checked. A value that no constant holds, such as 0, returns null,
     * so callers must check for null.
     */
    public static SimpleBackPage getPageByValue(int val) {
        for (SimpleBackPage fragment : values()) {
            if (fragment.getValue() == val)
                return fragment;
        }
        return null;
    }

}
