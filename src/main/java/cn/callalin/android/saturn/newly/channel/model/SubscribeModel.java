/*
 * Public fields hold one subscription, and SubscribeManager stores lists of these as JSON. groups
 * acts as a set: addGroup ignores a group already present, so adding 2 twice leaves [2].
 */
package cn.callalin.android.saturn.newly.channel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One channel the user subscribes to (a tag or a club), as ChannelData builds and stores them.
 */
public class SubscribeModel implements Serializable {

    public long id;
    public long localId;
    public String name;
    public String targetType;
    public int tagType;
    public String tagName;
    public boolean allowUnSubscribe = true;
    public boolean manualAdd;
    public boolean isNew;
    public List<Integer> groups = new ArrayList<>();

    public void addGroup(int group) {
        if (!groups.contains(group)) {
            groups.add(group);
        }
    }
}
