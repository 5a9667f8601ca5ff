/*
 * Keeps one shared account holder, created on the first getInstance call, and reads back the
 * member id and access token stored in its fields.
 */
package com.alvivo.uushow.app;

import com.alvivo.uushow.model.FansBean;

public class AccountManager {

    private static AccountManager sInstance = null;

    private int mMemberId;
    private FansBean mUserEntity;
    private String mAccessToken;

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static AccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new AccountManager();
        }
        return sInstance;
    }

    public void setUserProfile(FansBean userEntity) {
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public int getMemberId() {
        return mMemberId;
    }

    public void logout() {
    }
}
