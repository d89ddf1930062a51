/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), not rebuilt here: only the members
 * this app calls. There is no ad service on this host, so there is nothing to set up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
