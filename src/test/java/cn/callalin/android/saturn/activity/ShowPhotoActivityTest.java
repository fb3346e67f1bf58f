/*
 * Calls ShowPhotoActivity.launchWithImages statically with three images and reads the resulting
 * intent from a bare activity's shadow. The page it builds shows a pager with one page per image
 * and a label of the form "position + 1 / total", and an out-of-range index falls back to the
 * first page.
 */
package cn.callalin.android.saturn.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.sdk.model.ImageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic's images, opened at the one tapped: one page each with "n/total"; an index past the
 * images opens the first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ShowPhotoActivityTest {

    /**
     * The bare activity exists only so that its shadow can return the intent that launchWithImages
     * starts; the loopback image URLs are never checked for loading.
     */
    private static Intent open(int index) {
        Activity topic = Robolectric.buildActivity(Activity.class).setup().get();
        List<ImageData> images = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            images.add(new ImageData("http://127.0.0.1/image" + i + ".jpg"));
        }
        // The index is zero-based, so 1 opens the second image.
        ShowPhotoActivity.launchWithImages(index, images);
        return shadowOf(topic).getNextStartedActivity();
    }

    @Test
    public void pagesThroughTheImages() {
        ShowPhotoActivity photos = Robolectric.buildActivity(ShowPhotoActivity.class, open(1)).setup().get();
        // Idling runs the pager and label setup that the page posts.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) photos.findViewById(R.id.viewpager);
        TextView index = (TextView) photos.findViewById(R.id.tvIndex);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Index 1 of 3 shows as "2/3".
        assertEquals("2/3", index.getText().toString());

        // After the move and an idle, the label follows the current page, giving "3/3".
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", index.getText().toString());

        // Index 5 is past the three images, so the page opens on the first, "1/3".
        ShowPhotoActivity pastTheEnd = Robolectric.buildActivity(ShowPhotoActivity.class, open(5)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/3", ((TextView) pastTheEnd.findViewById(R.id.tvIndex)).getText().toString());
    }
}
