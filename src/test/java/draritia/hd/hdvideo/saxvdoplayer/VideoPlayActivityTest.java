/*
 * Robolectric tests that drive VideoPlayActivity end to end against ShadowMediaPlayer. setUp
 * registers a MediaStore provider, inserts two videos, gives each URI ten minutes of media info,
 * and installs a create listener that gives every new player a 1280x720 frame and stores its
 * shadow in player. Each test opens the activity, then clicks controller views, sends swipe
 * gestures or advances the main looper clock. It then checks the player's state, data source and
 * position, and the controller's texts. The action helpers idle the looper after acting, so posted
 * work has run before any assertion reads it.
 */
package draritia.hd.hdvideo.saxvdoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import draritia.hd.hdvideo.saxvdoplayer.Activity.VideoPlayActivity;
import draritia.hd.hdvideo.saxvdoplayer.Model.Video;
import draritia.hd.hdvideo.saxvdoplayer.VideoPlayer.ResizeSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import stubs.host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    /**
     * Duration in milliseconds: 600000 ms is ten minutes, shown as "10:00"; half of it, 300000 ms,
     * is "05:00".
     */
    private static final int DURATION = 600000;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * videos and uris stay index-aligned because addVideo appends to both, so index 0 in one
     * matches index 0 in the other.
     */
    private final ArrayList<Video> videos = new ArrayList<>();
    private final ArrayList<Uri> uris = new ArrayList<>();
    /**
     * Shadow of the most recently created MediaPlayer, set by the create listener; it is null
     * until the activity builds a player, so helpers that read it only work after open.
     */
    private ShadowMediaPlayer player;
    private VideoPlayActivity activity;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        // Runs on every MediaPlayer construction. The size and rotation tests rely on the 1280x720
        // frame reported through the reflected videoWidth and videoHeight fields.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
                ReflectionHelpers.setField(shadow, "videoWidth", 1280);
                ReflectionHelpers.setField(shadow, "videoHeight", 720);
                player = shadow;
            }
        });
        // Insertion order fixes the indexes: 0 is "First" and 1 is "Second".
        addVideo("/sdcard/Movies/first.mp4", "First");
        addVideo("/sdcard/Movies/second.mp4", "Second");
    }

    private void addVideo(String path, String title) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.TITLE, title);
        // The returned content URI ends in the new row id, which becomes the Video id below.
        Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // Without registered media info the shadow player cannot open this source. A preparation
        // delay of 0 lets prepare finish on the next looper idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        uris.add(uri);
        // The "10:00" and "1280x720" strings match DURATION and the frame size set in the create
        // listener.
        videos.add(new Video(Long.parseLong(uri.getLastPathSegment()), path, title, title + ".mp4", "10:00",
                "1280x720", "", "video/mp4", 1000));
    }

    private void open(Intent intent) {
        // setup() drives the activity through create, start, resume and visible before the test
        // touches it.
        activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        ResizeSurfaceView surface = activity.findViewById(R.id.videoSurface);
        // The shadow surface view never creates a real surface, so each registered holder callback
        // is invoked by hand to let code waiting on surfaceCreated run; idle then runs what it
        // posted.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        idle();
    }

    private void openFirst() {
        Bundle bundle = new Bundle();
        // The key names must match what the activity reads: an index into a serialized list, both
        // wrapped in a "video_info" bundle.
        bundle.putInt("video_index", 0);
        bundle.putSerializable("video_list", videos);
        open(new Intent(context, VideoPlayActivity.class).putExtra("video_info", bundle));
    }

    private static void idle() {
        // idle runs only tasks that are already due and does not move the clock, so tests that
        // need time to pass call idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean playing() {
        // Only STARTED counts as playing; PAUSED, PREPARED and PLAYBACK_COMPLETED all give false.
        return player.getState() == ShadowMediaPlayer.State.STARTED;
    }

    private boolean playingSource(int index) {
        // The expected source is built the same way addVideo registered it, so equal URIs give
        // equal sources.
        return player.getDataSource().equals(DataSource.toDataSource(context, uris.get(index)));
    }

    private void swipe(float fromX, float fromY, float toX, float toY) {
        View surface = activity.findViewById(R.id.videoSurface);
        // All four events share the down time t and are 50 ms apart. The midpoint move splits the
        // drag into two move steps before the up event.
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    @Test
    public void tappedVideoIsPreparedShownInLandscapeAndPlays() {
        openFirst();
        assertTrue(playingSource(0));
        assertTrue(playing());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals("First", text(R.id.controller_title));
        assertEquals("Pause", text(R.id.controller_pause));
        // Advancing the clock 5 s moves the shadow player's position to 5000 ms, which the
        // controller shows as "00:05"; the total comes from DURATION.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:05", text(R.id.controller_time_current));
        assertEquals("10:00", text(R.id.controller_time_total));
    }

    @Test
    public void pauseAndPlayFollowThePlayer() {
        openFirst();
        click(R.id.controller_pause);
        assertFalse(playing());
        assertEquals("Play", text(R.id.controller_pause));
        click(R.id.controller_pause);
        assertTrue(playing());
        assertEquals("Pause", text(R.id.controller_pause));
    }

    @Test
    public void draggingTheSeekBarSeeks() {
        openFirst();
        SeekBar seekBar = activity.findViewById(R.id.controller_seekbar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(seekBar.getMax() / 2);
        // setProgress from code reports fromUser as false, so the listener is called directly with
        // true to act like a drag; the seek is expected at 300000 ms, within 500 ms.
        listener.onProgressChanged(seekBar, seekBar.getMax() / 2, true);
        listener.onStopTrackingTouch(seekBar);
        idle();
        assertEquals(DURATION / 2, player.getCurrentPositionRaw(), 500);
        assertEquals("05:00", text(R.id.controller_time_current));
    }

    @Test
    public void nextWrapsAroundAndPreviousStaysOnTheFirst() {
        openFirst();
        // Traced order: next from 0 goes to 1, next from 1 wraps to 0, and prev at 0 stays on 0.
        click(R.id.controller_next);
        assertTrue(playingSource(1));
        assertTrue(playing());
        assertEquals("Second", text(R.id.controller_title));
        click(R.id.controller_next);
        assertTrue(playingSource(0));
        click(R.id.controller_prev);
        assertTrue(playingSource(0));
        assertEquals("First", text(R.id.controller_title));
        assertTrue(playing());
    }

    @Test
    public void screenSizeResizesTheSurfaceAndShowsTheMode() {
        openFirst();
        View surface = activity.findViewById(R.id.videoSurface);
        int deviceHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // The first size click is expected to pick "Crop", which fills the device height and
        // scales the width by 1280/720; for example, a height of 720 gives a width of 1280.
        click(R.id.controller_size);
        assertEquals("Crop", text(R.id.controller_info));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.controller_info).getVisibility());
        assertEquals(deviceHeight, surface.getLayoutParams().height);
        assertEquals(Math.round(1280f * deviceHeight / 720), surface.getLayoutParams().width);
        // Three more clicks step through the mode cycle to "Fit Screen", whose height differs from
        // the full device height.
        click(R.id.controller_size);
        click(R.id.controller_size);
        click(R.id.controller_size);
        assertEquals("Fit Screen", text(R.id.controller_info));
        assertNotEquals(deviceHeight, surface.getLayoutParams().height);
    }

    @Test
    public void rotationRefitsTheSurfaceToTheVideosAspect() {
        openFirst();
        // "+land" adds the landscape qualifier to the configuration, and onConfigurationChanged is
        // called by hand with it. The 0.02 tolerance covers integer rounding of 1280/720 ≈ 1.778.
        RuntimeEnvironment.setQualifiers("+land");
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        View surface = activity.findViewById(R.id.videoSurface);
        assertEquals(1280f / 720, (float) surface.getLayoutParams().width / surface.getLayoutParams().height, 0.02f);
    }

    @Test
    public void zoomInShowsAPercentageAboveHundred() {
        openFirst();
        click(R.id.controller_zoom_in);
        String info = text(R.id.controller_info);
        // The text is passed as the message so a failure shows what was displayed.
        assertTrue(info, info.matches("\\d+%"));
        assertTrue(info, Integer.parseInt(info.replace("%", "")) > 100);
    }

    @Test
    public void lockBlocksBackAndControlsUntilUnlocked() {
        openFirst();
        click(R.id.controller_lock);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // These clicks skip idle; the swipe below idles once for all of them. A left-to-right
        // swipe would otherwise seek, so a position under 500 ms shows it was ignored.
        activity.findViewById(R.id.controller_pause).performClick();
        activity.findViewById(R.id.controller_next).performClick();
        swipe(20, 400, 300, 400);
        assertTrue(playing());
        assertTrue(playingSource(0));
        assertTrue(player.getCurrentPositionRaw() < 500);

        // Once unlocked, pause and back work again: the player leaves STARTED and back finishes
        // the activity.
        click(R.id.controller_lock);
        click(R.id.controller_pause);
        assertFalse(playing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitReleasesThePlayerAndFinishes() {
        openFirst();
        click(R.id.controller_exit);
        // END is the state ShadowMediaPlayer reports after release().
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void completionResetsTheControllerAndPlayStartsAgain() {
        openFirst();
        // Running the clock 1000 ms past DURATION lets playback reach its end, so completion has
        // fired before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION + 1000));
        assertEquals("Play", text(R.id.controller_pause));
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.controller_seekbar)).getProgress());
        click(R.id.controller_pause);
        assertTrue(playing());
        // Playing after completion starts again from the beginning, so the position is under 500
        // ms.
        assertTrue(player.getCurrentPositionRaw() < 500);
    }

    @Test
    public void swipesSeekSetBrightnessAndVolumeAndATapTogglesTheController() {
        openFirst();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 0, so any later rise shows that the upward swipe on the right edge
        // raised it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

        swipe(width - 10, 400, width - 10, 100);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        assertTrue(text(R.id.controller_info).startsWith("Volume"));

        // A downward drag on the left edge is expected to lower brightness below 0.5; the value
        // must stay at or above 0.
        swipe(10, 100, 10, 400);
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        assertTrue(brightness >= 0 && brightness < 0.5f);
        assertTrue(text(R.id.controller_info).startsWith("Brightness"));

        // A drag across the full width is expected to seek forward by more than 30 seconds.
        swipe(10, 200, width - 10, 200);
        assertTrue(player.getCurrentPositionRaw() > 30000);

        // A swipe that does not move acts as a tap and hides the visible controller; clicking the
        // container then shows it again.
        swipe(100, 200, 100, 200);
        assertEquals(View.GONE, activity.findViewById(R.id.controller_bottom).getVisibility());
        activity.findViewById(R.id.video_container).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.controller_bottom).getVisibility());
    }

    @Test
    public void aVideoThatCannotBeOpenedClosesThePlayer() {
        File missing = new File("/sdcard/Movies/missing.mp4");
        // addException makes setting this file URI as the data source throw IOException("gone").
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, Uri.fromFile(missing)), new IOException("gone"));
        // Index 0 now points at that path, so openFirst opens the failing file instead of "First".
        videos.set(0, new Video(99, missing.getPath(), "Missing", "Missing.mp4", "10:00", "1280x720", "", "video/mp4", 1000));
        // As on a device: prepare() in the wrong state throws.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
                player = shadow;
            }
        });
        openFirst();
        // The failed open must end with the player released and the activity finishing.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewIntentWithAFileUriPlaysIt() {
        // A file URI outside MediaStore, given as the ACTION_VIEW data rather than in a video_info
        // bundle.
        Uri uri = Uri.fromFile(new File("/sdcard/Download/clip.mp4"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        open(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4").setClass(context, VideoPlayActivity.class));
        assertEquals(DataSource.toDataSource(context, uri), player.getDataSource());
        assertTrue(playing());
    }
}
