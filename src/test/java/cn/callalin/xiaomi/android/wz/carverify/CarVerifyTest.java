/*
 * Exercises owner verification from start to finish. It covers the home screen listing unsent
 * cars, the edit form filled from a saved car, the licence-photo guide and the sample screen, and
 * the submit that writes to the stub server's car_verifications list. Before every test a user is
 * logged in and one car is saved, so the screens find both during setup. Screens that start one
 * another are built from the intents Robolectric recorded, and results are passed back with
 * receiveResult. The order matters, because the form's submit sends the photo result it received
 * before the click.
 */
package cn.callalin.xiaomi.android.wz.carverify;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.carverify.activity.CarVerifyActivity;
import cn.callalin.xiaomi.android.wz.carverify.activity.CarPhotoActivity;
import cn.callalin.xiaomi.android.wz.carverify.activity.CarVerifyEditActivity;
import cn.callalin.xiaomi.android.wz.carverify.activity.LicenseGuideActivity;
import cn.callalin.xiaomi.android.wz.carverify.fragment.CarPhotoFragment;
import stubserver.StubServerRule;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Owner verification: the saved cars not yet sent, and sending one. */
@RunWith(RobolectricTestRunner.class)
public class CarVerifyTest {

    /**
     * Provides the stub server; a submitted form lands in its car_verifications list.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void loggedInWithACar() {
        // The user is parsed from JSON with only an id. That id, u1, is what the sent form carries
        // as userId.
        AuthUser user = JSONObject.parseObject("{\"callalinId\":\"u1\"}", AuthUser.class);
        AccountManager.getInstance().onLoginSucceed(user);
        VehicleEntity vehicle = new VehicleEntity();
        vehicle.setCarno("京A12345");
        vehicle.setCarType("02");
        VehicleRecord record = new VehicleRecord();
        record.setVehicleEntity(vehicle);
        record.setCityCodes(new ArrayList<String>(Arrays.asList("110000")));
        record.setInputs(new LinkedHashMap<String, String>());
        // The car is saved with one query city and has not been sent for verification, so the home
        // screen lists it as unverified.
        VehicleStore.saveVehicle(record);
    }

    @Test
    public void listsTheCarsNotSentAndSendsOne() throws Exception {
        final CarVerifyActivity home = Robolectric.buildActivity(CarVerifyActivity.class).setup().get();
        final TextView notVerified = (TextView) home.findViewById(R.id.tv_not_verify);
        // The car list loads asynchronously, so the test polls until the not-verified label shows
        // 车主认证.
        waitUntil(() -> "车主认证".equals(notVerified.getText().toString()));
        assertEquals(View.GONE, home.findViewById(R.id.tv_verified).getVisibility());
        // With no verified car, the verified label is hidden and the pager sits on item 1.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());

        Intent edit = new Intent(home, CarVerifyEditActivity.class);
        android.os.Bundle args = new android.os.Bundle();
        // The form receives the saved car under "weizhang_car" and fills the car number from it.
        args.putSerializable("weizhang_car", VehicleStore.findVehicle("京A12345", "02"));
        edit.putExtras(args);
        final CarVerifyEditActivity form = Robolectric.buildActivity(CarVerifyEditActivity.class, edit).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("京A12345", ((EditText) form.findViewById(R.id.carverify_carno)).getText().toString());
        ((EditText) form.findViewById(R.id.carverify_owner)).setText("张三");
        form.findViewById(R.id.carverify_photo).performClick();
        Intent guide = shadowOf(form).getNextStartedActivityForResult().intent;
        android.net.Uri photo = android.net.Uri.parse("content://photos/1");
        // A 4x4 PNG is encoded to bytes and registered as the content behind the photo URI, so
        // reading that URI through the content resolver yields a decodable image.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(form.getContentResolver()).registerInputStream(photo, new java.io.ByteArrayInputStream(png.toByteArray()));
        // The guide picks the photo from the gallery and hands it back to the form.
        LicenseGuideActivity guideScreen = Robolectric.buildActivity(LicenseGuideActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.carverify_pick).performClick();
        Intent pick = shadowOf(guideScreen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The gallery result carries the URI as its data. The guide then finishes with its own
        // result holding it.
        shadowOf(guideScreen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(guideScreen.isFinishing());
        // The guide's result is passed on to the form, keyed by the intent the form started; this
        // is how the form learns the photo URI.
        shadowOf(form).receiveResult(guide, shadowOf(guideScreen).getResultCode(), shadowOf(guideScreen).getResultIntent());

        // The sample licence opens beside the form.
        form.findViewById(R.id.carverify_sample).performClick();
        Intent sample = shadowOf(form).getNextStartedActivity();
        assertEquals(CarPhotoActivity.class.getName(), sample.getComponent().getClassName());
        // The recorded sample intent is built into a screen. After idling, its first fragment is a
        // CarPhotoFragment that is shown.
        CarPhotoActivity sampleScreen = Robolectric.buildActivity(CarPhotoActivity.class, sample).setup().get();
        ShadowLooper.idleMainLooper();
        android.support.v4.app.Fragment shown = sampleScreen.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof CarPhotoFragment);
        assertTrue(shown.getView().isShown());

        form.findViewById(R.id.carverify_submit).performClick();
        // Submitting posts asynchronously, and the form finishes once the send completes.
        waitUntil(form::isFinishing);

        assertEquals(1, server.server().list("car_verifications").size());
        JSONObject sent = (JSONObject) server.server().list("car_verifications").get(0);
        assertEquals("u1", sent.getString("userId"));
        assertEquals("张三", sent.getString("ownerName"));
        // The photo is sent as its URI string, not as image bytes.
        assertEquals("content://photos/1", sent.getString("licensePhoto"));
    }

    @Test
    public void aFormWithoutTheOwnerIsNotSent() {
        // Built without extras, so no car is preloaded. The car number is typed in and the owner
        // is left empty.
        CarVerifyEditActivity form = Robolectric.buildActivity(CarVerifyEditActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) form.findViewById(R.id.carverify_carno)).setText("京A12345");

        form.findViewById(R.id.carverify_submit).performClick();

        // A missing owner name is refused with a toast, nothing reaches car_verifications, and the
        // form stays open.
        assertEquals("请填写车主姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(server.server().list("car_verifications").isEmpty());
    }
}
