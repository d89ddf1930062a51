/*
 * A full-screen overlay of player controls that drives playback only through
 * MediaPlayerControlListener. The Builder collects the title, the surface whose touches become
 * gestures, and which swipe gestures are allowed. build inflates the controls and adds the view to
 * fill the anchor. A main-thread Handler repeats mShowProgress to refresh the seek bar and the
 * times while the bars show and the video plays, and it also clears the info text after a delay.
 * The lock blocks the buttons, seek-bar moves and swipe effects, but not the lock button or
 * tap-to-toggle.
 */
package draritia.hd.hdvideo.saxvdoplayer.VideoPlayer;

import draritia.hd.hdvideo.saxvdoplayer.R;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class VideoControllerView extends FrameLayout {
    /**
     * The seek bar runs from 0 to 1000 as thousandths of the duration, so its resolution is the
     * same for any video length.
     */
    private static final int SEEK_MAX = 1000;
    private static final int INFO_TIMEOUT = 1500;
    /**
     * A swipe across the full screen width moves the seek target by 90 000 ms.
     */
    private static final int SWIPE_SEEK_SPAN = 90000;

    /**
     * Every position and duration passed through here is treated as milliseconds by the time
     * formatting below.
     */
    public interface MediaPlayerControlListener {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int position);

        boolean isPlaying();

        boolean isComplete();

        int getBufferPercentage();

        boolean isLandscape();

        void toggleRotateScreen();

        void changeScreenSize(String screenSize);

        void zoomVideo(String zoomType);

        void exit();

        void loadNextVideo();

        void loadPreviousVideo();
    }

    /**
     * All gesture switches default to false, so swipes change nothing until they are enabled.
     * Without a surface view, no swipe listener is attached at all.
     */
    public static class Builder {
        private final Activity activity;
        private final MediaPlayerControlListener listener;
        private String title = "";
        private SurfaceView surfaceView;
        private boolean canControlBrightness;
        private boolean canControlVolume;
        private boolean canSeekVideo;

        public Builder(Activity activity, MediaPlayerControlListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public Builder withVideoTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withVideoSurfaceView(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
            return this;
        }

        public Builder canControlBrightness(boolean can) {
            this.canControlBrightness = can;
            return this;
        }

        public Builder canControlVolume(boolean can) {
            this.canControlVolume = can;
            return this;
        }

        public Builder canSeekVideo(boolean can) {
            this.canSeekVideo = can;
            return this;
        }

        /**
         * By the time the view is added, the constructor has already shown the bars and started
         * the progress loop.
         */
        public VideoControllerView build(FrameLayout anchor) {
            VideoControllerView view = new VideoControllerView(this);
            anchor.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return view;
        }
    }

    private final Activity mActivity;
    private final MediaPlayerControlListener mListener;
    private final boolean mCanControlBrightness;
    private final boolean mCanControlVolume;
    private final boolean mCanSeekVideo;
    /**
     * Both runnables run on the main thread, where the views they touch live.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final View mTopBar;
    private final View mBottomBar;
    private final TextView mTitle;
    private final TextView mInfo;
    private final TextView mCurrentTime;
    private final TextView mEndTime;
    private final SeekBar mSeekBar;
    private final Button mPauseButton;
    private final Button mLockButton;

    private boolean mShowing = true;
    private boolean mLocked;
    /**
     * True while the user holds the seek-bar thumb, which keeps the progress loop from moving it.
     */
    private boolean mDragging;
    /**
     * Index into SCREEN_SIZES of the current mode. It starts at 0 (Fit Screen), so the first size
     * tap picks Crop.
     */
    private int mScreenSizeIndex;

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            // setProgress returns the position so that the next run can be aligned to a whole
            // second.
            int position = setProgress();
            if (mShowing && !mDragging && mListener.isPlaying()) {
                // The repost lands on the next whole second of playback; for example, at 12 300 ms
                // the delay is 700 ms. The loop stops once the bars hide, a drag starts or
                // playback stops, and show or togglePausePlay restart it.
                mHandler.postDelayed(this, 1000 - position % 1000);
            }
        }
    };

    private final Runnable mHideInfo = new Runnable() {
        @Override
        public void run() {
            mInfo.setVisibility(GONE);
        }
    };

    private VideoControllerView(Builder builder) {
        super(builder.activity);
        mActivity = builder.activity;
        mListener = builder.listener;
        mCanControlBrightness = builder.canControlBrightness;
        mCanControlVolume = builder.canControlVolume;
        mCanSeekVideo = builder.canSeekVideo;

        LayoutInflater.from(mActivity).inflate(R.layout.draritia_video_controller, this, true);
        mTopBar = findViewById(R.id.controller_top);
        mBottomBar = findViewById(R.id.controller_bottom);
        mTitle = findViewById(R.id.controller_title);
        mInfo = findViewById(R.id.controller_info);
        mCurrentTime = findViewById(R.id.controller_time_current);
        mEndTime = findViewById(R.id.controller_time_total);
        mSeekBar = findViewById(R.id.controller_seekbar);
        mPauseButton = findViewById(R.id.controller_pause);
        mLockButton = findViewById(R.id.controller_lock);

        mTitle.setText(builder.title);
        mSeekBar.setMax(SEEK_MAX);
        mSeekBar.setOnSeekBarChangeListener(new SeekListener());
        OnClickListener clicks = new ControlClickListener();
        // Every id here needs a view in the inflated layout. A single listener sorts the clicks by
        // id.
        int[] buttons = {R.id.controller_exit, R.id.controller_pause, R.id.controller_next, R.id.controller_prev,
                R.id.controller_size, R.id.controller_zoom_in, R.id.controller_zoom_out, R.id.controller_rotate,
                R.id.controller_lock};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(clicks);
        }
        if (builder.surfaceView != null) {
            // Gestures are read through the surface view's own touch listener.
            builder.surfaceView.setOnTouchListener(new SwipeTouchListener(mActivity));
        }
        // The bars start out visible and the progress loop starts right away.
        show();
    }

    public void setVideoTitle(String title) {
        mTitle.setText(title);
    }

    public boolean isLocked() {
        return mLocked;
    }

    /**
     * The label is set from the player's current state rather than flipped. The loop is restarted
     * so the bar moves again after a start.
     */
    public void togglePausePlay() {
        mPauseButton.setText(mListener.isPlaying() ? R.string.controller_pause : R.string.controller_play);
        mHandler.removeCallbacks(mShowProgress);
        mHandler.post(mShowProgress);
    }

    /**
     * Meant for a new video: show starts the loop and the next line removes it before it runs. The
     * bar stays at zero and the label reads play until togglePausePlay is called.
     */
    public void resetMediaController() {
        show();
        mHandler.removeCallbacks(mShowProgress);
        mSeekBar.setProgress(0);
        mCurrentTime.setText(stringForTime(0));
        mPauseButton.setText(R.string.controller_play);
    }

    public void toggleControllerView() {
        if (mShowing) {
            hide();
        } else {
            show();
        }
    }

    /**
     * Each call restarts the 1.5 s timer, so a steady swipe keeps the text on screen.
     */
    public void showInfo(String text) {
        mInfo.setText(text);
        mInfo.setVisibility(VISIBLE);
        mHandler.removeCallbacks(mHideInfo);
        mHandler.postDelayed(mHideInfo, INFO_TIMEOUT);
    }

    private void show() {
        mShowing = true;
        // While locked, only the lock button shows, so the user can still unlock.
        mTopBar.setVisibility(mLocked ? GONE : VISIBLE);
        mBottomBar.setVisibility(mLocked ? GONE : VISIBLE);
        mLockButton.setVisibility(VISIBLE);
        mHandler.removeCallbacks(mShowProgress);
        mHandler.post(mShowProgress);
    }

    private void hide() {
        mShowing = false;
        mTopBar.setVisibility(GONE);
        mBottomBar.setVisibility(GONE);
        mLockButton.setVisibility(GONE);
        mHandler.removeCallbacks(mShowProgress);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending runnables are removed so that nothing touches the views or the listener after
        // detach.
        mHandler.removeCallbacks(mShowProgress);
        mHandler.removeCallbacks(mHideInfo);
        super.onDetachedFromWindow();
    }

    private int setProgress() {
        int position = mListener.getCurrentPosition();
        int duration = mListener.getDuration();
        if (duration > 0) {
            // With a duration of zero the bar keeps its value. The product is computed as a long
            // because 1000 × position passes the int range after about 35.8 minutes. Example: 30
            // 000 of 120 000 ms gives 250.
            mSeekBar.setProgress((int) ((long) SEEK_MAX * position / duration));
        }
        // A buffer percentage of 40 becomes 400 on the 0 to 1000 scale.
        mSeekBar.setSecondaryProgress(mListener.getBufferPercentage() * SEEK_MAX / 100);
        mCurrentTime.setText(stringForTime(position));
        mEndTime.setText(stringForTime(duration));
        return position;
    }

    /**
     * Negative times show as zero. Below an hour the format is mm:ss (65 000 gives "01:05"); from
     * an hour on it is h:mm:ss (3 723 000 gives "1:02:03").
     */
    private static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(0, timeMs) / 1000;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, totalSeconds / 60 % 60, totalSeconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    private void doPauseResume() {
        if (mListener.isPlaying()) {
            mListener.pause();
        } else {
            // Playing again after the end restarts from the beginning.
            if (mListener.isComplete()) {
                mListener.seekTo(0);
            }
            mListener.start();
        }
        togglePausePlay();
    }

    private class ControlClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The lock button is handled before the lock check so it keeps working. Every other
            // button does nothing while locked.
            if (id == R.id.controller_lock) {
                mLocked = !mLocked;
                mLockButton.setText(mLocked ? R.string.controller_unlock : R.string.controller_lock);
                show();
            } else if (mLocked) {
                return;
            } else if (id == R.id.controller_exit) {
                mListener.exit();
            } else if (id == R.id.controller_pause) {
                doPauseResume();
            } else if (id == R.id.controller_next) {
                mListener.loadNextVideo();
            } else if (id == R.id.controller_prev) {
                mListener.loadPreviousVideo();
            } else if (id == R.id.controller_size) {
                // Cycles Fit Screen, Crop, Stretch, Original and back to Fit Screen, then shows
                // the new mode's name.
                mScreenSizeIndex = (mScreenSizeIndex + 1) % ResizeSurfaceView.SCREEN_SIZES.length;
                String screenSize = ResizeSurfaceView.SCREEN_SIZES[mScreenSizeIndex];
                mListener.changeScreenSize(screenSize);
                showInfo(screenSize);
            } else if (id == R.id.controller_zoom_in) {
                mListener.zoomVideo("in");
            } else if (id == R.id.controller_zoom_out) {
                mListener.zoomVideo("out");
            } else if (id == R.id.controller_rotate) {
                mListener.toggleRotateScreen();
            }
        }
    }

    private class SeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The loop is stopped while dragging so it does not pull the thumb back to the playing
            // position.
            mDragging = true;
            mHandler.removeCallbacks(mShowProgress);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            // When locked, the bar snaps back to the real position instead of seeking.
            if (mLocked) {
                setProgress();
                return;
            }
            // Seeks on every user move, not only on release. Example: progress 250 of a 120 000 ms
            // video seeks to 30 000 ms.
            int position = (int) ((long) mListener.getDuration() * progress / SEEK_MAX);
            mListener.seekTo(position);
            mCurrentTime.setText(stringForTime(position));
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mDragging = false;
            mHandler.removeCallbacks(mShowProgress);
            // Restarts the updates from the position just sought.
            mHandler.post(mShowProgress);
        }
    }

    private class SwipeTouchListener implements OnTouchListener {
        private static final int NONE = 0;
        private static final int SEEK = 1;
        private static final int BRIGHTNESS = 2;
        private static final int VOLUME = 3;

        private final int mTouchSlop;
        private final AudioManager mAudioManager;
        private float mDownX;
        private float mDownY;
        private int mMode;
        private int mStartPosition;
        private int mSeekTarget;
        private float mStartBrightness;
        private int mStartVolume;

        SwipeTouchListener(Context context) {
            // Movement within the system touch slop still counts as a tap.
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On ACTION_DOWN these deltas are measured from the previous gesture's origin, but
            // that case does not read them.
            float dx = event.getRawX() - mDownX;
            float dy = event.getRawY() - mDownY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mMode = NONE;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // A gesture picks its mode once it passes the slop and keeps that mode until
                    // release. Mostly horizontal means seek; vertical on the left half means
                    // brightness, and on the right half means volume.
                    if (mMode == NONE && Math.max(Math.abs(dx), Math.abs(dy)) > mTouchSlop) {
                        startSwipe(Math.abs(dx) > Math.abs(dy));
                    }
                    // Locking in the middle of a gesture stops further changes, but the mode stays
                    // set until release.
                    if (mMode != NONE && !mLocked) {
                        swipe(dx, dy);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // A touch that never passed the slop counts as a tap and shows or hides the
                    // bars, even while locked.
                    if (mMode == NONE) {
                        toggleControllerView();
                    } else if (mMode == SEEK && !mLocked && mCanSeekVideo) {
                        // The seek happens only on release; during the swipe, only the target time
                        // is shown.
                        mListener.seekTo(mSeekTarget);
                        setProgress();
                    }
                    mMode = NONE;
                    return true;
                default:
                    return true;
            }
        }

        private void startSwipe(boolean horizontal) {
            if (horizontal) {
                mMode = SEEK;
                mStartPosition = mListener.getCurrentPosition();
                mSeekTarget = mStartPosition;
            } else if (mDownX < getResources().getDisplayMetrics().widthPixels / 2f) {
                mMode = BRIGHTNESS;
                // A negative window brightness means the system default, so the swipe starts from
                // 0.5 in that case.
                mStartBrightness = mActivity.getWindow().getAttributes().screenBrightness;
                if (mStartBrightness < 0) {
                    mStartBrightness = 0.5f;
                }
            } else {
                mMode = VOLUME;
                mStartVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }

        private void swipe(float dx, float dy) {
            float height = getResources().getDisplayMetrics().heightPixels;
            if (mMode == SEEK && mCanSeekVideo) {
                int duration = mListener.getDuration();
                // Example: on a 1080-pixel-wide screen, 540 pixels to the right moves the target
                // 45 000 ms ahead. The result is held between 0 and the duration.
                mSeekTarget = (int) (mStartPosition + dx / getResources().getDisplayMetrics().widthPixels * SWIPE_SEEK_SPAN);
                mSeekTarget = Math.max(0, Math.min(duration, mSeekTarget));
                showInfo(stringForTime(mSeekTarget) + " / " + stringForTime(duration));
            } else if (mMode == BRIGHTNESS && mCanControlBrightness) {
                WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                // Swiping up raises the brightness, and a swipe of the full screen height spans
                // the whole range. For example, starting at 0.5, a quarter-height swipe up gives
                // 0.75. The value is kept between 0.01 and 1.
                params.screenBrightness = Math.max(0.01f, Math.min(1f, mStartBrightness - dy / height));
                mActivity.getWindow().setAttributes(params);
                showInfo(getResources().getString(R.string.controller_brightness, Math.round(params.screenBrightness * 100)));
            } else if (mMode == VOLUME && mCanControlVolume) {
                int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Example: with a maximum of 15 and a start of 5, a swipe up one third of the
                // height adds 5, giving 10. The value is clamped to 0 to max.
                int volume = Math.max(0, Math.min(max, mStartVolume + Math.round(-dy / height * max)));
                // Flags 0 sets the volume without showing the system volume panel.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                // Shown as a percentage of the maximum, and as 0 when the maximum is 0.
                showInfo(getResources().getString(R.string.controller_volume, max > 0 ? volume * 100 / max : 0));
            }
        }
    }
}
