/*
 * Declares the cache operations for channel items: empty the table, insert one ChannelItem, and
 * query, update or delete rows chosen by a selection string with its arguments. Each change
 * reports success as a boolean.
 */
package com.alvivo.uushow.dao;

import android.content.ContentValues;

import com.alvivo.uushow.entity.ChannelItem;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {

    void clearFeedTable();// 清空缓存

    public boolean addCache(ChannelItem item);// 插入缓存数据

    public Map<String, String> viewCache(String selection, String[] selectionArgs);// 查询缓存数据详情

    public List<Map<String, String>> listCache(String selection, String[] selectionArgs);// 查询缓存数据列表

    public boolean updateCache(ContentValues values, String selection, String[] selectionArgs);// 更新缓存数据

    public boolean deleteCache(String selection, String[] selectionArgs);// 删除缓存数据


}
