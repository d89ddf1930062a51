package draritia.hd.hdvideo.saxvdoplayer.Utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class ExtractThumbUtility {

    /**
     * The content URI of the media-store row whose _data is the file's absolute path, or the
     * file's own file:// URI when the store has no such row (or gives no cursor).
     */
    public static Uri getVideoContentUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        // Matches the exact absolute path string. A path spelled differently from the stored _data
        // finds no row.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + " = ?",
                new String[]{filePath},
                null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // When several rows share the path, only the first one is used.
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                }
            } finally {
                // Runs on every way out, including the early return above.
                cursor.close();
            }
        }
        return Uri.fromFile(file);
    }
}
