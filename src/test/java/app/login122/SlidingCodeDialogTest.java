/*
 * Drives a SlidingCodeDialog against the stub server: each test shows it, waits until it has a
 * session token and its loading view has stopped, then plays out the check page. The dialog hears
 * the check page's outcome only as local broadcasts, so the tests build SlidingCodeActivity with
 * Robolectric, drive its lifecycle or call onSuccess directly, and idle or wait on the main looper
 * for delivery. A login shows up as the ACTION_LOGIN_122 broadcast carrying a cookie.
 */
package app.login122;

import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.weizhang.activity.SlidingCodeActivity;
import stubserver.StubServerRule;

/**
 * The sliding-code login: the check page's outcome reaches the dialog (SlidingCodeReceiver); a
 * failed check brings the dialog back, a passed one logs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SlidingCodeDialogTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void checkOutcomeDrivesTheLogin() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> loggedIn = new ArrayList<>();
        // Collects the cookie of every login broadcast, so an empty list means no login happened.
        LocalBroadcastManager.getInstance(host).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loggedIn.add(intent.getStringExtra("cookie"));
            }
        }, new IntentFilter("cn.callalin.calmetec.ACTION_LOGIN_122"));

        final SlidingCodeDialog dialog = new SlidingCodeDialog(host, "粤B12345");
        dialog.show();
        waitUntil(() -> dialog.getSessionToken() != null && !dialog.getLoadingView().isLoading());

        dialog.getLoadingView().performClick();
        // The shadow records the intent the tap started from host.
        Intent check = shadowOf(host).getNextStartedActivity();
        assertEquals(SlidingCodeActivity.class.getName(), check.getComponent().getClassName());
        assertTrue(check.getStringExtra(SlidingCodeActivity.KEY_EXTRA_URL).contains("cityCode=440100"));
        // While the check page is open the dialog keeps its view but hides it.
        assertEquals(View.INVISIBLE, dialog.getView().getVisibility());

        // Leaving the check page without passing: the dialog comes back, still logged out.
        Robolectric.buildActivity(SlidingCodeActivity.class, check).setup().pause().stop().destroy();
        // Destroying the page without onSuccess sends the failure broadcast; LocalBroadcastManager
        // delivers on the main looper, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.getView().getVisibility());
        assertTrue(loggedIn.isEmpty());

        // Passing the check logs the session in.
        dialog.getLoadingView().performClick();
        Intent again = shadowOf(host).getNextStartedActivity();
        // Only set up, not destroyed: onSuccess sets passed itself, so no failure broadcast
        // follows the success.
        SlidingCodeActivity passed = Robolectric.buildActivity(SlidingCodeActivity.class, again).setup().get();
        passed.onSuccess("track-ok");
        waitUntil(() -> !loggedIn.isEmpty());
        // The expected cookie is the dialog's session token with "-login" appended, so the login
        // used that session.
        assertEquals(dialog.getSessionToken() + "-login", loggedIn.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rotatingTheCheckPageKeepsTheDialogHidden() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final SlidingCodeDialog dialog = new SlidingCodeDialog(host, "粤B12345");
        dialog.show();
        waitUntil(() -> dialog.getSessionToken() != null && !dialog.getLoadingView().isLoading());
        dialog.getLoadingView().performClick();
        Intent check = shadowOf(host).getNextStartedActivity();
        // recreate destroys the page while isChangingConfigurations is true, so no failure
        // broadcast goes out and the dialog must stay hidden.
        Robolectric.buildActivity(SlidingCodeActivity.class, check).setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, dialog.getView().getVisibility());
        // Dismissed so its receiver does not stay registered with the shared broadcast manager.
        dialog.dismiss();
    }

    @Test
    public void anEmptyCheckIsRefusedByTheServer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final SlidingCodeDialog dialog = new SlidingCodeDialog(host, "京A12345");
        dialog.show();
        waitUntil(() -> dialog.getSessionToken() != null && !dialog.getLoadingView().isLoading());
        // A success broadcast with no check data, sent straight to the dialog with no check page
        // open.
        Intent passedEmpty = new Intent("cn.callalin.calmetec.ACTION_SLIDING_CODE_SUCCESS");
        LocalBroadcastManager.getInstance(host).sendBroadcast(passedEmpty);
        final TextView tips = (TextView) dialog.getView().findViewById(R.id.sliding_code_tips);
        // The dialog stays open and shows the refusal tip instead of logging in.
        waitUntil(() -> "滑动验证未通过".equals(tips.getText().toString()));
        assertTrue(dialog.isShowing());
        // Closing unregisters its receiver (the broadcast manager outlives the test).
        dialog.dismiss();
    }
}
