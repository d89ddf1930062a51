package draritia.hd.hdvideo.saxvdoplayer.Utils;

import java.util.Locale;

public class TheUtility {

    /**
     * E is the last letter needed: Long.MAX_VALUE is under 8 EiB, so exp never reaches 7.
     */
    private static final String PREFIXES = "KMGTPE";

    /**
     * Sizes below one unit stay in bytes ("999 B"); larger ones get one decimal and the largest
     * unit that keeps the number at least 1 ("1.5 KB", "2.0 MB"). With si the unit is 1000 bytes,
     * otherwise 1024. Locale.US keeps the decimal point a point whatever the device locale.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        double value = bytes;
        int exp = 0;
        // With 1024, 1536 bytes divides once to 1.5 with exp 1, giving "1.5 KB".
        while (value >= unit && exp < PREFIXES.length()) {
            value /= unit;
            exp++;
        }
        // A value that rounds up to a whole unit (1023.96 KB) is shown in the next unit (1.0 MB).
        if (Math.round(value * 10) >= unit * 10L && exp < PREFIXES.length()) {
            value /= unit;
            exp++;
        }
        // bytes >= unit means the loop ran at least once, so exp - 1 is never negative.
        return String.format(Locale.US, "%.1f %sB", value, PREFIXES.charAt(exp - 1));
    }
}
