/*
 * Tests UserJifenRecorder, which listens on the BusHelper bus for OptionFlags posts and sends
 * events to the stub server's jifenEvents list for the signed-in user. It also keeps a JSON list
 * of EventRecord entries under RECORD_JSON_KEY in the SharedPreferences file _user_jf_ev_u1. init
 * registers the recorder with the bus. tearDown unregisters it, clears its init flag and logs out,
 * so the shared instance returned by getInstance starts unstarted and signed out in each test.
 */
package app.profile;

import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import account.BusHelper;
import account.OptionFlags;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinApplication;
import stubserver.StubServerRule;

/**
 * Points for a profile update: once started, an update of the signed-in user's info posts its
 * points event and is kept on the device for 30 days; without a user nothing is posted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class UserJifenRecorderTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void tearDown() {
        BusHelper.unregister(UserJifenRecorder.getInstance());
        // Together with the unregister above, clearing init returns the recorder to its unstarted
        // state, so the next test's init() starts from scratch.
        UserJifenRecorder.getInstance().init = false;
        AccountManager.getInstance().logout();
    }

    private static SharedPreferences records() {
        // The file name ends in u1, the id both tests sign in with.
        return RuntimeEnvironment.getApplication().getSharedPreferences("_user_jf_ev_u1", Context.MODE_PRIVATE);
    }

    @Test
    public void aProfileUpdatePostsItsEventForTheSignedInUserOnly() throws Exception {
        UserJifenRecorder.getInstance().init();
        List<Object> events = server.server().list("jifenEvents");

        // No user is signed in yet, so this post must send nothing; the fixed 300 ms sleep gives
        // any wrongly sent event time to arrive.
        BusHelper.post(new OptionFlags(true, false, false));
        Thread.sleep(300);
        assertEquals(0, events.size());

        AuthUser user = new AuthUser();
        user.setCallalinId("u1");
        AccountManager.getInstance().onLoginSucceed(user);
        // Two flags are set, the second constructor flag and the extra flag, and two events are
        // expected from them.
        OptionFlags extra = new OptionFlags(false, true, false);
        extra.setExtraFlag(true);
        BusHelper.post(extra);
        waitUntil(() -> events.size() == 2);
        // the two events are sent from their own tasks: either may arrive first
        Set<String> names = new HashSet<>();
        for (Object event : events) {
            names.add(((JSONObject) event).getString("eventName"));
        }
        assertEquals(new HashSet<>(Arrays.asList("bjgrzl0", "bcgrjj0")), names);
        // Both sent events are also kept as records on the device.
        assertEquals(2, JSON.parseArray(records().getString(UserJifenRecorder.RECORD_JSON_KEY, null)).size());
    }

    @Test
    public void recordsOlderThanThirtyDaysAreDroppedWhenTheNextEventIsKept() {
        UserJifenRecorder.EventRecord old = new UserJifenRecorder.EventRecord();
        old.setKey("bjgrzl0");
        // EXPIRE_SECONDS is in seconds, hence the factor of 1000: old lies 60 s past expiry and
        // recent one hour inside it.
        old.setEventTime(System.currentTimeMillis() - (UserJifenRecorder.EXPIRE_SECONDS + 60) * 1000);
        UserJifenRecorder.EventRecord recent = new UserJifenRecorder.EventRecord();
        recent.setKey("bjgrzl0");
        recent.setEventTime(System.currentTimeMillis() - (UserJifenRecorder.EXPIRE_SECONDS - 3600) * 1000);
        // commit writes synchronously, so the records are in place before the recorder can read
        // them.
        records().edit().putString(UserJifenRecorder.RECORD_JSON_KEY, JSON.toJSONString(Arrays.asList(old, recent))).commit();
        AuthUser user = new AuthUser();
        user.setCallalinId("u1");
        AccountManager.getInstance().onLoginSucceed(user);
        UserJifenRecorder.getInstance().init();

        // The records are read right after the post with no wait, so the kept list is expected to
        // be rewritten while the post is delivered.
        BusHelper.post(new OptionFlags(false, false, true));

        List<UserJifenRecorder.EventRecord> kept = JSON.parseArray(
                records().getString(UserJifenRecorder.RECORD_JSON_KEY, null), UserJifenRecorder.EventRecord.class);
        // old is dropped and recent stays first, with the new record appended after it at a later
        // time, leaving two.
        assertEquals(2, kept.size());
        assertEquals(recent.getEventTime(), kept.get(0).getEventTime());
        assertTrue(kept.get(1).getEventTime() > recent.getEventTime());
    }
}
