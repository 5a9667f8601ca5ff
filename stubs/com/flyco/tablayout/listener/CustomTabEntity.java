/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout, not served): one tab of a CommonTabLayout,
 * its title and its icons (drawable ids, 0 for none). Written from the app's calls.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
