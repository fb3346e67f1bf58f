/*
 * Robolectric tests of the chat list and of the IM client's handling of messages. setUp logs in
 * user u1, initialises MuImClient with a user info provider, and puts an MCMessageListAdapter into
 * a ListView inside a host activity; tearDown logs out. The message helper builds chatroom
 * messages in room1, and row lays the list out before a row is read. ImDb.queryMessageByExtra
 * shows whether a message was stored under its key, so it is null before a resend or withdrawal
 * and present after. The later tests check broadcasts to a local receiver and notifications read
 * from the shadow NotificationManager.
 */
package cn.callalin.android.im;

import static cn.callalin.calmetec.ticket.TicketTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.im.db.ImDb;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.message.MuImageMessage;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuMessageContent;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.model.Direction;
import cn.callalin.android.im.model.MuConversationType;
import cn.callalin.android.im.model.MuReceivedStatus;
import cn.callalin.android.im.model.MuSentStatus;
import cn.callalin.android.im.model.UIMessage;
import cn.callalin.android.im.model.UserInfo;
import cn.callalin.android.im.ui.activity.MCImageActivity;
import cn.callalin.android.im.ui.adapter.MCMessageListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chat list (sides, times, withdrawn and failed messages, pictures) and the IM client's
 * handling of sent and received messages, kept on the device by their key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class MessageListTest {
    /**
     * T0 is a fixed base time in milliseconds. The offsets make the first row show its time, a row
     * 30 s later hide it, and the failed row 200 s after the first show it again.
     */
    private static final long T0 = 1_700_000_000_000L;

    private Activity host;
    private ListView list;
    private MCMessageListAdapter adapter;

    @Before
    public void setUp() {
        AuthUser user = new AuthUser();
        user.setCallalinId("u1");
        // Logging in as u1 makes sent messages belong to this user; sendMessage later fills u1 in
        // as the sender.
        AccountManager.getInstance().onLoginSucceed(user);
        MuImClient.getInstance().init(RuntimeEnvironment.getApplication());
        // The provider answers every user id with the name "用户" plus that id and an image URI
        // built from the id, so rows never lack a sender.
        MuImClient.getInstance().setUserInfoProvider(new UserInfo.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                return new UserInfo(userId, "用户" + userId, Uri.parse("http://img.example/" + userId + ".png"));
            }
        });
        host = Robolectric.buildActivity(Activity.class).setup().get();
        list = new ListView(host);
        host.setContentView(list);
        adapter = new MCMessageListAdapter(host);
        list.setAdapter(adapter);
    }

    @After
    public void tearDown() {
        // Logging out resets the account singleton that the next setUp logs into again.
        AccountManager.getInstance().logout();
    }

    /**
     * Each message gets the same sent and received time. The extra string is the key the database
     * and the tests look it up by, and the sender is u1 only for sent messages.
     */
    private static UIMessage message(Direction direction, long time, MuMessageContent content, String extra) {
        UIMessage message = new UIMessage();
        message.setTargetId("room1");
        message.setMuConversationType(MuConversationType.CHATROOM);
        message.setDirection(direction);
        message.setSenderId(direction == Direction.SEND ? "u1" : "u2");
        message.setSentTime(time);
        message.setReceivedTime(time);
        message.setContent(content);
        message.setExtra(extra);
        return message;
    }

    /**
     * Measuring with exact specs and laying out at 1080x1920 makes the ListView create its child
     * rows. Idling the main looper runs any posted work first, and getChildAt then returns the row
     * for a position because these short lists fit on one screen.
     */
    private View row(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position);
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theConversationShowsEachMessageOnItsSide() {
        // An empty text with its del field set to the delete signal string is how a withdrawn
        // message is written. For a received message, the row hides the bubble and shows
        // "对方撤回了一条消息" instead.
        MuTextMessage withdrawn = MuTextMessage.obtain("");
        withdrawn.setDel(host.getString(R.string.mcim__delete_signal));
        UIMessage failed = message(Direction.SEND, T0 + 200_000, MuTextMessage.obtain("发不出去"), "e4");
        // A FAILED send status shows the warning icon. Tapping the icon stores the message under
        // its key e4, which was absent before the tap.
        failed.setSentStatus(MuSentStatus.FAILED);
        adapter.setData(Arrays.asList(
                message(Direction.RECEIVE, T0, MuTextMessage.obtain("你好"), "e1"),
                message(Direction.SEND, T0 + 30_000, MuTextMessage.obtain("在的"), "e2"),
                message(Direction.RECEIVE, T0 + 120_000, withdrawn, "e3"),
                failed));

        View first = row(0);
        assertEquals(View.VISIBLE, visibility(first, R.id.mcim__message_time));
        assertEquals(View.VISIBLE, visibility(first, R.id.mcim__message_img_left));
        assertEquals(View.GONE, visibility(first, R.id.mcim__message_img_right));
        assertEquals("你好", text(first, R.id.tv_content));

        View second = row(1);
        assertEquals(View.GONE, visibility(second, R.id.mcim__message_time));
        assertEquals(View.VISIBLE, visibility(second, R.id.mcim__message_img_right));
        assertEquals("在的", text(second, R.id.tv_content));

        View third = row(2);
        assertEquals(View.VISIBLE, visibility(third, R.id.mcim__message_delete));
        assertEquals(View.GONE, visibility(third, R.id.mcim__message_layout));
        assertEquals("对方撤回了一条消息", text(third, R.id.mcim__message_delete));

        View fourth = row(3);
        assertEquals(View.VISIBLE, visibility(fourth, R.id.mcim__message_time));
        assertEquals(View.VISIBLE, visibility(fourth, R.id.mcim__message_warn));
        assertNull(ImDb.getInstance().queryMessageByExtra("e4"));
        fourth.findViewById(R.id.mcim__message_warn).performClick();
        assertNotNull(ImDb.getInstance().queryMessageByExtra("e4"));
    }

    @Test
    public void aMessageWithoutContentLeavesNoOldTextInItsRow() {
        // The second setData rebinds the same row to a message without content. The text must come
        // out empty, not keep the earlier "你好".
        adapter.setData(Arrays.asList(message(Direction.RECEIVE, T0, MuTextMessage.obtain("你好"), "e1")));
        assertEquals("你好", text(row(0), R.id.tv_content));
        adapter.setData(Arrays.asList(message(Direction.RECEIVE, T0, null, "e2")));
        assertEquals("", text(row(0), R.id.tv_content));
    }

    @Test
    public void tappingAPictureOpensItFullSize() {
        // For a sent picture, the tap starts MCImageActivity with the local URI as "local" and
        // direction false. The default of true in getBooleanExtra proves the extra was actually
        // set.
        MuImageMessage image = new MuImageMessage();
        image.setLocalUri(Uri.parse("file:///sdcard/a.jpg"));
        image.setThumbUri(Uri.parse("file:///sdcard/thumb_a.jpg"));
        adapter.setData(Arrays.asList(message(Direction.SEND, T0, image, "e1")));

        row(0).findViewById(R.id.iv_content).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MCImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("file:///sdcard/a.jpg", intent.getStringExtra("local"));
        assertEquals(false, intent.getBooleanExtra("direction", true));

        // The full-size screen is built from the same intent and closes when its image is tapped.
        MCImageActivity screen = Robolectric.buildActivity(MCImageActivity.class, intent).setup().get();
        ImageView view = (ImageView) screen.findViewById(R.id.mcim__image);
        view.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aVoiceMessageHeardOnceStaysHeard() throws Exception {
        // An empty temp file stands in as the recording file; the duration of 5 is shown as 5".
        // The iv_right mark stays visible until the voice row is tapped through the parent of
        // rl_layout.
        java.io.File file = java.io.File.createTempFile("voice", ".aac");
        UIMessage voice = message(Direction.RECEIVE, T0, MuVoiceMessage.create(Uri.fromFile(file), 5), "v1");
        adapter.setData(Arrays.asList(voice));

        View row = row(0);
        assertEquals("5\"", text(row, R.id.tv_duration_right));
        assertEquals(View.VISIBLE, visibility(row, R.id.iv_right));
        ((View) row.findViewById(R.id.rl_layout).getParent()).performClick();
        assertEquals(View.GONE, visibility(row, R.id.iv_right));
        // After the tap the stored received status is listened, and rebinding through
        // notifyDataSetChanged keeps the mark hidden, so the state is read back from the message
        // rather than from the old view.
        assertTrue(new MuReceivedStatus(ImDb.getInstance().queryMessageByExtra("v1").getReceivedStatus()).isListened());

        adapter.notifyDataSetChanged();
        assertEquals(View.GONE, visibility(row(0), R.id.iv_right));
    }

    @Test
    public void aSentMessageCanBeWithdrawnForTwoMinutes() {
        // The two messages sit on either side of the two-minute limit, at 60 s and 121 s ago. A
        // long press opens a popup, and its cancel item triggers the withdrawal.
        long now = System.currentTimeMillis();
        UIMessage recent = message(Direction.SEND, now - 60_000, MuTextMessage.obtain("说错了"), "e1");
        UIMessage old = message(Direction.SEND, now - 121_000, MuTextMessage.obtain("早说的"), "e2");
        adapter.setData(Arrays.asList(recent, old));

        row(0).findViewById(R.id.tv_content).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.cancel).performClick();
        // A withdrawal clears the text, sets del to the delete signal string, makes the delete id
        // equal to the message key e1 and stores the message.
        MuTextMessage content = (MuTextMessage) recent.getContent();
        assertEquals("", content.getContent());
        assertEquals(host.getString(R.string.mcim__delete_signal), content.getDel());
        assertEquals("e1", content.getDeleteId());
        assertNotNull(ImDb.getInstance().queryMessageByExtra("e1"));

        row(1).findViewById(R.id.tv_content).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancel).performClick();
        // The older message gets a toast instead, and it is neither changed nor stored.
        assertEquals("发送时间超过2分钟的消息，不能被撤回", lastToast());
        assertEquals("早说的", ((MuTextMessage) old.getContent()).getContent());
        assertNull(ImDb.getInstance().queryMessageByExtra("e2"));
    }

    @Test
    public void theClientKeepsMessagesByTheirKey() {
        final List<String> received = new ArrayList<>();
        // The receiver collects the group id of every receive broadcast, so the final list shows
        // which messages were announced.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getStringExtra(MuImClient.INTENT_KEY_GROUP_ID));
            }
        }, new IntentFilter(MuImClient.ACTION_IM_MESSAGE_RECEIVE));

        MuMessage sent = MuMessage.create("room1", MuConversationType.CHATROOM, MuTextMessage.obtain("hi"));
        // sendMessage fills in the sender u1, a 32-character lowercase hex key, the SEND direction
        // and equal sent and received times, and it stores the message under that key.
        MuImClient.getInstance().sendMessage(sent);
        assertEquals("u1", sent.getSenderId());
        assertTrue(sent.getExtra().matches("[0-9a-f]{32}"));
        assertEquals(Direction.SEND, sent.getDirection());
        assertEquals(sent.getSentTime(), sent.getReceivedTime());
        assertNotNull(ImDb.getInstance().queryMessageByExtra(sent.getExtra()));

        // The first copy of key k1 arrives already marked listened. A second copy with the same
        // key and no status comes back listened after onReceiveMessage, so a repeated key takes
        // its status from the stored copy.
        MuReceivedStatus listened = new MuReceivedStatus(0);
        listened.setListened();
        MuMessage first = MuMessage.create("room1", MuConversationType.CHATROOM, MuTextMessage.obtain("语音"));
        first.setExtra("k1");
        first.setMuReceivedStatus(listened);
        MuImClient.getInstance().onReceiveMessage(first);
        MuMessage again = MuMessage.create("room1", MuConversationType.CHATROOM, MuTextMessage.obtain("语音"));
        again.setExtra("k1");
        MuImClient.getInstance().onReceiveMessage(again);
        assertTrue(again.getMuReceivedStatus().isListened());

        // A message whose text equals the delete_message string is given no key and is not
        // announced. The receiver therefore sees only the two room1 messages.
        MuMessage notice = MuMessage.create("room2", MuConversationType.CHATROOM,
                MuTextMessage.obtain(RuntimeEnvironment.getApplication().getString(R.string.mcim__delete_message)));
        MuImClient.getInstance().onReceiveMessage(notice);
        assertNull(notice.getExtra());
        // LocalBroadcastManager.sendBroadcast delivers through a main-looper handler, so the
        // looper must be idled before the received list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[room1, room1]", received.toString());
    }

    @Test
    public void aMessageIsShownInTheStatusBarWithItsSender() {
        MuMessage message = MuMessage.create("room1", MuConversationType.CHATROOM, MuTextMessage.obtain("你好"));
        // A known sender's name becomes the notification title. With no sender the title is "新消息",
        // and a picture message's text is "[图片]".
        MuImClient.getInstance().sendNotification(new UserInfo("u2", "老李", null), message);
        MuMessage image = MuMessage.create("room2", MuConversationType.CHATROOM, new MuImageMessage());
        MuImClient.getInstance().sendNotification(null, image);

        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        List<String> texts = new ArrayList<>();
        for (android.app.Notification notification : shown) {
            texts.add(shadowOf(notification).getContentTitle() + ": " + shadowOf(notification).getContentText());
        }
        // The texts are sorted so the check does not depend on the order the notification manager
        // returns.
        java.util.Collections.sort(texts);
        assertEquals("[新消息: [图片], 老李: 你好]", texts.toString());
    }
}
