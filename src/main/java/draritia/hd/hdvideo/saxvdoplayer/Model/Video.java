package draritia.hd.hdvideo.saxvdoplayer.Model;

import draritia.hd.hdvideo.saxvdoplayer.Utils.TheUtility;

import java.io.Serializable;

/**
 * One media-store video row. Serializable because the whole list goes to the player in a Bundle.
 * Duration and date added are kept already formatted for display; the size stays in bytes so
 * several videos can be summed.
 */
public class Video implements Serializable {
    /**
     * Keep this fixed. Changing it makes instances serialized with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Media-store row id. deleteVideos appends it to the content URI to delete the row.
     */
    private long _ID;
    private String data;
    private String title;
    private String name;
    private String duration;
    private String resolution;
    private String dateAdded;
    private String mime;
    private long size;
    private boolean selected;

    /**
     * duration and dateAdded are display strings here, while size is in bytes.
     */
    public Video(long _ID, String data, String title, String name, String duration, String resolution,
                 String dateAdded, String mime, long size) {
        this._ID = _ID;
        this.data = data;
        this.title = title;
        this.name = name;
        this.duration = duration;
        this.resolution = resolution;
        this.dateAdded = dateAdded;
        this.mime = mime;
        this.size = size;
    }

    public long get_ID() {
        return _ID;
    }

    /**
     * The file's absolute path, as the media store's _data column holds it.
     */
    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDuration() {
        return duration;
    }

    public String getResolution() {
        return resolution;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getMime() {
        return mime;
    }

    public long getSize() {
        return size;
    }

    /**
     * Steps by 1024, like the totals the folder and video screens show.
     */
    public String getSizeReadable() {
        return TheUtility.humanReadableByteCount(size, false);
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The flag lives on this object only, so two Video objects for the same row keep separate
     * selections.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
