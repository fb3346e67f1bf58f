/*
 * Keeps a static, insertion-ordered map from parameter name to ValueProvider. register fills the
 * map, and getParams reads it each time UrlParamBuilder assembles its common parameters. Both
 * methods lock on the map.
 */
package cn.callalin.android.core.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters that modules add to the common URL parameters ({@link UrlParamBuilder}); each value
 * is read when a URL is built.
 */
public class ParamRegistry {

    public interface ValueProvider {
        String getValue();
    }

    private static final Map<String, ValueProvider> PROVIDERS = new LinkedHashMap<>();

    private ParamRegistry() {
    }

    public static void register(String name, ValueProvider provider) {
        synchronized (PROVIDERS) {
            // Registering a name again replaces its provider but keeps the name's original
            // position in the order.
            PROVIDERS.put(name, provider);
        }
    }

    /** The current values, in the order registered; a null value is left out. */
    public static Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<>();
        synchronized (PROVIDERS) {
            for (Map.Entry<String, ValueProvider> entry : PROVIDERS.entrySet()) {
                // Providers run while the lock is held, so a slow getValue delays other
                // registrations and reads.
                String value = entry.getValue().getValue();
                if (value != null) {
                    params.put(entry.getKey(), value);
                }
            }
        }
        return params;
    }
}
