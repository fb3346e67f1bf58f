/*
 * A single-method supplier of a string-keyed map; callers must allow for a null result.
 */
package app.base;

import java.util.Map;

/**
 * Hands out the properties that go with a screen's statistics (null for none).
 */
public interface PropertiesProvider {
    Map<String, Object> getProperties();
}
