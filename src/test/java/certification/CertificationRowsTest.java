/*
 * Builds rows from three certification adapters against a plain Robolectric activity and clicks
 * them, reading started activities, toasts and local broadcasts. Sign-in state lives in the
 * AccountManager singleton, so tearDown logs out to keep tests apart. loadVerifications has
 * CarVerifyManager reload the signed-in user's verifications from the stub server and waits for
 * success; the verify button's two-car limit depends on that loaded data, so the test seeds the
 * server before calling it.
 */
package certification;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.CarVerifyUploadActivity;
import cn.callalin.android.saturn.owners.certification.model.PrivilegeModel;
import cn.callalin.android.saturn.sdk.model.CarModel;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;
import cn.callalin.android.ui.framework.http.callback.HostCallback;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.xiaomi.android.wz.carverify.manager.CarVerifyManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServerRule;

/**
 * The rows of the car certification page: a car's verify button, a privilege, a verified car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class CertificationRowsTest {

    /**
     * The page a verified car's row opens, on a tap and on a long press alike.
     */
    private static final String EDIT_PAGE = "http://wz.nav.example/owners-certification-edit/view";

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * A new activity for each test; started activities are read from its shadow, and each read
     * consumes one.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        // The singleton outlives the test, so a login left behind would change the verify button
        // in the next test.
        AccountManager.getInstance().logout();
    }

    private String openedPage() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Null when the click started nothing.
        return started == null ? null : started.getStringExtra(HTML5WebView.INTENT_BASE_URL);
    }

    private void loadVerifications() throws Exception {
        final AtomicBoolean loaded = new AtomicBoolean();
        // A failure is ignored, so a failing load makes waitUntil run out instead of passing.
        CarVerifyManager.getInstance().loadCarVerifyData(new HostCallback<Activity, Object>(activity) {
            @Override
            public void onApiSuccess(Object data) {
                loaded.set(true);
            }

            @Override
            public void onApiFailure(RequestException e) {
            }
        });
        waitUntil(loaded::get);
    }

    @Test
    public void aCarsVerifyButtonAsksForLoginOpensTheUploadPageAndAllowsTwoCars() throws Exception {
        CarCertificationAdapter adapter = new CarCertificationAdapter(activity);
        CarModel car = new CarModel();
        car.setCarNo("京A12345");
        adapter.setData(java.util.Collections.singletonList(car));
        // A ListView is given as the parent so the row is inflated as it would be inside a list.
        View row = adapter.getView(0, null, new ListView(activity));
        assertEquals("京A12345", ((TextView) row.findViewById(R.id.tv_car_no)).getText().toString());
        final AtomicInteger loginAsked = new AtomicInteger();
        // While signed out, the verify button asks for a login through this local broadcast; the
        // receiver counts how many arrive.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loginAsked.incrementAndGet();
            }
        }, new IntentFilter("cn.callalin.android.saturn.owners.certification.CAR_CERTIFICATION_LOGIN"));
        View verify = row.findViewById(R.id.tv_verify);

        verify.performClick();
        // Local broadcasts are delivered on the main looper, so it is run before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loginAsked.get());
        // Signed out, the button only asks for a login and starts nothing.
        assertNull(openedPage());

        AuthUser user = JSONObject.parseObject("{\"callalinId\":\"cert1\"}", AuthUser.class);
        // Signed in as cert1, the same button opens the upload screen.
        AccountManager.getInstance().onLoginSucceed(user);
        verify.performClick();
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarVerifyUploadActivity.class.getName(), upload.getComponent().getClassName());

        // Two verifications for cert1 are stored on the stub server; once they are loaded, a third
        // car is refused with a toast and nothing opens.
        for (String carno : new String[]{"京A1", "京A2"}) {
            JSONObject sent = new JSONObject();
            sent.put("userId", "cert1");
            sent.put("carno", carno);
            server.server().list("car_verifications").add(sent);
        }
        loadVerifications();
        verify.performClick();
        assertNull(openedPage());
        assertEquals("亲,最多验证两辆车哦", ShadowToast.getTextOfLatestToast());

        // The verifications are loaded again after logout, and the helper waits until that load
        // succeeds.
        AccountManager.getInstance().logout();
        loadVerifications();
    }

    @Test
    public void aPrivilegeShowsInItsColourWithItsButtonAndOpensItsLink() {
        PrivilegeModel coloured = new PrivilegeModel();
        coloured.setTitle("免费洗车");
        // A parseable colour sets the title's text colour, and a button text makes the button area
        // visible.
        coloured.setColor("#FF0000");
        coloured.setButtonText("领取");
        coloured.setShowUrl("http://privilege.example/wash");
        PrivilegeModel plain = new PrivilegeModel();
        plain.setTitle("道路救援");
        // An unparseable colour falls back to DEFAULT_COLOR; with no button text or link, the
        // button area stays invisible and the row gets no click listener.
        plain.setColor("red-ish");
        PrivilegeAdapter adapter = new PrivilegeAdapter(activity);
        adapter.setData(java.util.Arrays.asList(coloured, plain));
        ListView list = new ListView(activity);

        View row = adapter.getView(0, null, list);
        assertEquals(Color.RED, ((TextView) row.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_button).getVisibility());
        assertEquals("领取", ((TextView) row.findViewById(R.id.tv_button_text)).getText().toString());
        row.performClick();
        assertEquals("http://privilege.example/wash", openedPage());

        View plainRow = adapter.getView(1, null, list);
        assertEquals(PrivilegeAdapter.DEFAULT_COLOR, ((TextView) plainRow.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, plainRow.findViewById(R.id.layout_button).getVisibility());
        assertFalse(plainRow.hasOnClickListeners());
    }

    @Test
    public void aVerifiedCarOpensItsEditPageOnATapAndALongPress() {
        CarVerifyListJsonData verified = new CarVerifyListJsonData();
        verified.setSerialName("速腾");
        CarVerifyListAdapter adapter = new CarVerifyListAdapter(activity);
        adapter.getDataList().add(verified);
        View row = adapter.getView(0, null, new ListView(activity));
        // The serial name is shown in the car-number field.
        assertEquals("速腾", ((TextView) row.findViewById(R.id.tv_car_no)).getText().toString());

        new android.widget.FrameLayout(activity).addView(row);

        row.performClick();
        assertEquals(EDIT_PAGE, openedPage());
        // The long press opens the page too, and leaves the press unconsumed.
        assertFalse(row.performLongClick());
        // The long press started the edit page as well, read here as the next started activity.
        assertEquals(EDIT_PAGE, openedPage());
    }
}
