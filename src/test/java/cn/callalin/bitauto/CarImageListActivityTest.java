/*
 * Opens CarImageListActivity the way the app does: it navigates to the serial's list-images link
 * and builds the activity from the intent the navigator started, with the stub server rule
 * answering its requests. The first test waits for the grid adapter and checks that a picture
 * loads, then taps a picture and builds CarImageDetailActivity from the started intent to check
 * the pager's size and position. The second test uses an id the stub has no pictures for and
 * expects an alert that closes the page.
 */
package cn.callalin.bitauto;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import cn.callalin.android.core.activity.PageNavigator;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServerRule;

/**
 * 车型图解 as a serial's pictures link opens it: the serial's pictures the server keeps, one opening
 * the pictures one by one at its place; a serial without pictures says it does not exist and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class CarImageListActivityTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /**
     * Both tests use this helper; the id goes into csid so the navigator resolves the link to the
     * image list page.
     */
    private static CarImageListActivity open(int serialId) {
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        // The assertion fails early if the module did not handle the link, rather than failing
        // later on a null intent.
        assertTrue(PageNavigator.getInstance().navigate("http://bitauto.nav.callalin.cn/car-serial/list-images?csid=" + serialId));
        return Robolectric.buildActivity(CarImageListActivity.class, shadowOf(current).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listsTheSerialsPicturesAndOpensOne() throws Exception {
        CarImageListActivity activity = open(21);
        GridView grid = activity.findViewById(R.id.gvTuPian);
        // The adapter is set only once the server's picture list arrives.
        waitUntil(() -> activity.adapter != null);
        // 宝马3系's two pictures, each shown from the server
        assertEquals(2, activity.adapter.getCount());
        ImageView picture = activity.adapter.getView(1, null, grid).findViewById(R.id.ivImage);
        // Waiting for a bitmap 40 pixels wide ties the drawable to the served picture rather than
        // to an empty ImageView.
        waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 40);
        // Position 1 and id 1 select the second picture; no row view is passed to the click.
        grid.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        ViewPager pictures = Robolectric.buildActivity(CarImageDetailActivity.class, detail).setup().get().findViewById(R.id.vpImages);
        assertEquals(2, pictures.getAdapter().getCount());
        // The detail pager opens at the index of the tapped picture, 1.
        assertEquals(1, pictures.getCurrentItem());
    }

    @Test
    public void aSerialWithoutPicturesClosesAfterSayingSo() throws Exception {
        CarImageListActivity activity = open(9999);
        // The alert appears asynchronously after the empty reply arrives, so it is polled for.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("该车信息不存在！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The negative button closes the alert, and once the looper runs the activity is
        // finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
