/*
 * Tests ToutiaoRewardAd's static helpers without a network ad. loadFromNet must report a failure
 * to its AdLoadCallback with the slot id. postShowReward posts the show to the main looper, wires
 * the video's listeners to a RewardStateListener, and shows the video only if the activity is
 * still alive.
 */
package app.advert.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.callalin.android.core.config.CallalinApplication;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import result.AdLoadCallback;

/**
 * The ByteDance reward video: a failed load reaches the caller with its slot, a loaded video is
 * shown on a live screen only, and what the video reports reaches the state listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ToutiaoRewardAdTest {

    /**
     * A TTRewardVideoAd that only records the listeners set on it and the activity it was shown
     * on, so the test can fire callbacks by hand.
     */
    static final class FakeVideo implements TTRewardVideoAd {
        RewardAdInteractionListener interaction;
        TTAppDownloadListener download;
        Activity shownOn;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            interaction = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            download = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            shownOn = activity;
        }
    }

    /**
     * Logs each state callback in arrival order as space-separated words, so one string compare
     * checks both content and order.
     */
    static final class States implements RewardStateListener {
        final StringBuilder log = new StringBuilder();

        @Override
        public void onAdShow() {
            log.append("show ");
        }

        @Override
        public void onAdClose() {
            log.append("close ");
        }

        @Override
        public void onRewardVerify(boolean verified) {
            log.append("reward:").append(verified).append(' ');
        }

        @Override
        public void onDownloadFinished(String appName) {
            log.append("downloaded:").append(appName).append(' ');
        }
    }

    @Test
    public void aLoadWithoutAnAdTellsTheCallerWithItsSlot() {
        final String[] failedSlot = new String[1];
        // The error must arrive before loadFromNet returns, since the assert follows the call with
        // no waiting; a success fails the test.
        ToutiaoRewardAd.Companion.loadFromNet("app1", "slot9", "horizontal", new AdLoadCallback<ToutiaoRewardAdWrapper>() {
            @Override
            public void onError(Throwable ex, String adId) {
                failedSlot[0] = adId;
            }

            @Override
            public void onSuccess(ToutiaoRewardAdWrapper data, String trackingId) {
                throw new AssertionError("no ad to load");
            }
        });
        assertEquals("slot9", failedSlot[0]);
    }

    @Test
    public void theVideoShowsOnALiveScreenOnlyAndReportsToTheListener() {
        ActivityController<Activity> live = Robolectric.buildActivity(Activity.class).setup();
        FakeVideo video = new FakeVideo();
        States states = new States();

        ToutiaoRewardAd.Companion.postShowReward(live.get(), new ToutiaoRewardAdWrapper(video, "slot9"), states);
        // Nothing is shown until the posted task runs on the main looper.
        assertNull(video.shownOn);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(live.get(), video.shownOn);

        video.interaction.onAdShow();
        // Only the verified flag reaches the listener, whose method takes just that boolean.
        video.interaction.onRewardVerify(true, 1, "Vip");
        // The listener gets the app name, the second argument, not the file name.
        video.download.onDownloadFinished("a.apk", "游戏");
        video.interaction.onAdClose();
        assertEquals("show reward:true downloaded:游戏 close ", states.log.toString());

        ActivityController<Activity> finished = Robolectric.buildActivity(Activity.class).setup();
        // A finished activity is never shown on, yet the listeners are still set on the video.
        finished.get().finish();
        FakeVideo notShown = new FakeVideo();
        ToutiaoRewardAd.Companion.postShowReward(finished.get(), new ToutiaoRewardAdWrapper(notShown, "slot9"), states);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notShown.shownOn);
        assertNotNull(notShown.interaction);
    }
}
