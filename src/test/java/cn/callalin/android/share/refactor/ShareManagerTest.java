/*
 * Exercises the share manager singleton under Robolectric. A share call shows a channel picker as
 * an AlertDialog, a click on an item picks the channel, and the listener records each callback in
 * the order it fires. The second test first sends the params through a Parcel and then reads back
 * what the chosen platform last received. Each test sets up a bare FragmentActivity before
 * sharing, so an activity is resumed when the dialog opens.
 */
package cn.callalin.android.share.refactor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.share.refactor.listener.ShareListeners;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A share with a listener: its data is readied, the user picks a channel in the dialog and the
 * share goes to that channel's platform (no share service here: it fails).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ShareManagerTest {

    @Test
    public void theChannelPickedInTheDialogGetsTheShare() {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        // The steps are compared as a whole through the list's toString form, so both their order
        // and their text matter.
        final List<String> steps = new ArrayList<>();
        HashMap<String, String> extra = new HashMap<>();
        extra.put("description", "填写买车DNA,寻找最适合您的座驾");
        ShareManager.Params params = new ShareManager.Params("dna-start");
        params.setExtraParams(extra);
        // SimpleShareListener lets the test override only the three callbacks it records.
        ShareManager.getInstance().share(params, new ShareListeners.SimpleShareListener() {
            @Override
            public void onLoadDataComplete(ShareManager.Params params) {
                steps.add("loaded");
            }

            @Override
            public void beforeShare(ShareManager.Params params) {
                steps.add("before " + params.getShareChannel());
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                steps.add("error " + platform.getName());
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the picker is the WEIXIN_MOMENT channel; the next test's item 0 is WEIXIN.
        shadowOf(dialog).clickOnItem(1);
        // Loading completes before the dialog choice, beforeShare sees the channel just picked,
        // and onError reports the platform's own name for that channel.
        assertEquals("[loaded, before WEIXIN_MOMENT, error WechatMoments]", steps.toString());
    }

    @Test
    public void aParcelledShareKeepsItsPicture() {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        ShareManager.Params params = new ShareManager.Params("topic").setShareImageUrl("http://127.0.0.1/logo/77.png");
        params.setShareTitle("话题");
        // After writing, the position is rewound to 0; without the rewind createFromParcel would
        // start reading at the end.
        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ShareManager.Params restored = ShareManager.Params.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // A null callback is accepted, and item 0 sends the restored params to the WEIXIN
        // platform.
        ShareManager.getInstance().shareWithCallback(restored, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // getLastShareForTest returns the params last handed to that platform, so title and image
        // URL must have survived the parcel round trip.
        Platform.ShareParams sent = ShareSDK.getPlatform(ShareChannel.WEIXIN.getPlatform()).getLastShareForTest();
        assertEquals("话题 http://127.0.0.1/logo/77.png", sent.title + " " + sent.imageUrl);
    }
}
