/*
 * Tests the broadcast-event layer on top of LocalBroadcastManager. An event's action is its class
 * name. Events sent through BroadcastEventRegistry reach handleBroadcastEventData as objects,
 * while a plain intent with that action reaches handleBroadcastEvent. ButcherBaseActivity
 * subscribes to the classes listed in onPrepareEvents and receives them only between setup and
 * destroy. onReceive drops intents whose action is not one of the receiver's classes.
 */
package cn.callalin.android.butchermall.base;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.callalin.android.butchermall.base.broadcastevent.BroadcastEvent;
import cn.callalin.android.butchermall.base.broadcastevent.BroadcastEventReceiver;
import cn.callalin.android.butchermall.base.broadcastevent.BroadcastEventRegistry;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class BroadcastEventReceiverTest {

    /**
     * The order number travels with the event and is read back by the cast in the handler, showing
     * the object's field arrives.
     */
    public static class OrderPaidEvent extends BroadcastEvent {
        final String orderNumber;

        OrderPaidEvent(String orderNumber) {
            this.orderNumber = orderNumber;
        }
    }

    /**
     * No receiver here is registered for this class in the first two tests, so sending it checks
     * filtering by class.
     */
    public static class CityChangedEvent extends BroadcastEvent {
    }

    @Test
    public void eventsReachTheReceiversOfTheirClassUntilUnregistered() {
        final List<Object> received = new ArrayList<>();
        List<Class<? extends BroadcastEvent>> events = new ArrayList<>();
        events.add(OrderPaidEvent.class);
        BroadcastEventReceiver receiver = new BroadcastEventReceiver(events) {
            @Override
            public void handleBroadcastEvent(Intent intent) {
                received.add(intent.getAction());
            }

            @Override
            public void handleBroadcastEventData(BroadcastEvent broadcastEvent) {
                received.add(((OrderPaidEvent) broadcastEvent).orderNumber);
            }
        };
        // The receiver is built and registered with the same class list.
        BroadcastEventRegistry.register(CallalinConfig.getContext(), receiver, events);

        BroadcastEventRegistry.send(CallalinConfig.getContext(), new OrderPaidEvent("TF1"));
        BroadcastEventRegistry.send(CallalinConfig.getContext(), new CityChangedEvent());
        // A plain broadcast with the event's action goes to handleBroadcastEvent.
        LocalBroadcastManager.getInstance(CallalinConfig.getContext())
                .sendBroadcast(new Intent(OrderPaidEvent.class.getName()));
        // Idling delivers the queued local broadcasts. Three were sent: "TF1" arrives as data, the
        // plain intent arrives as its action, and CityChangedEvent arrives nowhere, which gives a
        // count of 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
        assertEquals("TF1", received.get(0));
        assertEquals(OrderPaidEvent.class.getName(), received.get(1));

        BroadcastEventRegistry.unregister(CallalinConfig.getContext(), receiver);
        BroadcastEventRegistry.send(CallalinConfig.getContext(), new OrderPaidEvent("TF2"));
        shadowOf(Looper.getMainLooper()).idle();
        // After unregister, "TF2" is not delivered, so the count stays at 2.
        assertEquals(2, received.size());
    }

    /**
     * The base activity registers for the classes this screen adds in onPrepareEvents and passes
     * matching events to onBroadcastEvent.
     */
    public static class EventsActivity extends ButcherBaseActivity {
        final List<BroadcastEvent> received = new ArrayList<>();

        @Override
        public void onPrepareEvents(List<Class<? extends BroadcastEvent>> events) {
            events.add(OrderPaidEvent.class);
        }

        @Override
        public <E extends BroadcastEvent> void onBroadcastEvent(E event) {
            received.add(event);
        }

        @Override
        public String getStatName() {
            return "events";
        }

        // Not in the manifest, so it gets the app's theme, which has an action bar.
        @Override
        protected android.support.v7.widget.Toolbar getToolBar() {
            return null;
        }
    }

    @Test
    public void aMallScreenGetsTheEventsItDeclaresWhileItLives() {
        ActivityController<EventsActivity> controller = Robolectric.buildActivity(EventsActivity.class).setup();
        EventsActivity activity = controller.get();
        BroadcastEventRegistry.send(activity, new OrderPaidEvent("TF1"));
        BroadcastEventRegistry.send(activity, new CityChangedEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.received.size());
        assertEquals("TF1", ((OrderPaidEvent) activity.received.get(0)).orderNumber);

        // After destroy, an event sent with the old activity as context no longer reaches it.
        controller.pause().stop().destroy();
        BroadcastEventRegistry.send(activity, new OrderPaidEvent("TF2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.received.size());
    }

    @Test
    public void aReceiverIgnoresIntentsOfOtherActions() {
        final List<Object> received = new ArrayList<>();
        List<Class<? extends BroadcastEvent>> events = Collections.<Class<? extends BroadcastEvent>>singletonList(CityChangedEvent.class);
        BroadcastEventReceiver receiver = new BroadcastEventReceiver(events) {
            @Override
            public void handleBroadcastEvent(Intent intent) {
                received.add(intent);
            }

            @Override
            public void handleBroadcastEventData(BroadcastEvent broadcastEvent) {
                received.add(broadcastEvent);
            }
        };
        // onReceive is called directly, without the registry: an action of another class and an
        // intent with no action both reach neither handler.
        receiver.onReceive(CallalinConfig.getContext(), new Intent("other"));
        receiver.onReceive(CallalinConfig.getContext(), new Intent());
        assertTrue(received.isEmpty());
    }
}
