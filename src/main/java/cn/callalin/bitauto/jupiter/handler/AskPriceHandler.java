/*
 * Counts ask-price events in storage and publishes the running total as the ask_price_count
 * property each time one arrives.
 */
package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.PropertyHandler;
import cn.callalin.android.jupiter.property.PropertyEvent;
import cn.callalin.bitauto.jupiter.LocalJupiterStorage;
import cn.callalin.bitauto.jupiter.event.AskPriceEvent;

/**
 * 询价次数 (ask_price_count).
 */
public class AskPriceHandler implements PropertyHandler<PropertyEvent> {
    private final LocalJupiterStorage storage;

    public AskPriceHandler(LocalJupiterStorage storage) {
        this.storage = storage;
    }

    @Override
    public boolean interested(String key) {
        // Only AskPriceEvent's TYPE is accepted; handle reads nothing from the event itself.
        return AskPriceEvent.TYPE.equals(key);
    }

    @Override
    public void handle(PropertyEvent event, JupiterProperties properties) {
        // A missing or non-numeric stored count starts from 0, so the first event stores 1.
        int count = parseCount(storage.getProperty("ask_price_count"));
        storage.setProperty("ask_price_count", String.valueOf(count + 1));
        // The published value is read back from storage, so properties carry exactly the stored
        // text.
        properties.setProperty("ask_price_count", storage.getProperty("ask_price_count"));
    }

    private static int parseCount(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
