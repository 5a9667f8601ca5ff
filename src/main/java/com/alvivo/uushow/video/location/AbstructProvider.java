/*
 * Source of the Video list that the local video picker shows.
 */
package com.alvivo.uushow.video.location;

import java.util.List;

public interface AbstructProvider {

	List<Video> getList();
}
