/*
 * For each car model viewed, puts its minimum price into a band five units wide and publishes the
 * most viewed band as favorite_price.
 */
package cn.callalin.bitauto.jupiter.handler;

import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.PropertyHandler;
import cn.callalin.android.jupiter.property.PropertyEvent;
import cn.callalin.bitauto.jupiter.LocalJupiterStorage;
import cn.callalin.bitauto.jupiter.event.LookOverCarTypeEvent;

/**
 * The price band, in steps of 5 万, of the cars the user looks at most (favorite_price).
 */
public class FavoritePriceHandler implements PropertyHandler<PropertyEvent> {
    private final LocalJupiterStorage storage;

    public FavoritePriceHandler(LocalJupiterStorage storage) {
        this.storage = storage;
    }

    @Override
    public boolean interested(String key) {
        return LookOverCarTypeEvent.TYPE.equals(key);
    }

    @Override
    public void handle(PropertyEvent event, JupiterProperties properties) {
        LookOverCarTypeEvent lookOver = (LookOverCarTypeEvent) event;
        // Cars with no price or a price of 0 or less are not counted, but the stored band is still
        // published.
        if (lookOver.getCar() != null && lookOver.getCar().getMinPrice() != null && lookOver.getCar().getMinPrice() > 0) {
            // Example: minPrice 12.8 divided by 5 is 2.56, truncated to 2, times 5 gives band 10
            // and the value 10-15; a price of exactly 15 gives 15-20.
            int band = (int) (lookOver.getCar().getMinPrice() / 5) * 5;
            storage.countFavorite("favorite_price", band + "-" + (band + 5));
        }
        properties.setProperty("favorite_price", storage.getProperty("favorite_price"));
    }
}
