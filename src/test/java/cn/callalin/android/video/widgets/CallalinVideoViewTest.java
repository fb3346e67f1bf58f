/*
 * Drives the video view on Robolectric's ShadowMediaPlayer. setUp registers the SD and HD sources
 * at 60 seconds each, gives every created player a picture size and places a fresh view in an
 * activity at 640 by 360. setNetwork replaces the active network info that ConnectivityManager
 * reports, so a test picks mobile, wifi or offline. Players are looked up through the static
 * VideoPlayer registry keyed by URL, and the ad provider, mobile permission and create listener
 * are static too, so tearDown resets all of them to keep one test from leaking into the next.
 * Idling or advancing the main looper is what runs preparation, retries and progress ticks. The
 * last test checks OrientationController's angle mapping on its own.
 */
package cn.callalin.android.video.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import app.video.OrientationController;
import app.video.VideoPlayer;
import player.AdVideoSupport;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.video.R;
import cn.callalin.android.video.VideoEntity;
import cn.callalin.android.video.ad.AdVideoEntity;
import cn.callalin.android.video.manager.PlayState;

/**
 * The video view on Android's MediaPlayer (Robolectric's): a video with two definitions plays
 * after the mobile network question, pauses, goes on at the same place in another definition;
 * offline it shows the reload panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class CallalinVideoViewTest {
    /**
     * These URLs serve as both the media data sources and the VideoPlayer registry keys.
     */
    private static final String SD = "http://video.test/a.sd.mp4";
    private static final String HD = "http://video.test/a.hd.mp4";

    private AppCompatActivity activity;
    private CallalinVideoView videoView;

    @Before
    public void setUp() {
        // MediaInfo(60000, 0) gives a 60 second duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SD), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HD), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Robolectric's decoder knows no picture size: the test's video is 640x360.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                // The shadow exposes no setter for the picture size, so its private fields are set
                // through reflection on every new player.
                ReflectionHelpers.setField(shadow, "videoWidth", 640);
                ReflectionHelpers.setField(shadow, "videoHeight", 360);
            }
        });
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        videoView = new CallalinVideoView(activity);
        activity.setContentView(videoView, new FrameLayout.LayoutParams(640, 360));
        // Runs the view's posted setup before any test acts on it.
        idle();
    }

    @After
    public void tearDown() {
        AdVideoSupport.setProvider(null);
        VideoPlayer.release();
        VideoPlayer.resetMobileNetworkAllowed();
        ShadowMediaPlayer.setCreateListener(null);
        idle();
    }

    /**
     * Runs everything queued on the main looper at the current time without moving the clock
     * forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The order fixes the indexes, with SD at 0 and HD at 1.
     */
    private static ArrayList<VideoEntity> twoDefinitions() {
        ArrayList<VideoEntity> list = new ArrayList<>();
        list.add(entity(SD, "标清"));
        list.add(entity(HD, "高清"));
        return list;
    }

    private static VideoEntity entity(String url, String description) {
        VideoEntity entity = new VideoEntity();
        entity.url = url;
        entity.description = description;
        entity.contentType = 1;
        return entity;
    }

    private void setNetwork(int type, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) activity.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected flag drives the detailed state, the availability and the state together,
        // so type and connected alone describe mobile, wifi or offline.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, connected, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    @Test
    public void playsAfterTheMobileQuestionPausesAndSwitchesDefinitionAtTheSamePlace() {
        setNetwork(ConnectivityManager.TYPE_MOBILE, true);
        videoView.setShowVideoTail(false);
        videoView.setVideoData(twoDefinitions(), null, "一段视频", CallalinVideoView.TYPE_NORMAL, false, 60);
        idle();
        // Two definitions: the second is the default and is named on the source button.
        assertEquals(1, videoView.getCurrentIndex());
        assertEquals(PlayState.none, videoView.getCurrentState());

        videoView.play();
        idle();
        // On mobile data play() only shows the question; no HD player exists until it is answered.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("on mobile data the user is asked first", dialog);
        assertFalse(VideoPlayer.hasPlayer(HD));
        // Agreeing allows mobile data; tearDown clears that with resetMobileNetworkAllowed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        VideoPlayer player = VideoPlayer.get(HD);
        assertNotNull(player);
        assertTrue(player.isPlaying());
        assertEquals(PlayState.playing, videoView.getCurrentState());
        assertEquals("高清", ((TextView) videoView.findViewById(R.id.mc_video_src)).getText().toString());
        // The cover image is hidden once playback has started.
        assertEquals(View.INVISIBLE, videoView.findViewById(R.id.mc_covered_img).getVisibility());

        // The pause button pauses; the progress reached is kept.
        player.seekTo(20000);
        // The 20 second position set just above is where the later switch of definition resumes.
        videoView.findViewById(R.id.pause).performClick();
        idle();
        assertFalse(player.isPlaying());
        assertEquals(PlayState.pause, videoView.getCurrentState());

        // Picking the first definition plays it from where the other one was.
        videoView.findViewById(R.id.mc_video_src).performClick();
        ((android.widget.ListView) videoView.findViewById(R.id.mc__src_list)).performItemClick(null, 0, 0);
        // Clicking position 0 of the source list picks SD, and idling lets the view release the HD
        // player and start SD.
        idle();
        assertFalse("the other definition's player is let go", VideoPlayer.hasPlayer(HD));
        VideoPlayer sd = VideoPlayer.get(SD);
        assertNotNull(sd);
        assertTrue(sd.isPlaying());
        // (the shared test clock may have run on a little since)
        assertTrue(sd.getCurrentPosition() >= 20000 && sd.getCurrentPosition() < 25000);
        // The choice stays for the next video; no question asked a second time.
        assertEquals(0, videoView.getCurrentIndex());
    }

    @Test
    public void aLongVideoPlaysTheProvidersAdFirst() {
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        final String ad = "http://video.test/ad.mp4";
        // The ad source is 15 seconds long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad), new ShadowMediaPlayer.MediaInfo(15000, 0));
        // The provider is static, and tearDown sets it back to null.
        AdVideoSupport.setProvider(new AdVideoSupport.Provider() {
            @Override
            public AdVideoEntity getAdVideo() {
                AdVideoEntity adVideo = new AdVideoEntity();
                adVideo.videoEntity = entity(ad, "标清");
                return adVideo;
            }
        });
        videoView.setShowVideoTail(false);
        // Compared with the first test the last two arguments are true and 600; with these and a
        // provider set, play() starts the ad's player and no HD player.
        videoView.setVideoData(twoDefinitions(), null, "一段长视频", CallalinVideoView.TYPE_NORMAL, true, 600);
        videoView.play();
        idle();
        assertTrue(VideoPlayer.hasPlayer(ad));
        assertTrue(VideoPlayer.get(ad).isPlaying());
        assertFalse(VideoPlayer.hasPlayer(HD));
    }

    @Test
    public void offlineShowsTheReloadPanelAndNoPlayer() {
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
        // Offline the decoder can't open the source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(HD), new java.io.IOException("offline"));
        videoView.setShowVideoTail(false);
        videoView.setVideoData(twoDefinitions(), null, "一段视频", CallalinVideoView.TYPE_NORMAL, false, 60);
        videoView.play();
        idle();
        assertNull("no mobile question offline", ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, videoView.findViewById(R.id.layout_play_error).getVisibility());
        assertFalse(VideoPlayer.hasPlayer(HD));
    }

    @Test
    public void aSourceThatFailsIsTriedThreeTimesMoreThenGivenUp() {
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        // Every setDataSource on HD throws, so each attempt fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(HD), new java.io.IOException("bad source"));
        final int[] created = new int[1];
        // This listener replaces the one from setUp and only counts the players created.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                created[0]++;
            }
        });
        videoView.setShowVideoTail(false);
        videoView.setVideoData(twoDefinitions(), null, "一段视频", CallalinVideoView.TYPE_NORMAL, true, 60);
        videoView.play();
        idle();
        // Four players means the first attempt plus three retries before the view gives up.
        assertEquals(4, created[0]);
        assertFalse("the player is let go", VideoPlayer.hasPlayer(HD));
        assertEquals(PlayState.error, videoView.getCurrentState());
        // Online, the reload panel stays for the offline case.
        assertEquals(View.GONE, videoView.findViewById(R.id.layout_play_error).getVisibility());
    }

    @Test
    public void progressShowsOnTheBarAndTheEndShowsTheEndView() {
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        TextView endView = new TextView(activity);
        endView.setText("重播");
        // The complete view given here is what complete_container shows at the end.
        videoView.setCompleteView(endView);
        videoView.setShowVideoTail(false);
        ArrayList<VideoEntity> one = new ArrayList<>();
        one.add(entity(SD, "标清"));
        videoView.setVideoData(one, null, "一段视频", CallalinVideoView.TYPE_NORMAL, true, 60);
        videoView.play();
        idle();
        assertEquals(PlayState.playing, videoView.getCurrentState());

        // Advancing the shared clock by 30 seconds moves both the player position and the view's
        // progress ticks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        // Half of the minute has played, give or take the last second's tick.
        int progress = ((android.widget.SeekBar) videoView.findViewById(R.id.controller_seekbar)).getProgress();
        assertTrue("progress " + progress, progress >= 47 && progress <= 50);
        // The 60000 ms duration is shown as minutes and seconds.
        assertEquals("01:00", ((TextView) videoView.findViewById(R.id.time_total)).getText().toString());

        // Another 31 seconds takes the clock to 61, past the 60 second end, so completion fires.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertEquals(PlayState.complete, videoView.getCurrentState());
        assertEquals(View.VISIBLE, videoView.findViewById(R.id.complete_container).getVisibility());
        assertFalse(VideoPlayer.get(SD).isPlaying());
    }

    @Test
    public void rotationSnapsToTheNearestRightAngleWithinSevenDegrees() {
        final ArrayList<Integer> requested = new ArrayList<>();
        // The target records each orientation it is asked for and reports success.
        OrientationController controller = new OrientationController(new OrientationController.OrientationTarget() {
            @Override
            public boolean setRequestedOrientation(int orientation) {
                requested.add(orientation);
                return true;
            }
        });
        // 355 is 5 degrees from 0 and gives portrait; 97 is 7 from 90 and gives reverse landscape;
        // 98 is 8 off and gives unknown; 264 is 6 from 270 and gives landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, OrientationController.getMappedOrientation(controller, 355));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, OrientationController.getMappedOrientation(controller, 97));
        assertEquals(OrientationController.ORIENTATION_UNKNOWN, OrientationController.getMappedOrientation(controller, 98));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, OrientationController.getMappedOrientation(controller, 264));
        // The same orientation twice, or one between the bands, asks nothing more.
        OrientationController.applyOrientation(controller, OrientationController.getMappedOrientation(controller, 270));
        OrientationController.applyOrientation(controller, OrientationController.getMappedOrientation(controller, 272));
        OrientationController.applyOrientation(controller, OrientationController.getMappedOrientation(controller, 45));
        // 270 and 272 both map to landscape, so only the first asks for a change, and 45 maps to
        // unknown and asks nothing, leaving one request.
        assertEquals(1, requested.size());
    }
}
