/*
 * Lists videos, either every video on the device or those of one folder passed in through the
 * "path" and "name" extras, and lets the user open one in VideoPlayActivity, view details, or
 * delete several through a multi-choice action mode. When connected and
 * Adplay_ConstActivity.isActive_adMob is set, onCreate reads the first entry of
 * Adplay_MyApplication.xnsvideo_data and, flag by flag, loads an on-open interstitial, a click
 * interstitial, a banner and a native ad from the provider named by each mode string. A background
 * task fills videos and then builds the adapter. A tap stores clickedIndex and either shows a
 * loaded click interstitial, whose close or dismiss callback then opens the player, or opens the
 * player at once. On API 25 and up, opening the player needs the write-settings permission;
 * without it the user is sent to the system settings screen. Checked items are kept in
 * videoSelected, which the delete task and the details dialog both read.
 */
package draritia.hd.hdvideo.saxvdoplayer.Activity;

import draritia.hd.hdvideo.saxvdoplayer.Adapter.VideoAdapter;
import draritia.hd.hdvideo.saxvdoplayer.Adplay_ConstActivity;
import draritia.hd.hdvideo.saxvdoplayer.Adplay_MyApplication;
import draritia.hd.hdvideo.saxvdoplayer.Model.Video;
import draritia.hd.hdvideo.saxvdoplayer.R;
import draritia.hd.hdvideo.saxvdoplayer.Utils.TheUtility;
import draritia.hd.hdvideo.saxvdoplayer.Utils.VideoandFoldersUtility;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class VideoActivity extends AppCompatActivity {
    private ListView listView;
    /**
     * Folder path from the "path" extra. getAllVideos queries all videos only when both this and
     * name are null; otherwise it queries by this path as it stands.
     */
    private String path;
    /**
     * Title from the "name" extra. onCreate and onResume show it; onResume falls back to "All
     * Videos" when it is null.
     */
    private String name;
    /**
     * Items checked in the current action mode. onCreateActionMode replaces it with a new list, so
     * it never carries items over from an earlier mode. The delete task and the info dialog read
     * it.
     */
    private List<Video> videoSelected = new ArrayList<>();
    private VideoAdapter videoAdapter;
    /**
     * Starts empty and is replaced on the background thread by getAllVideos. Every player launch
     * serializes this whole list together with clickedIndex, so the index must refer to this list.
     */
    private List<Video> videos = new ArrayList<>();
    private Runnable runnable = new EmptyRunnable();
    /**
     * Set only when the delete item opens its dialog. onDeleteFinished finishes it after a delete,
     * and onPause finishes it when the activity pauses.
     */
    private ActionMode actionMode;
    /**
     * Spinner shown by fb_showing while the open-time interstitial waits its two seconds.
     */
    private ProgressDialog progressDialog;
    /**
     * Interstitial shown once, as soon as it loads, when the activity opens.
     */
    private InterstitialAd showingInterstitialAd;
    /**
     * Interstitial shown on a list tap. Its dismiss callback opens the player and then reloads it
     * for the next tap.
     */
    private InterstitialAd interstitialAd;
    /**
     * Inflated native ad unit, attached to nativeAdContainer by inflateAd.
     */
    private LinearLayout adView;
    private LinearLayout nativeAdContainer;
    /**
     * Reused for every player launch and overwritten each time, together with bundle below.
     */
    Intent intent;
    Bundle bundle;

    /**
     * The first is the tap interstitial, reloaded after each close. The second is shown once,
     * right after it loads, when the activity opens.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd,mShowingInterstitialAd;
    /**
     * Non-cancellable spinner that admob_showing shows for two seconds before showing its
     * interstitial.
     */
    private KProgressHUD hud;
    /**
     * List position of the last tapped item. It is stored before any ad is shown, so the ad's
     * close callback can later open the right video, possibly some time after the tap.
     */
    int clickedIndex;

    /**
     * Always starts FolderActivity and finishes this one instead of popping the back stack, so
     * going back from here lands on the folder list however this screen was reached.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(VideoActivity.this, FolderActivity.class));
        finish();
    }

    /**
     * Runs after the write-settings screen started by the tap handlers returns. It only warns when
     * the permission is still missing and does not open the video, so the user has to tap the item
     * again. The request code is not checked.
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!Settings.System.canWrite(this)) {
            Toast.makeText(this, "This permission is required.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when an active network exists and is both available and connected. A null
     * network gives false, and any exception is logged and also gives false.
     */
    public boolean isConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e1) {
            Log.e("Connectivity Exception", e1.getMessage());
        }

        return false;
    }
    /**
     * Ad loading comes first and relies on the containers of the layout set just below. When
     * connected and isActive_adMob is set, xnsvideo_data must hold at least one entry, since
     * get(0) is read unguarded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad loaders and the list lookup below find their views in this layout, so it must be
        // set before any of them run.
        setContentView(R.layout.draritia_fragment_folders);
        if (isConnected()) {
            if (Adplay_ConstActivity.isActive_adMob) {
                // The "admob" and "fb" branches of check_ad run the same four steps. Any other
                // check_ad value loads no ads at all, and the tap handler then opens nothing.
                if (Adplay_MyApplication.xnsvideo_data.get(0).check_ad.equals("admob")) {
                    // On-open interstitial. Its mode string picks the provider, and a mode
                    // matching neither name loads nothing.
                    if (Adplay_MyApplication.xnsvideo_data.get(0).videoshowingflag) {
                        if (Adplay_MyApplication.xnsvideo_data.get(0).videoshowingmode.equals("fb")) {
                            fb_showing();
                        } else if (Adplay_MyApplication.xnsvideo_data.get(0).videoshowingmode.equals("admob")) {
                            admob_showing();
                        }
                    }

                    // Preloads the tap interstitial so VideoItemClickListener can find it ready.
                    // Without this step every tap opens the player directly.
                    if (Adplay_MyApplication.xnsvideo_data.get(0).videoclickflag) {
                        if (Adplay_MyApplication.xnsvideo_data.get(0).videoclickmode.equals("fb")) {
                            loadfbinter();
                        } else if (Adplay_MyApplication.xnsvideo_data.get(0).videoclickmode.equals("admob")) {
                            admob_inter();
                        }
                    }

                    // Banner ad. The AdMob banner is also gated by ADMOB_FETCH_IDS inside
                    // admob_loadbanner.
                    if (Adplay_MyApplication.xnsvideo_data.get(0).banneradflag) {
                        if (Adplay_MyApplication.xnsvideo_data.get(0).banneradmode.equals("fb")) {
                            loadfbbanner();
                        } else if (Adplay_MyApplication.xnsvideo_data.get(0).banneradmode.equals("admob")) {
                            admob_loadbanner();
                        }
                    }

                    // Native ad, shown in native_ad_container for "fb" or in fl_adplaceholder for
                    // "admob".
                    if (Adplay_MyApplication.xnsvideo_data.get(0).nativeadflag) {
                        if (Adplay_MyApplication.xnsvideo_data.get(0).nativeadmode.equals("fb")) {
                            loadNativeAd();
                        } else if (Adplay_MyApplication.xnsvideo_data.get(0).nativeadmode.equals("admob")) {
                            loadadmobnative();
                        }
                    }
                } else if (Adplay_MyApplication.xnsvideo_data.get(0).check_ad.equals("fb")) {
                    if (Adplay_MyApplication.xnsvideo_data.get(0).videoshowingflag) {
                        if (Adplay_MyApplication.xnsvideo_data.get(0).videoshowingmode.equals("fb")) {
                            fb_showing();
                        } else if (Adplay_MyApplication.xnsvideo_data.get(0).videoshowingmode.equals("admob")) {
                            admob_showing();
                        }
                    }

                    if (Adplay_MyApplication.xnsvideo_data.get(0).videoclickflag) {
                        if (Adplay_MyApplication.xnsvideo_data.get(0).videoclickmode.equals("fb")) {
                            loadfbinter();
                        } else if (Adplay_MyApplication.xnsvideo_data.get(0).videoclickmode.equals("admob")) {
                            admob_inter();
                        }
                    }

                    if (Adplay_MyApplication.xnsvideo_data.get(0).banneradflag) {
                        if (Adplay_MyApplication.xnsvideo_data.get(0).banneradmode.equals("fb")) {
                            loadfbbanner();
                        } else if (Adplay_MyApplication.xnsvideo_data.get(0).banneradmode.equals("admob")) {
                            admob_loadbanner();
                        }
                    }

                    if (Adplay_MyApplication.xnsvideo_data.get(0).nativeadflag) {
                        if (Adplay_MyApplication.xnsvideo_data.get(0).nativeadmode.equals("fb")) {
                            loadNativeAd();
                        } else if (Adplay_MyApplication.xnsvideo_data.get(0).nativeadmode.equals("admob")) {
                            loadadmobnative();
                        }
                    }
                }
            }
        }
        // Without extras, path and name stay null, and getAllVideos then lists every video.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            path = extras.getString("path");
            name = extras.getString("name");
        }
        // Routes the toolbar back button through onBackPressed, so it also goes to FolderActivity.
        findViewById(R.id.top_back).setOnClickListener(new BackClickListener());

        listView = findViewById(R.id.listview);
        if (name != null) {
            setTitle(name);
        }
        // Loading runs off the UI thread, and the list has no adapter until the task's
        // onPostExecute builds one.
        new getAllVideos(this).execute();

        listView.setOnItemClickListener(new VideoItemClickListener());
        // In multiple-modal mode a long press starts the action mode that SelectionModeCallback
        // handles. Plain taps still reach VideoItemClickListener.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new SelectionModeCallback());

    }

    /**
     * Unlike admob_inter and admob_loadbanner, this does not check ADMOB_FETCH_IDS. The ad object
     * is created even when isActive_adMob is false, but it is only loaded when that flag is set.
     */
    public void admob_showing() {
        mShowingInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (Adplay_ConstActivity.isActive_adMob) {

            mShowingInterstitialAd.setAdUnitId(Adplay_ConstActivity.ADMOB_INTER_AD);


            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mShowingInterstitialAd.loadAd(adRequest);
            mShowingInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    // The HUD cannot be cancelled, so the user cannot dismiss it during the
                    // two-second wait.
                    hud = KProgressHUD.create(VideoActivity.this)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel("Showing Ad")
                            .setCancellable(false);
                    hud.show();
                    // The Handler is created on the UI thread inside the load callback, so the
                    // runnable also runs on the UI thread, 2000 ms later.
                    new Handler().postDelayed(new HideAdAndShowRunnable(), 2000);

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {

                }

                // Dismisses the HUD before showing the ad, so the spinner does not stay on screen
                // behind the interstitial.
                class HideAdAndShowRunnable implements Runnable {
                    @Override
                    public void run() {
                        hud.dismiss();
                        mShowingInterstitialAd.show();
                    }
                }
            });
        }
    }

    /**
     * Uses the placement ID in fb_videoshowinginter. Exceptions raised while setting up or loading
     * are swallowed, and then no ad appears.
     */
    public void fb_showing() {
        showingInterstitialAd = new InterstitialAd(this, Adplay_MyApplication.xnsvideo_data.get(0).fb_videoshowinginter);
        try {
            showingInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Built only after a successful load, so no spinner appears when the ad fails.
                    progressDialog = new ProgressDialog(VideoActivity.this);
                    progressDialog.setMessage("Ad Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    progressDialog.setCancelable(false);

                    // A plain thread waits 2000 ms and then shows the ad. The dismiss call sits
                    // after the catch, so the dialog is dismissed even when show throws.
                    new Thread() {
                        public void run() {
                            try {
                                sleep(2000);
                                showingInterstitialAd.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        }
                    }.start();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // InterstetialLoad
            showingInterstitialAd.loadAd();
        } catch (Exception e) {
        }
    }


    /**
     * Adds a standard AdMob banner to l_adview only when ADMOB_FETCH_IDS is set. Any exception is
     * swallowed and leaves no banner.
     */
    public void admob_loadbanner() {
        try {
            if (Adplay_ConstActivity.ADMOB_FETCH_IDS) {
                AdView adView = new AdView(getApplicationContext());
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                // The unit ID and size are set before loadAd, as the AdView API requires.
                adView.setAdUnitId(Adplay_ConstActivity.ADMOB_BANNER_AD);
                adView.setAdSize(AdSize.BANNER);

                // Start loading the ad.
                adView.loadAd(adRequest);
                LinearLayout layout = findViewById(R.id.l_adview);
                layout.addView(adView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Places a 320x50 banner for the fb_inappbanner placement into adViewContainer. Failures are
     * swallowed.
     */
    public  void loadfbbanner() {
        try {
            RelativeLayout adContainer = findViewById(R.id.adViewContainer);
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Adplay_MyApplication.xnsvideo_data.get(0).fb_inappbanner, com.facebook.ads.AdSize.BANNER_320_50);
            adContainer.addView(adView);
            adView.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Sets up the tap interstitial only when both isActive_adMob and ADMOB_FETCH_IDS are set. Its
     * close callback opens the tapped video and then loads a fresh ad, so each tap can show at
     * most one ad.
     */
    public void admob_inter() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (Adplay_ConstActivity.isActive_adMob) {
            try {
                if (Adplay_ConstActivity.ADMOB_FETCH_IDS) {
                    mInterstitialAd.setAdUnitId(Adplay_ConstActivity.ADMOB_INTER_AD);


                    mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdClosed() {
                                // The two check_localad branches are the same. Each opens the
                                // player directly below API 25, and on API 25 and up only when
                                // write-settings is granted; otherwise it toasts and opens the
                                // system settings screen for this package.
                                if (Adplay_MyApplication.xnsvideo_data.get(0).check_localad) {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                                        intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                        bundle = new Bundle();
                                        bundle.putInt("video_index", clickedIndex);
                                        bundle.putSerializable("video_list", ((Serializable) videos));
                                        intent.putExtra("video_info", bundle);
                                        startActivity(intent);
                                    } else {
                                        if (Settings.System.canWrite(VideoActivity.this)) {
                                            intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                            bundle = new Bundle();
                                            bundle.putInt("video_index", clickedIndex);
                                            bundle.putSerializable("video_list", ((Serializable) videos));
                                            intent.putExtra("video_info", bundle);
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(VideoActivity.this,"Permission is required",Toast.LENGTH_SHORT).show();
                                            Intent myIntent = new
                                                    Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                            myIntent.setData(Uri.parse("package:" + getPackageName()));
                                            startActivityForResult(myIntent, 0);

                                        }
                                    }
                                } else {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                                    intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                    bundle = new Bundle();
                                    bundle.putInt("video_index", clickedIndex);
                                    bundle.putSerializable("video_list", ((Serializable) videos));
                                    intent.putExtra("video_info", bundle);
                                    startActivity(intent);
                                } else {
                                    if (Settings.System.canWrite(VideoActivity.this)) {
                                        intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                        bundle = new Bundle();
                                        bundle.putInt("video_index", clickedIndex);
                                        bundle.putSerializable("video_list", ((Serializable) videos));
                                        intent.putExtra("video_info", bundle);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(VideoActivity.this,"Permission is required",Toast.LENGTH_SHORT).show();
                                        Intent myIntent = new
                                                Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                        myIntent.setData(Uri.parse("package:" + getPackageName()));
                                        startActivityForResult(myIntent, 0);

                                    }
                                }
                            }
                            // Reloads after every close, whichever branch ran, so the next tap can
                            // find a loaded ad.
                            requestNewInterstitial();
                        }
                    });
                    // First load. requestNewInterstitial needs mInterstitialAd to exist with its
                    // unit ID already set, which the lines above guarantee.
                    requestNewInterstitial();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads the next ad into mInterstitialAd. It is only called from admob_inter and its close
     * callback, after the unit ID has been set.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Kept so onAdLoaded can tell whether the loaded ad is still the current one.
     */
    private NativeAd nativeAd;

    /**
     * Loads a native ad for the fb_inappnativead placement. Errors are ignored and leave the
     * container empty.
     */
    private void loadNativeAd() {

        nativeAd = new NativeAd(this, Adplay_MyApplication.xnsvideo_data.get(0).fb_inappnativead);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        nativeAd.loadAd();


    }
    /**
     * Inflates draritia_fb_ad_unit into native_ad_container, fills its text fields and registers
     * clicks. unregisterView runs first so the ad is free of any earlier view before it is
     * registered again.
     */
    private void inflateAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.draritia_fb_ad_unit, nativeAdContainer, false);
        // The unit must be attached before the findViewById calls below, because they search the
        // activity's views and would not find the unit's children otherwise.
        nativeAdContainer.addView(adView);
        // Index 0 puts the AdChoices badge before the ad unit.
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);

        nativeAdContainer.addView(adChoicesView, 0);


        // Create native UI using the ad metadata.
        AdIconView nativeAdIconView = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are registered as clickable; the body,
        // media and icon are not in this list.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIconView, clickableViews);
    }
    /**
     * Initializes MobileAds with the app ID and requests only the app-install native format. A
     * loaded ad replaces whatever fl_adplaceholder held, and load failures are ignored.
     */
    public void loadadmobnative() {
        MobileAds.initialize(this, Adplay_ConstActivity.ADMOB_APP_ID);
        AdLoader.Builder builder = new AdLoader.Builder(this, Adplay_ConstActivity.ADMOB_NATIVE_AD);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                // The view is inflated with no parent and added below, after removeAllViews, so
                // the placeholder holds only this ad.
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(draritia.hd.hdvideo.saxvdoplayer.R.layout.draritia_admob_big_native, null);
                populateAppInstallAdView(appInstallAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds each asset view on the ad view first, then fills them from the ad. The headline, body,
     * call to action and icon are always filled, so the ad is expected to carry an icon. The
     * image, price, store and rating are optional and handled below.
     */
    private void populateAppInstallAdView(NativeAppInstallAd appInstallAd, com.google.android.gms.ads.formats.NativeAppInstallAdView adView) {

        // Set the headline view.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));

        // Set the image view.
        adView.setImageView(adView.findViewById(R.id.appinstall_image));

        // Set the body view.
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));

        // Set the call to action view.
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));

        // Set the app icon view.
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        // Set the price view.
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));

        // Set the rating bar view.
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        // Set the store view.
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        // Populate the headline view.
        ((TextView) adView.getHeadlineView()).setText(appInstallAd.getHeadline());

        // Populate the body view.
        ((TextView) adView.getBodyView()).setText(appInstallAd.getBody());

        // Populate the call to action view.
        ((Button) adView.getCallToActionView()).setText(appInstallAd.getCallToAction());

        // Populate the app icon view.
        ((ImageView) adView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());

        // When the image list is empty, the image view keeps whatever the layout gave it.
        List<com.google.android.gms.ads.formats.NativeAd.Image> images = appInstallAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // A missing price hides the view with INVISIBLE, which keeps its space so the layout does
        // not shift.
        if (appInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(appInstallAd.getPrice());
        }

        // A missing store name is handled the same way as a missing price.
        if (appInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(appInstallAd.getStore());
        }

        // A rating such as 4.5 is passed to the RatingBar as 4.5f; a missing rating hides the bar.
        if (appInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(appInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(appInstallAd);
    }

    /**
     * Preloads the tap interstitial for the fb_videoclickinter placement. Its dismiss callback
     * opens the tapped video and then reloads the same ad object for the next tap. Setup
     * exceptions are swallowed.
     */
    public void loadfbinter() {
        interstitialAd = new InterstitialAd(this, Adplay_MyApplication.xnsvideo_data.get(0).fb_videoclickinter);
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The two check_localad branches are the same: open directly below API 25, and
                    // on API 25 and up open only with write-settings granted, otherwise toast and
                    // open the settings screen.
                    if (Adplay_MyApplication.xnsvideo_data.get(0).check_localad) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                            intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                            bundle = new Bundle();
                            bundle.putInt("video_index", clickedIndex);
                            bundle.putSerializable("video_list", ((Serializable) videos));
                            intent.putExtra("video_info", bundle);
                            startActivity(intent);
                        } else {
                            if (Settings.System.canWrite(VideoActivity.this)) {
                                intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                bundle = new Bundle();
                                bundle.putInt("video_index", clickedIndex);
                                bundle.putSerializable("video_list", ((Serializable) videos));
                                intent.putExtra("video_info", bundle);
                                startActivity(intent);
                            } else {
                                Toast.makeText(VideoActivity.this,"Permission is required",Toast.LENGTH_SHORT).show();
                                Intent myIntent = new
                                        Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                myIntent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(myIntent, 0);

                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                            intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                            bundle = new Bundle();
                            bundle.putInt("video_index", clickedIndex);
                            bundle.putSerializable("video_list", ((Serializable) videos));
                            intent.putExtra("video_info", bundle);
                            startActivity(intent);
                        } else {
                             if (Settings.System.canWrite(VideoActivity.this)) {
                                intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                bundle = new Bundle();
                                bundle.putInt("video_index", clickedIndex);
                                bundle.putSerializable("video_list", ((Serializable) videos));
                                intent.putExtra("video_info", bundle);
                                startActivity(intent);
                            } else {
                                 Toast.makeText(VideoActivity.this,"Permission is required",Toast.LENGTH_SHORT).show();
                                Intent myIntent = new
                                        Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                myIntent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(myIntent, 0);

                            }
                        }
                    }
                    // Reloads after the launch step, whatever branch it took, so a later tap can
                    // show another ad.
                    interstitialAd.loadAd();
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
            // InterstetialLoad
            interstitialAd.loadAd();
        } catch (Exception e) {
        }
    }


    /**
     * Ends a mode stored by the delete item when the activity pauses.
     */
    @Override
    public void onPause() {
        if(actionMode!= null){
            actionMode.finish();

        }

        super.onPause();
    }

    /**
     * Resets the title on every resume, so a title changed elsewhere does not stay after returning
     * here.
     */
    @Override
    public void onResume() {
        if (name != null) {
            setTitle(name);
        }
        else {
            setTitle("All Videos");
        }
        super.onResume();
    }

    /**
     * Handles the toolbar back button.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            VideoActivity.this.onBackPressed();
        }
    }

    /**
     * Opens the tapped video, possibly after an interstitial. When the chosen provider's ad is
     * loaded, the ad is shown and the launch waits for its close or dismiss callback; otherwise
     * the player opens now. When videoclickflag is false, or ADMOB_FETCH_IDS is false in "admob"
     * mode, it opens directly. When check_ad or videoclickmode matches neither provider name, the
     * tap does nothing.
     */
    class VideoItemClickListener implements AdapterView.OnItemClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Must be stored before any ad is shown, because the ad callbacks read this field
            // rather than the tap's position.
            clickedIndex = position;
            // The "admob" and "fb" branches of check_ad are the same. For example, with check_ad
            // "fb", videoclickmode "admob", ADMOB_FETCH_IDS set, no ad loaded, API 30 and
            // write-settings denied, the user gets a toast and the settings screen, and the video
            // does not open.
            if (Adplay_MyApplication.xnsvideo_data.get(0).check_ad.equals("admob")) {
                if (Adplay_MyApplication.xnsvideo_data.get(0).videoclickflag) {
                    if (Adplay_MyApplication.xnsvideo_data.get(0).videoclickmode.equals("admob")) {
                        if (Adplay_ConstActivity.ADMOB_FETCH_IDS) {

                            // The null check covers the case where ads were never set up, for
                            // example when offline.
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                                    intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                    bundle = new Bundle();
                                    bundle.putInt("video_index", clickedIndex);
                                    bundle.putSerializable("video_list", ((Serializable) videos));
                                    intent.putExtra("video_info", bundle);
                                    startActivity(intent);
                                } else {
                                     if (Settings.System.canWrite(VideoActivity.this)) {
                                        intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                        bundle = new Bundle();
                                        bundle.putInt("video_index", clickedIndex);
                                        bundle.putSerializable("video_list", ((Serializable) videos));
                                        intent.putExtra("video_info", bundle);
                                        startActivity(intent);
                                    } else {
                                         Toast.makeText(VideoActivity.this,"Permission is required",Toast.LENGTH_SHORT).show();
                                        Intent myIntent = new
                                                Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                        myIntent.setData(Uri.parse("package:" + getPackageName()));
                                        startActivityForResult(myIntent, 0);

                                    }
                                }
                            }
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                                intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                bundle = new Bundle();
                                bundle.putInt("video_index", clickedIndex);
                                bundle.putSerializable("video_list", ((Serializable) videos));
                                intent.putExtra("video_info", bundle);
                                startActivity(intent);
                            } else {
                                 if (Settings.System.canWrite(VideoActivity.this)) {
                                    intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                    bundle = new Bundle();
                                    bundle.putInt("video_index", clickedIndex);
                                    bundle.putSerializable("video_list", ((Serializable) videos));
                                    intent.putExtra("video_info", bundle);
                                    startActivity(intent);
                                } else {
                                     Toast.makeText(VideoActivity.this,"Permission is required",Toast.LENGTH_SHORT).show();
                                    Intent myIntent = new
                                            Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                    myIntent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(myIntent, 0);
                                }
                            }
                        }
                    } else if (Adplay_MyApplication.xnsvideo_data.get(0).videoclickmode.equals("fb")) {
                        // isAdLoaded is false both before the first load finishes and after a
                        // failed load, and in both cases the player opens directly.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                                intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                bundle = new Bundle();
                                bundle.putInt("video_index", clickedIndex);
                                bundle.putSerializable("video_list", ((Serializable) videos));
                                intent.putExtra("video_info", bundle);
                                startActivity(intent);
                            } else {
                                 if (Settings.System.canWrite(VideoActivity.this)) {
                                    intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                    bundle = new Bundle();
                                    bundle.putInt("video_index", clickedIndex);
                                    bundle.putSerializable("video_list", ((Serializable) videos));
                                    intent.putExtra("video_info", bundle);
                                    startActivity(intent);
                                } else {
                                     Toast.makeText(VideoActivity.this,"Permission is required",Toast.LENGTH_SHORT).show();
                                    Intent myIntent = new
                                            Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                    myIntent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(myIntent, 0);

                                }
                            }
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                        intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                        bundle = new Bundle();
                        bundle.putInt("video_index", clickedIndex);
                        bundle.putSerializable("video_list", ((Serializable) videos));
                        intent.putExtra("video_info", bundle);
                        startActivity(intent);
                    } else {
                         if (Settings.System.canWrite(VideoActivity.this)) {
                            intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                            bundle = new Bundle();
                            bundle.putInt("video_index", clickedIndex);
                            bundle.putSerializable("video_list", ((Serializable) videos));
                            intent.putExtra("video_info", bundle);
                            startActivity(intent);
                        } else {
                             Toast.makeText(VideoActivity.this,"Permission is required",Toast.LENGTH_SHORT).show();
                            Intent myIntent = new
                                    Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            myIntent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(myIntent, 0);
                        }
                    }
                }
            } else if (Adplay_MyApplication.xnsvideo_data.get(0).check_ad.equals("fb")) {
                if (Adplay_MyApplication.xnsvideo_data.get(0).videoclickflag) {
                    if (Adplay_MyApplication.xnsvideo_data.get(0).videoclickmode.equals("admob")) {
                        if (Adplay_ConstActivity.ADMOB_FETCH_IDS) {
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                                    intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                    bundle = new Bundle();
                                    bundle.putInt("video_index", clickedIndex);
                                    bundle.putSerializable("video_list", ((Serializable) videos));
                                    intent.putExtra("video_info", bundle);
                                    startActivity(intent);
                                } else {
                                     if (Settings.System.canWrite(VideoActivity.this)) {
                                        intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                        bundle = new Bundle();
                                        bundle.putInt("video_index", clickedIndex);
                                        bundle.putSerializable("video_list", ((Serializable) videos));
                                        intent.putExtra("video_info", bundle);
                                        startActivity(intent);
                                    } else {
                                         Toast.makeText(VideoActivity.this,"Permission is required",Toast.LENGTH_SHORT).show();
                                        Intent myIntent = new
                                                Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                        myIntent.setData(Uri.parse("package:" + getPackageName()));
                                        startActivityForResult(myIntent, 0);

                                    }
                                }
                            }
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                                intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                bundle = new Bundle();
                                bundle.putInt("video_index", clickedIndex);
                                bundle.putSerializable("video_list", ((Serializable) videos));
                                intent.putExtra("video_info", bundle);
                                startActivity(intent);
                            } else {
                                 if (Settings.System.canWrite(VideoActivity.this)) {
                                    intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                    bundle = new Bundle();
                                    bundle.putInt("video_index", clickedIndex);
                                    bundle.putSerializable("video_list", ((Serializable) videos));
                                    intent.putExtra("video_info", bundle);
                                    startActivity(intent);
                                } else {
                                     Toast.makeText(VideoActivity.this,"Permission is required",Toast.LENGTH_SHORT).show();
                                    Intent myIntent = new
                                            Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                    myIntent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(myIntent, 0);

                                }
                            }
                        }
                    } else if (Adplay_MyApplication.xnsvideo_data.get(0).videoclickmode.equals("fb")) {

                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                                intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                bundle = new Bundle();
                                bundle.putInt("video_index", clickedIndex);
                                bundle.putSerializable("video_list", ((Serializable) videos));
                                intent.putExtra("video_info", bundle);
                                startActivity(intent);
                            } else {
                                 if (Settings.System.canWrite(VideoActivity.this)) {
                                    intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                                    bundle = new Bundle();
                                    bundle.putInt("video_index", clickedIndex);
                                    bundle.putSerializable("video_list", ((Serializable) videos));
                                    intent.putExtra("video_info", bundle);
                                    startActivity(intent);
                                } else {
                                     Toast.makeText(VideoActivity.this,"Permission is required",Toast.LENGTH_SHORT).show();
                                    Intent myIntent = new
                                            Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                    myIntent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(myIntent, 0);
                                }
                            }
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                        intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                        bundle = new Bundle();
                        bundle.putInt("video_index", clickedIndex);
                        bundle.putSerializable("video_list", ((Serializable) videos));
                        intent.putExtra("video_info", bundle);
                        startActivity(intent);
                    } else {
                         if (Settings.System.canWrite(VideoActivity.this)) {
                            intent = new Intent(VideoActivity.this, VideoPlayActivity.class);
                            bundle = new Bundle();
                            bundle.putInt("video_index", clickedIndex);
                            bundle.putSerializable("video_list", ((Serializable) videos));
                            intent.putExtra("video_info", bundle);
                            startActivity(intent);
                        } else {
                             Toast.makeText(VideoActivity.this,"Permission is required",Toast.LENGTH_SHORT).show();
                            Intent myIntent = new
                                    Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            myIntent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(myIntent, 0);
                        }
                    }
                }
            }
        }
    }





    /**
     * Drives the long-press selection mode. Checked items go into videoSelected and the adapter's
     * selection state. The menu offers delete, which asks for confirmation and then runs
     * DeleteVideos, and info, which shows details for one video or a total for several.
     */
    class SelectionModeCallback implements AbsListView.MultiChoiceModeListener {
        /**
         * selectedCount is only used for the title. It and videoSelected are reset when a mode
         * starts.
         */
        private int selectedCount = 0;

        /**
         * Always returns false. The mode stays open after info; it is closed only by the delete
         * task, by onPause, or by the framework.
         */
        @Override
        @SuppressLint("WrongConstant")
        public boolean onActionItemClicked(final ActionMode mode, android.view.MenuItem item) {

            switch (item.getItemId()) {
                case R.id.delete:
                    LayoutInflater alertDialogInflater = LayoutInflater.from(VideoActivity.this);
                    View dialogLayout = alertDialogInflater.inflate(R.layout.draritia_dialog_box_delete, null);
                    TextView message = dialogLayout.findViewById(R.id.message);
                    TextView title = dialogLayout.findViewById(R.id.title_text);
                    // Reuses one dialog layout with delete-specific strings.
                    title.setText(getResources().getString(R.string.delete_video));
                    message.setText(getResources().getString(R.string.this_will_delete_video));
                    Button ok = dialogLayout.findViewById(R.id.btn_ok);
                    Button cancel = dialogLayout.findViewById(R.id.btn_cancel);
                    final Dialog dialog = new Dialog(VideoActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(dialogLayout);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Clears the platform title divider, if the dialog has one, so it does not
                    // show against the transparent background.
                    int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                    View divider = dialog.findViewById(dividerId);
                    if (divider != null) {
                        divider.setBackgroundColor(Color.TRANSPARENT);
                    }
                    dialog.show();
                    // Stored here so that onDeleteFinished and onPause can finish this mode.
                    actionMode = mode;
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed right after the task starts. The task reads
                            // videoSelected when it runs, so the selection must not change before
                            // it does.
                            new DeleteVideos().execute();
                            dialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    break;
                case R.id.info:

                    dialogLayout = null;
                    final FloatingActionButton okDetails;
                    // Exactly one selected video gets the full details layout. Any other count
                    // uses the summary layout with a count and a total size.
                    if (videoSelected.size() == 1) {
                        alertDialogInflater = LayoutInflater.from(VideoActivity.this);
                        dialogLayout = alertDialogInflater.inflate(R.layout.draritia_dialog_box_details_video, null);
                        TextView videoTitle = dialogLayout.findViewById(R.id.video_title);
                        TextView videoName = dialogLayout.findViewById(R.id.video_name);
                        TextView videoPath = dialogLayout.findViewById(R.id.video_path);
                        TextView videoDateAdded = dialogLayout.findViewById(R.id.video_date_added);
                        TextView videoMime = dialogLayout.findViewById(R.id.video_mime);
                        TextView videoResolution = dialogLayout.findViewById(R.id.video_resolution);
                        TextView videoDuration = dialogLayout.findViewById(R.id.video_duration);
                        TextView videoSize = dialogLayout.findViewById(R.id.video_size);
                        okDetails = dialogLayout.findViewById(R.id.btn_ok);

                        // A null entry shows only a toast with the count instead of the fields.
                        if (videoSelected.get(0) != null) {
                            videoTitle.setText(videoSelected.get(0).getTitle());
                            videoName.setText(videoSelected.get(0).getName());
                            videoPath.setText(videoSelected.get(0).getData());
                            videoDateAdded.setText(videoSelected.get(0).getDateAdded());
                            videoMime.setText(videoSelected.get(0).getMime());
                            videoResolution.setText(videoSelected.get(0).getResolution());
                            videoDuration.setText(videoSelected.get(0).getDuration());
                            videoSize.setText(videoSelected.get(0).getSizeReadable());
                        } else {
                            Toast.makeText(VideoActivity.this, "Size " + videoSelected.size(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        alertDialogInflater = LayoutInflater.from(VideoActivity.this);
                        dialogLayout = alertDialogInflater.inflate(R.layout.draritia_dialog_box_details_multiple_video, null);
                        TextView videoSize = dialogLayout.findViewById(R.id.video_size);
                        okDetails = dialogLayout.findViewById(R.id.btn_ok);
                        TextView totalSelected = dialogLayout.findViewById(R.id.total_selected);
                        totalSelected.setText(videoSelected.size() + "");
                        // Sums the raw sizes in a long, for example 100, 200 and 300 bytes give
                        // 600, and then formats the total with TheUtility.humanReadableByteCount
                        // with false as its second argument.
                        long size = 0;
                        for (Video vid : videoSelected) {
                            size += vid.getSize();
                        }
                        videoSize.setText(TheUtility.humanReadableByteCount(size, false));
                    }
                    final Dialog dialogDetails = new Dialog(VideoActivity.this);
                    dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogDetails.setContentView(dialogLayout);
                    dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dividerId =
                            dialogDetails.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                    divider = dialogDetails.findViewById(dividerId);
                    if (divider != null) {
                        divider.setBackgroundColor(Color.TRANSPARENT);
                    }
                    dialogDetails.show();
                    okDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogDetails.dismiss();
                        }
                    });
                    break;
            }
            return false;
        }

        /**
         * Starts each mode with a count of zero and a new list, so earlier selections never leak
         * into it.
         */
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            selectedCount = 0;
            videoSelected = new ArrayList<>();
            getMenuInflater().inflate(R.menu.draritia_menu_cab_videos, menu);
            return true;
        }

        /**
         * Clears the adapter's selection marks when the mode ends, however it ends.
         */
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            videoAdapter.endSelection();
        }

        /**
         * Keeps the list, the count and the adapter's marks in step. For example, checking three
         * items and unchecking one shows "2 selected".
         */
        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            if (checked) {
                videoSelected.add(((Video) videoAdapter.getItem(position)));
                selectedCount++;
            } else {
                // List.remove(Object) removes the first element equal to the adapter's item at
                // this position.
                videoSelected.remove(videoAdapter.getItem(position));
                selectedCount--;
            }
            videoAdapter.setSelection(position, checked);
            mode.setTitle(selectedCount + " selected");
        }

        /**
         * Returning false tells the framework the menu needs no update.
         */
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }
    }

    /**
     * No-op used as the initial value of the runnable field.
     */
    class EmptyRunnable implements Runnable {
        @Override
        public void run() {
        }
    }

    /**
     * Deletes the selected videos. The files go through VideoandFoldersUtility on a background
     * thread; the adapter update and the end of the mode run on the UI thread afterwards.
     */
    private class DeleteVideos extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return deleteSelectedVideos(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onDeleteFinished(aVoid);
        }

        protected Void deleteSelectedVideos(Void... params) {
            // Files are removed through the utility off the UI thread; the same entries are dropped
            // from the adapter's list on the UI thread once this is done.
            new VideoandFoldersUtility(VideoActivity.this).deleteVideos(videoSelected);
            return null;
        }

        /**
         * Removes the entries from the adapter, redraws, and only then finishes the mode, whose
         * onDestroyActionMode clears the adapter's selection. actionMode must have been set by the
         * delete item before this runs.
         */
        protected void onDeleteFinished(Void v) {
            videoAdapter.deleteVideo(videoSelected);
            videoAdapter.notifyDataSetChanged();
            actionMode.finish();
            super.onPostExecute(v);
        }
    }



   /**
    * Loads the video list off the UI thread and installs a new adapter on the UI thread. It keeps
    * its own reference to the activity and writes the result into activity.videos.
    */
   private  class getAllVideos extends AsyncTask<Void, Void, Void> {
        final VideoActivity activity;

        private getAllVideos(VideoActivity activity) {
            this.activity = activity;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadVideos(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            showVideos(aVoid);
        }

        protected Void loadVideos(Void... params) {
            // All videos are fetched only when both extras are missing. A name without a path
            // still takes the folder query, with a null path.
            if (activity.path == null && activity.name == null) {
                // This runs on the background thread; showVideos reads the result on the UI thread
                // only after this method returns.
                activity.videos = new VideoandFoldersUtility(activity).fetchAllVideos();
            } else {
                activity.videos = new VideoandFoldersUtility(activity).fetchVideosByFolder(activity.path);
            }
            return null;
        }

        protected void showVideos(Void v) {
            // Each run builds a new adapter over the current list and replaces any earlier one.
            activity.videoAdapter = new VideoAdapter(activity, activity.videos);
            activity.listView.setAdapter(activity.videoAdapter);
            super.onPostExecute(v);
        }
    }





}
