/*
 * An event that carries the new PriceRange in a public field for receivers to read; a range of 0
 * to 0 means any price.
 */
package com.solvino.qichebaojia.lib.model.entity.event;

import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.utils.event.Event;

/**
 * Sent when the user's price range changes.
 */
public class PriceRangeChangeEvent extends Event {
    public PriceRange priceRange;

    public PriceRangeChangeEvent(PriceRange priceRange) {
        this.priceRange = priceRange;
    }
}
