/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), not rebuilt here: only the members
 * this app calls.
 */
package com.facebook.ads;

public final class AdSize {

    public static final AdSize BANNER_320_50 = new AdSize();

    private AdSize() {
    }
}
