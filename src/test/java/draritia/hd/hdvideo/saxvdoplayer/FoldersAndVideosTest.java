/*
 * Drives the folder list and a folder's video list over real files in a temporary folder and rows
 * in a test media-store provider, then checks the byte, duration, date and folder helpers behind
 * those screens. setUp swaps the AsyncTask executor for one that only queues into the background
 * list, and settle() later drains that list. open() settles right after setup, so a screen's list
 * is filled before any assertion. store() writes the four videos, and screens() adds an all-off ad
 * row on top of them. Every tap, long press, menu item and dialog button idles the main looper, so
 * its posted work lands before the next step.
 */
package draritia.hd.hdvideo.saxvdoplayer;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import draritia.hd.hdvideo.saxvdoplayer.Activity.FolderActivity;
import draritia.hd.hdvideo.saxvdoplayer.Activity.VideoActivity;
import draritia.hd.hdvideo.saxvdoplayer.Activity.VideoPlayActivity;
import draritia.hd.hdvideo.saxvdoplayer.Model.Video;
import draritia.hd.hdvideo.saxvdoplayer.Utils.ExtractThumbUtility;
import draritia.hd.hdvideo.saxvdoplayer.Utils.TheUtility;
import draritia.hd.hdvideo.saxvdoplayer.Utils.VideoandFoldersUtility;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.stream.Stream;

import stubs.host.MediaStoreProvider;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The folder list (FolderActivity, FolderFragment) and a folder's videos (VideoActivity) over real files and
 * media-store rows, then the rules they rest on. Background tasks run only in settle(), after the tap that
 * started them has finished, as a slow background thread would.
 */
@RunWith(RobolectricTestRunner.class)
public class FoldersAndVideosTest {
    /**
     * Every query and insert in this class goes to this external video URI, which is answered by
     * the provider that store() registers.
     */
    private final Uri videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private static final long DATE_ADDED = 1577880000L; // 2020-01-01 12:00 UTC

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Queued AsyncTask work in submission order. JUnit builds a new instance for each test, so
     * each test starts with an empty list.
     */
    private final List<Runnable> background = new ArrayList<>();
    private Application app;
    private File concerts, holiday, old;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Without this override a delete could run at once, inside the tap that started it, rather
        // than when settle() runs it.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                background.add(task);
            }
        });
        // The ad rows live in a static list on the application class, so rows left by an earlier
        // test in the same JVM would otherwise carry over.
        Adplay_MyApplication.xnsvideo_data.clear();
        concerts = tmp.newFolder("Concerts");
        holiday = tmp.newFolder("Holiday");
        // Only a File here: addVideo's mkdirs creates the old folder on disk when store() puts
        // d.mp4 into it.
        old = new File(holiday, "old");
    }

    /** Four videos: two in Concerts, one in Holiday, one in Holiday/old. */
    private void store() throws Exception {
        // The provider is registered first so the inserts below have somewhere to go.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        // These sizes give the worked totals used later: Concerts holds 1536 + 2048 = 3584 bytes,
        // which shows as 3.5 KB in base 1024.
        addVideo(concerts, "a.mp4", 65000, "1920x1080", 1536);
        addVideo(concerts, "b.mkv", 3723000, "1280x720", 2048);
        // 59999 ms is one millisecond short of a minute and is expected as 0:59, so seconds are
        // truncated, not rounded.
        addVideo(holiday, "c.mp4", 59999, "640x480", 1000);
        addVideo(old, "d.mp4", 3600000, "320x240", 500);
    }

    /** The store, and a settings row with every ad off, so taps open their screens at once. */
    private void screens() throws Exception {
        store();
        Adplay_ADSModel row = new Adplay_ADSModel();
        // Walks the public fields reflectively, so every boxed Boolean flag is set false and every
        // String gets a value. Fields of other types keep their defaults.
        for (Field field : Adplay_ADSModel.class.getFields()) {
            if (field.getType() == Boolean.class) {
                field.set(row, Boolean.FALSE);
            } else if (field.getType() == String.class) {
                // Mode fields and check_ad get "admob", and every other String gets an empty
                // string, so no String field is left null.
                field.set(row, field.getName().endsWith("mode") || field.getName().equals("check_ad") ? "admob" : "");
            }
        }
        Adplay_MyApplication.xnsvideo_data.add(row);
    }

    @Test
    public void folderListShowsEachDirectParentAndATapOpensItsVideos() throws Exception {
        screens();
        FolderActivity folders = openFolders();
        ListView list = list(folders);
        // There is one row per directory that directly holds a video. old has its own row, and
        // Holiday counts only c.mp4, not the video one level down.
        assertEquals(Arrays.asList("Concerts", "Holiday", "old"), texts(list, R.id.name));
        assertEquals(Arrays.asList("Videos : 2", "Videos : 1", "Videos : 1"), texts(list, R.id.videoCount));

        // Row 1 is Holiday. The tap must start VideoActivity, and that intent is then opened to
        // check it shows only the folder's direct video.
        tapRow(list, 1);
        VideoActivity videos = openVideos(next(folders, VideoActivity.class));
        assertEquals("Holiday", videos.getTitle().toString());
        assertEquals(Arrays.asList("c.mp4"), texts(list(videos), R.id.name));

        // Opened straight from an intent with the path and name extras, bypassing the folder list.
        videos = openVideos(folderIntent(concerts));
        assertEquals(Arrays.asList("a.mp4", "b.mkv"), texts(list(videos), R.id.name));
        // 65000 ms gives 1:05. 3723000 ms is 3723 s, or 1 h 2 min 3 s, which gives 1:02:03.
        assertEquals(Arrays.asList("1:05", "1:02:03"), texts(list(videos), R.id.duration));
        assertEquals(Arrays.asList("1920x1080", "1280x720"), texts(list(videos), R.id.resolution));
    }

    @Test
    public void folderDetailsThenDeleteOfTwoFoldersSelectedTopToBottom() throws Exception {
        screens();
        FolderActivity folders = openFolders();
        ListView list = list(folders);

        // The long press starts a selection on Concerts. Its details dialog shows 3584 / 1024 =
        // 3.5 KB.
        longPress(list, 0);
        assertTrue(shows(folders, "1 selected"));
        Dialog details = menu(folders, R.string.details);
        assertEquals("Concerts", text(details, R.id.folder_name));
        assertEquals(concerts.getAbsolutePath(), text(details, R.id.folder_path));
        assertEquals("2", text(details, R.id.total_videos));
        assertEquals("3.5 KB", text(details, R.id.size));
        ok(details);

        // In selection mode this tap adds Holiday to the selection instead of opening it.
        tapRow(list, 1);
        assertTrue(shows(folders, "2 selected"));
        details = menu(folders, R.string.details);
        assertEquals("2", text(details, R.id.total_selected));
        // 3584 + 1000 = 4584 bytes, or 4.48 KB, which shows as 4.5 KB. Counting Holiday's
        // subfolder video as well would give 5084 bytes, or 5.0 KB.
        assertEquals("4.5 KB", text(details, R.id.video_size));
        ok(details);

        // Confirming the delete queues background work, so settle() must run before the list, the
        // disk and the store are checked.
        ok(menu(folders, R.string.delete));
        settle();
        // Deleting Holiday removes only its direct video: Holiday/old and its d.mp4 survive on
        // disk and in the store.
        assertEquals(Arrays.asList("old"), texts(list, R.id.name));
        assertEquals(Arrays.asList("Holiday/old/d.mp4"), files());
        assertEquals(Arrays.asList(new File(old, "d.mp4").getAbsolutePath()), storedPaths());
    }

    @Test
    public void aNewFolderSelectionStartsEmpty() throws Exception {
        screens();
        FolderActivity folders = openFolders();
        ListView list = list(folders);
        longPress(list, 0);
        // Closing the action mode must clear row 0's check, so the next long press starts a
        // one-item selection.
        closeSelection(folders);

        longPress(list, 1);
        assertTrue(shows(folders, "1 selected"));
        Dialog details = menu(folders, R.string.details);
        assertEquals("Holiday", text(details, R.id.folder_name));
        ok(details);

        // Only c.mp4 is removed here, which proves Concerts was not still selected from the closed
        // selection.
        ok(menu(folders, R.string.delete));
        settle();
        assertEquals(Arrays.asList("Concerts", "old"), texts(list, R.id.name));
        assertEquals(Arrays.asList("Concerts/a.mp4", "Concerts/b.mkv", "Holiday/old/d.mp4"), files());
        assertEquals(3, storedPaths().size());
    }

    @Test
    public void videoInfoForOneAndSeveralThenDelete() throws Exception {
        screens();
        VideoActivity videos = openVideos(folderIntent(concerts));
        ListView list = list(videos);

        longPress(list, 0);
        assertTrue(shows(videos, "1 selected"));
        Dialog info = menu(videos, R.string.info);
        // The title comes from the stored title column, which is the name without its extension.
        // The name comes from the display name.
        assertEquals("a", text(info, R.id.video_title));
        assertEquals("a.mp4", text(info, R.id.video_name));
        assertEquals(new File(concerts, "a.mp4").getAbsolutePath(), text(info, R.id.video_path));
        // date_added is stored in seconds and must come out as this calendar date.
        assertEquals("01/01/2020", text(info, R.id.video_date_added));
        assertEquals("video/mp4", text(info, R.id.video_mime));
        assertEquals("1920x1080", text(info, R.id.video_resolution));
        assertEquals("1:05", text(info, R.id.video_duration));
        // 1536 bytes divided by 1024 gives 1.5 KB.
        assertEquals("1.5 KB", text(info, R.id.video_size));
        ok(info);

        tapRow(list, 1);
        assertTrue(shows(videos, "2 selected"));
        info = menu(videos, R.string.info);
        assertEquals("2", text(info, R.id.total_selected));
        // a.mp4 and b.mkv together are 1536 + 2048 = 3584 bytes, or 3.5 KB.
        assertEquals("3.5 KB", text(info, R.id.video_size));
        ok(info);

        ok(menu(videos, R.string.delete));
        settle();
        // Both Concerts videos are gone, so the adapter is empty and only Holiday's two files and
        // store rows remain.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Holiday/c.mp4", "Holiday/old/d.mp4"), files());
        assertEquals(2, storedPaths().size());
    }

    @Test
    public void aNewVideoSelectionStartsEmpty() throws Exception {
        screens();
        VideoActivity videos = openVideos(folderIntent(concerts));
        ListView list = list(videos);
        longPress(list, 0);
        closeSelection(videos);

        longPress(list, 1);
        Dialog info = menu(videos, R.string.info);
        assertEquals("b.mkv", text(info, R.id.video_name));
        ok(info);

        // Only b.mkv is deleted: a.mp4 stays on screen, on disk and in the store, so the closed
        // selection kept nothing.
        ok(menu(videos, R.string.delete));
        settle();
        assertEquals(Arrays.asList("a.mp4"), texts(list, R.id.name));
        assertEquals(Arrays.asList("Concerts/a.mp4", "Holiday/c.mp4", "Holiday/old/d.mp4"), files());
        assertEquals(3, storedPaths().size());
    }

    @Test
    public void aTapOnAVideoOpensThePlayerAndBackOpensTheFolders() throws Exception {
        screens();
        VideoActivity videos = openVideos(folderIntent(concerts));
        // Row 1 is b.mkv. The player gets the whole folder's list plus the tapped index inside the
        // video_info bundle.
        tapRow(list(videos), 1);
        Bundle info = next(videos, VideoPlayActivity.class).getBundleExtra("video_info");
        assertEquals(1, info.getInt("video_index"));
        List<?> handed = (List<?>) info.getSerializable("video_list");
        assertEquals(2, handed.size());
        assertEquals(new File(concerts, "b.mkv").getAbsolutePath(), ((Video) handed.get(1)).getData());

        // Back from the videos starts a new folder list and finishes this screen.
        videos.onBackPressed();
        next(videos, FolderActivity.class);
        assertTrue(videos.isFinishing());

        FolderActivity folders = openFolders();
        // The folder list's own back control opens Adplay_PlayVideoButton.
        folders.findViewById(R.id.top_back).performClick();
        next(folders, Adplay_PlayVideoButton.class);
    }

    @Test
    public void withoutWriteSettingsATapAsksForThePermission() throws Exception {
        screens();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Denies the write-settings app op for this uid and package. With it denied, a tap must
        // toast and send the user to the write-settings page for this package instead of opening
        // the player.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        VideoActivity videos = openVideos(folderIntent(concerts));
        tapRow(list(videos), 0);
        assertEquals("Permission is required", ShadowToast.getTextOfLatestToast());
        Intent asked = shadowOf(videos).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        assertEquals("package:" + app.getPackageName(), asked.getDataString());
        // The settings request is the only activity started, and no player follows it.
        assertNull(shadowOf(videos).getNextStartedActivity());
    }

    @Test
    public void afterTheSplashFallbackATapStillOpensTheFolderAndTheVideo() throws Exception {
        // store() only, with no ad row, so the one row must come from the splash's failure path.
        store();
        // No settings server runs: the splash's request fails and it adds its fallback row.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        Activity splash = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ReflectionHelpers.<Timer>getField(splash, "tm").cancel(); // so that only the failure moves on
        // Idles the main looper in real time, for up to 20 s, until the splash starts its next
        // screen.
        assertEquals(Adplay_Start_Activity.class.getName(), AppStart.nextStartedActivity(20000).getComponent().getClassName());
        // Exactly one row, the fallback, and the folder and video taps below must still work with
        // it.
        assertEquals(1, Adplay_MyApplication.xnsvideo_data.size());

        FolderActivity folders = openFolders();
        tapRow(list(folders), 0);
        VideoActivity videos = openVideos(next(folders, VideoActivity.class));
        tapRow(list(videos), 0);
        next(videos, VideoPlayActivity.class);
    }

    @Test
    public void byteCountsStepBy1000Or1024WithOneDecimal() {
        // With true the steps are 1000, and with false they are 1024. So 1000 bytes is 1.0 KB in
        // the first case and still 1000 B in the second.
        assertEquals("999 B", TheUtility.humanReadableByteCount(999, true));
        assertEquals("1.0 KB", TheUtility.humanReadableByteCount(1000, true));
        assertEquals("1000 B", TheUtility.humanReadableByteCount(1000, false));
        assertEquals("1.5 KB", TheUtility.humanReadableByteCount(1536, false));
        assertEquals("1.5 KB", TheUtility.humanReadableByteCount(1500, true));
        // 1048575 is one byte under 1024 KB in base 1024, yet it is expected as 1.0 MB, not 1024.0
        // KB.
        assertEquals("1.0 MB", TheUtility.humanReadableByteCount(1048575, false));
        // 6000000000 / 1024^3 = 5.59, which shows as 5.6 GB. The long argument carries values past
        // int range.
        assertEquals("5.6 GB", TheUtility.humanReadableByteCount(6000000000L, false));
    }

    @Test
    public void durationsDatesAndFoldersFromTheStore() throws Exception {
        store();
        // "_" is a LIKE wildcard: a_b/% also matches axb/f.mp4, which must stay out.
        File underscore = tmp.newFolder("a_b");
        addVideo(underscore, "e.mp4", 1000, "1x1", 1);
        addVideo(tmp.newFolder("axb"), "f.mp4", 1000, "1x1", 1);
        VideoandFoldersUtility utility = new VideoandFoldersUtility(app);
        List<String> durations = new ArrayList<>();
        for (Video video : utility.fetchAllVideos()) {
            durations.add(video.getDuration());
            assertEquals("01/01/2020", video.getDateAdded());
        }
        // In insertion order: 3600000 ms is exactly 1:00:00, and both 1000 ms videos give 0:01.
        assertEquals(Arrays.asList("1:05", "1:02:03", "0:59", "1:00:00", "0:01", "0:01"), durations);
        // Five folders: Concerts, Holiday, old, a_b and axb.
        assertEquals(5, utility.fetchAllFolders().size());
        // A path ending in a slash must still yield only e.mp4, so neither the slash nor the
        // underscore may let axb/f.mp4 in.
        List<Video> inUnderscore = utility.fetchVideosByFolder(underscore.getAbsolutePath() + "/");
        assertEquals(1, inUnderscore.size());
        assertEquals("e.mp4", inUnderscore.get(0).getName());
        // Without a trailing slash, Holiday yields c.mp4 alone and leaves out old/d.mp4 one level
        // down.
        assertEquals(1, utility.fetchVideosByFolder(holiday.getAbsolutePath()).size());
    }

    @Test
    public void contentUriOfAStoredFileElseTheFileUri() throws Exception {
        store();
        // addVideo returns the row id taken from the inserted URI, so the expected content URI can
        // be built from it.
        long id = addVideo(concerts, "e.mp4", 1000, "1x1", 1);
        File e = new File(concerts, "e.mp4");
        assertEquals(ContentUris.withAppendedId(videosUri, id), ExtractThumbUtility.getVideoContentUri(app, e));
        // A file that exists on disk but has no store row falls back to its file URI.
        File loose = tmp.newFile("loose.mp4");
        assertEquals(Uri.fromFile(loose), ExtractThumbUtility.getVideoContentUri(app, loose));
    }

    @Test
    public void withoutAStoreEverythingIsEmpty() {
        // No provider under "media" (an earlier test's registration may outlive it): a null cursor.
        ShadowContentResolver.registerProviderInternal(MediaStoreProvider.AUTHORITY, null);
        // With no provider the query itself returns null, and each helper below must treat that as
        // no rows.
        assertNull(app.getContentResolver().query(videosUri, null, null, null, null));
        File a = new File(concerts, "a.mp4");
        assertEquals(Uri.fromFile(a), ExtractThumbUtility.getVideoContentUri(app, a));
        VideoandFoldersUtility utility = new VideoandFoldersUtility(app);
        assertTrue(utility.fetchAllVideos().isEmpty());
        assertTrue(utility.fetchAllFolders().isEmpty());
        assertTrue(utility.fetchVideosByFolder(concerts.getAbsolutePath()).isEmpty());
    }

    private FolderActivity openFolders() {
        return open(FolderActivity.class, new Intent(app, FolderActivity.class));
    }

    private VideoActivity openVideos(Intent intent) {
        return open(VideoActivity.class, intent);
    }

    /**
     * setup() creates, starts and resumes the activity. The settle() after it lets the loading
     * task set the list's adapter before list() checks for one.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * The path and name extras that VideoActivity is opened with here: the absolute path and the
     * folder's own name.
     */
    private Intent folderIntent(File dir) {
        return new Intent(app, VideoActivity.class).putExtra("path", dir.getAbsolutePath()).putExtra("name", dir.getName());
    }

    /**
     * Idles first so the last tap's posted work can queue its tasks. It then runs one task at a
     * time, idling after each so its main-thread result lands. Tasks queued along the way are
     * picked up until none are left.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        while (!background.isEmpty()) {
            background.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Consumes the activity's next started intent and fails unless there is one and it targets the
     * given class.
     */
    private static Intent next(Activity from, Class<?> opened) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(opened.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Fails early when the list has no adapter, since every row helper below reads through the
     * adapter.
     */
    private static ListView list(Activity activity) {
        ListView list = activity.findViewById(R.id.listview);
        assertNotNull("the list has no adapter", list.getAdapter());
        return list;
    }

    /**
     * Calling getView with no recycled view inflates each row afresh, so every position is read
     * whether or not the ListView has laid it out.
     */
    private static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void tapRow(ListView list, int position) {
        // The row's position doubles as its id. Idling lets any screen start or dialog the click
        // posts happen before the caller looks.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A long press on a row of a modal multi-choice list starts the selection with that row checked.
    private static void longPress(ListView list, int position) {
        list.setItemChecked(position, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void closeSelection(Activity activity) {
        // The action mode bar's close button ends the selection.
        activity.findViewById(android.support.v7.appcompat.R.id.action_mode_close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the selection bar's item with that title and gives back the dialog it opened. */
    private static Dialog menu(Activity activity, int title) {
        // The item is found by its visible title text, so it must appear in the bar itself.
        View item = find(activity.getWindow().getDecorView(), activity.getString(title));
        assertNotNull("no menu item " + activity.getString(title), item);
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog Robolectric recorded. It must be showing, otherwise the item opened
        // none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void ok(Dialog dialog) {
        // Presses the dialog's OK button. For a delete, the work it starts waits in the queue for
        // settle().
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /**
     * Depth-first search for a visible TextView whose text equals text. A hidden view hides its
     * whole subtree, and the first match in child order wins.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares against the CharSequence itself, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        assertNotNull("not in this dialog", view);
        return view.getText().toString();
    }

    /**
     * Writes a zero-filled file of exactly size bytes and inserts its row. The name must contain a
     * dot, because the title is cut at the last one. Every row gets mime type video/mp4, the .mkv
     * as well.
     */
    private long addVideo(File dir, String name, long durationMs, String resolution, long size) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        RandomAccessFile bytes = new RandomAccessFile(file, "rw");
        // setLength makes the on-disk size equal the _size column, the numbers the details and
        // info dialogs total.
        bytes.setLength(size);
        bytes.close();
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("title", name.substring(0, name.lastIndexOf('.')));
        values.put("_display_name", name);
        values.put("duration", durationMs);
        values.put("resolution", resolution);
        values.put("_size", size);
        // date_added is given in seconds.
        values.put("date_added", DATE_ADDED);
        values.put("mime_type", "video/mp4");
        // parseId reads the new row's id from the URI the insert returns.
        return ContentUris.parseId(app.getContentResolver().insert(videosUri, values));
    }

    /** The files under the test folder, relative to it. */
    private List<String> files() throws Exception {
        // Directories are left out, so an emptied folder does not show. Sorting makes the order
        // independent of the walk.
        List<String> files = new ArrayList<>();
        Path root = tmp.getRoot().toPath();
        try (Stream<Path> all = Files.walk(root)) {
            // Casting the method reference to Iterable lets a for-each loop read the stream, and
            // the try block closes the walk.
            for (Path file : (Iterable<Path>) all.filter(Files::isRegularFile).sorted()::iterator) {
                files.add(root.relativize(file).toString());
            }
        }
        return files;
    }

    private List<String> storedPaths() {
        List<String> paths = new ArrayList<>();
        // Ordered by path, so the list compares in a fixed order.
        Cursor cursor = app.getContentResolver().query(videosUri, new String[]{"_data"}, null, null, "_data");
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
        return paths;
    }
}
