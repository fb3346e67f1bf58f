package cn.callalin.android.saturn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Looking through a draft's images and deleting some before publishing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class DeleteImageActivityTest {

    private static DraftImageEntity image(String url) {
        DraftImageEntity image = new DraftImageEntity();
        image.setImageUrl(url);
        return image;
    }

    @Test
    public void deletesTheShownImage() {
        ArrayList<DraftImageEntity> images = new ArrayList<>();
        images.add(image("http://127.0.0.1/a.jpg"));
        images.add(image("http://127.0.0.1/b.jpg"));
        images.add(image("http://127.0.0.1/c.jpg"));
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("__image_list__", images);
        intent.putExtra("__image_index__", 1);
        DeleteImageActivity activity = Robolectric.buildActivity(DeleteImageActivity.class, intent).setup().get();
        NavigationBarLayout bar = (NavigationBarLayout) activity.findViewById(R.id.navigation_bar);
        assertEquals("2/3", bar.getTitleView().getText().toString());

        bar.getRightPanel().getChildAt(0).performClick();
        assertEquals("2/2", bar.getTitleView().getText().toString());

        bar.getLeftPanel().getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("__list_changed__", false));
        ArrayList<DraftImageEntity> left = result.getParcelableArrayListExtra("__image_list__");
        assertEquals(2, left.size());
        assertEquals("http://127.0.0.1/a.jpg", left.get(0).getImageUrl());
        assertEquals("http://127.0.0.1/c.jpg", left.get(1).getImageUrl());
    }

    @Test
    public void anIndexOutsideTheListIsRefused() {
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
