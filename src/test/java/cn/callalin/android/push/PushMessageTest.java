/*
 * Feeds push intents straight into the Ali and Xiaomi receivers, and feeds raw payloads into
 * PushDataParser. An opened Ali notification is parsed from its extraMap JSON into PushData. That
 * PushData is broadcast locally to NotificationOpenReceiver subclasses, and an OPEN report
 * carrying the pushId goes to the stub server. A Xiaomi pass-through payload is posted as a system
 * notification. The main looper is idled after each receive because the local broadcasts are
 * delivered on it.
 */
package cn.callalin.android.push;

import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.push.data.PushData;
import cn.callalin.android.push.mipush.MiPushMessageReceiver;
import cn.callalin.android.push.parser.PushDataParser;
import stubserver.StubServerRule;

/**
 * Push handling: an opened notification reaches the app's NotificationOpenReceivers and is
 * reported as opened; a Xiaomi pass-through message becomes a notification; a payload without
 * title or link is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class PushMessageTest {

    /**
     * Stub server whose named lists record what the app sends, such as "pushReports".
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void openedNotificationIsHandedOnAndReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<PushData> opened = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new NotificationOpenReceiver() {
            @Override
            protected void onNotificationOpened(Context context, PushData pushData) {
                opened.add(pushData);
            }
        }, NotificationOpenReceiver.INTENT_FILTER);

        // An Ali "opened" event. The payload is read from the "extraMap" JSON, which supplies the
        // pushId, title and actionUrl.
        Intent intent = new Intent(MessageReceiver.ACTION);
        intent.putExtra("event", "opened");
        intent.putExtra("title", "违章提醒");
        intent.putExtra("extraMap", "{\"pushId\":\"p-7\",\"title\":\"违章提醒\",\"actionUrl\":\"http://weizhang.example/list\"}");
        new AliPushMessageReceiver().onReceive(app, intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, opened.size());
        assertEquals("http://weizhang.example/list", opened.get(0).getActionUrl());
        // The report is sent off the main thread, so the test polls until the stub server has
        // recorded it.
        waitUntil(() -> !server.server().list("pushReports").isEmpty());
        JSONObject report = (JSONObject) server.server().list("pushReports").get(0);
        assertEquals("p-7", report.getString("pushId"));
        assertEquals("OPEN", report.getString("pushStatus"));

        // An extraMap that is not JSON yields no PushData, so no second open is delivered and the
        // count stays 1.
        Intent broken = new Intent(MessageReceiver.ACTION);
        broken.putExtra("event", "opened");
        broken.putExtra("extraMap", "not json");
        new AliPushMessageReceiver().onReceive(app, broken);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, opened.size());
    }

    @Test
    public void passThroughMessageIsShownAsANotification() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(PushMessageReceiver.ACTION);
        // A Xiaomi pass-through message carries its JSON in "content". Its title and content
        // become the notification's title and text.
        intent.putExtra("content", "{\"pushId\":\"p-8\",\"title\":\"年检提醒\",\"content\":\"您的车辆下月年检\"}");
        new MiPushMessageReceiver().onReceive(app, intent);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("年检提醒", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("您的车辆下月年检", shadowOf(shown.get(0)).getContentText().toString());
    }

    @Test
    public void payloadWithoutTitleOrLinkIsDropped() {
        // A payload needs a title or an actionUrl; a pushId alone, an empty string and a JSON
        // array all parse to null.
        assertNull(PushDataParser.parse("{\"pushId\":\"p-9\"}"));
        assertNull(PushDataParser.parse(""));
        assertNotNull(PushDataParser.parse("{\"actionUrl\":\"http://x\"}"));
        assertTrue(PushDataParser.parse("[1,2]") == null);
    }
}
