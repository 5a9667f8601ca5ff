/*
 * Callback contract that passes a new title string through updataTitle.
 */
package com.alvivo.uushow.interfaces;

public interface ISimpleCallback {
    void updataTitle(String title);
}
