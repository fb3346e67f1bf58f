/*
 * For each serial viewed, counts its brand id and publishes the current most viewed brand id as
 * favorite_brand.
 */
package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.PropertyHandler;
import cn.callalin.android.jupiter.property.PropertyEvent;
import cn.callalin.bitauto.jupiter.LocalJupiterStorage;
import cn.callalin.bitauto.jupiter.event.LookOverCarSerialEvent;

/**
 * The brand whose serials the user looks at most (favorite_brand).
 */
public class FavoriteBrandHandler implements PropertyHandler<PropertyEvent> {
    private final LocalJupiterStorage storage;

    public FavoriteBrandHandler(LocalJupiterStorage storage) {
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
            // The brand id becomes text so it can serve as the counter's value; a serial with bsID
            // 12 bumps favorite_brand_count_12.
            storage.countFavorite("favorite_brand", String.valueOf(lookOver.getSerial().getBsID()));
        }
        // Published even when serial was null, so properties still get the stored favorite, which
        // is null before anything has been counted.
        properties.setProperty("favorite_brand", storage.getProperty("favorite_brand"));
    }
}
