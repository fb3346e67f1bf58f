/*
 * EmptyResultActivity reads a page class name and a request code from its extras, starts that page
 * for a result, and answers with a local broadcast. The broadcast carries the request code, the
 * result code and the result's own extras, and the page then finishes. The tests catch those
 * broadcasts with a receiver registered in listen, then idle the main looper, because
 * LocalBroadcastManager.sendBroadcast delivers later through a main-thread handler.
 */
package cn.callalin.android.saturn.topic.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.activity.SelectCarPrefixActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The relay page: it starts the page named in its extras and hands that page's result on as a
 * local broadcast with the original request code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class EmptyResultActivityTest {

    /**
     * Filled by the receiver that listen registers, one entry per broadcast it sees.
     */
    private final List<Intent> results = new ArrayList<>();

    /**
     * Called before the page is built, so no broadcast sent while the page starts is missed.
     */
    private void listen() {
        CallalinConfig.getLocalBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter("cn.callalin.android_result"));
    }

    @Test
    public void relaysTheResultOfTheNamedPage() {
        listen();
        Intent intent = new Intent();
        intent.putExtra("__request_activity_class__", SelectCarPrefixActivity.class.getName());
        intent.putExtra("__request_activity_request_code__", 7);
        EmptyResultActivity activity = Robolectric.buildActivity(EmptyResultActivity.class, intent).setup().get();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(SelectCarPrefixActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code from the extras is passed on to startActivityForResult unchanged.
        assertEquals(7, started.requestCode);

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("prefix", "沪"));
        // Runs the queued local broadcast so the receiver has filled results before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(7, results.get(0).getIntExtra("__request_code__", 0));
        assertEquals(Activity.RESULT_OK, results.get(0).getIntExtra("__result_code__", 0));
        // Extras from the started page's own result, here "prefix", are copied into the broadcast
        // alongside the two codes.
        assertEquals("沪", results.get(0).getStringExtra("prefix"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownPageGivesAnEmptyResult() {
        listen();
        Intent intent = new Intent();
        // A class name that cannot be resolved: the page starts nothing and answers at once.
        intent.putExtra("__request_activity_class__", "cn.callalin.NoSuchActivity");
        intent.putExtra("__request_activity_request_code__", 3);
        EmptyResultActivity activity = Robolectric.buildActivity(EmptyResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        // The -1 defaults make these checks prove the extras are present: the request code comes
        // back as 3 and the result code as 0, which is Activity.RESULT_CANCELED.
        assertEquals(3, results.get(0).getIntExtra("__request_code__", -1));
        assertEquals(0, results.get(0).getIntExtra("__result_code__", -1));
        assertTrue(activity.isFinishing());
    }
}
