/*
 * Holds one local video's title and file path, both fixed at construction and read back unchanged.
 */
package com.alvivo.uushow.video.location;

/**
 * One local video: its title and file path.
 */
public class Video {

	private String title;
	private String path;

	public Video(String title, String path) {
		this.title = title;
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}
}
