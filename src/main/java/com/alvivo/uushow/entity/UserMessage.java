/*
 * Represents one entry in a message list (a comment, an @ mention or a like) and parses each list
 * from a JSON response. All three static parsers follow one shape: they require status 1, walk
 * info_list, read a fixed set of keys per item and add the item. They differ only in the keys they
 * read, so each message type fills its own group of fields (com_user_*, ait_user_* or user_*) and
 * leaves the others null or 0. Each parser returns a non-null list, which is empty when status is
 * not 1 or parsing fails at once. A JSONException on an item ends parsing and keeps only earlier
 * items.
 */
package com.alvivo.uushow.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMessage implements Serializable {

    /**
     * Explicit serialization version. Changing it stops previously serialized instances from being
     * read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Not filled by any parser; only setMessages sets it.
     */
    private List<UserMessage> messages;

    /**
     * { "status":1, "info_list":[ { "info_id":56, "info_type":3,
     * "com_user_id":1000003, "com_user_name":"示例用户", "com_user_avatar":"250.png",
     * "info_content":"拉斯，不骗人", "my_content":"TCL液晶电视", "info_time":"2015-01-27 13：17：25",
     * "video_id":4, "video_cover":"texture2dView.png1432046429439",
     * "is_read":1 }, ] }
     */
    public static List<UserMessage> getDataForComment(String json) {
        // Created first, so callers never get null. Invalid JSON, a missing status or a status
        // other than 1 all give an empty list.
        List<UserMessage> list = new ArrayList<UserMessage>();
        try {
            JSONObject jo = new JSONObject(json);
            int status = jo.getInt("status");
            if (status == 1) {
                JSONArray array = jo.getJSONArray("info_list");
                // getJSONArray throws when info_list is absent, which lands in the catch and
                // returns the empty list.
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        UserMessage user = new UserMessage();
                        // Every key read here is required, because getInt and getString throw when
                        // a key is missing. An item without my_content, for example, stops the
                        // loop, and the list keeps only the items before it.
                        user.setInfo_id(object.getInt("info_id"));
                        user.setInfo_type(object.getInt("info_type"));
                        user.setCom_user_id(object.getInt("com_user_id"));
                        user.setCom_user_name(object.getString("com_user_name"));
                        user.setCom_user_avatar(object.getString("com_user_avatar"));
                        user.setInfo_content(object.getString("info_content"));
                        user.setMy_content(object.getString("my_content"));
                        // info_time is kept as the raw string, with no date parsing.
                        user.setInfo_time(object.getString("info_time"));
                        user.setVideo_id(object.getInt("video_id"));
                        user.setVideo_cover(object.getString("video_cover"));
                        user.setIs_read(object.getInt("is_read"));
                        // pixel is read with getDouble, so a number or a numeric string is
                        // accepted. A missing pixel ends parsing like any other missing key.
                        user.setPixel(object.getDouble("pixel"));
                        list.add(user);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 我的被@ { "status":1, "info_list":[ { "info_id":26, "ait_user_id":1020003,
     * "ait_user_name":"示例用户", "info_time":"3333", "video_id":1,
     * "video_cover":"seek.png", "is_read":1, "ait_user_avatar":"asd.png" }, ] }
     */

    public static List<UserMessage> getDataForAt(String json) {
        // Same rules as getDataForComment, but it fills the ait_user_* fields. info_type, the
        // com_user_* fields and the content fields stay 0 or null.
        List<UserMessage> list = new ArrayList<UserMessage>();
        try {
            JSONObject jo = new JSONObject(json);
            int status = jo.getInt("status");
            if (status == 1) {
                JSONArray array = jo.getJSONArray("info_list");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        UserMessage user = new UserMessage();
                        user.setInfo_id(object.getInt("info_id"));
                        // Each mention item must carry ait_user_id, ait_user_name and
                        // ait_user_avatar; if one is missing, the loop stops at that item.
                        user.setAit_user_id(object.getInt("ait_user_id"));
                        user.setAit_user_name(object.getString("ait_user_name"));
                        user.setInfo_time(object.getString("info_time"));
                        user.setVideo_id(object.getInt("video_id"));
                        user.setVideo_cover(object.getString("video_cover"));
                        user.setAit_user_avatar(object.getString("ait_user_avatar"));
                        user.setIs_read(object.getInt("is_read"));
                        user.setPixel(object.getDouble("pixel"));
                        list.add(user);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * * { "status":1, "info_list":[ { "info_id":31, "info_time":"2015-05-26
     * 21:11", "is_read":1, "info_type":0, "user_id":1000003, "user_name":"示例用户",
     * "user_avatar":"avatar.png","video_id":1, "video_cover":"3214.png" } ] }
     */
    public static List<UserMessage> getDataForGood(String json) {
        // Same rules as the other parsers, but it fills the user_* fields and info_type. The
        // com_user_* and ait_user_* fields and both content strings stay unset.
        List<UserMessage> list = new ArrayList<UserMessage>();
        try {
            JSONObject jo = new JSONObject(json);
            int status = jo.getInt("status");
            if (status == 1) {
                JSONArray array = jo.getJSONArray("info_list");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        UserMessage user = new UserMessage();
                        user.setInfo_id(object.getInt("info_id"));
                        user.setInfo_time(object.getString("info_time"));
                        user.setIs_read(object.getInt("is_read"));
                        user.setInfo_type(object.getInt("info_type"));
                        // Like items keep the liking user in user_*, separate from the fields the
                        // comment and mention parsers use.
                        user.setUser_id(object.getInt("user_id"));
                        user.setUser_name(object.getString("user_name"));
                        user.setUser_avatar(object.getString("user_avatar"));
                        user.setVideo_id(object.getInt("video_id"));
                        user.setVideo_cover(object.getString("video_cover"));
                        user.setPixel(object.getDouble("pixel"));
                        list.add(user);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Read by all three parsers, so every parsed item must carry it.
     */
    private double pixel;

    public double getPixel() {
        return pixel;
    }

    public void setPixel(double pixel) {
        this.pixel = pixel;
    }

    /**
     * Neither is read by any parser here; only their setters change them.
     */
    private int is_new_ait;
    private int is_new_like;

    private int info_id;
    private int info_type;
    private int com_user_id;
    private String com_user_name;
    private String com_user_avatar;
    private String info_content;
    private String my_content;
    private String info_time;
    private int video_id;
    private String video_cover;
    /**
     * Stored exactly as received, as an int; no code here interprets its values.
     */
    private int is_read;
    private int ait_user_id;
    private String ait_user_name;
    private String ait_user_avatar;
    private int user_id;
    private String user_name;
    private String user_avatar;

    public int getIs_new_ait() {
        return is_new_ait;
    }

    public void setIs_new_ait(int is_new_ait) {
        this.is_new_ait = is_new_ait;
    }

    public int getIs_new_like() {
        return is_new_like;
    }

    public void setIs_new_like(int is_new_like) {
        this.is_new_like = is_new_like;
    }

    public int getInfo_id() {
        return info_id;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public int getInfo_type() {
        return info_type;
    }

    public void setInfo_type(int info_type) {
        this.info_type = info_type;
    }

    public int getCom_user_id() {
        return com_user_id;
    }

    public void setCom_user_id(int com_user_id) {
        this.com_user_id = com_user_id;
    }

    public String getCom_user_name() {
        return com_user_name;
    }

    public void setCom_user_name(String com_user_name) {
        this.com_user_name = com_user_name;
    }

    public String getInfo_content() {
        return info_content;
    }

    public void setInfo_content(String info_content) {
        this.info_content = info_content;
    }

    public String getMy_content() {
        return my_content;
    }

    public void setMy_content(String my_content) {
        this.my_content = my_content;
    }

    public String getInfo_time() {
        return info_time;
    }

    public void setInfo_time(String info_time) {
        this.info_time = info_time;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getAit_user_id() {
        return ait_user_id;
    }

    public void setAit_user_id(int ait_user_id) {
        this.ait_user_id = ait_user_id;
    }

    public String getAit_user_name() {
        return ait_user_name;
    }

    public void setAit_user_name(String ait_user_name) {
        this.ait_user_name = ait_user_name;
    }

    public String getAit_user_avatar() {
        return ait_user_avatar;
    }

    public void setAit_user_avatar(String ait_user_avatar) {
        this.ait_user_avatar = ait_user_avatar;
    }

    /**
     * Static accessor that returns the serialization version constant, 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public List<UserMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<UserMessage> messages) {
        this.messages = messages;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getCom_user_avatar() {
        return com_user_avatar;
    }

    public void setCom_user_avatar(String com_user_avatar) {
        this.com_user_avatar = com_user_avatar;
    }

}
