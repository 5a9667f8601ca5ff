/*
 * Video label parsed from a server reply into a list, plus a variant that drops a trailing "更多"
 * entry.
 */
package com.alvivo.uushow.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频标签（热门标签）
 */
public class Label implements Serializable {

    private static final long serialVersionUID = 1L;

    private int label_id;
    private String label_name;

    /**
     * { "status":1, "label_list":[ { "label_id":1, "label_name":"搞笑" }, ] }
     * status 不为 1 或解析失败时返回已解析的部分（可能为空），不返回 null
     */
    public static List<Label> parseList(String json) {
        List<Label> list = new ArrayList<Label>();
        try {
            JSONObject jo = new JSONObject(json);
            // A missing status throws and gives an empty list; any status other than 1 also gives
            // an empty list.
            if (jo.getInt("status") == 1) {
                JSONArray array = jo.getJSONArray("label_list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Label label = new Label();
                    // label_id defaults to 0 when absent, but a missing label_name throws and ends
                    // the loop: with three entries where the second lacks a name, one label comes
                    // back.
                    label.label_id = object.optInt("label_id");
                    label.label_name = object.getString("label_name");
                    list.add(label);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 添加标签页的热门标签，格式同 parseList；热门标签末尾打开本页的“更多”不列出
     */
    public static List<Label> moreList(String json) {
        List<Label> list = parseList(json);
        // Only the last entry is checked, and it is removed only on an exact name match.
        if (!list.isEmpty() && "更多".equals(list.get(list.size() - 1).label_name)) {
            list.remove(list.size() - 1);
        }
        return list;
    }

    public String getLabel_name() {
        return label_name;
    }
}
