/*
 * Stand-in for the Pili player SDK (not served): a renderer. PLVideoView is a plain View that
 * accepts the calls and keeps its state; it decodes and draws nothing. Written from the app's calls.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    /**
     * Options are stored but never read here; the Pili player applies them when it opens a stream.
     */
    private final Map<String, Integer> values = new HashMap<String, Integer>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }
}
