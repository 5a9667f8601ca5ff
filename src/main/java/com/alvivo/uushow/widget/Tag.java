/*
 * A serializable holder for a tag's id, title, checked flag and three resource ids for its
 * background, left and right drawables. Every field is a plain get/set property with no
 * validation.
 */
package com.alvivo.uushow.widget;

import java.io.Serializable;

public class Tag implements Serializable {

	/**
	 * A fixed serial version id keeps serialized Tag instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 2684657309332033242L;

	private int id;
	private String title;
	private int backgroundResId;
	private int leftDrawableResId;
	private int rightDrawableResId;
	
	private boolean isChecked;

	/**
	 * Leaves the id and all resource ids at 0, the title null and the tag unchecked.
	 */
	public Tag() {
		
	}
	
	public Tag(int id, String title) {
		this.id = id;
		this.title = title;
	}
	
	public int getBackgroundResId() {
		return backgroundResId;
	}

	public int getId() {
		return id;
	}

	public int getLeftDrawableResId() {
		return leftDrawableResId;
	}

	public int getRightDrawableResId() {
		return rightDrawableResId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}

	public void setChecked(boolean isSelected) {
		this.isChecked = isSelected;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLeftDrawableResId(int leftDrawableResId) {
		this.leftDrawableResId = leftDrawableResId;
	}

	public void setRightDrawableResId(int rightDrawableResId) {
		this.rightDrawableResId = rightDrawableResId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
