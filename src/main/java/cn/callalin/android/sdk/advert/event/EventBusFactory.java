/*
 * Holds the SDK's single EventBus; the static getBus and the instance getEventBus return the same
 * bus.
 */
package cn.callalin.android.sdk.advert.event;

/**
 * Holds the one EventBus of the advert SDK.
 */
public class EventBusFactory {

    private static final EventBusFactory INSTANCE = new EventBusFactory();

    private final EventBus eventBus = new EventBus();

    private EventBusFactory() {
    }

    public static EventBusFactory getInstance() {
        return INSTANCE;
    }

    public static EventBus getBus() {
        return INSTANCE.eventBus;
    }

    public EventBus getEventBus() {
        return eventBus;
    }
}
