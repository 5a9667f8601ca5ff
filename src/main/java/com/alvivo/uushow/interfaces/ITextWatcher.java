/*
 * Callback contract carrying a content string and an int id to onAfterTextWatcher.
 */
package com.alvivo.uushow.interfaces;

public interface ITextWatcher {
    void onAfterTextWatcher(String content, int id);
}
