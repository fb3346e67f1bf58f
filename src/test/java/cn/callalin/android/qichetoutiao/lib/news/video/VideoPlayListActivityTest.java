/*
 * Checks that VideoPlayListActivity plays its videos in order, using Robolectric's shadow media
 * player and main-looper clock. Each video is registered as 3000 ms long and the view's tail clip
 * as 1000 ms. open sets a connected Wi-Fi network, builds the activity and idles. The test then
 * moves the looper forward by chosen amounts to cross each video's end and the next-up tip's
 * countdown. tearDown finishes the activity and releases VideoPlayer, so no player carries over
 * into the next test.
 */
package cn.callalin.android.qichetoutiao.lib.news.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.video.VideoPlayer;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.video.manager.PlayState;
import cn.callalin.android.video.widgets.CallalinVideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

/** The play list: one video after another, the next named while its bar fills, the end view last. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayListActivityTest {

    /**
     * tearDown uses this controller to finish the lifecycle. It stays null if a test fails before
     * open runs.
     */
    private ActivityController<VideoPlayListActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // The activity goes through pause, stop and destroy in the same order a real screen
            // would.
            controller.pause().stop().destroy();
        }
        VideoPlayer.release();
        // Runs any work posted during destroy or release before the next test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Video video(String title, String url) {
        // The shadow reports this URL as 3000 ms long with no prepare delay, so each video ends
        // after 3000 ms of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Video video = new Video();
        video.setTitle(title);
        video.setUrl(url);
        video.setDuration(3);
        return video;
    }

    private VideoPlayListActivity open(ArrayList<Video> videos) {
        // The view plays its tail clip after each video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CallalinVideoView.TAIL_VIDEO_URL), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network is in place before the activity starts.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayListActivity.class);
        intent.putExtra("videos", videos);
        controller = Robolectric.buildActivity(VideoPlayListActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void videosPlayOneAfterAnotherAndTheEndViewShowsLast() {
        ArrayList<Video> videos = new ArrayList<>();
        videos.add(video("第一条", "http://video.test/list1.mp4"));
        videos.add(video("第二条", "http://video.test/list2.mp4"));
        videos.add(video("第三条", "http://video.test/list3.mp4"));
        VideoPlayListActivity activity = open(videos);
        CallalinVideoView videoView = (CallalinVideoView) activity.findViewById(R.id.toutiao__play_list_video);
        View tip = activity.findViewById(R.id.toutiao__play_list_next);
        assertTrue(VideoPlayer.get("http://video.test/list1.mp4").isPlaying());

        // The first ends: the tip names the second and fills; then the second plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("即将播放：第二条", ((TextView) activity.findViewById(R.id.toutiao__play_list_next_title)).getText().toString());
        // After 1700 ms more (4800 ms in all), the countdown has ended, the tip is hidden and the
        // second video is playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertEquals(View.INVISIBLE, tip.getVisibility());
        assertTrue(VideoPlayer.get("http://video.test/list2.mp4").isPlaying());

        // The second ends: a tap on the tip plays the third at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        tip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, tip.getVisibility());
        assertTrue(VideoPlayer.get("http://video.test/list3.mp4").isPlaying());

        // The last ends, then its tail clip: no tip, the end view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(View.INVISIBLE, tip.getVisibility());
        assertEquals(PlayState.complete, videoView.getCurrentState());
        assertEquals(View.VISIBLE, videoView.findViewById(cn.callalin.android.video.R.id.complete_container).getVisibility());
    }

    @Test
    public void anEmptyListOpensWithNothingPlaying() {
        VideoPlayListActivity activity = open(new ArrayList<Video>());
        CallalinVideoView videoView = (CallalinVideoView) activity.findViewById(R.id.toutiao__play_list_video);
        // With no videos, the view never leaves PlayState.none.
        assertEquals(PlayState.none, videoView.getCurrentState());
    }
}
