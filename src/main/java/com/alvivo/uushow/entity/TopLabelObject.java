/*
 * Holds an id and name label with a selection flag and optional child labels, and builds lists of
 * such labels from JSON responses. parseProvinceAndCity builds a two-level tree: provinces, each
 * holding its cities in topLabels. parseFeedbackType builds a flat list. Both return null unless
 * the response parses and has status 1. A JSON error after that point stops parsing and returns
 * whatever was collected so far. The parsers never set isSelect, so it stays false until a caller
 * sets it.
 */
package com.alvivo.uushow.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopLabelObject implements Serializable {

    private int id;
    private String name;

    /**
     * False for every label the parsers create, until setSelect changes it.
     */
    private boolean isSelect;

    /**
     * Child labels. Null for every feedback type and for any province whose cityList is empty.
     */
    private List<TopLabelObject> topLabels;

    // 解析 省份和城市 的标签
    public static List<TopLabelObject> parseProvinceAndCity(String json) {

        // Stays null when the text is not valid JSON, lacks an integer status, or has a status
        // other than 1. Once status is 1, a list is returned even when areaList is missing or
        // empty.
        List<TopLabelObject> topLabels = null;
        try {
            JSONObject data = new JSONObject(json);
            if (data != null) {
                int status = data.getInt("status");

                if (status == 1) {
                    topLabels = new ArrayList<TopLabelObject>();
                    JSONArray list = data.getJSONArray("areaList");
                    if (list != null && list.length() > 0) {
                        for (int i = 0; i < list.length(); i++) {
                            TopLabelObject pTopLabel = new TopLabelObject();
                            JSONObject item = list.getJSONObject(i);

                            pTopLabel.setId(item.getInt("areaId"));
                            pTopLabel.setName(item.getString("areaName"));

                            List<TopLabelObject> cTopLabels = null;
                            // getJSONArray throws when cityList is missing, and the catch below
                            // ends the whole parse. The province being built is dropped, along
                            // with every later one. For example, if the third area lacks cityList,
                            // the result holds two provinces.
                            JSONArray city_list = item.getJSONArray("cityList");
                            if (city_list != null && city_list.length() > 0) {
                                cTopLabels = new ArrayList<TopLabelObject>();
                                for (int j = 0; j < city_list.length(); j++) {
                                    TopLabelObject cTopLabel = new TopLabelObject();
                                    JSONObject o = city_list.getJSONObject(j);
                                    // Cities use the same areaId and areaName keys as provinces,
                                    // but their own children stay null.
                                    cTopLabel.setId(o.getInt("areaId"));
                                    cTopLabel.setName(o.getString("areaName"));
                                    cTopLabels.add(cTopLabel);
                                }
                            }
                            // Set even when null, so a province with an empty cityList has null
                            // children rather than an empty list.
                            pTopLabel.setTopLabels(cTopLabels);
                            topLabels.add(pTopLabel);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return topLabels;
    }

    // 解析 反馈类型 的标签
    public static List<TopLabelObject> parseFeedbackType(String json) {

        // Follows the same null and partial-result rules as parseProvinceAndCity, reading the list
        // array with id and name keys.
        List<TopLabelObject> topLabels = null;
        try {
            JSONObject data = new JSONObject(json);
            if (data != null) {
                int status = data.getInt("status");

                if (status == 1) {
                    topLabels = new ArrayList<TopLabelObject>();
                    JSONArray list = data.getJSONArray("list");
                    if (list != null && list.length() > 0) {
                        for (int i = 0; i < list.length(); i++) {
                            TopLabelObject topLabel = new TopLabelObject();
                            JSONObject item = list.getJSONObject(i);

                            topLabel.setId(item.getInt("id"));
                            topLabel.setName(item.getString("name"));

                            // Feedback labels have no children and no selection, only an id and a
                            // name.
                            topLabels.add(topLabel);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return topLabels;
    }

    /**
     * For labels built in code. The selection flag starts false and children start null.
     */
    public TopLabelObject(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public TopLabelObject() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TopLabelObject> getTopLabels() {
        return topLabels;
    }

    public void setTopLabels(List<TopLabelObject> topLabels) {
        this.topLabels = topLabels;
    }

}
