/*
 * Reads the display's width or height from the context's display metrics, in pixels or in
 * density-independent pixels.
 */
package draritia.hd.hdvideo.saxvdoplayer.VideoPlayer;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static int getDeviceWidth(Context context, String unit) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return toUnit(metrics.widthPixels, metrics, unit);
    }

    public static int getDeviceHeight(Context context, String unit) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return toUnit(metrics.heightPixels, metrics, unit);
    }

    // "pixel" gives pixels; any other unit gives density-independent pixels.
    private static int toUnit(int pixels, DisplayMetrics metrics, String unit) {
        // Example: 1080 pixels at a density of 2.75 gives round(392.7) = 393 dp.
        return "pixel".equals(unit) ? pixels : Math.round(pixels / metrics.density);
    }
}
