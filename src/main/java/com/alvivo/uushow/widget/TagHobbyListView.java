/*
 * Adds chosen and not-chosen styling to the tags of a TagListView by swapping each tag's
 * background and text colour. changeTagViewBackgroup matches tags to the reply by their title
 * text.
 */
package com.alvivo.uushow.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.alvivo.uushow.R;
import com.alvivo.uushow.model.MyHobbyBean;

/**
 * Tag flow for hobby choices: a chosen hobby shows yellow with white text, the others white with
 * black text.
 */
public class TagHobbyListView extends TagListView {

    public TagHobbyListView(Context context) {
        super(context);
    }

    public TagHobbyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setChosen(TagView tagView, boolean chosen) {
        tagView.setBackgroundResource(chosen ? R.drawable.tag_hobby_normal_yellow : R.drawable.tag_hobby_normal);
        tagView.setTextColor(chosen ? Color.WHITE : Color.BLACK);
    }

    /** Shows as chosen the tags whose title is a hobby with state 1 in the reply. */
    public void changeTagViewBackgroup(MyHobbyBean rsp) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast relies on every child being a TagView, as TagListView.addTag creates them.
            TagView tagView = (TagView) getChildAt(i);
            boolean chosen = false;
            if (rsp != null && rsp.getList() != null) {
                for (MyHobbyBean.ListBean bean : rsp.getList()) {
                    // The tag's text must equal the type name exactly, case included. Hobbies with
                    // any state other than 1 leave the tag unchosen, and a null reply or list
                    // resets every tag to not chosen.
                    if (bean.getState() == 1 && tagView.getText().toString().equals(bean.getTypeName())) {
                        chosen = true;
                        break;
                    }
                }
            }
            setChosen(tagView, chosen);
        }
    }

    /** Shows every tag as not chosen. */
    public void setAllBackgroup() {
        for (int i = 0; i < getChildCount(); i++) {
            setChosen((TagView) getChildAt(i), false);
        }
    }
}
