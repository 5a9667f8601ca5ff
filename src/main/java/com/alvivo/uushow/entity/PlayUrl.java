/*
 * Holds one public player string, with no methods or checks.
 */
package com.alvivo.uushow.entity;

public class PlayUrl {
    public String player;
}
