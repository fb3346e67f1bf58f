/*
 * Checks EventBus delivery through a plain broadcast receiver. register() ties the receiver to
 * event classes, and send() puts each event in an intent under EVENT_EXTRA_NAME. Idling the main
 * looper then delivers whatever is pending. The three event classes give two registered classes
 * and a subclass of the first that is not registered in its own right.
 */
package event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.callalin.drunkremind.android.lib.utils.event.Event;
import cn.callalin.drunkremind.android.lib.utils.event.EventBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The used-car events inside the app: a receiver gets the events of the classes it registered for,
 * with their contents (a subclass's are not among them), none after it is unregistered, and none
 * when it named no class.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    static class Subscribed implements Event {
        final int carId;

        Subscribed(int carId) {
            this.carId = carId;
        }
    }

    static class Unsubscribed implements Event {
    }

    static class SubscribedAgain extends Subscribed {
        SubscribedAgain() {
            super(0);
        }
    }

    @Test
    public void aReceiverGetsTheEventsOfTheClassesItNamed() {
        Context context = RuntimeEnvironment.getApplication();
        List<Event> received = new ArrayList<>();
        EventBroadcastReceiver receiver = new EventBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The event comes back as a serializable extra, so its fields, such as carId,
                // travel with it and can be checked.
                received.add((Event) intent.getSerializableExtra(EventBus.EVENT_EXTRA_NAME));
            }
        };
        EventBus.register(context, receiver, Subscribed.class, Unsubscribed.class);
        EventBus.send(context, new Subscribed(1005));
        EventBus.send(context, new Unsubscribed());
        EventBus.send(context, new SubscribedAgain());
        shadowOf(Looper.getMainLooper()).idle();
        // Only two arrive: SubscribedAgain extends Subscribed yet is not delivered, so matching is
        // by the exact class registered, not by its subclasses.
        assertEquals(2, received.size());
        assertEquals(1005, ((Subscribed) received.get(0)).carId);
        assertTrue(received.get(1) instanceof Unsubscribed);

        EventBus.unregister(context, receiver);
        // Registering again with no classes leaves the receiver getting nothing, so the count
        // stays at 2 after another send.
        EventBus.register(context, receiver);
        EventBus.send(context, new Subscribed(1006));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
    }
}
