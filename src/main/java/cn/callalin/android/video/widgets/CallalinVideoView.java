/*
 * Hosts video playback inside a FrameLayout: it inflates its own controls, finds the shared
 * VideoPlayer for each definition by URL, and mirrors playback in a PlayState-driven UI. Callers
 * load a clip through setVideoData or setVideoDataAndReset. prepareVideoConfigs turns that into a
 * queue of VideoConfig entries: an optional head ad, the main video and an optional tail. setVideo
 * and setVideoInner load the first entry, and play() starts it. Player callbacks (onPlayProgress,
 * onVideoFinished, onVideoStarted) and TextureView callbacks then update the bars and advance the
 * queue. setState is where each PlayState is turned into control visibility, and changeState skips
 * repeats. Hosts must forward onPause and onResume so the saved state and resume flags stay
 * consistent.
 */
package cn.callalin.android.video.widgets;

import player.AdVideoSupport;
import app.video.ProgressListener;
import app.video.VideoMuteListener;
import app.video.VideoPlayer;

import app.player.MediaPlayerApi;
import playback.PlaybackProgressListener;
import playback.PlayerListener;
import playback.VideoCompleteListener;
import playback.VideoStateListener;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;
import app.util.Logger2;
import cn.callalin.android.core.utils.NetworkUtils;
import app.util.SharedPreferenceFactory;
import cn.callalin.android.core.utils.StringUtils;
import app.util.ThreadUtils;

import callback.AdControlCallback;
import callback.AttachSurfaceTask;
import callback.CompletionTask;
import callback.HideToolbarTask;
import callback.LastCompletionTask;
import callback.PauseTask;
import callback.ReplayCallback;
import callback.SrcItemClickListener;
import callback.SurfaceTouchListener;
import callback.ViewClickListener;

import app.prefs.PreferenceStore;

import cn.callalin.android.core.utils.ActivityUtils;
import videoutil.VideoUtils;

import cn.callalin.android.core.utils.ImageLoaderUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.video.R;
import cn.callalin.android.video.VideoEntity;
import cn.callalin.android.video.ad.AdVideoEntity;
import cn.callalin.android.video.manager.PlayState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可以播放视频的自定义组件
 */
public class CallalinVideoView extends FrameLayout
        implements PlayerListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener
        , TextureView.SurfaceTextureListener, ProgressListener {

    /**
     * Name of the shared-preferences file whose VIDEO_LEVEL entry holds the preferred definition
     * index that setVideoInner reads. A value of -1 there, or a missing entry, means the index is
     * chosen from the list length instead.
     */
    public static final String VIDEO_PREFS = "video_prefers";
    /**
     * Default minimum videoLength for adding a head ad in prepareVideoConfigs, used when the
     * preference has no stored value. The comparison is >=, so a length of exactly 180 still gets
     * the ad.
     */
    public static final int DEFAULT_AD_PLAY_TIME = 180;
    public static final int DEFINITION_LEVEL_COUNT = 3;
    /**
     * The tail clip's address, which also serves as a marker. When the current entity has this
     * url, showLoading keeps the indicator hidden and notifyProgress sends nothing to
     * progressListener.
     */
    public static final String TAIL_VIDEO_URL = "http://video-upload.example/tail.high.mp4";
    /**
     * Delay in milliseconds before HideToolbarTask is posted to run, after setToolbarState shows
     * the toolbar with playing set.
     */
    public static final long TOOLBAR_HIDE_DELAY = 3000L;
    public static final String TAG = "CallalinVideoView";
    public static final int TYPE_NORMAL = 1;
    public static final String VIDEO_LEVEL = "video_prefers_level";
    /**
     * Value of type that lets setDurationText show the duration label; with any other type the
     * label is blanked and hidden.
     */
    public static final int TYPE_SHOW_DURATION = 2;
    public PlaybackProgressListener progressListener;
    public ListView srcListView;
    @DrawableRes
    public int coverPlaceHolderId;
    public OnCompleteViewShowListener completeViewShowListener;
    public OnPlayCompleteListener onPlayCompleteListener;
    /**
     * Config last handed to setVideo, or null after setVideo(null). It is passed to
     * onVideoCompleteListener2 on every setState call.
     */
    public VideoConfig currentConfig;
    /**
     * Music-stream volume remembered by muteVolume so that restoreVolume can put it back. It is
     * only overwritten while the current volume is above zero, so muting twice keeps the earlier
     * level.
     */
    public int savedVolume;
    public boolean isVolumeOn;
    public ImageView coverImage;
    /**
     * Cleared by onPause and otherwise written only through setPausedByActivity. When true,
     * onResume goes straight to playCachedVideo and play() skips its cached-player shortcut.
     */
    public boolean pausedByActivity;
    public ImageView pauseButton;
    public TextView timeTotalView;
    public SeekBar seekBar;
    public ViewGroup loadingContainer;
    public Animation fadeInAnimation;
    public OnFullScreenListener fullScreenListener;
    public Animation fadeOutAnimation;
    public View.OnClickListener firstPlayClickListener;
    public ImageView centerPlayButton;
    public View.OnClickListener backClickListener;
    public View.OnClickListener closeClickListener;
    public View.OnClickListener onPlayListener;
    public FrameLayout completeContainer;
    public LinearLayout errorLayout;
    public ProgressBar progressBar;
    public PauseAdView pauseAdView;
    public AdControlView adControlView;
    public boolean backMenuEnabled;
    public boolean closeMenuEnabled;
    public View backView;
    public View bottomLayout;
    public View lockedRoot;
    public View closeView;
    /**
     * Incremented on every setToolbarState call that gets past the content-type check; it can be
     * read through getCountOf.
     */
    public int count;
    /**
     * Index into videoData of the definition being shown. setVideoInner clamps it to the range 0
     * to size-1, and playCachedVideo and onSurfaceTextureAvailable move it to whichever entry
     * already has a live player.
     */
    public int currentIndex;
    public TextView currentTime;
    public TextView lockedDesc;
    public TextView lockedAction;
    public boolean completeViewFlag;
    public ImageButton fullscreen;
    public View.OnClickListener lockedActionListener;
    public String groupId;
    public VideoCompleteListener onVideoCompleteListener;
    /**
     * Half-screen size recorded by setSize. The fullscreen click fills in non-positive values with
     * the screen width and a 16:9 height.
     */
    public int height;
    public int hour;
    public VideoStateListener onVideoCompleteListener2;
    public String imgUrl;
    public boolean isFullScreen;
    public OnReleaseSyncListener onReleaseSyncListener;
    public String currentErrorInfo;
    public boolean lockedEnabled;
    public View loadingView;
    public boolean lockOnComplete;
    public boolean usingCache;
    public String lockedDescOverride;
    public String lockedDescDefault;
    public View.OnClickListener lockedActionClickListener;
    public AudioManager audioManager;
    public String lockedActionText;
    public String lockedActionDefault;
    public int savedPosition;
    public TextView showDuration;
    public TextView src;
    public TextureView surfaceView;
    /**
     * While true, pause() returns without touching the player. setVideoInner and
     * onSurfaceTextureAvailable clear it.
     */
    public boolean surfaceDestroyedFlag;
    public String title;
    public TextView titleView;
    public View toolbar;
    public int type;
    /**
     * Set by replayVideo before it hands over to ReplayCallback. initState clears it whenever the
     * none state is applied.
     */
    public boolean restartFlag;
    /**
     * Definitions of the clip now loaded, each with its own url. Players are looked up per url
     * through VideoPlayer.get, so this list is also how the view finds its player.
     */
    public ArrayList<VideoEntity> videoData;
    public long videoLength;
    /**
     * True when the shorter screen side is under 720 px. setVideoInner then drops the last
     * definition from lists longer than two.
     */
    public boolean smallScreenFlag;
    public int width;
    public TextView adjustInfoView;
    public long createdTime;
    public FrameLayout adFrameLayout;
    /**
     * Seek target kept for callers through the getter and setter. setVideoInner resets it to 0 for
     * every newly loaded video.
     */
    public int preSeekTo = 0;
    /**
     * Armed by every loading path and by playNextConfig, and disarmed by the next play(). The ad
     * view statistic and firstPlayClickListener therefore fire on that first play only, not when
     * the queue advances or the video is replayed.
     */
    public boolean autoPlayNext = true;
    public final Object lock = new Object();
    /**
     * Play queue built by prepareVideoConfigs. getNextVideo finds the current entry by comparing
     * videoData lists and returns the one after it.
     */
    public final List<VideoConfig> videoConfigs = new ArrayList<>();
    public boolean showVideoTail = true;
    public boolean pauseAdEnabled = true;
    /**
     * State captured by onPause. onResume restores it when pausedByActivity is false and the saved
     * state is not initializing.
     */
    public PlayState savedState = PlayState.none;
    /**
     * Set when the texture is destroyed, so that the next onSurfaceTextureAvailable searches for
     * the live player again. That callback clears it at its end.
     */
    public boolean surfaceDestroyedFlag2 = false;
    /**
     * Set by onPause and cleared when play() resumes through a cached player. While it is set, a
     * found player is restarted through startPlayback or play() rather than a plain start().
     */
    public boolean resumeFlag = false;
    /**
     * True between onPause and onResume; showPauseAd does nothing while it is set.
     */
    public boolean paused = false;
    /**
     * State last applied by setState. changeState compares against it, so a repeated state is not
     * applied twice.
     */
    public PlayState currentState = PlayState.none;
    /**
     * Surface hookup deferred by attachSurface until the texture exists. onSurfaceTextureAvailable
     * runs it once and then clears it.
     */
    public Runnable pendingSurfaceTask = null;

    /**
     * Every constructor ends in initView, so all four give the same inflated layout and the same
     * initial none state.
     */
    public CallalinVideoView(Context context) {
        super(context);
        initView();
    }

    public CallalinVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallalinVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CallalinVideoView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    /**
     * Called from the none branch of setState, so each return to none clears restartFlag.
     */
    private void initState() {
        restartFlag = false;
    }

    /**
     * Resets the playback fields, inflates the layout into this view and caches every child view
     * it uses. It then wires the click, seek, texture and touch listeners and applies the none
     * state. The setState and updateFullScreenState calls come last because they use the views and
     * fields set up above.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        createdTime = System.currentTimeMillis();
        isFullScreen = false;//不是全屏
        surfaceDestroyedFlag = false;
        completeViewFlag = false;
        restartFlag = false;
        currentIndex = 0;//当前播放哪一个数据
        savedPosition = 0;
        groupId = null;
        lockedEnabled = false;
        lockOnComplete = false;
        usingCache = false;
        // Uses the shorter screen side so the result does not depend on orientation; for example,
        // a 480x800 screen gives 480, which is below 720, so the flag is true.
        smallScreenFlag = (Math.min(getContext().getResources().getDisplayMetrics().widthPixels,
                getContext().getResources().getDisplayMetrics().heightPixels) < 720) ? true : false;

        LayoutInflater.from(getContext()).inflate(R.layout.libvideo__callalin_video_view, this);
        adFrameLayout = (FrameLayout) findViewById(R.id.frame_ad_panel);
        completeContainer = (FrameLayout) findViewById(R.id.complete_container);
        pauseButton = (ImageView) findViewById(R.id.pause);
        fullscreen = (ImageButton) findViewById(R.id.fullscreen);
        currentTime = (TextView) findViewById(R.id.time_current);
        timeTotalView = (TextView) findViewById(R.id.time_total);
        seekBar = (SeekBar) findViewById(R.id.controller_seekbar);
        progressBar = (ProgressBar) findViewById(R.id.show_progress);
        loadingContainer = (ViewGroup) findViewById(R.id.loading_progress);
        surfaceView = (TextureView) findViewById(R.id.mc_video_view);
        surfaceView.setSurfaceTextureListener(this);
        coverImage = (ImageView) findViewById(R.id.mc_covered_img);
        titleView = (TextView) findViewById(R.id.mc_video_title);
        titleView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        errorLayout = (LinearLayout) findViewById(R.id.layout_play_error);
        findViewById(R.id.tv_error_reload).setOnClickListener(this);
        pauseAdView = (PauseAdView) findViewById(R.id.video_pause_view);
        pauseAdView.setVisibility(GONE);
        adControlView = (AdControlView) findViewById(R.id.video_ad_control_view);
        lockedRoot = findViewById(R.id.locked_root);
        lockedDesc = (TextView) findViewById(R.id.locked_desc);
        lockedAction = (TextView) findViewById(R.id.locked_action);
        adjustInfoView = (TextView) findViewById(R.id.adjust_player_info);
        bottomLayout = findViewById(R.id.mc_bottom_tools_bar);
        // Needs bottomLayout, which is why it runs only after that view has been looked up.
        setupCutoutListener();

        src = (TextView) findViewById(R.id.mc_video_src);
        src.setVisibility(VISIBLE);
        src.setOnClickListener(this);
        srcListView = (ListView) findViewById(R.id.mc__src_list);

        toolbar = findViewById(R.id.mc_tools_bar);
        backView = findViewById(R.id.mc_back);
        backView.setVisibility(View.INVISIBLE);
        backView.setOnClickListener(this);
        closeView = findViewById(R.id.mc_close);
        closeView.setOnClickListener(this);

        centerPlayButton = (ImageView) findViewById(R.id.replay);
        centerPlayButton.setImageResource(R.drawable.libvideo__icon_play);
        centerPlayButton.setOnClickListener(this);
        // Both bars use a 0–100 scale. onPlayProgress turns position into a percentage for them,
        // and onProgressChanged turns a percentage back into a position.
        seekBar.setMax(100);
        progressBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setPadding(0, 0, 0, 0);

        pauseButton.setOnClickListener(this);
        hideLoading();

        surfaceView.setOnClickListener(this);
        fullscreen.setOnClickListener(this);
        count = 0;
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        setToolbarState(View.VISIBLE, false, false);
        showDuration = (TextView) findViewById(R.id.libvideo__show_duration);
        showDuration.setVisibility(INVISIBLE);

        // No videoData exists yet, so getContentType returns -1 and the toolbar calls inside
        // setState only hide the toolbar.
        setState(PlayState.none);
        updateFullScreenState();
        setCenterPlayActionVisible(false);

        adjustInfoView.setVisibility(View.INVISIBLE);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        surfaceView.setOnTouchListener(new SurfaceTouchListener(this));

        // Clicks on the frame go to ViewClickListener, while taps on the texture go through
        // onClick and SurfaceTouchListener.
        setOnClickListener(new ViewClickListener(this));
    }

    /**
     * On API 28 and above, reapplies cutout padding whenever the root view receives window insets.
     * It returns the insets with system-window insets consumed.
     */
    private void setupCutoutListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            bottomLayout.getRootView().setOnApplyWindowInsetsListener((v, insets) -> {
                applyDisplayCutout(insets);
                return insets.consumeSystemWindowInsets();
            });
        }
    }

    /**
     * Returns true while this view's player is playing. Parents that ask their children whether
     * they can scroll horizontally will then leave horizontal drags to this view.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        VideoPlayer player = getPlayingPlayer();
        return player != null && player.isPlaying();
    }

    /**
     * Returns the content type of the current definition. It gives -1 when there is no data or
     * currentIndex is out of range, and callers treat -1 like any other unmatched type, so the
     * toolbar stays hidden.
     */
    private int getContentType() {
        if (CollectionUtils.isNotEmpty(videoData)) {
            if (currentIndex >= 0 && currentIndex < videoData.size()) {
                return videoData.get(currentIndex).contentType;
            }
        }
        return -1;
    }

    /**
     * Returns the player of the first definition whose url has a registered VideoPlayer, whether
     * or not it is playing. Returns null when no definition has one.
     */
    private VideoPlayer getPlayingPlayer() {
        if (CollectionUtils.isNotEmpty(videoData)) {
            for (int i = 0; i < videoData.size(); i++) {
                VideoEntity videoEntity = videoData.get(i);
                VideoPlayer videoPlayer = VideoPlayer.get(videoEntity.url);
                if (videoPlayer != null) {
                    return videoPlayer;
                }
            }
        }
        return null;
    }

    /**
     * Searches the definitions for a url that still has a live player, makes that entry current
     * and restarts it. Returns false for empty data or when no player is found, which lets play()
     * fall back to starting a fresh one.
     */
    private boolean playCachedVideo() {
        if (!CollectionUtils.isNotEmpty(videoData)) {
            return false;
        }
        for (int i = 0; i < videoData.size(); i++) {
            VideoEntity videoEntity = videoData.get(i);
            final VideoPlayer player = VideoPlayer.get(videoEntity.url);
            if (player != null) {
                currentIndex = i;
                src.setText(videoEntity.description);
                // A fast start needs a valid surface and no pending resume. Otherwise
                // startPlayback rebinds this view first and picks start() or play().
                if (!player.isSurfaceInvalid() && !resumeFlag) {
                    adjustVideoSize(player.getVideoWidth(), player.getVideoHeight());
                    setState(PlayState.playing);
                    player.start();
                } else {
                    startPlayback(player);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 暂停
     */
    public void pause() {
        if (surfaceDestroyedFlag) {
            return;
        }
        VideoEntity videoEntity = videoData.get(currentIndex);
        VideoPlayer.pauseByUrl(videoEntity.url);
    }


    public void setPreSeekTo(int preSeekTo) {
        this.preSeekTo = preSeekTo;
    }

    public int getPreSeekTo() {
        return preSeekTo;
    }

    public PlaybackProgressListener getProgressListener() {
        return progressListener;
    }

    /**
     * 设置播放进度监听器
     */
    public void setProgressListener(PlaybackProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public ArrayList<VideoEntity> getVideoData() {
        return videoData;
    }

    /**
     * Wraps the TextureView's SurfaceTexture in a Surface for the player. Before the texture
     * exists it stores the same call in pendingSurfaceTask; only one task is kept, so a later call
     * replaces an earlier one.
     */
    private void attachSurface(VideoPlayer player) {
        if (surfaceView.getSurfaceTexture() != null) {
            Surface surface = new Surface(surfaceView.getSurfaceTexture());
            player.setSurface(surface);
        } else {
            // 纹理尚未可用，等 onSurfaceTextureAvailable 时再设置
            pendingSurfaceTask = new Runnable() {
                @Override
                public void run() {
                    player.setSurface(new Surface(surfaceView.getSurfaceTexture()));
                }
            };
        }
    }

    /**
     * View work must happen on the main thread, so calls from other threads are posted to this
     * view as an AttachSurfaceTask instead of running attachSurface directly.
     */
    public void attachPlayer(VideoPlayer player) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            attachSurface(player);
        } else {
            post(new AttachSurfaceTask(this, player));
        }
    }

    /**
     * Binds this view to the player, then chooses by player state. If it is already playing, only
     * the size and state are refreshed. If it is valid and there is no pending resume, it calls
     * start(). In every other case it calls play().
     */
    private void startPlayback(final VideoPlayer player) {
        hideDurationView();
        player.bindVideoView(this);
        if (player.isPlaying()) {
            adjustVideoSize(player.getVideoWidth(), player.getVideoHeight());
            setState(PlayState.playing);
            return;
        }
        if (player.isValid()) {
            if (!resumeFlag) {
                adjustVideoSize(player.getVideoWidth(), player.getVideoHeight());
                setState(PlayState.playing);
                player.start();
            } else {
                player.play();
            }
        } else {
            player.play();
        }
    }

    /**
     * Hides the overlay when asked to, or whenever onVideoCompleteListener is set. Showing it when
     * it is already visible does nothing, so the texts and listeners are not reset.
     */
    private void setLockedViewVisible(boolean visible, boolean enabled) {
        if (!visible || onVideoCompleteListener != null) {
            lockedRoot.setVisibility(INVISIBLE);
            return;
        }
        if (lockedRoot.getVisibility() == View.VISIBLE) {
            return;
        }
        lockedRoot.setVisibility(VISIBLE);
        // Giving the overlay a click listener makes it clickable, so taps on it are consumed
        // rather than reaching the player controls underneath.
        lockedRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // enabled comes from the locked state and selects the override text, action text and
        // lockedActionListener. The lock-on-complete path passes false and gets the default pair
        // and lockedActionClickListener. Built-in strings are used whenever a supplied text is
        // empty.
        if (enabled) {
            lockedDesc.setText(StringUtils.isEmpty(lockedDescOverride) ? "抱歉!应版权方要求，此精选内容仅限在\"车友头条\"官方APP浏览，是否安装此APP?" : lockedDescOverride);
            lockedAction.setText(StringUtils.isEmpty(lockedActionText) ? "安装" : lockedActionText);
            lockedAction.setOnClickListener(lockedActionListener);
        } else {
            lockedDesc.setText(StringUtils.isEmpty(lockedDescDefault) ? "安装\"车友头条\"，汽车视频看不停~啥,汽车视频不感兴趣？美女车模视频呢...要不要?" : lockedDescDefault);
            lockedAction.setText(StringUtils.isEmpty(lockedActionDefault) ? "我要!!!" : lockedActionDefault);
            lockedAction.setOnClickListener(lockedActionClickListener);
        }
    }

    /**
     * Finds the queue entry whose videoData equals the current list and returns the entry after
     * it. For a queue of head, main and tail while main plays, it returns tail. It returns null
     * when the current entry is last or is not in the queue.
     */
    private VideoConfig getNextVideo() {
        for (int i = 0; i < videoConfigs.size(); i++) {
            if (CollectionUtils.isNotEmpty(videoData)) {
                if (videoData.equals(videoConfigs.get(i).videoData)) {
                    if (i == videoConfigs.size() - 1) {
                        return null;
                    }
                    return videoConfigs.get(i + 1);
                }
            }
        }
        return null;
    }

    /**
     * Switches to another definition and restarts through play(). Out-of-range indices, empty data
     * and the index already playing are ignored, so the same definition is not restarted.
     */
    private void changeIndex(int index) {
        if (index >= 0 && CollectionUtils.isNotEmpty(videoData) && index < videoData.size())//防止刚退出去，线程引起的异常
        {
            if (index != currentIndex) {
                currentIndex = index;
                boolean isFullScreen = this.isFullScreen;
                play();
            }
        }
    }

    /**
     * Passes playback percentage to progressListener, but not while the tail clip is current, so
     * listeners only see progress of the real content.
     */
    private void notifyProgress(int progress) {
        if (progressListener != null && CollectionUtils.isNotEmpty(videoData)) {
            if (currentIndex >= 0 && currentIndex < videoData.size()) //防止刚退出去，线程引起的异常
            {
                if (!TAIL_VIDEO_URL.equals(videoData.get(currentIndex).url)) {
                    progressListener.onProgress(progress);
                }
            }
        }
    }

    /**
     * Shows the loading indicator, except while the tail clip is current. Missing data or an
     * out-of-range index still shows it.
     */
    public void showLoading() {
        if (!CollectionUtils.isNotEmpty(videoData)) {
            loadingContainer.setVisibility(View.VISIBLE);
            return;
        }

        if (currentIndex < 0 || currentIndex >= videoData.size()) {
            loadingContainer.setVisibility(View.VISIBLE);
            return;
        }

        if (TAIL_VIDEO_URL.equals(videoData.get(currentIndex).url)) {
            loadingContainer.setVisibility(INVISIBLE);
            return;
        }

        loadingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the queue from its first entry by passing that entry's parameters back into
     * prepareVideoConfigs. Because the queue is still filled, a first entry whose content type is
     * not 1 is just reloaded from videoConfigs.get(0) instead of the queue being rebuilt.
     */
    private void playNextConfig() {
        if (CollectionUtils.isEmpty(videoConfigs)) {
            return;
        }
        VideoConfig firstConfig = videoConfigs.get(0);
        if (firstConfig == null) {
            return;
        }
        autoPlayNext = true;
        prepareVideoConfigs(firstConfig.videoData, firstConfig.imgUrl, firstConfig.title, firstConfig.type, firstConfig.isWifiConnected, firstConfig.mGroupId, firstConfig.isForceSetState, firstConfig.videoLength);
    }

    /**
     * Only user drags seek. The percentage is scaled by the player's duration; for example,
     * progress 50 of max 100 on a 200000 duration gives seekTo(100000). The toolbar is shown again
     * without a delayed hide.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        int duration = 0;
        VideoEntity videoEntity = videoData.get(currentIndex);
        VideoPlayer videoPlayer = VideoPlayer.get(videoEntity.url);
        if (videoPlayer != null) {
            duration = (int) ((progress * 1.0f / seekBar.getMax()) * videoPlayer.getDuration());

            setToolbarState(View.VISIBLE, false, true);
            videoPlayer.seekTo(duration);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mc_video_view) {
            // Tapping the video toggles the toolbar only in the playing state; in the other states
            // the toolbar is left to setState.
            switch (currentState) {
                case playing:
                    //playing状态下控制隐藏显示
                    if (toolbar.getVisibility() == View.INVISIBLE) {
                        setToolbarState(View.VISIBLE, true, true);
                    } else {
                        setToolbarState(View.INVISIBLE, true, true);//点一下直接隐藏
                    }
                    break;
                default:
                    break;
            }
            // Content type 2 is the one that shows adControlView, and taps on the video are
            // forwarded to it.
            int contentType = getContentType();
            if (adControlView != null && contentType == 2) {
                adControlView.onVideoClick();
            }

            if (srcListView.getVisibility() == View.VISIBLE) {
                srcListView.setVisibility(View.INVISIBLE);
            }
        } else if (v.getId() == R.id.pause) {
            replayVideo();
        } else if (v.getId() == R.id.fullscreen) {
            // Flips the full-screen flag and tells every party that follows it: the icon and
            // insets, the pause ad, the external listener, the ad control and the complete view.
            // Then it resizes.
            isFullScreen = !isFullScreen;
            updateFullScreenState();
            pauseAdView.setFullScreen(isFullScreen);
            if (fullScreenListener != null) {
                fullScreenListener.onFullScreenChanged(isFullScreen);
            }
            if (adControlView != null) {
                adControlView.setAdFullScreenIcon(isFullScreen);
            }

            setCompleteViewFullScreen(isFullScreen);
            setTopMenuViewVisible(true);

            VideoEntity videoEntity = videoData.get(currentIndex);
            VideoPlayer player = VideoPlayer.get(videoEntity.url);

            // A zero size from setSize is replaced by the screen width and a 16:9 height; for
            // example, a width of 1080 gives a height of 1080*9/16 = 607.
            if (width <= 0) {
                width = getResources().getDisplayMetrics().widthPixels;
            }
            if (height <= 0) {
                height = width * 9 / 16;
            }
            if (player != null) {
                adjustVideoSize(player.getVideoWidth(), player.getVideoHeight());
            } else {
                // Without a player there are no video dimensions, so a 16:9 size based on the
                // shorter screen side is used as the video size.
                int dim = Math.min(CallalinConfig.getContext().getResources().getDisplayMetrics().widthPixels, CallalinConfig.getContext().getResources().getDisplayMetrics().heightPixels);
                adjustVideoSize(dim, dim * 9 / 16);
            }
        } else if (v.getId() == R.id.replay) {
            replayVideo();
        } else if (v.getId() == R.id.mc_back) {
            // In full screen the back button leaves full screen through the same fullscreen
            // branch. Only in half screen does backClickListener get the click.
            if (isFullScreen) {
                onClick(fullscreen);
            } else {
                if (backClickListener != null) {
                    backClickListener.onClick(v);
                }
            }
        } else if (v.getId() == R.id.mc_close) {
            if (closeClickListener != null) {
                closeClickListener.onClick(v);
            }
        } else if (v.getId() == R.id.mc_video_src) {
            toggleSourceList();
            setToolbarState(View.VISIBLE, false, false);
        } else if (v.getId() == R.id.tv_error_reload) {
            errorLayout.setVisibility(View.GONE);
            centerPlayButton.setVisibility(View.VISIBLE);
            replayVideo();
        }
    }

    public void toggleFullScreen() {
        onClick(fullscreen);
    }

    /**
     * performClick goes through onClick's fullscreen branch, so the listeners and sizing run just
     * as for a user tap. It returns false when the view is already full screen; exitFullScreen
     * mirrors this for leaving it.
     */
    public boolean enterFullScreen() {
        if (!isFullScreen) {
            ImageButton fullscreen = this.fullscreen;
            if (fullscreen != null) {
                fullscreen.performClick();
                return true;
            }
        }
        return false;
    }

    public boolean exitFullScreen() {
        if (isFullScreen) {
            ImageButton fullscreen = this.fullscreen;
            if (fullscreen != null) {
                fullscreen.performClick();
                return true;
            }
        }
        return false;
    }

    /**
     * Marks a restart, then asks checkPlayingState whether the current player is playing and
     * passes the answer to ReplayCallback.
     */
    private void replayVideo() {
        restartFlag = true;
        checkPlayingState(new ReplayCallback(this));
    }

    private void setControlsEnabled(boolean enabled) {
        if (enabled) {
            pauseButton.setEnabled(true);
            seekBar.setEnabled(true);
            fullscreen.setEnabled(true);
        } else {
            pauseButton.setEnabled(false);
            seekBar.setEnabled(false);
            fullscreen.setEnabled(false);
        }
    }

    /**
     * Shows or hides the toolbar and centre button with optional fades. For any content type other
     * than 1 and 4 the toolbar is forced hidden, and so is the thin progress bar. When shown with
     * playing set, it schedules HideToolbarTask after TOOLBAR_HIDE_DELAY.
     */
    private void setToolbarState(int visible, boolean realVisible, boolean playing) {
        int contentType = getContentType();
        if (1 != contentType
                && 4 != contentType) {
            toolbar.setVisibility(View.INVISIBLE);
            setShowProgressVisible(false);
            return;
        }

        // View.VISIBLE is 0, so the back and close row follows the toolbar.
        setTopMenuViewVisible(visible == 0);
        count++;
        if (visible == View.VISIBLE) {
            centerPlayButton.setVisibility(visible);
            // The fade runs only when realVisible is set and the visibility actually changes, so
            // repeated calls do not restart it.
            if (realVisible && toolbar.getVisibility() != visible) {
                toolbar.startAnimation(fadeInAnimation);
                centerPlayButton.startAnimation(fadeInAnimation);
            }
            toolbar.setVisibility(visible);
            setShowProgressVisible(false);
            if (playing) {// 延迟隐藏工具栏
                Runnable viewRunnable = new HideToolbarTask(this, realVisible);
                postDelayed(viewRunnable, TOOLBAR_HIDE_DELAY);
            }
        } else {
            // When the toolbar hides, the thin progress bar takes its place, provided it already
            // has progress.
            if (realVisible) {
                toolbar.startAnimation(fadeOutAnimation);
                centerPlayButton.startAnimation(fadeOutAnimation);
            }
            toolbar.setVisibility(visible);
            centerPlayButton.setVisibility(visible);
            setShowProgressVisible(true);
        }
    }

    /**
     * Updates the thin progress bar. Values strictly between 0 and 100 are applied; 0 or 100
     * resets it to 0 and hides it. While the toolbar is hidden, the bar is shown only for content
     * types 1 and 4.
     */
    private void setShowProgress(int currentProgress) {
        int barProgress = progressBar.getProgress();
        Logger2.i("CallalinVideoView", "currentProgress = " + barProgress + " , setShowProgress : " + currentProgress);
        if (currentProgress > 0 && currentProgress < 100) {
            // 工具栏不可见时，只有正片和贴片类型显示进度条
            if (toolbar.getVisibility() != View.VISIBLE) {
                int contentType = getContentType();
                boolean hiddenProgress = false;
                if ((1 == contentType || 4 == contentType) == false) {
                    hiddenProgress = true;
                }
                if (hiddenProgress) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            progressBar.setProgress(currentProgress);
        } else {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The bar is shown only when asked to and when it has progress above 0, so an empty bar never
     * appears.
     */
    private void setShowProgressVisible(boolean visible) {
        if (visible && progressBar.getProgress() > 0) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * If the activity did not pause playback itself and nothing was still initializing, it only
     * restores the saved state and cover. Otherwise it resumes through whichever definition still
     * has a live player.
     */
    public void onResume() {
        paused = false;
        if (!pausedByActivity && savedState != PlayState.initializing) {
            setState(savedState);
            setCoverVisible(true);
            return;
        }
        playCachedVideo();
    }

    /**
     * If any cutout rectangle overlaps the pause button's bounds, it applies the full-screen
     * padding. Null insets, no cutout or no rectangles leave the padding unchanged.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private void applyDisplayCutout(WindowInsets insets) {
        if (insets == null) {
            return;
        }
        DisplayCutout displayCutout = insets.getDisplayCutout();
        if (displayCutout == null) {
            return;
        }
        List<Rect> boundingRect = displayCutout.getBoundingRects();
        if (!CollectionUtils.isNotEmpty(boundingRect)) {
            return;
        }

        for (Rect rect : boundingRect) {
            if (intersectsPauseButton(rect)) {
                applyFullScreenPadding();
                break;
            }
        }
    }

    /**
     * Rect.intersect overwrites the cutout rect with the overlap when the two meet. The caller
     * stops at the first hit, so the changed rect is not used again.
     */
    private boolean intersectsPauseButton(Rect rect) {
        return rect.intersect(pauseButton.getLeft(), pauseButton.getTop(), pauseButton.getRight(), pauseButton.getBottom());
    }

    /**
     * Shifts the bottom bar 40dp right in full screen, away from the cutout, and removes the
     * padding in half screen.
     */
    private void applyFullScreenPadding() {
        if (isFullScreen) {
            bottomLayout.setPadding(DensityUtils.dip2px(40.0F), 0, 0, 0);
        } else {
            bottomLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Only stores the values. They take effect the next time setLockedViewVisible,
     * checkLockedState or the complete state reads them.
     */
    public void setLockedInfo(boolean lockedEnabled, boolean lockOnComplete, String lockedDescOverride, String lockedActionText, String lockedDescDefault, String lockedActionDefault, View.OnClickListener lockedActionClickListener, View.OnClickListener lockedActionListener) {
        boolean previousLockOnComplete = this.lockOnComplete;
        this.lockedEnabled = lockedEnabled;
        this.lockOnComplete = lockOnComplete;
        this.lockedDescOverride = lockedDescOverride;
        this.lockedActionText = lockedActionText;
        this.lockedActionListener = lockedActionListener;

        this.lockedActionDefault = lockedActionDefault;
        this.lockedDescDefault = lockedDescDefault;
        this.lockedActionClickListener = lockedActionClickListener;
    }

    /**
     * Makes the given config current. A first entity tagged with AdItemHandler marks the config as
     * an ad: the shared player is released and the ad control gets the tag, label and a callback.
     * Other configs have both cleared. A null config only resets the state to none.
     */
    private void setVideo(VideoConfig videoConfig) {
        currentConfig = videoConfig;
        if (videoConfig == null) {
            setState(PlayState.none);
            return;
        }
        boolean isAd = false;
        if (CollectionUtils.isNotEmpty(videoConfig.videoData)) {
            VideoEntity videoEntity = videoConfig.videoData.get(0);
            if (videoEntity.tag instanceof AdItemHandler) {
                adControlView.setTag(videoEntity.tag);
                adControlView.setLable(((AdItemHandler) videoEntity.tag).getLabel());
                isAd = true;
            }
        }
        if (isAd) {
            VideoPlayer.release();
            adControlView.setCallback(new AdControlCallback(this));
        } else {
            adControlView.setCallback(null);
            adControlView.setTag(null);
        }
        setVideoInner(videoConfig.videoData,
                videoConfig.imgUrl,
                videoConfig.title,
                videoConfig.type,
                videoConfig.isWifiConnected,
                videoConfig.mGroupId,
                videoConfig.isForceSetState);
    }

    /**
     * Loads with the caller's network flag, no group id and a soft state change.
     * setVideoDataAndReset instead reads the current Wi-Fi state, derives a group id from the list
     * and forces the none state even if it is already current.
     */
    public void setVideoData(ArrayList<VideoEntity> videoData, String imgUrl, String title, int type, boolean isWifiConnected, int videoLength) {
        autoPlayNext = true;
        prepareVideoConfigs(videoData, imgUrl, title, type, isWifiConnected, null, false, videoLength);
    }

    public void setVideoDataAndReset(ArrayList<VideoEntity> videoData, String imgUrl, String title, int type, int videoLength) {
        autoPlayNext = true;
        prepareVideoConfigs(videoData, imgUrl, title, type, NetworkUtils.isWifiConnected(), VideoUtils.createGroupId(videoData), true, videoLength);
    }

    // 按时长决定是否加片头广告，按配置决定是否加片尾，然后播放第一段
    private void prepareVideoConfigs(ArrayList<VideoEntity> videoData, String imgUrl, String title, int type, boolean isWifiConnected, String groupId, boolean isForceSetState, int videoLength) {
        // Wraps the new data as the main config of the queue.
        VideoConfig videoConfig = new VideoConfig(videoData, imgUrl, title, type, VideoConfig.TYPE_REAL_VIDEO, isWifiConnected, groupId, isForceSetState, videoLength);
        // Content type 4 bypasses the queue: it plays alone and the queue is emptied.
        if (CollectionUtils.isNotEmpty(videoData) && videoData.get(0).contentType == 4) {
            setVideo(videoConfig);
            videoConfigs.clear();
            return;
        }
        // If the queue is filled and the new data's content type is not 1, the existing first
        // entry is reloaded instead of the queue being rebuilt.
        if (!CollectionUtils.isEmpty(videoConfigs) && videoConfig.getContentType() != 1) {
            setVideo(videoConfigs.get(0));
        } else {
            videoConfigs.clear();
            Logger2.d("CallalinVideoView", "videoLength = " + videoLength);
            // The threshold comes from preferences and falls back to DEFAULT_AD_PLAY_TIME. For
            // example, a length of 200 against 180 asks for a head ad, giving a queue of head,
            // main and tail, with the head played first. If the provider has no ad, the queue
            // starts with the main video.
            if (videoLength >= PreferenceStore.getInstance().getInt("toutiao_play_ad_time", DEFAULT_AD_PLAY_TIME)) {
                VideoConfig headAdConfig = VideoConfig.createHeadAdConfig(imgUrl, title, type);
                if (headAdConfig != null) {
                    videoConfigs.add(headAdConfig);
                }
            }
            videoConfigs.add(videoConfig);
            if (showVideoTail) {
                VideoConfig tailConfig = VideoConfig.createTailConfig(imgUrl, title, type);
                videoConfigs.add(tailConfig);
            }
            setVideo(videoConfigs.get(0));
        }
    }

    /**
     * Loads one config's data into the view. It sets the full-screen mode, fields, bars, default
     * definition, cover, title and source label, then resets the state to none.
     * setStateImmediately chooses setState, which always reapplies, or changeState, which skips
     * when already none.
     */
    private void setVideoInner(ArrayList<VideoEntity> videoData, String imgUrl, String title, int type, boolean isWifiConnected, String groupId, boolean setStateImmediately) {
        long l = System.nanoTime();
        int orientation = CallalinConfig.getCurrentActivity().getRequestedOrientation();

        // Full screen is chosen for type 3, a landscape screen or a landscape requested
        // orientation of the current activity.
        boolean fullSteam = type == 3 ||
                (getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels) ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

        // The mode is switched only for the queue's first entry, so moving to later entries keeps
        // the mode already in use.
        if (isFullScreen != fullSteam && CollectionUtils.isNotEmpty(videoConfigs) && videoData.equals(videoConfigs.get(0).videoData)) {
            isFullScreen = fullSteam;
            updateFullScreenState();
        }
        this.type = type;
        this.videoData = videoData;
        this.imgUrl = imgUrl;
        this.title = title;
        preSeekTo = 0;
        surfaceDestroyedFlag = false;
        // 低分辨率去掉最后一种清晰度
        if (smallScreenFlag && CollectionUtils.isNotEmpty(videoData) && videoData.size() > 2) {
            // The removal edits the caller's list, and the VideoConfig holds that same list.
            videoData.remove(videoData.size() - 1);
        }
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        setShowProgress(0);
        progressBar.setSecondaryProgress(0);
        int len = CollectionUtils.isEmpty(videoData) ? 0 : videoData.size();
        l = logElapsed("setVideo some setting", l);
        // Without a saved level, the highest of the first three indices that exists is used: three
        // or more entries give 2, two give 1 and one gives 0. The clamp below still applies to a
        // saved level.
        int level = SharedPreferenceFactory.getPreferences(VIDEO_PREFS).getInt(VIDEO_LEVEL, -1);
        if (level >= 0) {
            currentIndex = level;
        } else {
            if (len >= 3) {
                currentIndex = 2;
            } else if (len >= 2) {
                currentIndex = 1;
            } else {
                currentIndex = 0;
            }
        }
        l = logElapsed("setVideo isWifiConnected", l);
        // Clamps the index to the list; for example, a saved level of 5 with two entries becomes
        // 1, and an empty list gives min(-1, i) = -1, which max raises to 0.
        currentIndex = Math.min(len - 1, currentIndex);
        currentIndex = Math.max(0, currentIndex);

        if (StringUtils.isEmpty(imgUrl)) {
            coverImage.setVisibility(View.GONE);
        } else {
            if (isFullScreen) {
                coverImage.setVisibility(GONE);
            } else {
                coverImage.setVisibility(VISIBLE);
            }
            // The image is loaded when no activity is found or the one found is still running, and
            // skipped while it is finishing.
            Activity activity = ActivityUtils.findActivity(coverImage);
            if (activity == null || !activity.isFinishing()) {
                DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
                if (coverPlaceHolderId > 0) {
                    options.showImageOnLoading(coverPlaceHolderId);
                }
                ImageLoaderUtils.getImageLoader().displayImage(imgUrl, coverImage, options.build());
            }
        }
        l = logElapsed("setVideo displayImage", l);

        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        l = logElapsed("setVideo titleView.setText", l);
        // With a single definition there is nothing to choose, so the source label is hidden;
        // otherwise it shows the current definition's description.
        if (CollectionUtils.isNotEmpty(videoData)) {
            if (videoData.size() == 1) {
                src.setVisibility(View.GONE);
            } else {
                src.setVisibility(VISIBLE);
                src.setText(videoData.get(currentIndex).description);
            }
            l = logElapsed("setVideo src.setText", l);

            this.groupId = groupId;
            l = logElapsed("setVideo createGroupId", l);
        }
        l = logElapsed("setVideo setFullscreenViewState", l);
        if (setStateImmediately) {
            setState(PlayState.none);
        } else {
            changeState(PlayState.none);
            Logger2.i("TAG", "changeState none in setVideoInner");
        }
        logElapsed("setVideo changeState", l);
    }

    /**
     * In debug builds it logs the microseconds since l and returns the new timestamp for the next
     * step. Otherwise it logs nothing and returns 0.
     */
    private long logElapsed(String task, long l) {
        if (CallalinConfig.isDebug()) {
            long currentTime = System.nanoTime();
            Logger2.i("TAG", task + " - time : " + ((currentTime - l) / 1000));
            return currentTime;
        }
        return 0;
    }

    /**
     * Records the state and applies its visibility rules. It then updates the close button and
     * notifies both state listeners, even when the same state is applied again.
     */
    private void setState(PlayState playState) {
        currentState = playState;
        switch (playState) {
            // changeState(none) runs first and resets everything, including hiding the locked
            // overlay. The lines after it then show the cover and the overlay. currentState ends
            // as none, and the listeners are told none first and then locked.
            case locked: {
                changeState(PlayState.none);
                setCoverVisible(true);
                setCenterPlayActionVisible(false);
                setLockedViewVisible(true, true);
                break;
            }
            // Resets the view to its idle look: ad parts hidden, play icons, no loading, toolbar
            // hidden, centre play button shown, controls disabled and cover shown.
            case none:
                hideAdControl();
                pauseAdView.hideAd();
                Logger2.i("PlayState", "none");
                showPlayIcons();
                hideLoading();
                setToolbarState(View.INVISIBLE, false, true);
                setCenterPlayActionVisible(true);
                setControlsEnabled(false);
                setDurationText(showDuration.getText().toString());
                setCoverVisible(true);
                initState();
                setTopMenuViewVisible(true);
                setLockedViewVisible(false, false);
                // The tag is set by setCompleteViewFullScreen whenever a complete view exists, so
                // the complete view stays up in the none state after one has been shown or
                // resized.
                Boolean completeVisible = (Boolean) completeContainer.getTag();
                setCompleteContainerVisible(completeVisible != null && completeVisible);
                errorLayout.setVisibility(View.GONE);
                break;
            // Shows loading and the cover with the controls disabled, and shows the ad control
            // only for content type 2.
            case initializing:
                updateAdControlVisibility();
                pauseAdView.hideAd();
                Logger2.i("PlayState", "initializing");
                setCenterPlayActionVisible(false);
                showLoading();
                setToolbarState(View.INVISIBLE, false, true);
                setControlsEnabled(false);
                hideDurationView();
                setCoverVisible(true);
                setTopMenuViewVisible(true);
                setLockedViewVisible(false, false);
                setCompleteContainerVisible(false);

                errorLayout.setVisibility(View.GONE);
                break;
            // Shows the toolbar without the delayed hide, enables the controls and hides the cover
            // so the paused frame stays visible. A pause ad is offered when that is enabled.
            case pause:
                updateAdControlVisibility();
                if (pauseAdEnabled) {
                    showPauseAd();
                }
                Logger2.i("PlayState", "pause");
                hideLoading();
                setToolbarState(View.VISIBLE, true, false);
                setCenterPlayActionVisible(true);
                setControlsEnabled(true);
                showPlayIcons();
                hideDurationView();
                setCoverVisible(false);
                setTopMenuViewVisible(true);
                setLockedViewVisible(false, false);
                setCompleteContainerVisible(false);
                break;
            // Hides the cover, overlays and centre button, shows pause icons and hides the
            // toolbar; a tap on the video brings it back through onClick.
            case playing:
                updateAdControlVisibility();
                pauseAdView.hideAd();
                Logger2.i("PlayState", "playing");
                setCenterPlayActionVisible(false);
                hideLoading();
                setToolbarState(View.INVISIBLE, false, true);

                setControlsEnabled(true);
                showPauseIcons();
                hideDurationView();
                setCoverVisible(false);
                setTopMenuViewVisible(false);
                setLockedViewVisible(false, false);
                setCompleteContainerVisible(false);
                errorLayout.setVisibility(View.GONE);
                break;
            // With lock-on-complete set and the check app unsupported, the player is released and
            // the view drops to none with the locked overlay, using the default texts. Otherwise
            // the complete view, play icons and cover are shown.
            case complete:
                hideAdControl();
                pauseAdView.hideAd();
                if (lockOnComplete && !isSupportDaoliuApp(getContext())) {
                    setCompleteContainerVisible(false);
                    VideoPlayer.release();
                    changeState(PlayState.none);
                    setCoverVisible(true);
                    setCenterPlayActionVisible(false);
                    setLockedViewVisible(true, false);
                } else {
                    setCompleteContainerVisible(true);
                    hideLoading();
                    setToolbarState(View.INVISIBLE, false, false);
                    setCenterPlayActionVisible(true);
                    showPlayIcons();
                    setControlsEnabled(true);
                    setDurationText(showDuration.getText().toString());
                    setCoverVisible(true);
                    setTopMenuViewVisible(true);
                    setLockedViewVisible(false, false);
                }
                break;
            // Only a lost network connection shows the reload layout, through the none state. With
            // a connection, the state is recorded but the view is left as it was.
            case error:
                Logger2.i("PlayState", "error");
                Logger2.i("TAG", "changeState none in set error");
                if (!NetworkUtils.isConnected()) {
                    changeState(PlayState.none);
                    errorLayout.setVisibility(View.VISIBLE);
                    centerPlayButton.setVisibility(View.GONE);
                }
                break;
            // reset falls through into released, so both end in changeState(none).
            case reset:
                Logger2.i("PlayState", "reset");
                Logger2.i("TAG", "changeState none in set reset");
            case released:
                Logger2.i("PlayState", "released");
                changeState(PlayState.none);
                Logger2.i("TAG", "changeState none in set released");
                break;
            default:
                break;
        }
        // The close button shows only when close is enabled and the content type is 1 or 3, or
        // type 2 in the none or complete state. This rule runs after setTopMenuViewVisible and
        // overrides it.
        int contentType = getContentType();
        if (closeMenuEnabled && (contentType == 1
                || contentType == 3
                || contentType == 2 && (playState == PlayState.none || playState == PlayState.complete))
        ) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
        if (onVideoCompleteListener != null) {
            onVideoCompleteListener.onStateChanged(playState);
        }
        if (onVideoCompleteListener2 != null) {
            onVideoCompleteListener2.onStateChanged(playState, currentConfig);
        }
    }

    /**
     * Forwards the full-screen flag to the complete view if it implements OnFullScreenListener.
     * When a child exists, it also tags the container true, which the none state later reads. With
     * no child, the container is hidden.
     */
    private void setCompleteViewFullScreen(boolean fullScreen) {
        View contentView = completeContainer.getChildAt(0);
        if (contentView == null) {
            completeContainer.setVisibility(View.INVISIBLE);
            return;
        }
        completeContainer.setTag(true);
        if (!(contentView instanceof OnFullScreenListener)) {
            return;
        }
        ((OnFullScreenListener) contentView).onFullScreenChanged(fullScreen);
    }

    /**
     * Shows the container only when asked to and when it has a child. The child is told the
     * current mode, and completeViewShowListener is notified only if the container really became
     * visible.
     */
    private void setCompleteContainerVisible(boolean visible) {
        if (!visible || completeContainer.getChildCount() <= 0) {
            completeContainer.setVisibility(View.INVISIBLE);
        } else {
            completeContainer.setVisibility(View.VISIBLE);
            setCompleteViewFullScreen(isFullScreen);
            if (completeContainer.getVisibility() == View.VISIBLE) {
                if (completeViewShowListener != null) {
                    completeViewShowListener.onCompleteViewShown();
                }
            }
        }
    }

    /**
     * Passes the complete view's own visibility to it, but only if that view implements
     * OnCompleteViewVisibilityListener.
     */
    private void notifyCompleteViewVisibility() {
        View contentView = completeContainer.getChildAt(0);
        if (contentView == null) {
            return;
        }
        if (!(contentView instanceof OnCompleteViewVisibilityListener)) {
            return;
        }
        ((OnCompleteViewVisibilityListener) contentView).onCompleteViewVisibility(contentView.getVisibility());
    }

    /**
     * Updates the fullscreen icon and the cutout padding. Leaving full screen also hides the
     * definition list.
     */
    private void updateFullScreenState() {
        if (isFullScreen) {
            fullscreen.setBackgroundResource(R.drawable.libvideo__mc_exit_fullscreen_selector);
        } else {
            srcListView.setVisibility(View.INVISIBLE);
            fullscreen.setBackgroundResource(R.drawable.libvideo__mc_fullscreen_selector);
        }
        applyWindowInsetsPadding();
    }

    /**
     * getRootWindowInsets is null before the view is attached, and applyDisplayCutout ignores
     * null, so calling this early is harmless.
     */
    private void applyWindowInsetsPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            applyDisplayCutout(bottomLayout.getRootWindowInsets());
        }
    }

    private void showPlayIcons() {
        centerPlayButton.setImageResource(R.drawable.libvideo__icon_play);
        pauseButton.setImageResource(R.drawable.libvideo__mc_play_icon);

    }

    public void initSwipePanel() {

    }

    private void resetTimeText() {
        timeTotalView.setText("00:00");
        currentTime.setText("00:00");
    }

    /**
     * Releases playback and applies the locked state unless isSupportDaoliuApp reports support.
     */
    private void checkLockedState() {
        boolean supportDaoliuApp = CallalinVideoView.isSupportDaoliuApp(getContext());
        if (!supportDaoliuApp) {
            VideoPlayer.release();
            setState(PlayState.locked);
        }
    }

    /**
     * True when the named package is installed and, for versions below a fixed version code, also
     * declares app_support_daoliu as support in its meta-data. A null context, a missing package
     * or any exception yields false.
     */
    public static boolean isSupportDaoliuApp(Context context) {
        boolean supported = false;
        if (context == null) {
            return false;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("cn.callalin.android.qichetoutiao", PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                // 旧版本需要在 meta-data 中声明支持
                if (packageInfo.versionCode < 400010815) {
                    if (packageInfo.applicationInfo.metaData == null) {
                        return supported;
                    }
                    if (!"support".equals(packageInfo.applicationInfo.metaData.getString("app_support_daoliu"))) {
                        return supported;
                    }
                }
                supported = true;
            }
        } catch (Exception e) {
        }
        return supported;
    }

    private void showPauseIcons() {
        centerPlayButton.setImageResource(R.drawable.libvideo__icon_pause);
        pauseButton.setImageResource(R.drawable.libvideo__mc_pause_selector);
    }

    /**
     * Toggles the definition list. The adapter and item listener are created only on the first
     * opening, or if another adapter type was set.
     */
    private void toggleSourceList() {
        if (srcListView.getVisibility() == View.VISIBLE) {
            srcListView.setVisibility(View.INVISIBLE);
        } else {
            srcListView.setVisibility(View.VISIBLE);
            if (srcListView.getAdapter() == null || !(srcListView.getAdapter() instanceof SrcAdapter)) {
                srcListView.setAdapter(new SrcAdapter());
                srcListView.setOnItemClickListener(new SrcItemClickListener(this));
            }
        }
    }

    private void hideAdControl() {
        adControlView.setVisibility(View.GONE);
    }

    /**
     * The ad control is shown only for content type 2.
     */
    private void updateAdControlVisibility() {
        if (getContentType() == 2) {
            adControlView.setVisibility(View.VISIBLE);
        } else {
            adControlView.setVisibility(View.GONE);
        }
    }

    /**
     * In full screen, the back button follows visible and close is removed. In half screen, back
     * needs backMenuEnabled and a click listener, and close needs closeMenuEnabled and a content
     * type other than 2.
     */
    private void setTopMenuViewVisible(boolean visible) {
        if (isFullScreen) {
            backView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } else {
            if (!backMenuEnabled) {
                backView.setVisibility(View.INVISIBLE);
            } else {
                if (backClickListener == null) {
                    backView.setVisibility(View.INVISIBLE);
                } else {
                    backView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
        if (isFullScreen) {
            closeView.setVisibility(View.GONE);
        } else {
            if (closeMenuEnabled && getContentType() != 2) {
                closeView.setVisibility(View.VISIBLE);
            } else {
                closeView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Offers the pause ad only for content type 1 and not while the activity is paused. It passes
     * whether no onPause is pending a resume.
     */
    private void showPauseAd() {
        if (getContentType() != 1 || paused) {
            return;
        }
        pauseAdView.showAd(resumeFlag == false);
    }

    private void hideDurationView() {
        showDuration.setVisibility(INVISIBLE);
    }

    private void setCoverVisible(boolean visible) {
        coverImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置大小
     *
     * @param width  宽
     * @param height 高
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (getLayoutParams() != null) {
            if (isFullScreen) {
                int dim = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
                getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                getLayoutParams().height = dim;
            } else {
                getLayoutParams().width = width;
                getLayoutParams().height = height;
            }
        }
        surfaceView.getLayoutParams().width = width;
        surfaceView.getLayoutParams().height = width * 9 / 16;
        requestLayout();
    }

    public void adjustVideoSize(int videoWidth, int videoHeight) {
        // longSide is the larger screen side and shortSide the smaller (sum minus larger). For
        // example, a 1080x1920 screen gives longSide = 1920 and shortSide = 1080, which is the
        // landscape width and height for full screen.
        int longSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        int shortSide = getResources().getDisplayMetrics().widthPixels + getResources().getDisplayMetrics().heightPixels - longSide;

        int wS = isFullScreen ? longSide : width;
        int hS = isFullScreen ? shortSide : height;
        if (videoHeight > 0 && wS > 0 && hS > 0) {
            // Scale the video to the target height, then shrink it if it is too wide. For example,
            // a 1280x720 video in a 1080x608 slot gives fitWidth = 1280*608/720 = 1080, which
            // fits. A 1920x800 video gives 1459 > 1080, so hS becomes 608*1080/1459 = 450 and the
            // width is capped at 1080.
            int fitWidth = videoWidth * hS / videoHeight;
            if (fitWidth > wS && fitWidth > 0) {
                hS = hS * wS / fitWidth;
                fitWidth = wS;
            }
            boolean needsLayout = false;

            if (surfaceView.getLayoutParams().width != fitWidth) {
                surfaceView.getLayoutParams().width = fitWidth;
                needsLayout = true;
            }
            if (surfaceView.getLayoutParams().height != hS) {
                surfaceView.getLayoutParams().height = hS;
                needsLayout = true;
            }
            if (needsLayout) {
                surfaceView.setLayoutParams(surfaceView.getLayoutParams());
                // The outer size is reset only when the surface size changed; in full screen it
                // fills the parent's width with the shorter screen side as its height.
                getLayoutParams().width = isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : width;
                getLayoutParams().height = isFullScreen ? shortSide : height;
            }
        } else {
            // Without usable dimensions only the outer size is set. Half screen falls back to a
            // 16:9 box on the shorter screen side when setSize was never called.
            if (isFullScreen) {
                getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                getLayoutParams().height = shortSide;
            } else {
                if (width > 0 && height > 0) {
                    getLayoutParams().width = width;
                    getLayoutParams().height = height;
                } else {
                    getLayoutParams().width = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
                    getLayoutParams().height = getLayoutParams().width * 9 / 16;
                }
            }
        }
    }

    /**
     * 是否重用缓存的播放器
     *
     * @param usingCache true代表使用false不使用，取决于使用场景
     */
    public void setUsingCache(boolean usingCache) {
        this.usingCache = usingCache;
    }

    public boolean isUsingCache() {
        return usingCache;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setCoverPlaceHolderId(int drawableId) {
        this.coverPlaceHolderId = drawableId;
    }

    public int getCoverPlaceHolderId() {
        return coverPlaceHolderId;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public boolean isVolumeOn() {
        return isVolumeOn;
    }

    /**
     * Saves the current music volume only if it is above zero, then sets it to zero. For example,
     * volume 7 is saved and muted, and a second mute leaves the saved 7 in place.
     */
    public void muteVolume() {
        if (audioManager != null) {
            int nowVolumn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (nowVolumn > 0) {
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            Logger2.e("setVolumeOff", "nowVolume= " + savedVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
        isVolumeOn = false;
    }

    /**
     * If the user has already raised the volume, that level is kept and saved. Otherwise the saved
     * level is restored. After muting at 7, the current volume is 0, so 7 is set again and
     * returned.
     */
    public int restoreVolume() {
        if (audioManager != null) {
            int nowVolumn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (nowVolumn > 0) {
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            }
        }
        isVolumeOn = true;
        return savedVolume;
    }

    /**
     * Records that the activity paused and saves the state for onResume. A video still
     * initializing is released instead of paused; any other state goes to PauseTask with the
     * current playing flag.
     */
    public void onPause() {
        pausedByActivity = false;
        paused = true;
        resumeFlag = true;
        savedState = currentState;
        if (savedState == PlayState.initializing) {
            release();
            return;
        }
        checkPlayingState(new PauseTask(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public FrameLayout getAdFrameLayout() {
        return adFrameLayout;
    }

    private void setCenterPlayActionVisible(boolean visible) {
        centerPlayButton.setVisibility(visible ? View.VISIBLE : INVISIBLE);
    }

    public PlayState getCurrentState() {
        return currentState;
    }

    public OnFullScreenListener getOnFullScreenListener() {
        return fullScreenListener;
    }

    public View.OnClickListener getOnPlayListener() {
        return onPlayListener;
    }

    /**
     * First tries to resume a cached player after onPause. Failing that, it starts the current
     * definition through VideoPlayer.playWithNetworkCheck and, once per armed load, fires the ad
     * statistic and firstPlayClickListener.
     */
    public void play() {
        if (!pausedByActivity && resumeFlag && playCachedVideo()) {
            resumeFlag = false;
            return;
        }
        if (CollectionUtils.isEmpty(videoData)) {
            return;
        }
        VideoEntity videoEntity = videoData.get(currentIndex);
        // A group id is derived from the data only when none was supplied, so setVideoDataAndReset
        // ids and head-ad ids are kept.
        if (StringUtils.isEmpty(groupId)) {
            groupId = VideoUtils.createGroupId(videoData);
        }
        VideoPlayer.playWithNetworkCheck(this, videoEntity.url, groupId, usingCache);
        src.setText(videoEntity.description);

        if (autoPlayNext) {
            autoPlayNext = false;
            if (videoEntity.tag instanceof AdItemHandler) {
                if (getContentType() == 2) {
                    ((AdItemHandler) videoEntity.tag).fireViewStatisticAndMark();
                }
                ((AdItemHandler) videoEntity.tag).fireViewStatisticAndMark();
            }
            if (firstPlayClickListener != null) {
                firstPlayClickListener.onClick(this);
            }
        }
    }

    /**
     * Releases the shared player, then reads the texture through ensureSurfaceTexture.
     */
    public void release() {
        VideoPlayer.release();
        ensureSurfaceTexture();
    }

    public void setBackMenuEnableInHalfScreen(boolean backMenuEnabled) {
        this.backMenuEnabled = backMenuEnabled;
    }

    /**
     * Shows the back button immediately. Later setTopMenuViewVisible calls still hide it in half
     * screen unless backMenuEnabled is set; setCloseViewClickListener does the same for close with
     * closeMenuEnabled.
     */
    public void setBackViewClickListener(View.OnClickListener listener) {
        backView.setVisibility(View.VISIBLE);
        backClickListener = listener;
    }

    public void setCloseMenuEnable(boolean closeMenuEnabled) {
        this.closeMenuEnabled = closeMenuEnabled;
    }

    public void setCloseViewClickListener(View.OnClickListener listener) {
        closeView.setVisibility(View.VISIBLE);
        closeClickListener = listener;
    }

    public void setCompleteView(View view) {
        setCompleteViewWithListener(view, null);
    }

    /**
     * Replaces any earlier complete view and keeps it hidden until the complete state or
     * setCompleteContainerVisible(true) shows it. A null view just empties the container.
     */
    public void setCompleteViewWithListener(View view, OnCompleteViewShowListener listener) {
        completeViewShowListener = listener;
        completeContainer.removeAllViews();
        completeContainer.setVisibility(View.INVISIBLE);
        if (view == null) {
            return;
        }
        completeContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setFirstClickListener(View.OnClickListener listener) {
        firstPlayClickListener = listener;
    }

    /**
     * A null view keeps the existing loading content; any other view replaces it.
     */
    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
        if (loadingView != null) {
            loadingContainer.removeAllViews();
            loadingContainer.addView(loadingView);
        }
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        fullScreenListener = listener;
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener listener) {
        onPlayCompleteListener = listener;
    }

    public void setOnPlayListener(View.OnClickListener listener) {
        onPlayListener = listener;
    }

    public void setOnReleaseSyncListener(OnReleaseSyncListener onReleaseSyncListener) {
        this.onReleaseSyncListener = onReleaseSyncListener;
    }

    public void setOnVideoCompleteListener(VideoCompleteListener onVideoCompleteListener) {
        this.onVideoCompleteListener = onVideoCompleteListener;
    }

    public void setOnVideoCompleteListener2(VideoStateListener onVideoCompleteListener2) {
        this.onVideoCompleteListener2 = onVideoCompleteListener2;
    }

    public void setPauseAdEnable(boolean enabled) {
        pauseAdEnabled = enabled;
    }

    public void setShowVideoTail(boolean showVideoTail) {
        this.showVideoTail = showVideoTail;
    }

    /**
     * Shows the text only for TYPE_SHOW_DURATION and non-empty text. Otherwise the label is
     * cleared and hidden.
     */
    public void setDurationText(String durationText) {
        if (StringUtils.isEmpty(durationText) || type != TYPE_SHOW_DURATION) {
            showDuration.setText("");
            showDuration.setVisibility(INVISIBLE);
        } else {
            showDuration.setVisibility(VISIBLE);
            showDuration.setText(durationText);
        }
    }

    /**
     * Forwards the player's release notice to onReleaseSyncListener, if one is set.
     */
    public void onReleaseSync(MediaPlayerApi player, String groupId, String url) {
        OnReleaseSyncListener listener = onReleaseSyncListener;
        if (listener != null) {
            listener.notifyReleaseSync(player, groupId, url);
        }
    }

    /**
     * Ignored until the duration is known. Content type 2 only updates the ad control. Other types
     * update the time labels, bars, listeners and the locked check.
     */
    @Override
    public void onPlayProgress(MediaPlayerApi player, long position, long duration) {
        if (duration > 0) {
            if (getContentType() == 2) {
                adControlView.updateProgress(duration, position, getContentType() == 2);
                return;
            }
            currentTime.setText(VideoUtils.formatTime((int) position));
            timeTotalView.setText(VideoUtils.formatTime((int) duration));//显示总的时长
            // Integer percentage of the position; for example, 30000 of 120000 gives 25, used for
            // the seek bar, the thin bar and progressListener.
            int progress = (int) (position * 100 / duration);
            notifyProgress(progress);
            seekBar.setProgress(progress);
            setShowProgress(progress);

            if (onVideoCompleteListener != null) {
                onVideoCompleteListener.onProgress(position, duration);
            }
            // Reaching half the duration triggers the locked check, and later progress calls
            // repeat it. For example, 60000 of 120000 triggers it.
            if (lockedEnabled && position >= duration / 2) {
                checkLockedState();
            }
        }
    }

    /**
     * Mirrors the buffered percentage on both bars, changing them only when the value differs.
     * Fully buffered content also hides the loading indicator.
     */
    public void updateSecondaryProgress(MediaPlayerApi player, int percent) {
        if (seekBar.getSecondaryProgress() != percent) {
            seekBar.setSecondaryProgress(percent);
        }
        if (progressBar.getSecondaryProgress() != percent) {
            progressBar.setSecondaryProgress(percent);
        }
        if (percent >= 100) {
            hideLoading();
        }
    }

    @Override
    public boolean onBufferingCheck(MediaPlayerApi player, int what, int extra) {
        return true;
    }

    /**
     * Completion counts only past the halfway point, for example 59000 of 60000; below API 16 a
     * non-positive position also counts. Then it plays the next queued config, or finishes after
     * 500 ms. A missing player or an IllegalStateException from the player drops the view to none.
     */
    @Override
    public void onVideoFinished(MediaPlayerApi mediaPlayer) {
        if (onPlayCompleteListener != null) {
            onPlayCompleteListener.onPlayComplete();
        }
        try {
            VideoEntity videoEntity = videoData.get(currentIndex);
            VideoPlayer player = VideoPlayer.get(videoEntity.url);
            if (player == null) {
                changeState(PlayState.none);
                return;
            }

            long time = player.getCurrentPosition();
            long duration = player.getDuration();
            if ((time > 0 && time * 2 > duration) || ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) && time <= 0)) {

                // With more than one queued config, the next one loads and plays right away unless
                // it is the same data. At the end of the queue, CompletionTask runs; with a single
                // config, LastCompletionTask runs.
                if (CollectionUtils.isNotEmpty(videoConfigs) && videoConfigs.size() > 1) {
                    final VideoConfig nextVideo = getNextVideo();
                    if (nextVideo != null && CollectionUtils.isNotEmpty(videoData) && !videoData.equals(nextVideo.videoData)) {
                        setVideo(nextVideo);
                        play();
                    } else {
                        Runnable viewRunnable = new CompletionTask(this);
                        ThreadUtils.postDelayed(viewRunnable, 500L);
                    }
                } else {
                    Runnable viewRunnable = new LastCompletionTask(this);
                    ThreadUtils.postDelayed(viewRunnable, 500L);
                }
            }
        } catch (IllegalStateException ex) {
            changeState(PlayState.none);
            Logger2.i("TAG", "changeState" + " none in onCompletion");
        }
    }

    /**
     * Runs a deferred surface hookup if there is one. Otherwise, after a texture loss, it makes
     * the definition that still has a player current and resizes for it, skipping the resize when
     * its surface is invalid.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int textureWidth, int textureHeight) {
        surfaceDestroyedFlag = false;
        updateFullScreenState();
        Runnable runnable = pendingSurfaceTask;
        if (runnable != null) {
            runnable.run();
            pendingSurfaceTask = null;
        } else if (surfaceDestroyedFlag2 && CollectionUtils.isNotEmpty(videoData)) {
            // 纹理重建后，恢复正在播放的清晰度
            for (int i = 0; i < videoData.size(); i++) {
                VideoEntity videoEntity = videoData.get(i);
                VideoPlayer player = VideoPlayer.get(videoEntity.url);
                if (player != null) {
                    currentIndex = i;
                    src.setText(videoEntity.description);
                    if (player.isSurfaceInvalid()) {
                        hideDurationView();
                        break;
                    }
                    adjustVideoSize(player.getVideoWidth(), player.getVideoHeight());
                    break;
                }
            }
        }
        surfaceDestroyedFlag2 = false;
    }

    /**
     * Flags the loss for onSurfaceTextureAvailable. Returning true on API 16 and above lets the
     * TextureView release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger2.i("TAG", "onSurfaceTextureDestroyed");
        surfaceDestroyedFlag2 = true;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }


    public void ensureSurfaceTexture() {
        if (surfaceView != null) {
            surfaceView.getSurfaceTexture();
        }
    }

    /**
     * Clears the time labels, cover and loading indicator at start. Any exception from those view
     * calls is swallowed.
     */
    @Override
    public void onVideoStarted(MediaPlayerApi player) {
        try {
            resetTimeText();
            coverImage.setVisibility(View.INVISIBLE);
            hideLoading();
        } catch (Exception e) {
        }
    }

    /**
     * Changes visibility only when it differs, avoiding redundant view updates.
     */
    public void hideLoading() {
        if (loadingContainer.getVisibility() != View.INVISIBLE) {
            loadingContainer.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Static accessors that read or write a given view's members directly; each setter returns the
     * value it stored.
     */
    public static int setSavedVolume(CallalinVideoView view, int volume) {
        view.savedVolume = volume;
        return volume;
    }

    public static ImageButton getFullscreenOf(CallalinVideoView view) {
        return view.fullscreen;
    }

    public static boolean isFullScreenOf(CallalinVideoView view) {
        return view.isFullScreen;
    }

    public static int getSavedVolume(CallalinVideoView view) {
        return view.savedVolume;
    }

    public static int getCountOf(CallalinVideoView view) {
        return view.count;
    }

    public static View getToolbarOf(CallalinVideoView view) {
        return view.toolbar;
    }

    public static Animation getFadeOutAnimationOf(CallalinVideoView view) {
        return view.fadeOutAnimation;
    }

    public static ImageView getCenterPlayButtonOf(CallalinVideoView view) {
        return view.centerPlayButton;
    }

    public static void playNextConfigOf(CallalinVideoView view) {
        view.playNextConfig();
    }

    public static SeekBar getSeekBarOf(CallalinVideoView view) {
        return view.seekBar;
    }

    public static int getContentTypeOf(CallalinVideoView view) {
        return view.getContentType();
    }

    public static void notifyCompleteViewVisibilityOf(CallalinVideoView view) {
        view.notifyCompleteViewVisibility();
    }

    public static VideoCompleteListener getOnVideoCompleteListenerOf(CallalinVideoView view) {
        return view.onVideoCompleteListener;
    }

    public static View.OnClickListener getOnPlayListenerOf(CallalinVideoView view) {
        return view.onPlayListener;
    }

    public static ListView getSrcListViewOf(CallalinVideoView view) {
        return view.srcListView;
    }

    public static VideoConfig getNextVideoOf(CallalinVideoView view) {
        return view.getNextVideo();
    }

    public static TextureView getSurfaceViewOf(CallalinVideoView view) {
        return view.surfaceView;
    }

    public static ArrayList getVideoDataOf(CallalinVideoView view) {
        return view.videoData;
    }

    public static VideoPlayer getPlayerOf(CallalinVideoView view) {
        return view.getPlayingPlayer();
    }

    public static TextView getAdjustInfoView(CallalinVideoView view) {
        return view.adjustInfoView;
    }

    public static AudioManager getAudioManager(CallalinVideoView view) {
        return view.audioManager;
    }

    public static void setShowProgressVisibleOf(CallalinVideoView view, boolean visible) {
        view.setShowProgressVisible(visible);
    }

    public static boolean setPausedByActivity(CallalinVideoView view, boolean pausedByActivity) {
        view.pausedByActivity = pausedByActivity;
        return pausedByActivity;
    }

    public static boolean setCompleteViewFlag(CallalinVideoView view, boolean completeViewFlag) {
        view.completeViewFlag = completeViewFlag;
        return completeViewFlag;
    }

    public static PlayState setSavedState(CallalinVideoView view, PlayState state) {
        view.savedState = state;
        return state;
    }

    public static void setShowProgressOf(CallalinVideoView view, int progress) {
        view.setShowProgress(progress);
    }

    public static void changeIndexOf(CallalinVideoView view, int index) {
        view.changeIndex(index);
    }

    public static void applyDisplayCutoutOf(CallalinVideoView view, WindowInsets insets) {
        view.applyDisplayCutout(insets);
    }

    public static void setStateOf(CallalinVideoView view, PlayState state) {
        view.setState(state);
    }

    public static void attachSurfaceOf(CallalinVideoView view, VideoPlayer player) {
        view.attachSurface(player);
    }

    public static void setVideoOf(CallalinVideoView view, VideoConfig videoConfig) {
        view.setVideo(videoConfig);
    }

    public static void setToolbarStateOf(CallalinVideoView view, int visible, boolean realVisible, boolean playing) {
        view.setToolbarState(visible, realVisible, playing);
    }

    public static interface OnPlayCompleteListener {
        void onPlayComplete();
    }

    /**
     * Called by setCompleteContainerVisible each time the complete view actually becomes visible.
     */
    public static interface OnCompleteViewShowListener {
        public void onCompleteViewShown();
    }

    public static interface OnReleaseSyncListener {
        public void notifyReleaseSync(MediaPlayerApi mediaPlayerApi, String groupId, String url);

    }

    /**
     * Optional interface for a complete view that wants its own visibility reported by
     * notifyCompleteViewVisibility.
     */
    public static interface OnCompleteViewVisibilityListener {
        void onCompleteViewVisibility(int visibility);
    }

    /**
     * Implemented by the external listener and, optionally, by the complete view; both receive the
     * new mode on each fullscreen toggle.
     */
    public static interface OnFullScreenListener {
        void onFullScreenChanged(boolean fullScreen);
    }

    /**
     * Lists the definitions of videoData by description, reusing row views. Positions match
     * indices in videoData, which SrcItemClickListener receives.
     */
    private class SrcAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return getVideoDataOf(CallalinVideoView.this).size();
        }

        @Override
        public Object getItem(int position) {
            return getVideoDataOf(CallalinVideoView.this).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(CallalinVideoView.this.getContext(), R.layout.libvideo__src_list_item, null);
            }
            VideoEntity videoEntity = (VideoEntity) getVideoDataOf(CallalinVideoView.this).get(position);
            TextView srcButton = (TextView) convertView.findViewById(R.id.libvideo__src_name);
            srcButton.setText(videoEntity.description + "");
            return convertView;
        }
    }

    /**
     * Returns whether the current definition's player exists and is playing, and passes the same
     * answer to the listener. Empty data, or an index past the end, returns false without calling
     * it.
     */
    public boolean checkPlayingState(VideoMuteListener listener) {
        boolean empty = CollectionUtils.isEmpty(videoData);
        boolean playing = false;
        if (!empty && currentIndex <= videoData.size() - 1) {
            VideoEntity videoEntity = videoData.get(currentIndex);
            VideoPlayer player = VideoPlayer.get(videoEntity.url);
            playing = player != null && player.isPlaying();

            if (listener != null && CollectionUtils.isNotEmpty(videoData)) {
                listener.onMuteChanged(playing);
            }
        }
        return playing;
    }

    private void checkPlayingMe(VideoMuteListener listener) {
        Logger2.i("TAG", "isPlayingMe result : not playing me " + currentErrorInfo);
        changeState(PlayState.none);
        Logger2.i("TAG", "changeState none in isPlayingMe");
        if (CollectionUtils.isNotEmpty(videoData)) {
            for (int i = 0; i < videoData.size(); i++) {
                VideoEntity videoEntity = videoData.get(i);
                VideoPlayer player = VideoPlayer.get(videoEntity.url);
                if (player != null) {
                    currentIndex = i;
                    src.setText(videoEntity.description);
                    Logger2.i("TAG", "isPlayingMe result : find it , it plays me : " + currentErrorInfo);
                    listener.onMuteChanged(player.isPlaying());
                    return;
                }
            }
        }

    }

    /**
     * Applies a state only when it differs from currentState, so repeated notifications do not
     * re-run setState's view changes or listener calls.
     */
    public void changeState(PlayState state) {
        Logger2.i("TAG", "state to set : " + state + " , current state : " + currentState + "  --  " + currentErrorInfo);
        if (currentState == state) {
            return;
        }
        currentState = state;
        setState(currentState);
    }

    /**
     * A snapshot of one queue entry's load parameters, kept in final fields. videoType is
     * TYPE_HEAD_AD, TYPE_REAL_VIDEO or TYPE_TAIL, and isForceSetState picks setState over
     * changeState in setVideoInner.
     */
    public static class VideoConfig implements Serializable {
        public static final int TYPE_HEAD_AD = 1;
        public static final int TYPE_REAL_VIDEO = 2;
        public static final int TYPE_TAIL = 3;
        public final ArrayList<VideoEntity> videoData;
        public final String imgUrl;
        public final String title;
        public final int type;
        public final int videoType;
        public final int videoLength;
        public final boolean isWifiConnected;
        public final String mGroupId;
        public final boolean isForceSetState;

        public VideoConfig(ArrayList<VideoEntity> videoData, String imgUrl, String title, int type, int videoType,
                           boolean isWifiConnected, String mGroupId, boolean isForceSetState, int videoLength) {
            this.videoData = videoData;
            this.imgUrl = imgUrl;
            this.title = title;
            this.type = type;
            this.videoType = videoType;
            this.videoLength = videoLength;
            this.isWifiConnected = isWifiConnected;
            this.mGroupId = mGroupId;
            this.isForceSetState = isForceSetState;
        }

        /**
         * Builds a single-entry head-ad config from the provider's ad video, or returns null when
         * there is no provider or ad. The ad's saved position is reset to 0 so it starts from the
         * beginning. It gets a random group id and a forced state reset.
         */
        public static VideoConfig createHeadAdConfig(String imgUrl, String title, int type) {
            AdVideoSupport.Provider provider = AdVideoSupport.getProvider();
            if (provider != null) {
                AdVideoEntity adVideoEntity = provider.getAdVideo();
                if (adVideoEntity != null && adVideoEntity.videoEntity != null) {
                    ArrayList<VideoEntity> list = new ArrayList<>();
                    list.add(adVideoEntity.videoEntity);
                    VideoPlayer.savedPositions.put(adVideoEntity.videoEntity.url, 0L);
                    return new VideoConfig(list, imgUrl, title, type, TYPE_HEAD_AD, true, "" + Math.random(), true, 0);
                }
            }
            return null;
        }

        /**
         * Builds the tail entry with content type 3, which setState's close rule and the tail
         * checks rely on. Its saved position is reset to 0 so it starts from the beginning. It
         * gets a random group id and a soft state change.
         */
        public static VideoConfig createTailConfig(String imgUrl, String title, int type) {
            ArrayList<VideoEntity> list = new ArrayList<>();
            VideoEntity videoEntity = new VideoEntity();
            videoEntity.url = TAIL_VIDEO_URL;
            videoEntity.description = "标清";
            videoEntity.videoType = VideoUtils.getVideoType(videoEntity.url);
            videoEntity.contentType = 3;
            list.add(videoEntity);
            VideoPlayer.savedPositions.put(videoEntity.url, 0L);
            return new VideoConfig(list, imgUrl, title, type, TYPE_TAIL, true, "" + Math.random(), false, 0);
        }

        /**
         * Takes the content type from the first entity, or -1 for empty data, and
         * prepareVideoConfigs uses it to decide whether to rebuild the queue.
         */
        public int getContentType() {
            if (CollectionUtils.isNotEmpty(videoData)) {
                return videoData.get(0).contentType;
            }
            return -1;
        }
    }
}
