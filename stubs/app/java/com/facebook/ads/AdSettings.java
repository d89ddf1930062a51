/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), not rebuilt here: only the members
 * this app calls. No ad service here, so test devices change nothing.
 */
package com.facebook.ads;

public class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
