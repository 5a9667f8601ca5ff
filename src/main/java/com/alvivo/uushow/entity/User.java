/*
 * Profile of one user. parsePersonInfo builds it from the profile reply, and setters let other
 * code fill in the login fields and edit some of the rest. BaseFragment takes its user_id from the
 * User that UserController returns.
 */
package com.alvivo.uushow.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 用户信息。登录后由 UserController 保存，个人资料页由 parsePersonInfo 解析。
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Server user_id; 0 when never set.
     */
    private int id;
    /**
     * parsePersonInfo does not read isStar or loginType; they stay 0 until their setters are
     * called.
     */
    private int isStar;
    private int loginType;
    private String nick_name;
    private String avatar;
    /**
     * Sex and age are kept as the strings the server sends, for example "1" and "20", and are not
     * parsed to numbers.
     */
    private String sex;
    private String age;
    private int province_id;
    private int city_id;
    private String province_name;
    private String city_name;
    private String signature;
    private String phone;

    /**
     * { "status":1, "user":{ "user_id":1000003, "nick_name":"...", "avatar":"...", "sex":"1",
     * "age":"20", "province_id":19, "city_id":291, "province_name":"...", "city_name":"...",
     * "signature":"...", "phone":"..." } }
     * status 不为 1 或解析失败时返回 null
     */
    public static User parsePersonInfo(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            // A status other than 1 gives null, and a missing status throws and also gives null,
            // so callers must check for null.
            if (jo.getInt("status") != 1)
                return null;
            JSONObject object = jo.getJSONObject("user");
            User user = new User();
            // user_id is the one required field; without it, or without the user object, the
            // result is null.
            user.id = object.getInt("user_id");
            // Absent text fields become empty strings and absent ids become 0, so a partial
            // profile still parses.
            user.nick_name = object.optString("nick_name");
            user.avatar = object.optString("avatar");
            user.sex = object.optString("sex");
            user.age = object.optString("age");
            user.province_id = object.optInt("province_id");
            user.city_id = object.optInt("city_id");
            user.province_name = object.optString("province_name");
            user.city_name = object.optString("city_name");
            user.signature = object.optString("signature");
            user.phone = object.optString("phone");
            return user;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getId() {
        return id;
    }

    /**
     * Only some fields have setters; nick_name, age, the names, signature and phone change only
     * through parsing.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getIsStar() {
        return isStar;
    }

    public void setIsStar(int isStar) {
        this.isStar = isStar;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getSignature() {
        return signature;
    }

    public String getPhone() {
        return phone;
    }
}
