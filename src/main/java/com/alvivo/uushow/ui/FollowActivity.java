/*
 * Loads the current user's complete follow list and lets the user pick one person, returning that
 * person's bean, user id and "@" plus original nickname as the activity result. Each nickname is
 * replaced in place by its initials (the first pinyin letter for CJK characters), and the original
 * is kept in mapFans. The list is then sorted with MixComparator and shown in a ListView. A letter
 * index bar jumps through the list, and a floating letter added straight to the WindowManager
 * shows the current initial while scrolling. The UserEngine callback is registered in onResume and
 * unregistered in onDestroy, and the overlay is removed there too.
 */
package com.alvivo.uushow.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.FocusListAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.FansBean;
import com.alvivo.uushow.network.engine.UserEngine;
import com.alvivo.uushow.network.impl.UserCallback;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.RightTool;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class FollowActivity extends BaseImmerToolBarActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    /**
     * After setDate, dataSourceList and pinyinList refer to the same sorted list, and its items
     * hold converted nicknames.
     */
    private ArrayList<FansBean.ListBean> dataSourceList = new ArrayList<FansBean.ListBean>();
    private ArrayList<FansBean.ListBean> pinyinList = new ArrayList<FansBean.ListBean>();
    /**
     * The key is an item, whose nickname is converted to initials, and the value is its original
     * nickname. Two names that convert to the same initials keep their own entries.
     */
    private Map<FansBean.ListBean, String> mapFans = new IdentityHashMap<FansBean.ListBean, String>();

    private RightTool letterListView;// 字母索引条
    private ListView listMain;// 用户列表
    private FocusListAdapter mAdapter;
    private WindowManager windowManager;
    private TextView txtOverlay;// 中间浮动的字母
    private Handler handler;
    private DisapearThread disapearThread;
    private int scrollState;// 当前的滚动状态

    private ImageView iv_back;


    /**
     * Id of the logged-in user, read before the view is built and used as the owner of the follow
     * list.
     */
    private int user_id;

    private String mIniSelectedCids;

    public static final String KEY_BEAN = "keybean";

    public static final String KEY_CID = "cid";
    public static final String KEY_NAME = "name";
    public static final String KEY_SELECTED = "selected";

    private UserEngine mUserEngine;

    @Override
    protected void initDataBeforeView() {
        mIniSelectedCids = getIntent().getStringExtra(KEY_SELECTED);
        user_id = UserController.getInstance().getUserInfo().getId();
    }

    @Override
    protected void loadViewLayout() {
        LogUtil.d("进入页面:FollowActivity");
        setContentView(R.layout.fragment_focus);
    }

    @Override
    public void findViewById() {
        letterListView = (RightTool) findViewById(R.id.rightCharacterListView);
        listMain = (ListView) findViewById(R.id.listInfo);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mUserEngine = new UserEngine();
        myUserSub = new MyUserSub();


    }

    @Override
    public void initDataAfterView() {
        loadFollow();

    }

    /**
     * Does nothing for an empty list, so then no adapter, overlay, scroll listener or hide
     * runnable exists.
     */
    private void setDate(List<FansBean.ListBean> list) {
        if (list.size() > 0) {
            dataSourceList.addAll(list);
            for (int i = 0; i < dataSourceList.size(); i++) {
                if (!TextUtils.isEmpty(dataSourceList.get(i).getNick_name())) {
                    // Each bean's nickname is overwritten with its initials. For example, "小明"
                    // becomes "xm" and "Tom" stays "Tom". The original is stored in mapFans first,
                    // keyed by the same object.
                    String dd = converterToPinYin(dataSourceList.get(i).getNick_name());
                    mapFans.put(dataSourceList.get(i), dataSourceList.get(i).getNick_name());
                    FansBean.ListBean pinfans = dataSourceList.get(i);
                    pinfans.setNick_name(dd);
                    pinyinList.add(pinfans);
                } else {
                    // An empty nickname is replaced by "^^^^". Those characters are ASCII, so the
                    // conversion keeps them unchanged, and they sort after letters and digits.
                    String dd = converterToPinYin("^^^^");
                    mapFans.put(dataSourceList.get(i), "^^^^");
                    FansBean.ListBean pinfans = dataSourceList.get(i);
                    pinfans.setNick_name(dd);
                    pinyinList.add(pinfans);
                }

                // The list is sorted again after each added item, so it is fully ordered when the
                // loop ends.
                Collections.sort(pinyinList, new MixComparator());

            }
            dataSourceList = pinyinList;

            // 设置右方触摸监听
            letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
            // The overlay and its Handler must exist before the scroll listener is set, because
            // scroll callbacks use both.
            textOverlayout();
            mAdapter = new FocusListAdapter(FollowActivity.this, dataSourceList, mapFans);
            listMain.setOnItemClickListener(this);
            listMain.setOnScrollListener(this);

            listMain.setAdapter(mAdapter);
            disapearThread = new DisapearThread();

        }
    }

    /**
     * 加载关注列表
     */
    private void loadFollow() {
        // Without a connection only a toast appears, and no request is sent.
        if (!TDevice.hasInternet()) {
            JumpUtil.showToastLong(FollowActivity.this, R.string.tip_network_error);
        } else {

            mUserEngine.getFollowListAll(user_id, 1);
        }
    }

    public void textOverlayout() {

        handler = new Handler();
        // 触摸的时候中间的文字
        txtOverlay = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.popup_char, null);
        txtOverlay.setVisibility(View.INVISIBLE);

        // The overlay is non-focusable and non-touchable, so touches pass through to the list
        // beneath. It starts invisible and becomes visible only while scrolling.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(txtOverlay, lp);

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onStart() {
        super.onStart();

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 设置透明的框框里面的值
        String firstLetter = String.valueOf(dataSourceList.get(firstVisibleItem).getNick_name()
                .charAt(0)).toUpperCase();

        // Shows the uppercased first character of the first visible item's converted nickname, or
        // "#" when that character is not a Latin letter. For example, "xm" shows "X" and "3a"
        // shows "#".
        if (isLetter(firstLetter)) {
            txtOverlay.setText(firstLetter);
        } else {
            txtOverlay.setText("#");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // While the list moves, the overlay stays visible. Once idle, a hide is scheduled 1 second
        // later, and any earlier pending hide is cancelled first, so only the latest one runs.
        if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            handler.removeCallbacks(disapearThread);
            handler.postDelayed(disapearThread, 1000);
        } else {
            txtOverlay.setVisibility(View.VISIBLE);
        }

    }

    // 点击用户列表中用户的信息的时间
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        String cid = "" + dataSourceList.get(position).getUser_id();
        // mapFans turns the item back into its original nickname for the returned
        // "@name".
        String personalName = mapFans.get(dataSourceList.get(position));
        // The result carries the whole bean, the user id as a string under "cid", and the original
        // nickname from mapFans with "@" in front, such as "@小明".
        Intent intent = new Intent();
        intent.putExtra(KEY_BEAN, dataSourceList.get(position));
        intent.putExtra(KEY_CID, cid);
        intent.putExtra(KEY_NAME, "@" + personalName);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Rechecks the scroll state when it runs, so scrolling that starts again within the 1-second
     * delay keeps the overlay visible.
     */
    private class DisapearThread implements Runnable {
        @Override
        public void run() {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                txtOverlay.setVisibility(View.INVISIBLE);
            }
        }
    }

    // 设置右方触摸监听
    public class LetterListViewListener implements
            RightTool.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            // Finds the row to jump to by counting items whose first character is a letter lower
            // in code than the touched letter plus 32, the lowercase code of an uppercase letter.
            // Example: touching "C" gives 67 + 32 = 99, and two "a" items plus one "b" item give
            // num 3, the first "c" row. Touching "#" jumps to the last row.
            int num = 0;
            for (int i = 0; i < dataSourceList.size(); i++) {
                if ("#".equals(s)) {
                    num = dataSourceList.size() - 1;
                } else if (isLetter(dataSourceList.get(i).getNick_name().substring(0, 1))
                        && (character2ASCII(dataSourceList.get(i).getNick_name().substring(0, 1).toLowerCase()) < (character2ASCII(s) + 32))) {
                    num++;
                }
            }
            // With an empty list num stays 0, so the jump goes to the top.
            listMain.setSelection(num);
        }
    }

    /**
     * 拼音比较器,用于比较拼音的顺序
     */
    public class MixComparator implements Comparator<FansBean.ListBean> {

        /**
         * Puts empty names first, then names starting with a letter (A to Z), then a digit (in
         * numeric order), then any other character. Only the first character is compared,
         * uppercased, so "b", "3" and "?" sort as "b", "3", "?", and two empty names compare
         * equal.
         */
        @Override
        public int compare(FansBean.ListBean o1, FansBean.ListBean o2) {
            // 判断空值
            if (!isEmpty(o1.getNick_name()) || !isEmpty(o2.getNick_name())) {

                if (isEmpty(o1.getNick_name())) {
                    return -1;// null 放前面
                } else if (isEmpty(o2.getNick_name())) {
                    return 1;// null 放前面
                } else {
                    // 如果两个都不是空白
                    String str1 = "";
                    String str2 = "";
                    try {
                        str1 = o1.getNick_name().toUpperCase().substring(0, 1);
                        str2 = o2.getNick_name().toUpperCase().substring(0, 1);
                    } catch (Exception e) {
                        System.out.println("某个str为\" \" 空");
                    }

                    if (isLetter(str1) && isLetter(str2)) {
                        return str1.compareTo(str2);
                    } else if (isNumeric(str1) && isLetter(str2)) {
                        return 1;
                    } else if (isNumeric(str2) && isLetter(str1)) {
                        return -1;
                    } else if (isNumeric(str1) && isNumeric(str2)) {
                        // Both first characters are single digits, so parseInt cannot fail here.
                        return Integer.compare(Integer.parseInt(str1), Integer.parseInt(str2));
                    } else if (isAllLetter(str1) && !isAllLetter(str2)) {
                        return -1;
                    } else if (!isAllLetter(str1) && isLetter(str2)) {
                        return 1;
                    } else if (!isAllLetter(str1) && !isAllLetter(str2)) {
                        return str1.compareTo(str2);
                    } else {
                        // A digit against a symbol, such as "3" against "^", lands here, which
                        // puts the symbol last.
                        return 1;
                    }
                }
            }
            return 0;
        }

    }

    /**
     * 将字符串转为拼音
     */
    public String converterToPinYin(String chinese) {
        // Characters at or below U+0080 are copied as they are. CJK characters from U+4E00 to
        // U+9FA5 add the first letter of their first pinyin reading, which is lowercase in
        // pinyin4j's default format, and any other character adds "?". For example, "Tom张" gives
        // "Tomz".
        String pinyinString = "";
        char[] charArray = chinese.toCharArray();

        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();

        try {
            for (int i = 0; i < charArray.length; i++) {
                if (charArray[i] > '\u0080') {
                    // 判断能否为汉字字符
                    if (charArray[i] >= '\u4e00' && charArray[i] <= '\u9fa5') {
                        // 将汉字的几种全拼都存到t2数组中
                        String[] t2 = PinyinHelper.toHanyuPinyinStringArray(
                                charArray[i], defaultFormat);
                        // 取出该汉字的第一种拼音的首字母添加到字符串中
                        pinyinString += t2[0].charAt(0);
                    } else {
                        // 其他非 ASCII 字符用 ? 代替
                        pinyinString += "?";
                    }
                } else {
                    // 如果不是汉字字符，直接取出字符并连接到字符串中
                    pinyinString += "" + charArray[i];
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
            // If pinyin4j rejects the output format, the result is null instead of a partial
            // string.
            pinyinString = null;
        }
        return pinyinString;
    }

    /**
     * 将字符转换为数字
     */
    public static int character2ASCII(String input) {

        // Joins the decimal code of every character and parses the result. For one character this
        // is its code, so "c" gives 99, while "ab" gives "9798", which is 9798.
        char[] temp = input.toCharArray();
        StringBuilder builder = new StringBuilder();

        for (char each : temp) {
            builder.append((int) each);
        }

        String result = builder.toString();

        return Integer.parseInt(result);
    }

    // 判断空值
    private boolean isEmpty(String str) {
        // Whitespace-only names count as empty.
        return "".equals(str.trim());
    }

    /**
     * 判断字符串是否是数字
     */
    public boolean isNumeric(String str) {
        // The pattern also matches the empty string, because it allows zero digits.
        Pattern pattern = Pattern.compile("^[0-9]*$");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 判断字符串是否是字母
     */
    public boolean isLetter(String str) {
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;

    }

    /**
     * 判断字符串是否是字母或数字
     */
    public boolean isAllLetter(String str) {
        Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;

    }


    @Override
    protected void setListener() {

    }

    private MyUserSub myUserSub;

    /**
     * Named UserCallback.Stud as the engine declares it. Only the two follow-list hooks are
     * overridden.
     */
    class MyUserSub extends UserCallback.Stud{
        @Override
        public void onGetFollowListSuccess(FansBean rsp) {

            super.onGetFollowListSuccess(rsp);
            List<FansBean.ListBean> list = rsp.getList();
            LogUtil.d("FollowActivity","" + list.size());

            // The list goes straight to setDate, so a successful but empty reply leaves the screen
            // without an adapter.
            setDate(list);


        }

        @Override
        public void onGetFollowListFail(int errcode, String msg) {
            super.onGetFollowListFail(errcode, msg);
            JumpUtil.showToastShort(FollowActivity.this, R.string.load_refresh_faile);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The overlay was added straight to the WindowManager, so it must be removed here or it
        // would outlive the activity's window.
        if (txtOverlay != null && windowManager != null) {
            txtOverlay.setVisibility(View.INVISIBLE);
            windowManager.removeView(txtOverlay);
        }
        mUserEngine.unregister(myUserSub);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mUserEngine.register(myUserSub);
    }
}
