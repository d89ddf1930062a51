/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), not rebuilt here: only the members
 * this app calls. A class, so callers override just the callbacks they need (and may call super).
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
