/*
 * Stand-in for the device's media store (the provider behind the "media" authority) for the tests
 * and the start under Robolectric. It is not the platform's MediaProvider: it keeps one in-memory
 * SQLite table of videos with the MediaStore.Video.Media columns the app reads, and passes query,
 * insert and delete on content://media/external/video/media (and .../media/<id>) through to it.
 * Register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package stubs.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = "media";
    static final String TABLE = "video";

    private static final int VIDEOS = 1;
    private static final int VIDEO_ID = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "external/video/media", VIDEOS);
        MATCHER.addURI(AUTHORITY, "external/video/media/#", VIDEO_ID);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null name keeps the database in memory; it lives as long as this provider instance.
        helper = new Helper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Where where = where(uri, selection, selectionArgs);
        return helper.getReadableDatabase().query(TABLE, projection, where.selection, where.args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != VIDEOS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long id = helper.getWritableDatabase().insertOrThrow(TABLE, null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Where where = where(uri, selection, selectionArgs);
        return helper.getWritableDatabase().delete(TABLE, where.selection, where.args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The app never updates media rows.
        throw new UnsupportedOperationException("update is not supported by this stand-in");
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case VIDEOS:
                return "vnd.android.cursor.dir/video";
            case VIDEO_ID:
                return "vnd.android.cursor.item/video";
            default:
                return null;
        }
    }

    /**
     * For an item URI the id segment becomes "_id = ?", ANDed with the caller's own selection.
     */
    private static Where where(Uri uri, String selection, String[] selectionArgs) {
        switch (MATCHER.match(uri)) {
            case VIDEOS:
                return new Where(selection, selectionArgs);
            case VIDEO_ID:
                String idSelection = "_id = ?";
                if (selection != null && !selection.isEmpty()) {
                    idSelection += " AND (" + selection + ")";
                }
                int extra = selectionArgs == null ? 0 : selectionArgs.length;
                String[] args = new String[1 + extra];
                args[0] = uri.getLastPathSegment();
                if (extra > 0) {
                    System.arraycopy(selectionArgs, 0, args, 1, extra);
                }
                return new Where(idSelection, args);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static class Where {
        final String selection;
        final String[] args;

        Where(String selection, String[] args) {
            this.selection = selection;
            this.args = args;
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "_data TEXT, "
                    + "title TEXT, "
                    + "_display_name TEXT, "
                    + "duration INTEGER, "
                    + "resolution TEXT, "
                    + "_size INTEGER, "
                    + "date_added INTEGER, "
                    + "mime_type TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
