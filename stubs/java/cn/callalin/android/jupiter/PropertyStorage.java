/*
 * Stand-in for the Jupiter user-profile SDK (outside code no registry serves): where a manager of
 * the event API and its handlers keep their properties, one map per cache id (the app hands its
 * own).
 */
package cn.callalin.android.jupiter;

import java.util.Map;

public interface PropertyStorage {

    void save(String cacheId, Map<String, PropertySet.Property> map);

    Map<String, PropertySet.Property> load(String cacheId);
}
