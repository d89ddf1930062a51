package draritia.hd.hdvideo.saxvdoplayer.Utils;

import draritia.hd.hdvideo.saxvdoplayer.Model.Folder;
import draritia.hd.hdvideo.saxvdoplayer.Model.Video;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads and deletes videos through the media store. fetchAllFolders groups the videos that the
 * last fetchAllVideos call on the same instance read, so callers fetch the videos first.
 */
public class VideoandFoldersUtility {
    private static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private static final String[] PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.MIME_TYPE
    };
    // Paths sort folders by path and, within a folder, videos by file name.
    private static final String SORT_ORDER = MediaStore.Video.Media.DATA + " ASC";

    private Context context;
    /**
     * Empty until fetchAllVideos runs, so calling fetchAllFolders first returns no folders.
     */
    private List<Video> videos = new ArrayList<>();

    public VideoandFoldersUtility(Context context) {
        this.context = context;
    }

    /**
     * Every video in the store. The list is also kept for fetchAllFolders.
     */
    public List<Video> fetchAllVideos() {
        // Replaces the kept list instead of adding to it.
        videos = query(null, null);
        return videos;
    }

    /**
     * One folder per directory that directly holds at least one of the videos read by
     * fetchAllVideos, in the order the directories first appear there.
     */
    public List<Folder> fetchAllFolders() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, Long> sizes = new LinkedHashMap<>();
        for (Video video : videos) {
            // A null path, or one with no parent, adds nothing to any folder.
            String parent = parentOf(video.getData());
            if (parent == null) {
                continue;
            }
            Integer count = counts.get(parent);
            Long size = sizes.get(parent);
            // Two videos of 100 and 250 bytes under /a give /a a count of 2 and a size of 350.
            counts.put(parent, count == null ? 1 : count + 1);
            sizes.put(parent, (size == null ? 0L : size) + video.getSize());
        }
        List<Folder> folders = new ArrayList<>();
        // LinkedHashMap keeps first-seen order, and with the path sort that is ascending path
        // order.
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            String path = entry.getKey();
            // sizes is given a key whenever counts is, so this unboxing never meets null.
            folders.add(new Folder(new File(path).getName(), path, entry.getValue(), sizes.get(path)));
        }
        return folders;
    }

    /**
     * The videos directly in the directory at path; videos in its subdirectories are left out.
     */
    public List<Video> fetchVideosByFolder(String path) {
        List<Video> inFolder = new ArrayList<>();
        // A null path matches no folder and gives an empty list.
        if (path == null) {
            return inFolder;
        }
        // Without this, "/a/" would never equal the parent "/a" and every candidate would be
        // dropped.
        String folder = stripTrailingSlash(path);
        // LIKE narrows the query to the directory's tree (it may also match a little more, as
        // '%' and '_' in the path are wildcards); the exact parent check below keeps only the
        // videos directly in the directory.
        List<Video> candidates = query(MediaStore.Video.Media.DATA + " LIKE ?", new String[]{folder + "/%"});
        for (Video video : candidates) {
            if (folder.equals(parentOf(video.getData()))) {
                inFolder.add(video);
            }
        }
        return inFolder;
    }

    /**
     * Deletes each video's file and its media-store row.
     */
    public void deleteVideos(List<Video> toDelete) {
        ContentResolver resolver = context.getContentResolver();
        for (Video video : toDelete) {
            // A null path skips the file delete but still removes the row. The result of
            // File.delete is not checked before the row goes.
            if (video.getData() != null) {
                new File(video.getData()).delete();
            }
            resolver.delete(ContentUris.withAppendedId(VIDEO_URI, video.get_ID()), null, null);
        }
    }

    /**
     * Deletes the videos each folder holds directly, files and rows. The directories themselves
     * and anything else in them stay.
     */
    public void deleteFolders(List<String> paths) {
        for (String path : paths) {
            // One query per path; a null path deletes nothing.
            deleteVideos(fetchVideosByFolder(path));
        }
    }

    private List<Video> query(String selection, String[] selectionArgs) {
        List<Video> result = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(VIDEO_URI, PROJECTION, selection, selectionArgs, SORT_ORDER);
        // A null cursor gives an empty list.
        if (cursor == null) {
            return result;
        }
        try {
            // Every column looked up here is in PROJECTION, so these lookups find their columns.
            int id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int title = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
            int name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            int duration = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            int resolution = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION);
            int size = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            int dateAdded = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
            int mime = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
            while (cursor.moveToNext()) {
                result.add(new Video(
                        cursor.getLong(id),
                        cursor.getString(data),
                        cursor.getString(title),
                        cursor.getString(name),
                        formatDuration(cursor.getLong(duration)),
                        cursor.getString(resolution),
                        formatDate(cursor.getLong(dateAdded)),
                        cursor.getString(mime),
                        cursor.getLong(size)));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Milliseconds as "m:ss" below an hour ("1:05") and "h:mm:ss" from an hour on ("1:02:03").
     */
    private static String formatDuration(long millis) {
        // 3723000 ms is 3723 s, which shows as "1:02:03"; 65000 ms shows as "1:05". Minutes are
        // unpadded below an hour.
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }

    /**
     * date_added is in seconds since the epoch; shown as day/month/year in the device's time zone.
     */
    private static String formatDate(long seconds) {
        // The multiply is done in long, so large second counts do not overflow. SimpleDateFormat
        // uses the default time zone.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(seconds * 1000L));
    }

    private static String parentOf(String filePath) {
        if (filePath == null) {
            return null;
        }
        // File.getParent gives null for a bare name with no separator.
        return new File(filePath).getParent();
    }

    private static String stripTrailingSlash(String path) {
        // Stops at length 1, so "/" stays "/", while "/a//" becomes "/a".
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }
}
