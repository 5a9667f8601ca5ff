/*
 * System message parsed from a server reply into a list, with read-only access to each field.
 */
package com.alvivo.uushow.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    private int info_id;
    private String info_content;
    private String info_time;
    /**
     * Copied from the reply as a number; 0 when absent.
     */
    private int is_read;

    /**
     * { "status":1, "info_list":[ { "info_id":3, "info_content":"...", "info_time":"2015-05-26 10:00:00",
     * "is_read":0 }, ] }
     * 不返回 null；status 不为 1 或解析失败时只含已解析的消息
     */
    public static List<Message> parse(String json) {
        // Messages come back in the order of info_list.
        List<Message> list = new ArrayList<Message>();
        try {
            JSONObject jo = new JSONObject(json);
            // Any status other than 1, or a missing status, gives an empty list.
            if (jo.getInt("status") == 1) {
                JSONArray array = jo.getJSONArray("info_list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Message message = new Message();
                    // info_id is required: an entry without it throws and stops parsing, keeping
                    // only the messages before it.
                    message.info_id = object.getInt("info_id");
                    // Missing text fields become empty strings and a missing is_read becomes 0, so
                    // such entries are still kept.
                    message.info_content = object.optString("info_content");
                    message.info_time = object.optString("info_time");
                    message.is_read = object.optInt("is_read");
                    list.add(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public int getInfo_id() {
        return info_id;
    }

    public String getInfo_content() {
        return info_content;
    }

    public String getInfo_time() {
        return info_time;
    }

    public int getIs_read() {
        return is_read;
    }
}
