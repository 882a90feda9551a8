/*
 * Stand-in for the ad service (not the real SDK): only the members the app calls. It shows a plain
 * placeholder ad and reports the listener events a user's taps would give.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
