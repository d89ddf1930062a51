/*
 * Plays a video full screen: either one entry from a serialized list of Video objects passed in
 * the "video_info" bundle, or a URI given as the intent's data. Playback is driven from the
 * surface: on its first call, surfaceCreated builds the MediaPlayer and the VideoControllerView
 * and prepares synchronously. onPrepared then picks the orientation from the video's shape and
 * starts playback. The controller drives the player through the MediaPlayerControlListener methods
 * such as start, pause, seekTo, zoomVideo, toggleRotateScreen and exit. loadNextVideo and
 * loadPreviousVideo move videoIndex and reload into the same player, and setting mediaPlayer and
 * controllerView to null is how the release paths mark the player as gone.
 */
package draritia.hd.hdvideo.saxvdoplayer.Activity;

import draritia.hd.hdvideo.saxvdoplayer.Model.Video;
import draritia.hd.hdvideo.saxvdoplayer.R;
import draritia.hd.hdvideo.saxvdoplayer.Utils.ExtractThumbUtility;
import draritia.hd.hdvideo.saxvdoplayer.VideoPlayer.ResizeSurfaceView;
import draritia.hd.hdvideo.saxvdoplayer.VideoPlayer.ScreenUtil;
import draritia.hd.hdvideo.saxvdoplayer.VideoPlayer.VideoControllerView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, VideoControllerView.MediaPlayerControlListener {
    /**
     * The current fit mode, set by changeScreenSize and passed to surfaceView.adjustSize on
     * configuration changes; it starts as "Fit Screen".
     */
    private String mScreenSize = "Fit Screen";
    private String mVideoPath;
    private String mVideoTitle;
    private Uri mVideoUri;
    /**
     * Video dimensions stay 0 until onPrepared reads them; the resizing code waits for both to be
     * positive.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private View mContentView;
    private View mLoadingView;

    /**
     * True from playback completion until start or the next onPrepared clears it; isComplete
     * reports it.
     */
    private boolean mIsComplete;

    private int videoIndex;
    /**
     * Stays empty when the activity is started with only a data URI, in which case next and
     * previous do nothing.
     */
    private List<Video> videos = new ArrayList<>();

    //Video Player Things
    MediaPlayer mediaPlayer;

    ResizeSurfaceView surfaceView;
    VideoControllerView controllerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.draritia_activity_video_play);

        Intent intent = getIntent();
        Bundle extras = intent.getBundleExtra("video_info");
        if (extras != null) {
            // The list is read back from the bundle by an unchecked cast, and videoIndex is used
            // directly as a list index, so the sender must pass a valid index.
            videos = (List<Video>) extras.getSerializable("video_list");
            videoIndex = extras.getInt("video_index");
            mVideoPath = videos.get(videoIndex).getData();
            mVideoTitle = videos.get(videoIndex).getTitle();
            // finish() does not return from onCreate, so the view setup below still runs.
            if (mVideoPath == null || mVideoPath.isEmpty()) {
                finish();
            } else {
                mVideoUri = ExtractThumbUtility.getVideoContentUri(this, new File(mVideoPath));
            }
        } else {
            // Without the bundle, the video is whatever URI the intent carries and the title stays
            // null.
            mVideoUri = getIntent().getData();
        }
        surfaceView = findViewById(R.id.videoSurface);

        mContentView = findViewById(R.id.video_container);
        mLoadingView = findViewById(R.id.loading);

        // Player creation waits for surfaceCreated, so setDisplay in setupMediaPlayer gets a live
        // holder.
        surfaceView.getHolder().addCallback(this);

        // tapping the video shows or hides the controller
        mContentView.setOnClickListener(new ControllerToggleClickListener(this));
    }

    /**
     * Reloads the entry at videoIndex into the existing player. The caller must have set a valid
     * index, and controllerView must already exist because setVideoTitle is called on it.
     */
    private void loadVideo() {
        mVideoPath = videos.get(videoIndex).getData();
        mVideoTitle = videos.get(videoIndex).getTitle();
        mVideoUri = ExtractThumbUtility.getVideoContentUri(this, new File(mVideoPath));

        controllerView.setVideoTitle(mVideoTitle);
        if (mediaPlayer == null) {
            setupMediaPlayer();
        } else {

            // reset returns the player to the idle state, the state from which setDataSource may
            // be called again.
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(VideoPlayActivity.this, mVideoUri);
                // prepare is synchronous; the OnPreparedListener set at setup fires and starts
                // playback. A video that cannot be opened closes the player.
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                exit();
            }
        }
    }


    /**
     * Releases the native player and nulls the field, so every later null check treats the player
     * as gone; a second call does nothing.
     */
    private void resetPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skips resizing until onPrepared has stored positive video dimensions; otherwise it
        // refits the surface to the device's pixel size in the current mode.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            surfaceView.adjustSize(ScreenUtil.getDeviceWidth(this, "pixel"), ScreenUtil.getDeviceHeight(this, "pixel"),
                    mVideoWidth, mVideoHeight, mScreenSize);
        }
    }

    /**
     * Called by the controller and on prepare failures; releases the player before closing the
     * activity.
     */
    @Override
    public void exit() {
        resetPlayer();
        finish();
    }

    @Override
    public void start() {
        // Starting again clears mIsComplete, so a replay after completion is no longer reported as
        // complete.
        if (mediaPlayer != null) {
            mediaPlayer.start();
            mIsComplete = false;
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public void changeScreenSize(String screenSize) {
        this.mScreenSize = screenSize;
        surfaceView.adjustSize(ScreenUtil.getDeviceWidth(this, "pixel"), ScreenUtil.getDeviceHeight(this, "pixel"),
                mVideoWidth, mVideoHeight, mScreenSize);

    }

    @Override
    public int getDuration() {
        // Reports 0 when no player exists, as before surfaceCreated or after release;
        // getCurrentPosition does the same.
        return (mediaPlayer != null) ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return (mediaPlayer != null) ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int duration) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(duration);
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    @Override
    public int getBufferPercentage() {
        // No buffering progress is reported; the value is always 0.
        return 0;
    }

    @Override
    @SuppressLint("WrongConstant")
    public boolean isLandscape() {
        // Returns true when the requested orientation is portrait; toggleRotateScreen uses this to
        // switch to the other orientation.
        return this
                .getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public boolean isComplete() {
        return mIsComplete;
    }


    /**
     * Setup MediaPlayer when Activity first start
     */
    private void setupMediaPlayer() {
        surfaceView.getHolder().addCallback(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnVideoSizeChangedListener(this);
        // The controller is built alongside the player with the current title and the surface, and
        // is attached to videoSurfaceContainer.
        controllerView = new VideoControllerView.Builder(VideoPlayActivity.this, this).withVideoTitle(mVideoTitle)
                .withVideoSurfaceView(surfaceView)
                .canControlBrightness(true)
                .canControlVolume(true)
                .canSeekVideo(true)
                .build(findViewById(R.id.videoSurfaceContainer));
        try {
            // The prepared and completion listeners are set in this try after setDataSource, so a
            // failing data source leaves them unset. prepare below then throws, and exit closes
            // the player.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(VideoPlayActivity.this, mVideoUri);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
            try {
                // A synchronous prepare on the main thread; a setDataSource failure above makes
                // this throw IllegalStateException, and a video that cannot be opened closes the
                // player.
                mediaPlayer.prepare();
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
                exit();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The first surface sets everything up; a recreated surface gets the existing player
        // attached and playback resumed.
        if (mediaPlayer == null) {
            setupMediaPlayer();
        } else {
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Before the controller exists, the player is released; afterwards it is only paused, so
        // the position is kept for the next surfaceCreated. After onBackPressed both fields are
        // null, so resetPlayer finds nothing to free.
        if (controllerView == null) {
            resetPlayer();
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player when the activity goes without Back or exit.
        resetPlayer();
        super.onDestroy();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Marks completion and lets the controller reset its display; the player is not released,
        // so start can replay the video.
        mIsComplete = true;
        controllerView.resetMediaController();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onPrepared(MediaPlayer mp) {
        mLoadingView.setVisibility(View.GONE);
        this.surfaceView.setVisibility(View.VISIBLE);
        mIsComplete = false;
        mVideoHeight = mp.getVideoHeight();
        mVideoWidth = mp.getVideoWidth();
        // A width strictly greater than the height picks landscape: 1920x1080 goes landscape,
        // while 720x1280 and a square 1080x1080 go portrait.
        if (mVideoWidth > mVideoHeight)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mediaPlayer.start();
        // Playback starts automatically, and the controller flips its play/pause state to match.
        controllerView.togglePausePlay();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Ignored until onPrepared stores the dimensions. After that, the surface is fitted to the
        // content view's current size in a fixed "Fit Screen" mode rather than mScreenSize, and
        // the new size is passed to saveMinMaxVideoSize.
        if ((this.mVideoHeight > 0) && (this.mVideoWidth > 0)) {
            surfaceView.adjustSize(this.mContentView.getWidth(), this.mContentView
                    .getHeight(), this.mediaPlayer.getVideoWidth(), this.mediaPlayer
                    .getVideoHeight(), "Fit Screen");
            surfaceView.saveMinMaxVideoSize(this.mediaPlayer.getVideoWidth(), this
                    .mediaPlayer.getVideoHeight());
        }
    }

    @Override
    public void zoomVideo(String zoomType) {
        // Zooms relative to the device pixel size and the current fit mode, then shows the
        // resulting percentage as text, so 150 is shown as "150%".
        surfaceView.zoomVideo(ScreenUtil.getDeviceWidth(this, "pixel"),
                ScreenUtil.getDeviceHeight(this, "pixel"),
                mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(),
                this.mScreenSize, zoomType);
        controllerView.showInfo(this.surfaceView.getZoomPercentage() + "%");
    }

    @Override
    @SuppressLint("WrongConstant")
    public void toggleRotateScreen() {
        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Returning false leaves touches unconsumed when no view handles them; taps are handled by
     * ControllerToggleClickListener on mContentView.
     */
    public boolean onTouchEvent(final MotionEvent event) {
        return false;
    }

    /**
     * Reads activity.controllerView at click time, so it uses the controller created later in
     * setupMediaPlayer.
     */
    class ControllerToggleClickListener implements View.OnClickListener {
        final VideoPlayActivity activity;

        ControllerToggleClickListener(VideoPlayActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            activity.controllerView.toggleControllerView();
        }
    }

    /**
     * load next video
     */
    public void loadNextVideo() {
        // Wraps to the start: with 3 videos, index 0 goes to 1, 1 goes to 2, and 2 goes back to 0.
        // An empty list does nothing.
        if (videos.size() != 0) {
            if (videoIndex + 1 < videos.size() || videos.size() == 0) {
                videoIndex += 1;
                loadVideo();
            } else {
                videoIndex = 0;
                loadVideo();
            }
        }
    }

    /**
     * load previous video
     */
    public void loadPreviousVideo() {
        if (videos.size() != 0) {
            // Does not wrap: at index 0 the first video is reloaded, and at index 2 it moves to 1.
            if (videoIndex - 1 >= 0) {
                videoIndex -= 1;
                loadVideo();
            } else {
                videoIndex = 0;
                loadVideo();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the controller is locked or before it has been built. Otherwise
        // the player is stopped and released here, and controllerView is cleared, so
        // surfaceDestroyed takes its release branch and finds no player.
        if (controllerView != null && !controllerView.isLocked()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            controllerView = null;
            super.onBackPressed();
            finish();
        }
    }
}
