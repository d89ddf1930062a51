/*
 * Fetches ad settings from a remote endpoint and hands them to the rest of the app, with MultiDex
 * installed as soon as the base context attaches. Calling setStartAdListener stores the listener
 * and then starts an asynchronous POST. The JSON reply becomes Adplay_ADSModel entries appended to
 * the static xnsvideo_data list, and the first element's ids and links are copied into static
 * fields of Adplay_ConstActivity. The listener then hears onStartAdLoaded or onStartAdError.
 * Instance fields are overwritten for each element, so once parsing finishes they hold the values
 * of the last element read.
 */
package draritia.hd.hdvideo.saxvdoplayer;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Adplay_MyApplication extends Application {

    /**
     * Static, so it is shared by the whole process and outlives any one request. It is only ever
     * appended to here. Each completed fetch adds its entries after those of earlier fetches, so
     * index 0 need not come from the latest reply.
     */
    public static ArrayList<Adplay_ADSModel> xnsvideo_data = new ArrayList<>();

    /**
     * One client per application instance, reused by every fetch that setStartAdListener starts.
     */
    AsyncHttpClient client_snaptube = new AsyncHttpClient();
    /**
     * Holds the last "success" value read. It is written only inside onSuccess, and it keeps its
     * old value when a reply fails to parse before that key.
     */
    int success = 0;

    /**
     * These mode and flag fields are scratch storage for the parse loop. Each element overwrites
     * them, so with two elements they end up holding element 1's values, not element 0's.
     */
    String nativeadmode;
    boolean nativeadflag;
    String banneradmode;
    boolean banneradflag;
    /**
     * Public, so other code holding the application can read the last parsed video mode and flag.
     * Before any successful parse they are null and false.
     */
    public String videoshowingmode;
    public boolean videoshowingflag;
    public String videoclickmode;
    public boolean videoclickflag;
    String foldershowingmode;
    boolean foldershowingflag;
    String folderclickmode;
    boolean folderclickflag;

    String splashmode;
    boolean splashflag;
    String taptostartmode;
    boolean taptostartflag;
    String starttwoshowingmode;
    boolean starttwoshowingflag;
    String taptostarttwomode;
    boolean taptostarttwoflag;
    String playvideoclickmode;
    boolean playvideoclickflag;
    String check_ad;
    boolean check_localad;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate. Classes kept in secondary dex files then
        // load for all later code, including the HTTP client used below.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Posts this app's package name and turns the JSON reply into one Adplay_ADSModel per element
     * of "data". Nothing happens unless "success" equals 1. Only a reply that parses and has every
     * key reaches onStartAdLoaded; a failed request or a missing key or wrong type reaches
     * onStartAdError.
     */
    private void getdata_Snaptube() {
        RequestParams params = new RequestParams();
        // The request body carries this single parameter, taken from the application context.
        params.put("packagename", getApplicationContext().getPackageName());
        // The post is asynchronous and returns at once. setStartAdListener therefore returns
        // before either callback below runs.
        client_snaptube.post("https://adconfig.example/mydsXomi/aditsPlayer.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response : ", response.toString());
                try {
                    // Rebuilds the object from its text form. Whatever then goes wrong while
                    // reading keys surfaces as a JSONException and is caught below.
                    JSONObject jsonRootObject = new JSONObject(String.valueOf(response));
                    // getInt throws when "success" is absent, which leads to onStartAdError. A
                    // value other than 1 skips the block: with "success": 0, no entries are added
                    // and neither listener method is called.
                    success = jsonRootObject.getInt("success");
                    if (success == 1) {
                        JSONArray data = jsonRootObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject objectdata = data.getJSONObject(i);
                            Log.i("ARRAY : ", "" + objectdata);
                            // Every key below is read with getString or getBoolean, which throw
                            // JSONException when a key is absent or of the wrong type. That
                            // abandons the rest of the array and calls onStartAdError, but entries
                            // added for earlier elements stay in xnsvideo_data.
                            check_localad = objectdata.getBoolean("check_localad");
                            check_ad = objectdata.getString("check_ad");
                            String admob_appid = objectdata.getString("admob_appid");
                            String admob_interid = objectdata.getString("admob_interid");
                            String admob_bannerid = objectdata.getString("admob_bannerid");
                            String admob_nativeid = objectdata.getString("admob_nativeid");
                            String startappid = objectdata.getString("startappid");
                            nativeadmode = objectdata.getString("nativeadmode");
                            nativeadflag = objectdata.getBoolean("nativeadflag");
                            String fb_nativead = objectdata.getString("fb_nativead");
                            String fb_inappnativead = objectdata.getString("fb_inappnativead");
                            banneradmode = objectdata.getString("banneradmode");
                            banneradflag = objectdata.getBoolean("banneradflag");
                            String fb_startonetwobanner = objectdata.getString("fb_startonetwobanner");
                            String fb_inappbanner = objectdata.getString("fb_inappbanner");
                            String fb_exitbanner = objectdata.getString("fb_exitbanner");
                            splashmode = objectdata.getString("splashmode");
                            splashflag = objectdata.getBoolean("splashflag");
                            String fb_splash_inter = objectdata.getString("fb_splash_inter");
                            taptostartmode = objectdata.getString("taptostartmode");
                            taptostartflag = objectdata.getBoolean("taptostartflag");
                            String fb_taptostartinter = objectdata.getString("fb_taptostartinter");
                            starttwoshowingmode = objectdata.getString("starttwoshowingmode");
                            starttwoshowingflag = objectdata.getBoolean("starttwoshowingflag");
                            String fb_starttwoshowinginter = objectdata.getString("fb_starttwoshowinginter");
                            taptostarttwomode = objectdata.getString("taptostarttwomode");
                            taptostarttwoflag = objectdata.getBoolean("taptostarttwoflag");
                            String fb_taptostarttwointer = objectdata.getString("fb_taptostarttwointer");
                            playvideoclickmode = objectdata.getString("playvideoclickmode");
                            playvideoclickflag = objectdata.getBoolean("playvideoclickflag");
                            String fb_playvideoclickinter = objectdata.getString("fb_playvideoclickinter");
                            foldershowingmode = objectdata.getString("foldershowingmode");
                            foldershowingflag = objectdata.getBoolean("foldershowingflag");
                            String fb_foldershowinginter = objectdata.getString("fb_foldershowinginter");
                            folderclickmode = objectdata.getString("folderclickmode");
                            folderclickflag = objectdata.getBoolean("folderclickflag");
                            String fb_folderclickinter = objectdata.getString("fb_folderclickinter");
                            videoshowingmode = objectdata.getString("videoshowingmode");
                            videoshowingflag = objectdata.getBoolean("videoshowingflag");
                            String fb_videoshowinginter = objectdata.getString("fb_videoshowinginter");
                            videoclickmode = objectdata.getString("videoclickmode");
                            videoclickflag = objectdata.getBoolean("videoclickflag");
                            String fb_videoclickinter = objectdata.getString("fb_videoclickinter");
                            String moreapps = objectdata.getString("moreapps");
                            String privacypolicy = objectdata.getString("privacypolicy");

                            // A fresh model per element receives every value just read, so each
                            // list entry is independent of the shared fields once they are
                            // overwritten.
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

                            // Flags go through the setCheck_ setters while modes go through the
                            // lowercase setters; each pair is read from keys with matching
                            // prefixes.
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

                            // The first entry supplies the global ad ids and links
                            if (i == 0) {
                                Adplay_ConstActivity.ADMOB_INTER_AD = admob_interid;
                                Adplay_ConstActivity.ADMOB_BANNER_AD = admob_bannerid;
                                Adplay_ConstActivity.ADMOB_NATIVE_AD = admob_nativeid;
                                Adplay_ConstActivity.ADMOB_APP_ID = admob_appid;
                                Adplay_ConstActivity.MOREAPPS = moreapps;
                                Adplay_ConstActivity.STARTAPPAD = startappid;
                                Adplay_ConstActivity.PRIVACY_POLICY = privacypolicy;
                                // Set only while handling element 0. An empty "data" array leaves
                                // this flag, and every other constant above, unchanged.
                                Adplay_ConstActivity.ADMOB_FETCH_IDS = true;
                            }
                            // The model is added only after every key for this element was read.
                            // An element that throws part way through contributes no entry.
                            xnsvideo_data.add(model);
                        }
                        // Runs once per response, after the whole array is in the list, and for
                        // an empty "data" array too.
                        if (startAdListener != null) {
                            startAdListener.onStartAdLoaded();
                        }
                    }
                } catch (JSONException e) {
                    // The stack trace is printed; nothing is removed from xnsvideo_data, so a
                    // partial parse stays visible to readers of the list.
                    e.printStackTrace();
                    if (startAdListener != null) {
                        startAdListener.onStartAdError();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Reached when the request fails and the error body parsed as JSON, or is absent.
                // The response code and body are not examined, and the listener gets only the
                // error signal.
                if (startAdListener != null) {
                    startAdListener.onStartAdError();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures whose body was plain text are routed to the JSON overload. The cast to
                // JSONObject picks that overload for the null argument, so both failure paths
                // share one listener call.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });
    }

    /**
     * A null listener silently drops every outcome, because all three call sites check for null
     * first.
     */
    private StartAdListener startAdListener;


    /**
     * The listener is stored before the fetch starts so the asynchronous reply finds it. Each call
     * starts another request and, on success, appends another full set of entries to
     * xnsvideo_data.
     */
    public void setStartAdListener(StartAdListener startAdListener) {

        this.startAdListener = startAdListener;
        getdata_Snaptube();
    }

    /**
     * For a given request at most one method is called: onStartAdLoaded after a full parse with
     * success 1, onStartAdError on any network or parse failure. A reply whose success is not 1
     * calls neither.
     */
    public interface StartAdListener {
        void onStartAdLoaded();

        void onStartAdError();
    }


}
