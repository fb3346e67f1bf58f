/*
 * Runs the image viewer the way the reply page uses it. The reply page gets three paths as if
 * returned from the image picker; a tap on a thumbnail starts this page for a result; that result
 * is then fed back to the reply page. Intents pass through parceled on the way in and on the way
 * out, so the image list crosses a Parcel as it would on a device. The second test gives the page
 * an index past its one-image list.
 */
package cn.callalin.android.saturn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.ViewGroup;

import cn.callalin.android.album.library.activity.SelectImageActivity;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.topic.reply.ReplyActivityChooser;
import cn.callalin.android.saturn.topic.reply.ReplyTopicLayoutActivity;
import cn.callalin.android.saturn.ui.ImageAttachmentView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.ui.ReplyTopicLayout;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Looking through a reply's images, opened from the reply page, and deleting some before publishing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class DeleteImageActivityTest {

    /**
     * Only the URL is set; this helper is used for the hand-built list in the second test.
     */
    private static DraftImageEntity image(String url) {
        DraftImageEntity image = new DraftImageEntity();
        image.setImageUrl(url);
        return image;
    }

    /** Each page gets its own copy of the images, as the platform hands intents on. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        // Writes the whole intent to a parcel, rewinds to position 0 before reading it back, and
        // recycles the parcel once the copy exists.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The copy's extras are unparceled when first read, so they need a class loader that knows
        // DraftImageEntity.
        copy.setExtrasClassLoader(DraftImageEntity.class.getClassLoader());
        return copy;
    }

    @Test
    public void deletesTheShownImage() {
        // A reply's images, as the reply page shows them: a tap on one opens this page at it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A reply to topic 7 of the common type. The launch only records an intent, which is then
        // used to build the reply page.
        ReplyActivityChooser.launchReply(host, new ReplyActivityChooser.ReplyParams(7, ReplyTopicTypes.TYPE_COMMON));
        ReplyTopicLayoutActivity reply = Robolectric.buildActivity(ReplyTopicLayoutActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Opens the image picker for a result; its request intent is needed to deliver the paths
        // back.
        reply.findViewById(R.id.saturn__reply_image_switch).performClick();
        ArrayList<String> paths = new ArrayList<>();
        paths.add("/sdcard/a.jpg");
        paths.add("/sdcard/b.jpg");
        paths.add("/sdcard/c.jpg");
        // Three paths come back as the picker's EXTRA_SELECTED list.
        shadowOf(reply).receiveResult(shadowOf(reply).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(SelectImageActivity.EXTRA_SELECTED, paths));
        ImageAttachmentView images = ((ReplyTopicLayout) reply.findViewById(R.id.reply)).getImageAttachmentView();
        ((ViewGroup) images.getChildAt(0)).getChildAt(1).performClick();
        Intent intent = parceled(shadowOf(reply).getNextStartedActivityForResult().intent);

        DeleteImageActivity activity = Robolectric.buildActivity(DeleteImageActivity.class, intent).setup().get();
        NavigationBarLayout bar = (NavigationBarLayout) activity.findViewById(R.id.navigation_bar);
        assertEquals("2/3", bar.getTitleView().getText().toString());

        // Deleting the shown image leaves two images, and the title becomes "2/2" as c.jpg moves
        // into second place.
        bar.getRightPanel().getChildAt(0).performClick();
        assertEquals("2/2", bar.getTitleView().getText().toString());

        // The left button closes the page with RESULT_OK rather than cancelling.
        bar.getLeftPanel().getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result goes back under the request that opened the viewer, parceled as a real return
        // would be.
        shadowOf(reply).receiveResult(intent, Activity.RESULT_OK, parceled(shadowOf(activity).getResultIntent()));
        // a.jpg and c.jpg remain, in their original order.
        assertEquals(2, images.getImageUploadDataList().size());
        assertEquals("/sdcard/a.jpg", images.getImageUploadDataList().get(0).getImagePath());
        assertEquals("/sdcard/c.jpg", images.getImageUploadDataList().get(1).getImagePath());
    }

    @Test
    public void anIndexOutsideTheListIsRefused() {
        // With one image the only valid index is 0, so index 1 is refused and the page closes with
        // a toast.
        ArrayList<DraftImageEntity> images = new ArrayList<>();
        images.add(image("http://127.0.0.1/a.jpg"));
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("__image_list__", images);
        intent.putExtra("__image_index__", 1);
        DeleteImageActivity activity = Robolectric.buildActivity(DeleteImageActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("查看的图片列表非法", ShadowToast.getTextOfLatestToast());
    }
}
