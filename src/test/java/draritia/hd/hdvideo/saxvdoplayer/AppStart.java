package draritia.hd.hdvideo.saxvdoplayer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.host.AdSettingsServer;
import stubs.host.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the host. It serves this package's ad settings from stubs/host/adsettings, registers the
 * media store, and launches the manifest's launcher activity as a user would, printing each screen that comes up.
 * Run it with: mvn test -Dtest=AppStart (surefire's default run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The settings file comes from the system property adconfig.settings. If the property is
        // missing, new File(null) throws a NullPointerException before any server starts.
        AdSettingsServer server = AdSettingsServer.start(AdSettingsServer.load(new File(System.getProperty("adconfig.settings"))));
        try {
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
            Application app = RuntimeEnvironment.getApplication();
            // The permissions are granted before the launch so the launcher activity opens without
            // asking for them.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            print(screen);
            // This waits up to 15 s for the screen that the launcher activity opens next.
            Activity start = launch(nextStartedActivity(15000));
            print(start);
        } finally {
            // Stopping the server in finally keeps it from running on after a failed launch.
            server.stop();
        }
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    static Activity launch(Intent intent) throws ClassNotFoundException {
        // The launch intent names its component explicitly. asSubclass fails with
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, while the network and ad callbacks come in, until an activity starts another. */
    static Intent nextStartedActivity(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // Idling runs what is queued on the main looper. The sleep below gives background
            // threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            // Each started intent is handed out once, so a second call returns the next one or
            // null.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no screen opened in " + timeoutMillis + " ms");
    }

    /** The texts of the visible TextViews (and Buttons) of a view tree, in layout order. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // TextViews with empty text add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " " + visibleTexts(screen.getWindow().getDecorView()));
    }
}
