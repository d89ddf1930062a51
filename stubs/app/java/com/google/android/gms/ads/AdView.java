/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), not rebuilt here: only the members
 * this app calls. A banner that never fills: it stays an empty view, and the app sets no listener
 * on it, so a load has no one to tell.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Checks nothing here; the real view throws unless size and unit id are set.
     */
    public void loadAd(AdRequest request) {
    }
}
