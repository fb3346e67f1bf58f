/*
 * Collects statistics properties through chained calls, each of which skips values that don't
 * qualify, and then hands back the map.
 */
package com.solvino.qichebaojia.lib.userbehavior;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the key properties of a statistics event, leaving out empty values.
 */
public class PropertiesBuilder {
    private final Map<String, Object> properties = new HashMap<>();

    public PropertiesBuilder putIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            properties.put(key, value);
        }
        return this;
    }

    public PropertiesBuilder putIfGtZero(String key, long value) {
        // Zero and negative ids are dropped, so putIfGtZero("serialId", 0) adds nothing.
        if (value > 0) {
            properties.put(key, value);
        }
        return this;
    }

    public Map<String, Object> buildProperties() {
        // Returns the builder's own map, so adding to it later, as onEventClickInquiry does,
        // changes that same map.
        return properties;
    }
}
