/*
 * Starts PhotoActivity the way its static start methods do: each start call is captured from the
 * application shadow and replayed with Robolectric. It checks the shown picture's "n/total"
 * counter and caption, and that they follow the pager. A start with no content fragment class
 * makes the activity finish with a toast. R here is the libui module's R, where the photo views
 * are declared.
 */
package cn.callalin.android.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.libui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The photo viewer as its start methods open it: the pictures from the one asked for, with number
 * and caption; without a content fragment it closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class PhotoActivityTest {

    /**
     * Start index 1 is zero-based, while the counter is one-based: the second of three images
     * reads "2/3" and shows its caption.
     */
    @Test
    public void thePicturesShowFromTheOneAskedFor() {
        ArrayList<ImageEntity> images = new ArrayList<>();
        images.add(new ImageEntity("http://127.0.0.1:1/a.jpg", "前脸"));
        images.add(new ImageEntity("http://127.0.0.1:1/b.jpg", "侧面"));
        images.add(new ImageEntity("http://127.0.0.1:1/c.jpg", "内饰"));
        PhotoActivity.start(RuntimeEnvironment.getApplication(), 1, images);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();

        TextView index = activity.findViewById(R.id.photo_index);
        TextView description = activity.findViewById(R.id.photo_description);
        assertEquals("2/3", index.getText().toString());
        assertEquals("侧面", description.getText().toString());
        ((ViewPager) activity.findViewById(R.id.photo_pager)).setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
        assertEquals("内饰", description.getText().toString());
    }

    @Test
    public void withoutAFragmentClassTheViewerCloses() {
        // The null passed here is the content fragment argument; without it onCreate finishes the
        // activity and shows the toast asserted below.
        PhotoActivity.start(RuntimeEnvironment.getApplication(), 0, -1, null, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("fragment传入错误", ShadowToast.getTextOfLatestToast());
    }
}
