package com.alvivo.uushow.view.playview;

/**
 * Player tracking events; {@link JCBuriedPointStandard} adds the click events. Nothing in the app
 * implements it yet.
 */
public interface JCBuriedPoint {
}
