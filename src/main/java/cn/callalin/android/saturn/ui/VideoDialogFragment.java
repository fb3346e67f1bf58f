/*
 * Plays a local video file full screen inside a container activity. show packs the video model and
 * path into arguments; onCreateView restores them, shows the screenshot as a cover and sizes the
 * surface to the screenshot's aspect ratio. Playback waits for the surface: surfaceCreated builds
 * a MediaPlayer on it and prepares it asynchronously, and once prepared the video loops, the cover
 * hides and the tip appears after one full run. The player is released on pause, surface loss and
 * dismiss, and an error, a tap or onStop finishes the hosting activity.
 */
package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.sdk.model.Video;
import cn.callalin.android.saturn.utils.LogUtils;

import java.io.IOException;

public class VideoDialogFragment extends BaseFragment implements DialogInterface.OnDismissListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback {

    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private Video videoExtra;
    private String localPath;
    private ImageView cover;
    private View tip;

    public static final String EXTRA_VIDEO_DATA = "__video_data__";
    public static final String EXTRA_LOCAL_VIDEO_PATH = "__video_local_path__";

    /**
     * Does nothing without a current activity that is still alive; otherwise opens this fragment
     * in FragmentContainerActivity with the two extras.
     */
    public static void show(Video video, String localPath) {
        Activity curActivity = AppConfig.getCurrentActivity();
        if (curActivity == null || curActivity.isFinishing()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_VIDEO_DATA, video);
        bundle.putString(EXTRA_LOCAL_VIDEO_PATH, localPath);
        FragmentContainerActivity.startFragment(curActivity, VideoDialogFragment.class,
                "视频", bundle);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Frees the player as soon as the screen pauses; onStop then finishes the activity, so
        // playback never resumes after leaving.
        destroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set on the host activity's window, so it covers the whole
        // container screen.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        doDismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup parent = null;
        // When the video or the local path is missing, the activity is finished and null is
        // returned as the view.
        if (!initParams(savedInstanceState)) {
            ToastUtils.showToast("参数不足！");
            doDismiss();
        } else {
            parent = (ViewGroup) inflater.inflate(R.layout.saturn__fragment__video_dialog, null);
            cover = (ImageView) parent.findViewById(R.id.cover);
            cover.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(videoExtra.getScreenshot().getUrl())) {
                // A screenshot URL starting with http loads through the image loader; anything
                // else is decoded as a file path, and the cover stays empty if decoding fails.
                if (videoExtra.getScreenshot().getUrl().startsWith("http")) {
                    ImageUtils.getImageLoader().displayImage(videoExtra.getScreenshot().getUrl(), cover);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(videoExtra.getScreenshot().getUrl());
                    if (bitmap != null) {
                        cover.setImageBitmap(bitmap);
                    }
                }
            }
            tip = parent.findViewById(R.id.tip);
            tip.setVisibility(View.INVISIBLE);
            surfaceView = (SurfaceView) parent.findViewById(R.id.surface);
            surfaceView.getHolder().addCallback(this);
            int width = ScreenUtils.getScreenWidth();
            // Height follows the screenshot's aspect ratio at full screen width: a 640 by 360
            // screenshot on a 1080-wide screen gives 1080 × 360 / 640 = 607.
            int height = (int) (width * (1.0F * videoExtra.getScreenshot().getHeight() / videoExtra.getScreenshot().getWidth()));
            surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            // A tap anywhere on the layout closes the player.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doDismiss();
                }
            });
        }
        return parent;
    }

    private void doDismiss() {
        getActivity().finish();
    }

    /**
     * Saved state takes priority over arguments; both values must end up non-null for playback.
     */
    private boolean initParams(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            videoExtra = (Video) savedInstanceState.getSerializable(EXTRA_VIDEO_DATA);
            localPath = savedInstanceState.getString(EXTRA_LOCAL_VIDEO_PATH);
        } else if (getArguments() != null) {
            videoExtra = (Video) getArguments().getSerializable(EXTRA_VIDEO_DATA);
            localPath = getArguments().getString(EXTRA_LOCAL_VIDEO_PATH);
        }
        return videoExtra != null && localPath != null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys initParams reads, so a recreated fragment restores from state.
        super.onSaveInstanceState(outState);
        if (videoExtra != null) {
            outState.putSerializable(EXTRA_VIDEO_DATA, videoExtra);
        }
        if (localPath != null) {
            outState.putString(EXTRA_LOCAL_VIDEO_PATH, localPath);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastUtils.showToast("播放失败");
        doDismiss();
        // Returning true marks the error as handled, so the player does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // With looping on, onCompletion is not reached and the video repeats until closed.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        // The cover hides 300 ms after start, giving the first frame time to reach the surface.
        AppConfig.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                cover.setVisibility(View.INVISIBLE);
            }
        }, 300);
        // The tip appears after getDuration milliseconds, once the first loop ends; a 5000 ms clip
        // shows it 5 s in.
        AppConfig.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                tip.setVisibility(View.VISIBLE);
            }
        }, mediaPlayer.getDuration());
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Any earlier player is released first, so a recreated surface gets a fresh player instead
        // of a second live one.
        destroy();
        prepare();
    }

    /**
     * Listeners and the display are set before the data source; prepareAsync returns at once and
     * onPrepared starts playback. An IOException from setDataSource finishes the activity.
     */
    private void prepare() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setDisplay(surfaceView.getHolder());
        try {
            mediaPlayer.setDataSource(localPath);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            LogUtils.e(e);
            ToastUtils.showToast("播放失败");
            doDismiss();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        destroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        destroy();
    }

    /**
     * Stops, resets and releases in that order, then nulls the field, so repeat calls from
     * onPause, surfaceDestroyed and onDismiss do nothing. Exceptions, such as stop on a player in
     * an illegal state, are logged.
     */
    private void destroy() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public String getStatName() {
        return "视频弹窗";
    }
}
