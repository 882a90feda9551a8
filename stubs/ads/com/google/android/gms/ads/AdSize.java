/*
 * Stand-in for the ad service (not the real SDK): only the members the app calls. It shows a plain
 * placeholder ad and reports the listener events a user's taps would give.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
