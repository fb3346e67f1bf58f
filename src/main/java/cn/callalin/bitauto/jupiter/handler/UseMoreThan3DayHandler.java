/*
 * On each use event, remembers the first use time and publishes whether the current use is more
 * than three days after it.
 */
package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.PropertyHandler;
import cn.callalin.android.jupiter.property.PropertyEvent;
import cn.callalin.bitauto.jupiter.LocalJupiterStorage;
import cn.callalin.bitauto.jupiter.event.UseProductEvent;

/**
 * Whether the user has used the module for more than three days since the first use (use_more_than_3_day).
 */
public class UseMoreThan3DayHandler implements PropertyHandler<PropertyEvent> {
    private final LocalJupiterStorage storage;

    public UseMoreThan3DayHandler(LocalJupiterStorage storage) {
        this.storage = storage;
    }

    @Override
    public boolean interested(String key) {
        return UseProductEvent.TYPE.equals(key);
    }

    @Override
    public void handle(PropertyEvent event, JupiterProperties properties) {
        long time = ((UseProductEvent) event).getTime();
        String first = storage.getProperty("first_use_time");
        // The first event ever stores its own time as the first use, so it always yields false.
        if (first == null) {
            storage.setProperty("first_use_time", String.valueOf(time));
            first = String.valueOf(time);
        }
        // The limit is 259,200,000 ms; exactly three days later is still false, one millisecond
        // more is true.
        boolean moreThan3Day = time - Long.parseLong(first) > 3L * 24 * 60 * 60 * 1000;
        // The flag is recomputed every time, so an event with an earlier time can turn it back to
        // false.
        storage.setProperty("use_more_than_3_day", String.valueOf(moreThan3Day));
        properties.setProperty("use_more_than_3_day", storage.getProperty("use_more_than_3_day"));
    }
}
