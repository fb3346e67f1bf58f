/*
 * Calls BitAutoHtml5IteractionController directly with JSON arguments and checks the key test and
 * the activity each key starts. A plain Robolectric activity hosts the controller, and its shadow
 * records the next started intent. A "bitAutoOpenSerial" key reads "id", while the push variant
 * reads "serialId". A push key without that field starts nothing.
 */
package cn.callalin.bitauto.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.xiaomi.android.XiaomiApplication;

import org.json.JSONObject;
import com.solvino.qichebaojia.lib.CarlibTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The module's H5 pages ask for native pages by key: a serial opens the serial page, by its id
 * from the page or from a push; a key of another business is not the module's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class BitAutoHtml5IteractionControllerTest {

    /** The app's start asks the module's servers; here they are the stand-in. */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    @Test
    public void aSerialKeyOpensTheSerialPage() throws Exception {
        // Any started activity is enough: the controller starts pages from the activity it was
        // given, and the shadow records them instead of launching them.
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        BitAutoHtml5IteractionController controller = new BitAutoHtml5IteractionController(current);
        // theKeyIsBelongBitauto is static, so a caller can test a key before building a
        // controller.
        assertTrue(BitAutoHtml5IteractionController.theKeyIsBelongBitauto("bitAutoOpenSerial"));
        assertFalse(BitAutoHtml5IteractionController.theKeyIsBelongBitauto("openTopic"));

        // The third argument is null in every call here.
        controller.onHandleOpenNative("bitAutoOpenSerial", new JSONObject("{\"id\":21,\"showName\":\"朗逸\"}"), null);
        Intent next = shadowOf(current).getNextStartedActivity();
        assertEquals(SerialActivity.class.getName(), next.getComponent().getClassName());
        // The id from the JSON is passed on as SerialActivity.EXTRA_SERIAL_ID. For example,
        // {"id":21} becomes extra 21.
        assertEquals(21, next.getIntExtra(SerialActivity.EXTRA_SERIAL_ID, 0));

        // The push variant reads "serialId" instead of "id", so {"serialId":22} gives extra 22.
        controller.onHandleOpenNative("bitAutoOpenSerialForPush", new JSONObject("{\"serialId\":22}"), null);
        assertEquals(22, shadowOf(current).getNextStartedActivity().getIntExtra(SerialActivity.EXTRA_SERIAL_ID, 0));

        // Without a serial id nothing is started, so the next started intent is null.
        controller.onHandleOpenNative("bitAutoOpenSerialForPush", new JSONObject("{}"), null);
        assertNull(shadowOf(current).getNextStartedActivity());
    }
}
