package draritia.hd.hdvideo.saxvdoplayer.Model;

/**
 * One directory that holds videos: its name, its path, how many videos it holds directly and
 * their total size in bytes. The selected flag only tracks the row's state in the folder list.
 */
public class Folder {
    private String name;
    private String path;
    private int totalVideos;
    private long totalSize;
    private boolean selected;

    /**
     * As VideoandFoldersUtility builds it, name is the last segment of path and totalSize is the
     * byte sum of its videos.
     */
    public Folder(String name, String path, int totalVideos, long totalSize) {
        this.name = name;
        this.path = path;
        this.totalVideos = totalVideos;
        this.totalSize = totalSize;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getTotalVideos() {
        return totalVideos;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Not a constructor argument, so every new Folder starts unselected.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
