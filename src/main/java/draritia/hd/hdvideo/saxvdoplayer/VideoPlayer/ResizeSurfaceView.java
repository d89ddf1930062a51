/*
 * A SurfaceView that sizes itself through its layout params. modeSize turns the device and video
 * sizes into the base size of a screen mode. adjustSize applies that size and stores it as the
 * zoom reference. zoomVideo steps the width by a tenth of the base and keeps the base's aspect
 * ratio. getZoomPercentage reports the current width against the base.
 */
package draritia.hd.hdvideo.saxvdoplayer.VideoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

public class ResizeSurfaceView extends SurfaceView {
    static final String FIT_SCREEN = "Fit Screen";
    static final String CROP = "Crop";
    static final String STRETCH = "Stretch";
    static final String ORIGINAL = "Original";
    /**
     * The controller cycles through this order, one step per size tap.
     */
    static final String[] SCREEN_SIZES = {FIT_SCREEN, CROP, STRETCH, ORIGINAL};

    private static final float ZOOM_STEP = 0.1f;

    private int mModeWidth;
    private int mModeHeight;
    private int mMinWidth;
    private int mMaxWidth;

    public ResizeSurfaceView(Context context) {
        super(context);
    }

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void adjustSize(int deviceWidth, int deviceHeight, int videoWidth, int videoHeight, String screenSize) {
        int[] size = modeSize(deviceWidth, deviceHeight, videoWidth, videoHeight, screenSize);
        if (size == null) {
            return;
        }
        mModeWidth = size[0];
        mModeHeight = size[1];
        setSize(size[0], size[1]);
    }

    // Zoom stays between half and three times the larger of the fitted size and the video's own size.
    public void saveMinMaxVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        int fitted = getLayoutParams() != null && getLayoutParams().width > 0 ? getLayoutParams().width : videoWidth;
        // Example: a fitted width of 1080 and a video width of 1920 give zoom limits of 540 to
        // 5760.
        mMinWidth = Math.min(fitted, videoWidth) / 2;
        mMaxWidth = Math.max(fitted, videoWidth) * 3;
    }

    public void zoomVideo(int deviceWidth, int deviceHeight, int videoWidth, int videoHeight, String screenSize, String zoomType) {
        int[] mode = modeSize(deviceWidth, deviceHeight, videoWidth, videoHeight, screenSize);
        if (mode == null) {
            return;
        }
        // The mode is re-applied when it no longer matches the stored base, for example after a
        // rotation or a mode change, or when no width is set yet. The step then starts from the
        // fresh base size.
        if (mode[0] != mModeWidth || mode[1] != mModeHeight || getLayoutParams() == null || getLayoutParams().width <= 0) {
            adjustSize(deviceWidth, deviceHeight, videoWidth, videoHeight, screenSize);
        }
        // Without saved limits, the range is half to three times the base width. Saved limits are
        // only widened so that they include the base width.
        int min = mMinWidth > 0 ? Math.min(mMinWidth, mModeWidth) : mModeWidth / 2;
        int max = mMaxWidth > 0 ? Math.max(mMaxWidth, mModeWidth) : mModeWidth * 3;
        // Example: a 1080×608 base gives a step of 108. Zooming in makes the width 1188 and the
        // height round(1188 × 608 / 1080) = 669.
        int step = Math.max(1, Math.round(mModeWidth * ZOOM_STEP));
        int width = getLayoutParams().width + ("out".equals(zoomType) ? -step : step);
        width = Math.max(min, Math.min(max, width));
        setSize(width, Math.round((float) width * mModeHeight / mModeWidth));
    }

    public int getZoomPercentage() {
        if (mModeWidth <= 0 || getLayoutParams() == null) {
            return 100;
        }
        // Example: a width of 1188 over a base of 1080 reports 110.
        return Math.round(100f * getLayoutParams().width / mModeWidth);
    }

    private static int[] modeSize(int deviceWidth, int deviceHeight, int videoWidth, int videoHeight, String screenSize) {
        // Any size that is zero or negative gives null, and the callers then leave the view as it
        // is.
        if (videoWidth <= 0 || videoHeight <= 0 || deviceWidth <= 0 || deviceHeight <= 0) {
            return null;
        }
        if (STRETCH.equals(screenSize)) {
            return new int[]{deviceWidth, deviceHeight};
        }
        if (ORIGINAL.equals(screenSize)) {
            return new int[]{videoWidth, videoHeight};
        }
        float scaleX = (float) deviceWidth / videoWidth;
        float scaleY = (float) deviceHeight / videoHeight;
        // Crop takes the larger scale, so the video covers the screen and is cut. Fit Screen, or
        // any other name, takes the smaller scale, so the whole video fits. Example: 1920×1080 on
        // 1080×2340 fits at 0.5625 to give 1080×608, and crops at about 2.167 to give 4160×2340.
        float scale = CROP.equals(screenSize) ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        return new int[]{Math.round(videoWidth * scale), Math.round(videoHeight * scale)};
    }

    private void setSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the view has params, new ones are made so the size still applies.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }
}
