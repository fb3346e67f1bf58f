/*
 * Runs the live page under Robolectric against a stub server that is seeded for each test, with
 * chat history written straight into the local IM database. Each test seeds its data, then calls
 * open. That method passes the login gate, completes a login and builds the activity from the
 * intent started after it. The page loads its results asynchronously, so every check polls with
 * waitUntil and idles the main looper on each pass. The @After logout resets the shared account
 * singleton, so a login made in one test never carries into the next.
 */
package cn.callalin.android.saturn.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.im.db.ImDb;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.model.Direction;
import cn.callalin.android.im.model.MuConversationType;
import cn.callalin.android.im.ui.fragment.ChatroomFragment;
import cn.callalin.android.im.ui.views.MCInputView;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stubserver.StubServer;
import stubserver.StubServerRule;

/**
 * A live topic opens, once the user has logged in, over its chat room: the room's messages, the host's
 * only from the menu's choice, a text sent from the input; a topic without a room, or a server
 * error, offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class LiveActivityTest {

    /**
     * Each test gets its own stub server. The tests seed it or install a failing handler before
     * the activity opens.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Required because AccountManager.getInstance() is shared across tests, and open assumes it
     * starts signed out so that the first intent it sees is the login one.
     */
    @After
    public void logout() {
        AccountManager.getInstance().logout();
    }

    /**
     * Adds one topic to the server's "community.topics" list, in club 7 with type 100, so the
     * detail request made for topicId can find it.
     */
    private void topic(long topicId, String extraData) {
        JSONObject topic = new JSONObject();
        topic.put("topicId", topicId);
        topic.put("clubId", 7);
        topic.put("topicType", 100);
        topic.put("title", "直播" + topicId);
        // extraData is stored as a JSON string, not a nested object; the room id inside it ties
        // the topic to the messages seeded by message, and an empty string leaves the topic
        // without a room.
        topic.put("extraData", extraData);
        JSONObject author = new JSONObject();
        // The author id "host" matches the sender of message "live-1", so the host-only view keeps
        // exactly that one of the two seeded messages.
        author.put("userId", "host");
        topic.put("author", author);
        server.server().list("community.topics").add(topic);
    }

    /**
     * Writes a received text message into ImDb before the page opens, so the room already has
     * history to list; extra also suffixes the text, giving each message distinct content.
     */
    private static void message(String roomId, String extra, String senderId, long time) {
        MuMessage message = MuMessage.create(roomId, MuConversationType.CHATROOM, MuTextMessage.obtain("话" + extra));
        message.setExtra(extra);
        message.setSenderId(senderId);
        message.setDirection(Direction.RECEIVE);
        message.setReceivedTime(time);
        ImDb.getInstance().updateMessage(message);
    }

    /** Signed out, the launch asks for a login first and opens the page once it is done. */
    private static LiveActivity open(long topicId) {
        // A bare activity does the launching only so that its shadow records the intents that get
        // started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveActivity.launch(from, 7, topicId);
        // Still signed out here, so the launch is diverted to the login activity instead of the
        // live page.
        assertEquals(AccountManager.LOGIN_ACTIVITY, shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        AuthUser me = new AuthUser();
        me.setCallalinId("me");
        // Completing the login resumes the pending launch; the next started intent is the one that
        // opens the live page.
        AccountManager.getInstance().onLoginSucceed(me);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
    }

    /**
     * Polls until the chat room list exists and its adapter holds exactly count rows, then returns
     * that list.
     */
    private static ListView roomList(final LiveActivity activity, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Fragment attachment and adapter updates are posted to the main looper, so they
                // only run when the looper is idled inside the poll.
                shadowOf(Looper.getMainLooper()).idle();
                ListView list = (ListView) activity.findViewById(R.id.mcim__chatroom_list);
                // The list is null until the chat room fragment has attached its views.
                return list != null && list.getAdapter().getCount() == count;
            }
        });
        return (ListView) activity.findViewById(R.id.mcim__chatroom_list);
    }

    @Test
    public void opensTheTopicOverItsChatRoom() throws Exception {
        message("room-live", "live-1", "host", 1000);
        message("room-live", "live-2", "guest", 2000);
        topic(9101, "{\"roomId\":\"room-live\",\"status\":1,\"allowCommentTypes\":1}");
        LiveActivity activity = open(9101);
        // Both seeded messages show before anything is filtered.
        roomList(activity, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topic_live_view).getVisibility());

        ChatroomFragment room = (ChatroomFragment) activity.getSupportFragmentManager().findFragmentById(R.id.live_container);
        room.showHostOnly(true);
        // Only the message sent by "host" remains.
        roomList(activity, 1);
        // Turned back off so the count after sending includes both seeded messages.
        room.showHostOnly(false);

        MCInputView input = (MCInputView) activity.findViewById(R.id.mcim__chatroom_input);
        // Child 1 is taken as the text field and child 3 as the send button, so this depends on
        // the order in MCInputView's layout.
        EditText text = (EditText) input.getChildAt(1);
        text.setText("来了");
        input.getChildAt(3).performClick();
        // Three rows: the two seeded messages plus the one just sent.
        roomList(activity, 3);
    }

    @Test
    public void aTopicWithoutARoomOffersARetry() throws Exception {
        // An empty extraData gives the topic no room id.
        topic(9102, "");
        final LiveActivity activity = open(9102);
        final ViewGroup tips = (ViewGroup) activity.findViewById(R.id.loading_tips_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                // The tips view's third child carries the failure text; polling stops once it
                // shows the retry message for a topic without a room.
                return "加载数据失败, 点击重试".contentEquals(((TextView) tips.getChildAt(2)).getText());
            }
        });
        // No chat room fragment is ever added when there is no room.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.live_container));
    }

    @Test
    public void aServerErrorOffersARetry() throws Exception {
        // Every detail request fails with status 500, and no topic is seeded at all.
        server.server().get("/api/open/topic/detail.htm", request -> {
            throw new StubServer.Failure(500, "服务器错误");
        });
        final LiveActivity activity = open(9103);
        final LoadingDataTipsView tips = (LoadingDataTipsView) activity.findViewById(R.id.loading_tips_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                // This tip text differs from the one in the no-room case, which tells the two
                // failure paths apart.
                return "请求失败，点击重试".equals(tips.getTipsText());
            }
        });
    }
}
