/*
 * Wraps one media player per video URL and keeps a static registry of wrappers keyed by URL, so
 * callers can find, pause, resume or release playback by URL. playOrResume and
 * playWithNetworkCheck are the entry points. They either resume the registered wrapper for a URL,
 * or release every other wrapper and build a new one that starts from the position of a wrapper in
 * the same group. The wrapper also listens to its own media player: a valid video size seeks to
 * any pending position and starts the progress task, and errors rebuild playback up to MAX_RETRIES
 * times. State changes reach the video view through StateTask on the main thread, and old media
 * players are handed to ReleaseTask or ReleaseOthersTask via CallalinConfig.execute.
 */
package app.video;

import app.player.AndroidMediaPlayer;
import app.player.DefaultMediaPlayer;
import app.player.MediaPlayerApi;
import app.player.PlayerListener;
import cn.callalin.android.core.utils.CollectionUtils;
import app.util.Logger2;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import app.util.ThreadUtils;

import android.os.Build;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Surface;
import android.webkit.URLUtil;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.video.manager.PlayState;
import cn.callalin.android.video.widgets.CallalinVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class VideoPlayer implements PlayerListener, MediaPlayerApi {

    public static final int MAX_RETRIES = 3;
    public static final long PROGRESS_INTERVAL_MS = 1000;
    public static final Map<String, Long> savedPositions = new ConcurrentHashMap<>();
    /**
     * Live wrappers keyed by URL. The constructor adds entries and releaseOthers removes them.
     * Because it is a concurrent map, the loops below can iterate while entries are removed, so
     * each lookup is null-checked.
     */
    public static final Map<String, VideoPlayer> players = new ConcurrentHashMap<>();
    /**
     * Three states: null means nothing has been decided yet, and mobileNetworkAllowed() treats
     * null as true.
     */
    public static Boolean mobileNetworkAllowed;
    public final String url;
    public final String groupId;
    public final boolean networkSource;

    public MediaPlayerApi player;
    /**
     * Milliseconds to seek to once the video size is known. It is cleared after use and takes
     * precedence over resumePosition.
     */
    public int startPosition;
    public long resumePosition;
    public CallalinVideoView videoView;
    public Surface surface;
    public boolean isPrepared;
    public int retryCount;
    public int errorCount;
    /**
     * Volatile because it is set by release work that may run off the main thread.
     */
    public volatile boolean released;

    /**
     * Scheduled one second after play starts or the size becomes valid. It is removed on pause,
     * completion, error and release.
     */
    public Runnable progressTask = new ProgressTask(this);

    public VideoPlayer(String url, int startPosition, CallalinVideoView videoView, String groupId, boolean networkSource) {
        this.url = url;
        this.startPosition = startPosition;
        this.videoView = videoView;
        this.groupId = groupId;
        // The flag holds only when the caller asks for it and the URL is an http(s)-style network
        // URL.
        this.networkSource = networkSource && URLUtil.isNetworkUrl(url);
        this.isPrepared = false;
        this.retryCount = 0;
        this.errorCount = 0;
        this.released = false;
        // Registering replaces any earlier wrapper for the same URL.
        players.put(url, this);
    }

    public void bindVideoView(CallalinVideoView videoView) {
        this.videoView = videoView;
        videoView.attachPlayer(this);
    }

    // ==================== 静态工具方法 ====================

    public static void playVideo(CallalinVideoView videoView, String url, String groupId, boolean networkSource) {
        playOrResume(videoView, url, groupId, networkSource);
    }

    /**
     * 带网络检测的播放方法
     *
     * @param videoView     目标VideoView
     * @param url           视频地址
     * @param groupId       分组ID
     * @param networkSource 是否网络视频
     */
    public synchronized static void playWithNetworkCheck(final CallalinVideoView videoView,
                                                         final String url,
                                                         final String groupId,
                                                         final boolean networkSource) {
        // An empty URL only shows a toast; no player is created.
        if (StringUtils.isEmpty(url)) {
            ThreadUtils.toast("视频不存在~");
            return;
        }
        VideoPlayer player = players.get(url);
        // Playback goes straight through when a wrapper for this URL already exists, when
        // mobileNetworkAllowed() is false, when there is no mobile connection, or when the URL is
        // not a network URL. Only the remaining case shows the confirm dialog.
        if (player != null && url.equals(player.url)
                || !mobileNetworkAllowed()
                || !NetworkUtils.isMobileConnected()
                || !URLUtil.isNetworkUrl(url) // 非网络视频，不处理
        ) {
            playOrResume(videoView, url, groupId, networkSource);
            return;
        }

        // The dialog needs the current activity as its context; the two listeners decide whether
        // playback continues.
        new AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                .setTitle("")
                .setMessage("您正准备用移动网络播放视频，是否继续?")
                .setPositiveButton("继续", new ContinueListener(videoView, url, groupId, networkSource))
                .setNegativeButton("取消", new CancelListener(videoView))
                .setCancelable(true)
                .create()
                .show();
    }

    public static synchronized void pauseByUrl(String url) {
        VideoPlayer player = players.get(url);
        if (player != null) {
            player.pause();
        }
    }

    public static synchronized void startByUrl(String url) {
        VideoPlayer player = players.get(url);
        if (player != null) {
            player.start();
        }
    }

    public static void seekByUrl(int position, String url) {
        VideoPlayer player = players.get(url);
        if (player != null) {
            player.seekTo(position);
        }
    }

    public static synchronized boolean hasPlayer(String url) {
        return players.get(url) != null;
    }

    /**
     * Rebinds an existing wrapper to a new view, for example when a list row is recycled, and
     * reports whether it is still playing. Returns false when no wrapper exists.
     */
    public static synchronized boolean bindAndIsPlaying(String url, CallalinVideoView videoView) {
        VideoPlayer player = players.get(url);
        if (player != null) {
            if (videoView != null) {
                player.bindVideoView(videoView);
            }
            return player.isPlaying();
        }
        return false;
    }

    public static synchronized VideoPlayer get(String url) {
        return players.get(url);
    }

    /**
     * Passing null keeps no URL, so every registered wrapper is released.
     */
    public static void release() {
        releaseOthers(null);
    }

    public static void allowMobileNetwork() {
        mobileNetworkAllowed = false;
    }

    public static void pauseAll() {
        Set<String> urls = players.keySet();
        if (urls.size() > 0) {
            for (String url : urls) {
                VideoPlayer player = players.get(url);
                if (player != null) {
                    player.pause();
                }
            }
        }
    }

    public static void startAll() {
        Set<String> urls = players.keySet();
        if (urls.size() > 0) {
            for (String url : urls) {
                VideoPlayer player = players.get(url);
                if (player != null) {
                    player.start();
                }
            }
        }
    }

    public static boolean isAnyPlaying() {
        Set<String> urls = players.keySet();
        if (urls.size() > 0) {
            for (String url : urls) {
                VideoPlayer player = players.get(url);
                if (player != null && player.isPlaying()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 移除其他正在播放的视频
     */
    public static void releaseOthers(String url) {
        Set<String> urls = players.keySet();
        if (CollectionUtils.isEmpty(urls)) {
            return;
        }

        // This local list shadows the static map, so the map is reached below as
        // VideoPlayer.players.
        List<VideoPlayer> players = new ArrayList<>();
        for (String tmpUrl : urls) {
            if (!tmpUrl.equals(url)) {
                VideoPlayer player = VideoPlayer.players.remove(tmpUrl);
                if (player != null) {
                    player.setMute(false);
                    ThreadUtils.removeCallbacks(player.progressTask);
                    if (player.videoView != null) {
                        player.videoView.changeState(PlayState.none);
                        Logger2.i("TAG", "changeState none in invalidOtherPlayers");
                    }
                    if (player.player != null) {
                        releasePlayer(player.player);
                        players.add(player);
                    }
                }
            }
        }

        if (CollectionUtils.isEmpty(players)) {
            return;
        }
        CallalinConfig.execute(new ReleaseOthersTask(players));
    }

    public static void resetMobileNetworkAllowed() {
        mobileNetworkAllowed = null;
    }

    public static boolean mobileNetworkAllowed() {
        // 默认为true，使用移动网络播放前需要提示
        return mobileNetworkAllowed == null || mobileNetworkAllowed;
    }

    public static void playOrResume(CallalinVideoView videoView, String url, String groupId, boolean networkSource) {
        VideoPlayer player = players.get(url);
        // For the same URL, an idle wrapper with a media player is restarted. A wrapper without
        // one only reports initializing, and a playing one re-sends the playing state to refresh
        // its view.
        if (player != null && url.equals(player.url)) {
            if (!player.isPlaying()) {
                if (player.player != null) {
                    player.start();
                } else {
                    player.setState(PlayState.initializing);
                }
            } else {
                player.setState(PlayState.playing);
            }
        } else {
            // Continuity across URLs in one group: if a group-g wrapper is at 42000 ms, the new
            // wrapper is built with startPosition 42000 and seeks there once its video size is
            // known.
            VideoPlayer otherPlayer = findPlayerByGroupId(groupId);
            int startPosition = 0;

            if (otherPlayer != null) {
                startPosition = (int) otherPlayer.getCurrentPosition();
            }

            // The other wrappers must be released before the constructor registers the new one, or
            // the release would include the new wrapper.
            releaseOthers(url);
            new VideoPlayer(url, startPosition, videoView, groupId, networkSource).play();
        }
    }

    /**
     * Returns the first registered wrapper whose groupId matches. An empty groupId never matches,
     * and the map order decides ties.
     */
    public static VideoPlayer findPlayerByGroupId(String groupId) {
        Set<String> urls = players.keySet();
        if (urls.size() > 0) {
            for (String url : urls) {
                VideoPlayer player = players.get(url);
                if (StringUtils.isNotEmpty(groupId)
                        && groupId.equals(player.groupId)
                        ) {
                    return player;
                }
            }
        }
        return null;
    }

    /**
     * Detaching only clears the listener, so later callbacks from that media player no longer
     * reach any wrapper.
     */
    public static void releasePlayer(MediaPlayerApi pl) {
        clearListener(pl);
    }

    public static void clearListener(MediaPlayerApi pl) {
        if (pl != null) {
            pl.setListener(null);
        }
    }

    // ==================== 播放器控制 ====================

    public void play() {
        errorCount = 0;
        retryCount = 0;
        resumePosition = getCurrentPosition();
        startPlayback();
    }

    @Override
    public void start() {
        try {
            // Skips media players that are already playing. Any exception moves the wrapper to the
            // error state instead of propagating.
            if (player != null && !player.isPlaying()) {
                errorCount = 0;
                player.start();
                ThreadUtils.removeCallbacks(progressTask);
                ThreadUtils.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
                setState(PlayState.playing);
            }
        } catch (Exception e) {
            error();
        }
    }

    @Override
    public void pause() {
        try {
            if (player != null) {
                // A successful user action resets errorCount, so retries count only consecutive
                // failures.
                errorCount = 0;
                player.pause();
                ThreadUtils.removeCallbacks(progressTask);
                setState(PlayState.pause);
            }
        } catch (Exception e) {
            error();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void setMute(boolean mute) {
        if (player != null) {
            player.setMute(mute);
        }
    }

    @Override
    public void prepare() {
        if (player != null) {
            player.prepare();
        }
    }

    @Override
    public void seekTo(int msec) {
        try {
            if (player != null) {
                player.seekTo(msec);
            }
        } catch (Exception e) {
            error();
        }
    }

    @Override
    public int getVideoWidth() {
        try {
            if (player != null) {
                return player.getVideoWidth();
            }
        } catch (Exception e) {
            error();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        try {
            if (player != null) {
                return player.getVideoHeight();
            }
        } catch (Exception e) {
            error();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public boolean isValid() {
        return player != null && player.isValid();
    }

    @Override
    public int getBufferPercent() {
        return player != null ? player.getBufferPercent() : 0;
    }

    @Override
    public long getCurrentPosition() {
        try {
            if (player != null) {
                return player.getCurrentPosition();
            }
        } catch (Exception e) {
            error();
        }
        return 0L;
    }

    @Override
    public long getDuration() {
        try {
            if (player != null) {
                return player.getDuration();
            }
        } catch (Exception e) {
            error();
        }
        return 0L;
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) {
            try {
                this.surface = surface;
                player.setSurface(surface);
            } catch (Exception e) {
                error();
            }
        }
    }

    @Override
    public void setListener(PlayerListener listener) {
        if (player != null) {
            player.setListener(listener);
        }
    }

    // ==================== PlayerListener 回调 ====================

    @Override
    public void onVideoSizeChanged(MediaPlayerApi api) {
        // Ignores callbacks from a media player this wrapper has already replaced.
        if (api != player) {
            return;
        }

        int vw = api.getVideoWidth();
        int vh = api.getVideoHeight();
        Logger2.i("TAG", "videoWidth = " + vw + " , videoHeight = " + vh);
        // Only a positive width and height mean the video decoded. A size of 0 by 0 counts as a
        // playback error and goes to the retry path.
        if (vw > 0 && vh > 0) {
            if (videoView != null) {
                videoView.onVideoStarted(api);
            }
            // Each pending position is consumed once and then zeroed, so a later size change does
            // not seek back again.
            if (startPosition > 0) {
                api.seekTo(startPosition);
                startPosition = 0;
            } else if (resumePosition > 0) {
                api.seekTo((int) resumePosition);
                resumePosition = 0;
            }

            ThreadUtils.removeCallbacks(progressTask);
            ThreadUtils.postDelayed(progressTask, 1000L);
            setState(PlayState.playing);

            final CallalinVideoView videoView = this.videoView;
            if (videoView != null) {
                try {
                    videoView.onVideoStarted(api);
                    videoView.adjustVideoSize(vw, vh);
                } catch (Exception e) {
                    // A failure while sizing the view goes down the same retry path as a player
                    // error.
                    onPlaybackError();
                    if (CallalinConfig.isDebug()) {
                        ThreadUtils.toast("播放失败，请重试~");
                    }
                }
            }
        } else {
            onPlaybackError();
        }
    }

    @Override
    public boolean onError(MediaPlayerApi api, int what, int extra) {
        if (videoView != null) {
            videoView.onBufferingCheck(api, what, extra);
        }
        onPlaybackError();
        // Always reports the error as handled after the retry logic runs.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayerApi api) {
        if (videoView != null) {
            videoView.onVideoFinished(api);
        }
        // Rewinds and pauses instead of stopping, so the same media player can replay without
        // being rebuilt.
        api.seekTo(0);
        api.pause();
        ThreadUtils.removeCallbacks(progressTask);
    }

    @Override
    public void setOnInfoListener(MediaPlayerApi.InfoListener listener) {
        // 默认空实现
    }

    // ==================== 状态查询 ====================

    public CallalinVideoView getVideoView() {
        return videoView;
    }

    public boolean isSurfaceInvalid() {
        // Returns true when no surface was stored or the stored surface is no longer valid.
        return surface == null || !surface.isValid();
    }

    // ==================== 内部方法 ====================

    private void attachToVideoView() {
        if (videoView != null) {
            videoView.attachPlayer(this);
        }
    }

    private void initPlayer() {
        // With an empty URL the media player field is left unchanged and the view shows the error
        // state.
        if (StringUtils.isEmpty(url)) {
            setState(PlayState.error);
            return;
        }
        setState(PlayState.initializing);
        player = createPlayer();
        player.setListener(this);
        player.setOnInfoListener(new PlayerCallback(this));
    }

    private MediaPlayerApi createPlayer() {
        // From Jelly Bean on, the player also receives the network-source flag; older versions use
        // the default player built from the URL alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new AndroidMediaPlayer(url, networkSource);
        } else {
            return new DefaultMediaPlayer(url);
        }
    }

    /**
     * Order matters: progress ticks stop first, other wrappers are released, and the old media
     * player goes to ReleaseTask before initPlayer replaces the field with a fresh one.
     */
    private void startPlayback() {
        ThreadUtils.removeCallbacks(progressTask);
        releaseOthers(url);

        if (player != null) {
            CallalinConfig.execute(new ReleaseTask(this, player));
        }

        initPlayer();
    }

    private void releaseCurrentPlayer() {
        released = true;
        detachPlayer(player);
    }

    /**
     * Callers must run this off the main thread, or it throws. It notifies the view synchronously
     * and then stops the media player, ignoring any exception from stop.
     */
    private void detachPlayer(MediaPlayerApi pl) {
        ThreadUtils.removeCallbacks(progressTask);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("请不要在主线程执行释放操作");
        }
        if (videoView != null) {
            videoView.onReleaseSync(pl, groupId, url);
        }
        if (pl != null) {
            try {
                pl.stop();
            } catch (Exception e) {
            }
        }
    }

    /**
     * errorCount is not reset by startPlayback, so failures accumulate. With MAX_RETRIES 3, the
     * fourth consecutive failure releases every wrapper and shows the error state. A network URL
     * with no connection gives up at once and shows a toast.
     */
    private void onPlaybackError() {
        errorCount++;
        boolean hasNetwork = NetworkUtils.isConnected();
        if (errorCount > MAX_RETRIES || (!hasNetwork && URLUtil.isNetworkUrl(url))) {
            release();
            error();
            if (!hasNetwork) {
                ThreadUtils.toast("网络没有连接哦亲~");
            }
        } else {
            startPlayback();
        }
    }

    private void error() {
        setState(PlayState.error);
        ThreadUtils.removeCallbacks(progressTask);
    }

    /**
     * Keeps view state changes on the main thread: it runs inline there and posts otherwise.
     */
    private void setState(PlayState state) {
        Runnable task = new StateTask(this, state);
        if (ThreadUtils.isMainThread()) {
            task.run();
        } else {
            ThreadUtils.post(task);
        }
    }

    // ==================== 供同包辅助类访问 ====================

    public static long setResumePosition(VideoPlayer player, long position) {
        player.resumePosition = position;
        return position;
    }

    public static CallalinVideoView getVideoViewOf(VideoPlayer player) {
        return player.videoView;
    }

    public static long getResumePosition(VideoPlayer player) {
        return player.resumePosition;
    }

    public static void notifyError(VideoPlayer player) {
        player.error();
    }

    public static void releaseCurrent(VideoPlayer player) {
        player.releaseCurrentPlayer();
    }

    public static String getUrlOf(VideoPlayer player) {
        return player.url;
    }

    public static Runnable getProgressTask(VideoPlayer player) {
        return player.progressTask;
    }

    public static void attachView(VideoPlayer player) {
        player.attachToVideoView();
    }

    public static int getRetryCount(VideoPlayer player) {
        return player.retryCount;
    }

    // 返回自增前的值
    public static int incrementRetryCount(VideoPlayer player) {
        return player.retryCount++;
    }

    public static boolean isReleased(VideoPlayer player) {
        return player.released;
    }

    public static void reinitPlayer(VideoPlayer player) {
        player.initPlayer();
    }

    public static void detach(VideoPlayer player, MediaPlayerApi pl) {
        player.detachPlayer(pl);
    }

}
