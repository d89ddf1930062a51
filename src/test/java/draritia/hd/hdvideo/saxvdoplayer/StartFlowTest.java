/*
 * Serves ad-settings rows from a local AdSettingsServer, keyed by package name, and drives the
 * splash, start, play-video and thank-you screens against them. setUp clears the application's
 * static row list and the ADMOB_FETCH_IDS flag, so each test starts with no fetched settings;
 * tearDown stops any server a test started. Replies arrive off the main thread, so tests poll in
 * real time, idling the main looper every 20 ms until a screen, a row or a callback shows up or a
 * deadline passes. row() builds a full settings row from the three key lists, and serve() wraps
 * rows in a JSON array.
 */
package draritia.hd.hdvideo.saxvdoplayer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import draritia.hd.hdvideo.saxvdoplayer.Activity.FolderActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import stubs.host.AdSettingsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash with its ad settings, the start, play-video and thank-you screens. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartFlowTest {
    /**
     * row() gives every key named here the same mode value.
     */
    private static final String[] MODES = {"nativeadmode", "banneradmode", "splashmode", "taptostartmode",
            "starttwoshowingmode", "taptostarttwomode", "playvideoclickmode", "foldershowingmode", "folderclickmode",
            "videoshowingmode", "videoclickmode"};
    /**
     * row() sets every flag true, so all ad placements are on unless a test overrides one.
     */
    private static final String[] FLAGS = {"check_localad", "nativeadflag", "banneradflag", "splashflag",
            "taptostartflag", "starttwoshowingflag", "taptostarttwoflag", "playvideoclickflag", "foldershowingflag",
            "folderclickflag", "videoshowingflag", "videoclickflag"};
    /**
     * Each id gets "id-" followed by its own key, so an assertion can tell which key a value was
     * read from.
     */
    private static final String[] IDS = {"admob_appid", "admob_interid", "admob_bannerid", "admob_nativeid",
            "startappid", "fb_nativead", "fb_inappnativead", "fb_startonetwobanner", "fb_inappbanner", "fb_exitbanner",
            "fb_splash_inter", "fb_taptostartinter", "fb_starttwoshowinginter", "fb_taptostarttwointer",
            "fb_playvideoclickinter", "fb_foldershowinginter", "fb_folderclickinter", "fb_videoshowinginter",
            "fb_videoclickinter", "moreapps", "privacypolicy"};

    private Application app;
    private AdSettingsServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Adplay_MyApplication.xnsvideo_data.clear();
        // A static flag that a successful fetch leaves true. It is reset so one test's fetch
        // cannot pass for the next test's.
        Adplay_ConstActivity.ADMOB_FETCH_IDS = false;
    }

    @After
    public void tearDown() {
        // Tests that never call serve() leave server null.
        if (server != null) {
            server.stop();
        }
    }

    /** A settings row with every key the app reads: ids named after their keys, every flag on, one mode. */
    private static JSONObject row(String checkAd, String mode) throws Exception {
        // check_ad is set on its own because it is not in MODES.
        JSONObject row = new JSONObject().put("check_ad", checkAd);
        for (String key : MODES) {
            row.put(key, mode);
        }
        for (String key : FLAGS) {
            row.put(key, true);
        }
        for (String key : IDS) {
            row.put(key, "id-" + key);
        }
        return row;
    }

    /**
     * With no rows the server returns the empty array "[]".
     */
    private void serve(JSONObject... rows) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject row : rows) {
            data.put(row);
        }
        // The server answers only for this app's package name.
        server = AdSettingsServer.start(Collections.singletonMap(app.getPackageName(), data.toString()));
    }

    private Activity launchSplash() throws Exception {
        // Both storage permissions are granted first so the splash gets past its permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void splashFetchesTheSettingsAndItsFailedAdOpensTheStartScreen() throws Exception {
        // The two rows hold different admob_interid values. The assertion below expects
        // id-admob_interid from row 0, while both rows are kept in the list.
        JSONObject second = row("fb", "fb").put("admob_interid", "second-inter");
        serve(row("admob", "admob"), second);
        Activity splash = launchSplash();
        assertTrue(splash instanceof Adplay_SplashScreen);

        // Allows up to 10 s for the splash ad to fail and hand over to the start screen.
        Intent next = AppStart.nextStartedActivity(10000);
        assertEquals(Adplay_Start_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(2, Adplay_MyApplication.xnsvideo_data.size());
        assertEquals("admob", Adplay_MyApplication.xnsvideo_data.get(0).check_ad);
        assertEquals("fb", Adplay_MyApplication.xnsvideo_data.get(1).check_ad);
        assertEquals("id-admob_interid", Adplay_ConstActivity.ADMOB_INTER_AD);
        assertEquals("id-admob_bannerid", Adplay_ConstActivity.ADMOB_BANNER_AD);
        assertEquals("id-privacypolicy", Adplay_ConstActivity.PRIVACY_POLICY);
        assertTrue(Adplay_ConstActivity.ADMOB_FETCH_IDS);
    }

    @Test
    public void facebookSplashAdFailsOverToTheStartScreen() throws Exception {
        serve(row("fb", "fb"));
        launchSplash();
        Intent next = AppStart.nextStartedActivity(10000);
        assertEquals(Adplay_Start_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unreachableServerGivesOneFallbackRowAndTheStartScreen() throws Exception {
        // No serve() call, so no server answers the request.
        launchSplash();
        // The client retries a refused connection for a while; the 7 s timer may open the start screen first.
        long end = System.currentTimeMillis() + 20000;
        // Waits for the fallback row rather than for a started screen, because the timer may start
        // that screen first.
        while (Adplay_MyApplication.xnsvideo_data.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, Adplay_MyApplication.xnsvideo_data.size());
        // The fallback row is marked check_localad, and the fetch-ids flag stays off.
        assertTrue(Adplay_MyApplication.xnsvideo_data.get(0).check_localad);
        assertTrue(!Adplay_ConstActivity.ADMOB_FETCH_IDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Adplay_Start_Activity.class.getName(), next.getComponent().getClassName());
        // Whichever comes first, the timer or the fallback, the other opens no second start screen.
        idleFor(7500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyOrNoSettingsGiveTheFallbackRowAndTheStartScreen() throws Exception {
        // Serves an empty array.
        serve();
        launchSplash();
        Intent next = AppStart.nextStartedActivity(5000);
        assertEquals(Adplay_Start_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, Adplay_MyApplication.xnsvideo_data.size());
        assertTrue(Adplay_MyApplication.xnsvideo_data.get(0).check_localad);

        // A server with no settings for this package answers success 0.
        Adplay_MyApplication.xnsvideo_data.clear();
        server.stop();
        server = AdSettingsServer.start(Collections.<String, String>emptyMap());
        launchSplash();
        next = AppStart.nextStartedActivity(5000);
        assertEquals(Adplay_Start_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, Adplay_MyApplication.xnsvideo_data.size());
    }

    @Test
    public void backingOutOfTheSplashOpensNoStartScreen() throws Exception {
        // With splashflag off, the row asks for no splash ad.
        serve(row("admob", "admob").put("splashflag", false));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The splash goes through its whole lifecycle at once, as if backed out of before any
        // reply. The 7.5 s of idling then outlasts the 7 s timer.
        Robolectric.buildActivity(Adplay_SplashScreen.class).setup().pause().stop().destroy();
        idleFor(7500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aBrokenOrFailedReplyReachesTheStartScreensErrorCallback() throws Exception {
        // Every key except privacypolicy is present. A reply missing one key must end in the error
        // callback, and so must "[", which is not valid JSON.
        JSONObject missingKey = row("admob", "admob");
        missingKey.remove("privacypolicy");
        serve(missingKey);
        assertEquals("error", fetchFromTheApplication());
        server.stop();
        server = AdSettingsServer.start(Collections.singletonMap(app.getPackageName(), "["));
        assertEquals("error", fetchFromTheApplication());
    }

    /** Starts the application's fetch as the start screen does and gives back which callback came. */
    private String fetchFromTheApplication() throws InterruptedException {
        // A one-element array lets the anonymous listener store a result that this method can read
        // afterwards.
        final String[] called = {null};
        ((Adplay_MyApplication) app).setStartAdListener(new Adplay_MyApplication.StartAdListener() {
            @Override
            public void onStartAdLoaded() {
                called[0] = "loaded";
            }

            @Override
            public void onStartAdError() {
                called[0] = "error";
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (called[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Null when neither callback came within 5 s, which makes the caller's assertEquals fail.
        return called[0];
    }

    /**
     * Idles the main looper in 20 ms steps over a real-time span, so timers and posted callbacks
     * get their chance to fire.
     */
    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void deniedPermissionClosesTheSplash() throws Exception {
        // No permissions are granted here, so the splash asks for them at launch.
        Activity splash = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Both permissions are answered as denied, under request code 1.
        splash.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // The only started intent is the permission request itself, and no start screen follows
        // the denial.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startPlayVideoAndThankYouScreens() throws Exception {
        serve(row("admob", "admob"));
        // Row 0 is preset with fb ads, the tap-to-start ad on and the play-video click ad off. The
        // start screen's own fetch then appends the served row as row 1.
        Adplay_MyApplication.xnsvideo_data.add(new Adplay_ADSModel());
        Adplay_MyApplication.xnsvideo_data.get(0).setCheck_ad("fb");
        Adplay_MyApplication.xnsvideo_data.get(0).setCheck_taptostartflag(true);
        Adplay_MyApplication.xnsvideo_data.get(0).settaptostartmode("fb");
        Adplay_MyApplication.xnsvideo_data.get(0).setCheck_playvideoclickflag(false);
        Activity start = Robolectric.buildActivity(Adplay_Start_Activity.class).setup().get();
        // The application's own fetch appends the served row and calls back onStartAdLoaded.
        long end = System.currentTimeMillis() + 10000;
        while (Adplay_MyApplication.xnsvideo_data.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, Adplay_MyApplication.xnsvideo_data.size());
        // Once the fetch has called back, the tap-to-start ad object must hold an interstitial.
        assertTrue(ReflectionHelpers.getField(ReflectionHelpers.getField(start, "tapToStartAd"), "interstitialAd") != null);

        // The start button opens the play-video screen.
        start.findViewById(R.id.start).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Adplay_PlayVideoButton.class.getName(), play.getComponent().getClassName());
        Activity playVideo = AppStart.launch(play);
        // With the play-video click ad off, play opens the folder list directly.
        playVideo.findViewById(R.id.play).performClick();
        assertEquals(FolderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Back on the start screen opens the thank-you screen.
        start.onBackPressed();
        Intent thanks = shadowOf(app).getNextStartedActivity();
        assertEquals(Adplay_ThankyouActivity.class.getName(), thanks.getComponent().getClassName());
        Activity thankYou = AppStart.launch(thanks);
        thankYou.findViewById(R.id.ok).performClick();
        // OK sends an ACTION_CLOSE broadcast and finishes the thank-you screen.
        assertEquals("ACTION_CLOSE", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(thankYou.isFinishing());
    }
}
