/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), not rebuilt here: only the members
 * this app calls. The ad handed back to the listeners; the app only compares it.
 */
package com.facebook.ads;

public interface Ad {
}
