/*
 * Keeps the signed-in user and their settings in memory and in a private preferences file. The
 * single instance loads both in its constructor. Every save or logout changes the field and writes
 * the file, so a later run starts from the last saved state. Objects are stored as Java
 * serialization encoded as Base64 text.
 */
package com.alvivo.uushow.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.entity.UserSet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 当前登录用户及其设置。两者序列化后保存在 "user_info" 文件中，重启应用后仍在。
 */
public class UserController {

    private static final String PREF_NAME = "user_info";
    private static final String KEY_USER = "user";
    private static final String KEY_USER_SET = "user_set";

    /**
     * Created on the first getInstance call. getInstance is synchronized, so two threads cannot
     * build two instances.
     */
    private static UserController sInstance;

    private User mUser;
    private UserSet mUserSet;

    private UserController() {
        // Absent or unreadable entries leave the field null, which reads as logged out.
        mUser = (User) readObject(KEY_USER);
        mUserSet = (UserSet) readObject(KEY_USER_SET);
    }

    public static synchronized UserController getInstance() {
        if (sInstance == null) {
            sInstance = new UserController();
        }
        return sInstance;
    }

    public static int getUser_Id() {
        return getInstance().getUserId();
    }

    /**
     * 未登录时返回 null
     */
    public User getUserInfo() {
        return mUser;
    }

    public void saveUserInfo(User user) {
        mUser = user;
        writeObject(KEY_USER, user);
    }

    /**
     * 未登录时为 0
     */
    public int getUserId() {
        // A stored user whose id is 0 is treated the same as no user.
        return mUser != null ? mUser.getId() : 0;
    }

    public boolean isLogin() {
        return getUserId() != 0;
    }

    /**
     * 用户类型：1 为明星用户（可被提问），未登录时为 0
     */
    public int getUserType() {
        return mUser != null ? mUser.getIsStar() : 0;
    }

    public void loginOut() {
        mUser = null;
        // Passing null removes the key, so the next start reads no user.
        writeObject(KEY_USER, null);
    }

    /**
     * 没有保存过时返回全部关闭的设置
     */
    public UserSet getUserSet() {
        if (mUserSet == null) {
            // This default object lives only in memory until saveUserSet writes it.
            mUserSet = new UserSet();
        }
        return mUserSet;
    }

    public void saveUserSet(UserSet userSet) {
        mUserSet = userSet;
        writeObject(KEY_USER_SET, userSet);
    }

    private static SharedPreferences getPreferences() {
        return AppApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static void writeObject(String key, Serializable object) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Removal still goes through the commit at the end.
        if (object == null) {
            editor.remove(key);
        } else {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(object);
                // Closing flushes the object stream into bos before its bytes are read.
                oos.close();
                editor.putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
            } catch (Exception e) {
                e.printStackTrace();
                // Returns before commit, so the file keeps its earlier value while the caller's
                // field already holds the new object.
                return;
            }
        }
        // commit() writes synchronously, so the file is updated by the time the save method
        // returns.
        editor.commit();
    }

    private static Object readObject(String key) {
        String data = getPreferences().getString(key, null);
        if (data == null)
            return null;
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            // 类结构变化后旧数据无法读取，按未保存处理
            e.printStackTrace();
        }
        return null;
    }
}
