/*
 * Robolectric tests drive the car verification list page and its upload form against a stub
 * server. Each test seeds the server's named lists ("community.users", "community.privileges",
 * "car_verifications") before it builds a page, and some tests read those lists back after a
 * submit. Cars come from the local VehicleStore through saveCar. The list, row and plateOfRow
 * helpers read rows straight from each ListView's adapter, so no layout pass is needed. Loads run
 * asynchronously, so the tests poll with waitUntil and inspect started intents through shadows.
 * The login state lives in the AccountManager singleton, so every test ends by logging out.
 */
package cn.callalin.android.saturn.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.owners.certification.activity.CertificationEditActivity;
import cn.callalin.android.saturn.sdk.model.CarModel;
import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import stubserver.StubServer;
import stubserver.StubServerRule;

/**
 * The owner certification page (certificates, the cars not sent yet, privileges) and its upload
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class CarVerifyActivityTest {

    /**
     * Gives each test its own stub server. Whatever is put into its lists before the activity is
     * built is what the page's requests see.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * AccountManager is a singleton, so a login from one test would otherwise carry into the next.
     * For example, the signed-out click in the first test would then open the upload page instead
     * of the login.
     */
    @After
    public void loggedOut() {
        AccountManager.getInstance().logout();
    }

    /**
     * Parses a VehicleRecord that holds only the plate, car type "02", no city codes and no
     * inputs, and stores it locally. The plate is pasted into the JSON unescaped, so it must not
     * contain a quote.
     */
    private static void saveCar(String carno) {
        VehicleStore.saveVehicle(JSON.parseObject("{\"vehicleEntity\":{\"carno\":\"" + carno
                + "\",\"carType\":\"02\"},\"cityCodes\":[],\"inputs\":{}}", VehicleRecord.class));
    }

    /**
     * The cast assumes the id names a ListView in the page's layout.
     */
    private static ListView list(Activity page, int id) {
        return (ListView) page.findViewById(id);
    }

    /** The row the list's adapter gives for the position. */
    private static View row(Activity page, int id, int position) {
        // A null convertView makes the adapter build a fresh row on each call, so two calls return
        // two different views that are not attached to the list.
        return list(page, id).getAdapter().getView(position, null, list(page, id));
    }

    /**
     * The certificate rows reuse R.id.tv_car_no for the serial name, so the same helper reads "朗逸"
     * at position 1 of lv_certificate.
     */
    private static String plateOfRow(Activity page, int id, int position) {
        return ((TextView) row(page, id, position).findViewById(R.id.tv_car_no)).getText().toString();
    }

    @Test
    public void showsTheCertificatesCarsAndPrivilegesAndItsVerifyButtonAsksForALoginThenOpensTheUploadPage() throws Exception {
        // Two stored plates; only 京A22222 has a verification on the server below.
        saveCar("京A11111");
        saveCar("京A22222");
        // User cv1 owns two certificates, but the page only shows them once cv1 is logged in.
        server.server().list("community.users").add(JSON.parseObject("{\"callalinId\":\"cv1\",\"carCertificateList\":"
                + "[{\"serialId\":1,\"serialName\":\"速腾\"},{\"serialId\":2,\"serialName\":\"朗逸\"}]}"));
        server.server().list("community.privileges").add(JSON.parseObject("{\"title\":\"免费洗车\",\"buttonText\":\"领取\"}"));
        server.server().list("community.privileges").add(JSON.parseObject("{\"title\":\"道路救援\"}"));
        // Marks 京A22222 as already sent by cv1. After the login this record removes that car, so
        // lv_car drops from 2 rows to 1.
        server.server().list("car_verifications").add(JSON.parseObject("{\"userId\":\"cv1\",\"carno\":\"京A22222\"}"));
        final Activity page = Robolectric.buildActivity(CarVerifyActivity.class).setup().get();
        // While signed out, both stored cars and both privileges show but no certificates. The
        // test waits on both lists because each fills asynchronously.
        waitUntil(() -> list(page, R.id.lv_car).getCount() == 2 && list(page, R.id.lv_privilege).getCount() == 2);
        assertEquals(0, list(page, R.id.lv_certificate).getCount());

        // Signed out, the verify button asks for the login, which the page opens.
        row(page, R.id.lv_car, 0).findViewById(R.id.tv_verify).performClick();
        // Runs the work posted to the main looper so the login activity is already started when
        // the shadow is asked.
        ShadowLooper.idleMainLooper();
        assertEquals(AccountManager.LOGIN_ACTIVITY, shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The login loads the page again: the user's certificates, and the car already sent is gone.
        AccountManager.getInstance().onLoginSucceed(JSONObject.parseObject("{\"callalinId\":\"cv1\"}", AuthUser.class));
        // onLoginSucceed makes the page load again. The wait needs both counts because
        // certificates arrive and a car leaves in the same reload.
        waitUntil(() -> list(page, R.id.lv_certificate).getCount() == 2 && list(page, R.id.lv_car).getCount() == 1);
        assertEquals("朗逸", plateOfRow(page, R.id.lv_certificate, 1));
        assertEquals("京A11111", plateOfRow(page, R.id.lv_car, 0));

        // Now signed in, the same button starts CarVerifyUploadActivity directly. The car travels
        // as a serializable VehicleEntity under "weizhang_car".
        row(page, R.id.lv_car, 0).findViewById(R.id.tv_verify).performClick();
        Intent upload = shadowOf(page).getNextStartedActivity();
        assertEquals(CarVerifyUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("京A11111", ((VehicleEntity) upload.getSerializableExtra("weizhang_car")).getCarno());
    }

    @Test
    public void theUploadPageSendsTheCarWithItsOwnerAndLicencePhotoOnlyOnceThePhotoIsThere() throws Exception {
        // The whole upload runs signed in as cv2.
        AccountManager.getInstance().onLoginSucceed(JSONObject.parseObject("{\"callalinId\":\"cv2\"}", AuthUser.class));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CarModel car = new CarModel();
        car.setCarNo("京B12345");
        // launch only records an intent on the plain host; that intent builds the upload page,
        // which fills carverify_carno from the CarModel.
        CertificationEditActivity.launch(host, car);
        final CarVerifyUploadActivity upload = Robolectric.buildActivity(CarVerifyUploadActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("京B12345", ((EditText) upload.findViewById(R.id.carverify_carno)).getText().toString());
        ((EditText) upload.findViewById(R.id.carverify_owner)).setText("李四");

        // With an owner typed but no photo, submit only shows a toast and sends nothing.
        upload.findViewById(R.id.carverify_submit).performClick();
        assertEquals("请添加行驶证照片", ShadowToast.getTextOfLatestToast());

        // The licence guide is started by the activity, which hands its answer on to the form.
        upload.findViewById(R.id.carverify_photo).performClick();
        // The captured intent is the key that receiveResult uses to route the answer back to the
        // page.
        Intent guide = shadowOf(upload).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://photos/7");
        // Registers an empty stream so that opening the uri through the content resolver succeeds;
        // zero bytes are enough here.
        shadowOf(upload.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[0]));
        shadowOf(upload).receiveResult(guide, Activity.RESULT_OK, new Intent().setData(photo));
        upload.findViewById(R.id.carverify_submit).performClick();
        // The page finishes once the send completes; this poll waits for that.
        waitUntil(upload::isFinishing);

        // Exactly one record reaches the server, and it stores the photo as the uri string, not as
        // its bytes.
        assertEquals(1, server.server().list("car_verifications").size());
        JSONObject sent = (JSONObject) server.server().list("car_verifications").get(0);
        assertEquals("京B12345", sent.getString("carno"));
        assertEquals("content://photos/7", sent.getString("licensePhoto"));
    }

    @Test
    public void theUploadPageKeepsWhatWasTypedLastWhenItIsRecreatedTwice() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CarModel car = new CarModel();
        car.setCarNo("京B12345");
        CertificationEditActivity.launch(host, car);
        ActivityController<CarVerifyUploadActivity> upload = Robolectric.buildActivity(CarVerifyUploadActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ((EditText) upload.get().findViewById(R.id.carverify_owner)).setText("李四");
        upload.recreate();
        ((EditText) upload.get().findViewById(R.id.carverify_owner)).setText("王五");
        upload.recreate();

        assertEquals("王五", ((EditText) upload.get().findViewById(R.id.carverify_owner)).getText().toString());
        // The plate from the launching intent also survives both recreations.
        assertEquals("京B12345", ((EditText) upload.get().findViewById(R.id.carverify_carno)).getText().toString());
    }

    @Test
    public void aPageThatCannotLoadItsCarsSaysSo() throws Exception {
        // Any call to the car list endpoint fails with status 500, while the privileges list stays
        // served.
        server.server().get("/api/open/car-verify/list.htm", request -> {
            throw new StubServer.Failure(500, "服务器错误");
        });
        server.server().list("community.privileges").add(JSON.parseObject("{\"title\":\"道路救援\"}"));
        final Activity page = Robolectric.buildActivity(CarVerifyActivity.class).setup().get();
        // The toast together with a filled privilege list shows that a failed car load does not
        // stop the privileges from loading.
        waitUntil(() -> "数据加载失败，请重试".equals(ShadowToast.getTextOfLatestToast())
                && list(page, R.id.lv_privilege).getCount() == 1);
    }
}
