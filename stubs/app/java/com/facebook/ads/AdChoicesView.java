/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), not rebuilt here: only the members
 * this app calls. An empty view in place of the AdChoices badge.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
