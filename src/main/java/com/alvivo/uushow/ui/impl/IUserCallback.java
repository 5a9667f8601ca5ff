/*
 * Single-method callback that receives a selected `FansBean.ListBean` entry.
 */
package com.alvivo.uushow.ui.impl;

import com.alvivo.uushow.model.FansBean;

public interface IUserCallback {
    void onSelectUser(FansBean.ListBean bean);
}
