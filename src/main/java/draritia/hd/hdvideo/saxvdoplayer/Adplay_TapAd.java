/*
 * Each screen builds one of these with itself and the screen that follows it. The screen calls
 * load once the settings are there and calls tap from its button. Only the close callback of a
 * shown ad, or tap itself when nothing has loaded, starts the next screen.
 */
package draritia.hd.hdvideo.saxvdoplayer;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * The interstitial of a start button: preloaded as row 0 of the ad settings asks, shown on the tap, and the next
 * screen opens when it closes, or at once when no ad is loaded.
 */
class Adplay_TapAd {
    private final Activity activity;
    private final Class<? extends Activity> next;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAd;

    Adplay_TapAd(Activity activity, Class<? extends Activity> next) {
        this.activity = activity;
        this.next = next;
    }

    void load(boolean flag, String mode, String fbPlacementId) {
        String check_ad = Adplay_MyApplication.xnsvideo_data.get(0).check_ad;
        // Nothing is loaded when the AdMob switch is off, when this button's flag is false, or
        // when check_ad in row 0 is neither "admob" nor "fb". In those cases tap simply opens the
        // next screen.
        if (!Adplay_ConstActivity.isActive_adMob || !flag || !(check_ad.equals("admob") || check_ad.equals("fb"))) {
            return;
        }
        // mode picks the network for this button regardless of which of the two values check_ad
        // holds. For example, check_ad "admob" with mode "fb" loads the Audience Network ad.
        if (mode.equals("fb")) {
            interstitialAd = new InterstitialAd(activity, fbPlacementId);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                // Closing the ad is what moves on. An error leaves the ad unloaded, so tap later
                // opens the next screen directly.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    open();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            interstitialAd.loadAd();
        } else if (mode.equals("admob") && Adplay_ConstActivity.ADMOB_FETCH_IDS) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
            mInterstitialAd.setAdUnitId(Adplay_ConstActivity.ADMOB_INTER_AD);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    open();
                }
            });
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * AdMob is checked first. When neither ad reports loaded, which includes after a load error or
     * before load was called, the next screen opens immediately.
     */
    void tap() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            open();
        }
    }

    private void open() {
        activity.startActivity(new Intent(activity, next));
    }
}
