/*
 * Serializable id and name of one channel, readable only through its getters.
 */
package com.alvivo.uushow.entity;

import java.io.Serializable;

/**
 * 频道缓存的一项（ChannelDaoInface 使用）
 */
public class ChannelItem implements Serializable {

    /**
     * Fixed so that stored copies stay readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
