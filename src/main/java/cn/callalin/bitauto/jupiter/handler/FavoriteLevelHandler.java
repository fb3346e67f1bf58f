/*
 * For each serial viewed, counts its level string and publishes the most viewed level as
 * favorite_level.
 */
package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.PropertyHandler;
import cn.callalin.android.jupiter.property.PropertyEvent;
import cn.callalin.bitauto.jupiter.LocalJupiterStorage;
import cn.callalin.bitauto.jupiter.event.LookOverCarSerialEvent;

/**
 * The level (class of car) the user looks at most (favorite_level).
 */
public class FavoriteLevelHandler implements PropertyHandler<PropertyEvent> {
    private final LocalJupiterStorage storage;

    public FavoriteLevelHandler(LocalJupiterStorage storage) {
        this.storage = storage;
    }

    @Override
    public boolean interested(String key) {
        return LookOverCarSerialEvent.TYPE.equals(key);
    }

    @Override
    public void handle(PropertyEvent event, JupiterProperties properties) {
        LookOverCarSerialEvent lookOver = (LookOverCarSerialEvent) event;
        if (lookOver.getSerial() != null) {
            // A null or empty level is ignored by countFavorite, so only real levels are counted.
            storage.countFavorite("favorite_level", lookOver.getSerial().getLevel());
        }
        // The stored favorite is published on every event, including ones that counted nothing,
        // and is null until a first level has been counted.
        properties.setProperty("favorite_level", storage.getProperty("favorite_level"));
    }
}
