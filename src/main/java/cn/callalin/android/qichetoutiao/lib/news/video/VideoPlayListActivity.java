/*
 * Plays a list of Video items passed in a serialized intent extra. play(index) cancels pending
 * steps, hides the tip, sets up the single-clip data and starts playback, and it gives the last
 * video the end view. When a video ends, onPlayComplete shows the next-video tip at zero alpha,
 * posts progressRunnable, and schedules playNext after 1600 ms. ProgressUpdater and
 * PlayNextListener work on this activity through the public static accessors. onDestroy cancels
 * both runnables and sets pageDestroyed.
 */
package cn.callalin.android.qichetoutiao.lib.news.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.ThreadUtils;
import app.video3.PlayNextListener;
import app.video3.ProgressUpdater;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.qichetoutiao.lib.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.video.VideoEntity;
import cn.callalin.android.video.widgets.CallalinVideoView;

/**
 * A play list: its videos play one after another. When one ends, the tip names the next and its
 * bar fills (a step every 32 ms, about 1.6 s), then the next plays; a tap on the tip plays it at
 * once. After the last video the end view shows.
 */
public class VideoPlayListActivity extends BaseActivity implements CallalinVideoView.OnPlayCompleteListener {

    private static final String EXTRA_VIDEOS = "videos";
    /**
     * Bar units added per tick; a full bar is 100, so it takes 100 / 2 = 50 ticks.
     */
    private static final float PROGRESS_STEP = 2F;

    private ArrayList<Video> videos;
    /**
     * Index into videos of the video currently set up.
     */
    private int playing;
    private CallalinVideoView videoView;
    private View nextTipView;
    private TextView nextTitleView;
    private ProgressBar progressBar;
    /**
     * Current fill of the next-video bar, reset to 0 each time the tip is shown.
     */
    private float progressValue;
    private boolean pageDestroyed;
    private final Runnable progressRunnable = new ProgressUpdater(this);
    /**
     * Advances by one. The tip that schedules it is shown only when a next video exists, so the
     * index is in range.
     */
    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            play(playing + 1);
        }
    };

    public static void launch(Context context, ArrayList<Video> videos) {
        // The list travels as a Serializable extra, so every Video in it must be serializable.
        Intent intent = new Intent(context, VideoPlayListActivity.class);
        intent.putExtra(EXTRA_VIDEOS, videos);
        context.startActivity(intent);
    }

    public static Runnable getProgressRunnable(VideoPlayListActivity activity) {
        return activity.progressRunnable;
    }

    public static View getNextTipView(VideoPlayListActivity activity) {
        return activity.nextTipView;
    }

    public static ProgressBar getProgressBar(VideoPlayListActivity activity) {
        return activity.progressBar;
    }

    public static float getProgressValue(VideoPlayListActivity activity) {
        return activity.progressValue;
    }

    public static void setProgressValue(VideoPlayListActivity activity, float progressValue) {
        activity.progressValue = progressValue;
    }

    /**
     * The activity argument is ignored; the step is the same for every instance.
     */
    public static float getProgressStep(VideoPlayListActivity activity) {
        return PROGRESS_STEP;
    }

    /** The tip fades in over the first fifth of its bar. */
    public static float computeAlpha(VideoPlayListActivity activity, float progress) {
        // For example, progress 10 gives 0.5, and any progress of 20 or more gives full opacity.
        return Math.min(1F, progress / 20F);
    }

    public boolean isPageDestroyed() {
        return pageDestroyed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_video_play_list);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        videos = (ArrayList<Video>) getIntent().getSerializableExtra(EXTRA_VIDEOS);
        videoView = (CallalinVideoView) findViewById(R.id.toutiao__play_list_video);
        nextTipView = findViewById(R.id.toutiao__play_list_next);
        nextTitleView = (TextView) findViewById(R.id.toutiao__play_list_next_title);
        progressBar = (ProgressBar) findViewById(R.id.toutiao__play_list_next_progress);
        videoView.setOnPlayCompleteListener(this);
        nextTipView.setOnClickListener(new PlayNextListener(this, playNext));
        // A missing or empty list plays nothing; the views are still bound.
        if (videos != null && !videos.isEmpty()) {
            play(0);
        }
    }

    private void play(int index) {
        // Cancels a pending advance and bar step, so a tap on the tip or a replay can't advance
        // twice.
        ThreadUtils.removeCallbacks(playNext);
        ThreadUtils.removeCallbacks(progressRunnable);
        nextTipView.setVisibility(View.INVISIBLE);
        playing = index;
        Video video = videos.get(index);
        showTitle(video.getTitle());
        // Only the last video gets the end view; every other video clears it.
        videoView.setCompleteView(index == videos.size() - 1 ? new VideoCompleteView(this) : null);
        VideoEntity entity = new VideoEntity();
        entity.url = video.getUrl();
        entity.contentType = 1;
        ArrayList<VideoEntity> data = new ArrayList<>();
        data.add(entity);
        // Resets the view with a one-clip list built from the Video's URL, together with its
        // cover, title and duration.
        videoView.setVideoDataAndReset(data, video.getCover(), video.getTitle(), CallalinVideoView.TYPE_NORMAL, video.getDuration());
        videoView.play();
    }

    /** Told when a video or the view's tail clip after it ends: the count runs once a video. */
    @Override
    public void onPlayComplete() {
        // Nothing is scheduled after the last video. A completion while the tip is already
        // visible, such as the tail clip's, is ignored so the count runs only once.
        if (playing + 1 >= videos.size() || nextTipView.getVisibility() == View.VISIBLE) {
            return;
        }
        nextTitleView.setText("即将播放：" + videos.get(playing + 1).getTitle());
        progressValue = 0F;
        // Starts fully transparent, so the fade is driven by computeAlpha as the bar fills.
        nextTipView.setAlpha(0F);
        nextTipView.setVisibility(View.VISIBLE);
        ThreadUtils.post(progressRunnable);
        // The delay is (long) (100 / 2) * 32 = 50 * 32 = 1600 ms, the same 50 ticks it takes to
        // fill the bar.
        ThreadUtils.postDelayed(playNext, (long) (100F / PROGRESS_STEP) * 32L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onResume();
    }

    @Override
    protected void onPause() {
        // The video view is paused before the base class handles the pause.
        videoView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Set before the cleanup, so any code that checks isPageDestroyed sees it from here on.
        pageDestroyed = true;
        ThreadUtils.removeCallbacks(playNext);
        ThreadUtils.removeCallbacks(progressRunnable);
        // Releases the player after the posted runnables are cancelled, so none of them runs
        // against a released view.
        videoView.release();
        super.onDestroy();
    }

    @Override
    public String getStatName() {
        return "视频列表循环播放";
    }
}
