/*
 * Runs the launch screen: once storage permission is in place it posts the package name to an
 * ad-settings server, turns each returned row into an Adplay_ADSModel appended to the shared list,
 * and may show one splash interstitial from AdMob or Facebook as row 0 of that list selects. A
 * 7000 ms Timer races the request. The timer task, the network fallback and the ad close or error
 * callbacks all open Adplay_Start_Activity and finish this screen. When an ad is chosen the timer
 * is cancelled first, and isTimerStarted keeps a late reply from starting anything once the timer
 * has fired. A denied permission finishes the screen with no request.
 */
package draritia.hd.hdvideo.saxvdoplayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Adplay_SplashScreen extends AppCompatActivity {
    /**
     * The 7000 ms timeout timer. It stays null until starttimer runs, which happens only after the
     * permission check passes, so every cancel in this class first tests it for null.
     */
    private Timer tm;

    private Context mContext;
    private Activity activity;
    /**
     * Created anew on each Facebook ad load, and dismissed by the display thread after it tries to
     * show the ad.
     */
    private ProgressDialog progressDialog;
    /**
     * Written with its full name because the Facebook class of the same simple name is imported
     * and used for interstitialAd below.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Facebook splash interstitial; it is set to null once the user dismisses it.
     */
    private InterstitialAd interstitialAd;
    /**
     * The application's list, which every later screen reads; entries are only ever added, so
     * index 0 holds whichever row was added first in the process, and a second launch appends
     * behind the earlier rows.
     */
    public static ArrayList<Adplay_ADSModel> xnsvideo_data = Adplay_MyApplication.xnsvideo_data;
    /**
     * Non-cancellable spinner shown for 2000 ms between an AdMob load and its show;
     * DismissHudAndShowAdRunnable reads this field when it runs.
     */
    KProgressHUD hud;
    String check_ad;
    /**
     * The mode and flag fields are overwritten by each row read, so after the loop they hold the
     * last row's values, while the splash choice reads row 0 of xnsvideo_data.
     */
    public String nativeadmode;
    public String banneradmode;
    String splashmode;
    String taptostartmode;
    String starttwoshowingmode;
    String taptostarttwomode;
    String playvideoclickmode;
    String foldershowingmode;
    String folderclickmode;
    public String videoshowingmode;
    public String videoclickmode;
    boolean check_localad;
    public boolean nativeadflag;
    public boolean banneradflag;
    boolean splashflag;
    boolean taptostartflag;
    boolean starttwoshowingflag;
    boolean taptostarttwoflag;
    boolean playvideoclickflag;
    boolean foldershowingflag;
    boolean folderclickflag;
    public boolean videoshowingflag;
    public boolean videoclickflag;
    /**
     * Set by the timer task when it fires and cleared in onResume; the splash ad is only requested
     * and the fallback only opens the start screen while it is false, so a late response after the
     * timeout neither loads an ad nor opens a second start screen.
     */
    volatile boolean isTimerStarted;
    /**
     * Tags the storage request so onRequestPermissionsResult can match the reply to it.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * One client per screen instance, used for the single settings request.
     */
    AsyncHttpClient client_snaptube = new AsyncHttpClient();
    /**
     * Only the value 1 causes the data array to be read; any other value leaves xnsvideo_data
     * untouched, and adds the fallback row only when it has no row yet.
     */
    int success = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.draritia_splash_screen);

        // Registers a device with the Facebook ad settings before any Facebook ad can be loaded
        // from this screen.
        AdSettings.addTestDevice("c56c135-90441bf52717");

        mContext = this;
        // Set before the permission check because checkPermission and getdata_Snaptube both read
        // mContext.
        activity = this;
        // An exception thrown in this block is caught and ignored; if it comes before starttimer,
        // neither the request nor the timer runs.
        try {
            // On API 21 and below the permissions come with the install, so the request and the
            // timer start at once.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // checkPermission accepts either storage permission alone, so the request dialog
                // only appears when both are missing.
                if (checkPermission()) {
                    getdata_Snaptube();
                    starttimer();
                } else {
                    requestPermission();
                }
            } else {
                getdata_Snaptube();
                starttimer();
            }
        } catch (Exception e) {
        }
    }


    private void getdata_Snaptube() {

        // The server picks the settings by the app's package name, sent as a form field of the
        // POST.
        RequestParams params = new RequestParams();
        params.put("packagename", mContext.getPackageName());
        client_snaptube.post("https://adconfig.example/mydsXomi/aditsPlayer.php", params, new JsonHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response : ", response.toString());

                try {
                    // The reply is parsed again from its text; getInt throws a JSONException when
                    // success is missing or not a number, which skips the rows and falls through
                    // to the emptiness check after the catch.
                    JSONObject jsonRootObject = new JSONObject(String.valueOf(response));
                    success = jsonRootObject.getInt("success");
                    // Example: success 0 on a second launch skips the rows; the list already holds
                    // the earlier row, so no fallback is added, no ad is chosen and the timer
                    // opens the start screen at 7000 ms.
                    if (success == 1) {

                        JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            Log.i("ARRAY : ", c + "");

                            // Every key is required. A missing one throws a JSONException that
                            // ends the loop, keeping rows already added but skipping the splash
                            // choice. Example: row 0 reads fine and row 1 lacks moreapps, so one
                            // row is added, no ad is requested and the timer opens the start
                            // screen.
                            check_localad = c.getBoolean("check_localad");
                            check_ad = c.getString("check_ad");
                            String admob_appid = c.getString("admob_appid");
                            String admob_interid = c.getString("admob_interid");
                            String admob_bannerid = c.getString("admob_bannerid");
                            String admob_nativeid = c.getString("admob_nativeid");
                            String startappid = c.getString("startappid");

                            nativeadmode = c.getString("nativeadmode");
                            nativeadflag = c.getBoolean("nativeadflag");
                            String fb_nativead = c.getString("fb_nativead");
                            String fb_inappnativead = c.getString("fb_inappnativead");

                            banneradmode = c.getString("banneradmode");
                            banneradflag = c.getBoolean("banneradflag");
                            String fb_startonetwobanner = c.getString("fb_startonetwobanner");
                            String fb_inappbanner = c.getString("fb_inappbanner");
                            String fb_exitbanner = c.getString("fb_exitbanner");

                            splashmode = c.getString("splashmode");
                            splashflag = c.getBoolean("splashflag");
                            String fb_splash_inter = c.getString("fb_splash_inter");

                            taptostartmode = c.getString("taptostartmode");
                            taptostartflag = c.getBoolean("taptostartflag");
                            String fb_taptostartinter = c.getString("fb_taptostartinter");

                            starttwoshowingmode = c.getString("starttwoshowingmode");
                            starttwoshowingflag = c.getBoolean("starttwoshowingflag");
                            String fb_starttwoshowinginter = c.getString("fb_starttwoshowinginter");

                            taptostarttwomode = c.getString("taptostarttwomode");
                            taptostarttwoflag = c.getBoolean("taptostarttwoflag");
                            String fb_taptostarttwointer = c.getString("fb_taptostarttwointer");

                            playvideoclickmode = c.getString("playvideoclickmode");
                            playvideoclickflag = c.getBoolean("playvideoclickflag");
                            String fb_playvideoclickinter = c.getString("fb_playvideoclickinter");

                            foldershowingmode = c.getString("foldershowingmode");
                            foldershowingflag = c.getBoolean("foldershowingflag");
                            String fb_foldershowinginter = c.getString("fb_foldershowinginter");

                            folderclickmode = c.getString("folderclickmode");
                            folderclickflag = c.getBoolean("folderclickflag");
                            String fb_folderclickinter = c.getString("fb_folderclickinter");

                            videoshowingmode = c.getString("videoshowingmode");
                            videoshowingflag = c.getBoolean("videoshowingflag");
                            String fb_videoshowinginter = c.getString("fb_videoshowinginter");

                            videoclickmode = c.getString("videoclickmode");
                            videoclickflag = c.getBoolean("videoclickflag");
                            String fb_videoclickinter = c.getString("fb_videoclickinter");

                            String moreapps = c.getString("moreapps");
                            String privacypolicy = c.getString("privacypolicy");

                            Adplay_ADSModel model = new Adplay_ADSModel();
                            model.setCheck_localad(check_localad);
                            model.setCheck_ad(check_ad);
                            model.settaptostartmode(taptostartmode);
                            model.setsplashmode(splashmode);
                            model.setstarttwoshowingmode(starttwoshowingmode);
                            model.settaptostarttwomode(taptostarttwomode);
                            model.setplayvideoclickmode(playvideoclickmode);
                            model.setfoldershowingmode(foldershowingmode);
                            model.setfolderclickmode(folderclickmode);
                            model.setvideoshowingmode(videoshowingmode);
                            model.setvideoclickmode(videoclickmode);
                            model.setnativeadmode(nativeadmode);
                            model.setbanneradmode(banneradmode);
                            model.setCheck_splashflag(splashflag);
                            model.setCheck_taptostartflag(taptostartflag);
                            model.setCheck_starttwoshowingflag(starttwoshowingflag);
                            model.setCheck_taptostarttwoflag(taptostarttwoflag);
                            model.setCheck_playvideoclickflag(playvideoclickflag);
                            model.setCheck_foldershowingflag(foldershowingflag);
                            model.setCheck_folderclickflag(folderclickflag);
                            model.setCheck_videoshowingflag(videoshowingflag);
                            model.setCheck_videoclickflag(videoclickflag);
                            model.setCheck_nativeadflag(nativeadflag);
                            model.setCheck_banneradflag(banneradflag);
                            model.setAdmob_interid(admob_interid);
                            model.setAdmob_appid(admob_appid);
                            model.setAdmob_bannerid(admob_bannerid);
                            model.setAdmob_nativeid(admob_nativeid);
                            model.setFb_nativead(fb_nativead);
                            model.setFb_inappnativead(fb_inappnativead);
                            model.setStartappid(startappid);
                            model.setFb_startonetwobanner(fb_startonetwobanner);
                            model.setFb_inappbanner(fb_inappbanner);
                            model.setFb_exitbanner(fb_exitbanner);
                            model.setFb_splash_inter(fb_splash_inter);
                            model.setFb_taptostartinter(fb_taptostartinter);
                            model.setFb_starttwoshowinginter(fb_starttwoshowinginter);
                            model.setFb_taptostarttwointer(fb_taptostarttwointer);
                            model.setFb_playvideoclickinter(fb_playvideoclickinter);
                            model.setFb_foldershowinginter(fb_foldershowinginter);
                            model.setFb_folderclickinter(fb_folderclickinter);
                            model.setFb_videoshowinginter(fb_videoshowinginter);
                            model.setFb_videoclickinter(fb_videoclickinter);
                            model.setmoreapps(moreapps);
                            model.setprivacypolicy(privacypolicy);

                            // Only the first row of this reply fills the static IDs in
                            // Adplay_ConstActivity. If the list already held rows from an earlier
                            // launch, these statics come from this reply while get(0) below still
                            // reads the older row.
                            if (i == 0) {
                                Adplay_ConstActivity.STARTAPPAD = startappid;
                                Adplay_ConstActivity.ADMOB_INTER_AD = admob_interid;
                                Adplay_ConstActivity.ADMOB_BANNER_AD = admob_bannerid;
                                Adplay_ConstActivity.ADMOB_NATIVE_AD = admob_nativeid;
                                Adplay_ConstActivity.ADMOB_APP_ID = admob_appid;
                                Adplay_ConstActivity.MOREAPPS = moreapps;
                                Adplay_ConstActivity.PRIVACY_POLICY = privacypolicy;
                                Adplay_ConstActivity.ADMOB_FETCH_IDS = true;
                            }
                            xnsvideo_data.add(model);

                        }
                        // An empty data array leaves no row 0 to read: the same fallback as a
                        // failed request.
                        if (xnsvideo_data.isEmpty()) {
                            onFailure(statusCode, headers, String.valueOf(response), null);
                            // The return skips the ad choice; the fallback row just added has an
                            // empty splashmode, which would match no ad branch anyway.
                            return;
                        }
                        // A check_ad value other than "admob" or "fb", or a false splashflag,
                        // shows no ad, and the timer then opens the next screen after 7000 ms.
                        if (xnsvideo_data.get(0).check_ad.equals("admob")) {
                            if (xnsvideo_data.get(0).splashflag) {
                                if (xnsvideo_data.get(0).splashmode.equals("fb")) {
                                    if (tm != null) {
                                        tm.cancel();
                                        tm.purge();
                                    }
                                    // A true isTimerStarted means the timeout has already opened
                                    // the start screen, so no ad is loaded behind it.
                                    if (!isTimerStarted)
                                        Fb_splashinter();
                                } else if (xnsvideo_data.get(0).splashmode.equals("admob")) {
                                    if (tm != null) {
                                        tm.cancel();
                                        tm.purge();
                                    }
                                    if (!isTimerStarted)
                                        Admob_callSplashAd();
                                }
                            }
                        } else if (xnsvideo_data.get(0).check_ad.equals("fb")) {
                            if (xnsvideo_data.get(0).splashflag) {
                                if (xnsvideo_data.get(0).splashmode.equals("admob")) {
                                if (tm != null) {
                                        tm.cancel();
                                        tm.purge();
                                    }
                                    if (!isTimerStarted)
                                        Admob_callSplashAd();
                                }
                                if (xnsvideo_data.get(0).splashmode.equals("fb")) {
                                    if (tm != null) {
                                        tm.cancel();
                                        tm.purge();
                                    }
                                    if (!isTimerStarted)
                                        Fb_splashinter();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; the emptiness check below decides whether the
                    // fallback runs.
                    e.printStackTrace();
                }
                // A reply with no settings for this package, or one whose first row could not be
                // read, leaves no row 0 either.
                if (xnsvideo_data.isEmpty()) {
                    onFailure(statusCode, headers, String.valueOf(response), null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable error) {
                // On a network failure, one fallback row is added with local ads on, every ID
                // empty and every flag true but the folder and video click flags, so later screens
                // reading index 0 find a row and open a tapped folder or video with no ad. The timer
                // is cancelled, and a timer that already fired has opened the start screen.
                Adplay_ADSModel model = new Adplay_ADSModel();
                model.setCheck_localad(true);
                // With check_ad admob and an empty splashmode, this row matches no ad branch in
                // onSuccess, so a later launch that finds it at row 0 shows no splash ad.
                model.setCheck_ad("admob");
                model.settaptostartmode("");
                model.setsplashmode("");
                model.setstarttwoshowingmode("");
                model.settaptostarttwomode("");
                model.setplayvideoclickmode("");
                model.setfoldershowingmode("");
                model.setfolderclickmode("");
                model.setvideoshowingmode("");
                model.setvideoclickmode("");
                model.setnativeadmode("");
                model.setbanneradmode("");
                model.setCheck_splashflag(true);
                model.setCheck_taptostartflag(true);
                model.setCheck_starttwoshowingflag(true);
                model.setCheck_taptostarttwoflag(true);
                model.setCheck_playvideoclickflag(true);
                model.setCheck_foldershowingflag(true);
                model.setCheck_folderclickflag(false);
                model.setCheck_videoshowingflag(true);
                model.setCheck_videoclickflag(false);
                model.setCheck_nativeadflag(true);
                model.setCheck_banneradflag(true);
                model.setAdmob_interid("");
                model.setAdmob_appid("");
                model.setAdmob_bannerid("");
                model.setAdmob_nativeid("");
                model.setFb_nativead("");
                model.setFb_inappnativead("");
                model.setStartappid("");
                model.setFb_startonetwobanner("");
                model.setFb_inappbanner("");
                model.setFb_exitbanner("");
                model.setFb_splash_inter("");
                model.setFb_taptostartinter("");
                model.setFb_starttwoshowinginter("");
                model.setFb_taptostarttwointer("");
                model.setFb_playvideoclickinter("");
                model.setFb_foldershowinginter("");
                model.setFb_folderclickinter("");
                model.setFb_videoshowinginter("");
                model.setFb_videoclickinter("");
                model.setmoreapps("");
                model.setprivacypolicy("");
                // Appended even when the list already holds rows, so it becomes row 0 only on a
                // list that was empty.
                xnsvideo_data.add(model);
                if (tm != null) {
                    tm.cancel();
                    tm.purge();
                }
                // The start screen opens here only while the timer has not fired, so this path
                // does not open a second one after the timeout opened the first.
                if (!isTimerStarted) {
                    Intent i = new Intent(Adplay_SplashScreen.this, Adplay_Start_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                }
                Log.e("Response : ", res);


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // An unreachable server has no reply to read and is reported here: the same fallback.
                onFailure(statusCode, headers, String.valueOf(throwable), throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Loads the Facebook splash interstitial with row 0's fb_splash_inter ID. Since the timer was
     * cancelled before this call, dismissal and error are the callbacks that open the start
     * screen.
     */
    public void Fb_splashinter() {
        interstitialAd = new InterstitialAd(getApplicationContext(), xnsvideo_data.get(0).fb_splash_inter);
        interstitialAd.loadAd();
        try {

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Both branches open the start screen the same way, so check_localad does not
                    // change the result here or in the other ad callbacks.
                    if (xnsvideo_data.get(0).check_localad) {
                        Intent i = new Intent(Adplay_SplashScreen.this, Adplay_Start_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                        finish();
                    } else {
                        Intent i = new Intent(Adplay_SplashScreen.this, Adplay_Start_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                        finish();
                    }
                    interstitialAd = null;
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (xnsvideo_data.get(0).check_localad) {
                        Intent i = new Intent(Adplay_SplashScreen.this, Adplay_Start_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                        finish();
                    } else {
                        Intent i = new Intent(Adplay_SplashScreen.this, Adplay_Start_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                        finish();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // The user cannot cancel the dialog; it stays up about 2000 ms, until the
                    // thread below has tried to show the ad.
                    progressDialog = new ProgressDialog(Adplay_SplashScreen.this);
                    progressDialog.setMessage("Ad Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    progressDialog.setCancelable(false);

                    // A plain thread waits 2000 ms, calls show and then dismisses the dialog
                    // whether or not show threw.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                                interstitialAd.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        }
                    }).start();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

        } catch (Exception e) {
            Log.d("Chack290", "Error Aave Che");
        }
    }

    /**
     * Initializes AdMob with row 0's app ID, then loads the interstitial with row 0's interid only
     * when Adplay_ConstActivity.isActive_adMob is true; a close or a failed load opens the start
     * screen.
     */
    private void Admob_callSplashAd() {
        // Exceptions from initializing or loading the ad are caught and ignored.
        try {
            MobileAds.initialize(this, xnsvideo_data.get(0).admob_appid);
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

            if (Adplay_ConstActivity.isActive_adMob) {
                mInterstitialAd.setAdUnitId(xnsvideo_data.get(0).admob_interid);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        if (xnsvideo_data.get(0).check_localad) {
                            Intent i = new Intent(Adplay_SplashScreen.this, Adplay_Start_Activity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(i);
                            finish();
                        } else {
                            Intent i = new Intent(Adplay_SplashScreen.this, Adplay_Start_Activity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(i);
                            finish();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (xnsvideo_data.get(0).check_localad) {
                            Intent i = new Intent(Adplay_SplashScreen.this, Adplay_Start_Activity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(i);
                            finish();
                        } else {
                            Intent i = new Intent(Adplay_SplashScreen.this, Adplay_Start_Activity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(i);
                            finish();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLoaded() {
                        // The HUD cannot be cancelled and is shown for 2000 ms before the ad.
                        hud = KProgressHUD.create(Adplay_SplashScreen.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("Showing Ad")

                                .setCancellable(false);
                        hud.show();
                        // new Handler() binds to the looper of the thread running onAdLoaded, so
                        // the runnable runs on that thread after 2000 ms.
                        new Handler().postDelayed(new DismissHudAndShowAdRunnable(), 2000);
                    }

                    // Its run dismisses hud and shows mInterstitialAd, both read from the fields
                    // when it runs, not when it was posted.
                    class DismissHudAndShowAdRunnable implements Runnable {

                        @Override
                        public void run() {
                            hud.dismiss();

                            mInterstitialAd.show();


                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }



    /**
     * One-shot timeout of 7000 ms. The task runs on the Timer thread and always opens the start
     * screen unless tm was cancelled first, as it is when this screen is destroyed.
     */
    public void starttimer(){
        TimerTask secondsTask = new TimerTask() {
            @Override
            public void run() {
                isTimerStarted = true;

                    // startActivity and finish are called from the Timer's own thread, not the
                    // main thread.
                    Intent i = new Intent(Adplay_SplashScreen.this, Adplay_Start_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
            }
        };
        // Each call creates a fresh Timer with its own thread, and tm refers to the latest one.
        tm = new Timer();
        tm.schedule(secondsTask, 7000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs after onCreate and again whenever this screen returns to the front, each
        // time clearing the flag the timer task sets.
        isTimerStarted = false;

    }

    @Override
    protected void onDestroy() {
        if (tm != null) {
            // Cancelling drops the pending task, so a screen closed before 7000 ms does not open
            // the start screen afterwards.
            tm.cancel();
        }
        super.onDestroy();
    }

    /**
     * Returns true when either storage permission is granted. Example: write denied and read
     * granted gives true, so onCreate fetches settings without asking.
     */
    private boolean checkPermission() {
        int writeResult = ContextCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE);
        int readResult = ContextCompat.checkSelfPermission(mContext, READ_EXTERNAL_STORAGE);

        return writeResult == PackageManager.PERMISSION_GRANTED || readResult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Both permissions are requested in one dialog; their order in this array sets the order
        // of grantResults.
        ActivityCompat.requestPermissions(Adplay_SplashScreen.this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is interrupted, finishes the screen
                // just like a denial.
                if (grantResults.length > 0) {
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // Index 0 is write and index 1 is read, matching the array in
                    // requestPermission. Here both must be granted, unlike checkPermission, where
                    // either one is enough.
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (writeAccepted && readAccepted) {
                        getdata_Snaptube();
                        starttimer();
                    } else {
                        // Finishing here ends the launch with no request, no timer and no start
                        // screen.
                        finish();
                    }
                } else {
                    finish();
                }
                break;
        }
    }
}
