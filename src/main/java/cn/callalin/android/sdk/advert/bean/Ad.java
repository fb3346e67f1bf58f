/*
 * Turns a cached AdvertEntity into an Ad by parsing the JSON in advertData with fastjson. The
 * flags, style, dialog extra and item list come from its data object, while the three times come
 * from the entity's columns. Each item is built by AdItem.parse with this ad's id as its space. A
 * static set shared by all instances records which space ids were last parsed as start-up ads, so
 * isStartUp answers without an Ad at hand. cloneInstance gives a copy whose list can be changed
 * without touching the original's.
 */
package cn.callalin.android.sdk.advert.bean;

import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;
import cn.callalin.android.sdk.advert.exception.AdJsonParseException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The ad of one ad space as the ad server sends it ({"data":{"id":..,"list":[..]},..}, stored in
 * AdvertEntity.advertData): its items and how the space shows them.
 */
public class Ad implements Serializable {

    /**
     * Ad space ids whose ad was marked as a start-up ad.
     */
    private static final Set<Integer> START_UP_IDS = Collections.synchronizedSet(new HashSet<Integer>());

    private int id;
    private boolean closeable;
    private boolean startup;
    private int showLogType;
    private long cacheTime;
    private long checkTime;
    private long createTime;
    /**
     * Default style with an empty slide type, kept when the JSON has no style object.
     */
    private AdStyle style = new AdStyle();
    private JSONObject dialogAdExtra;
    private List<AdItem> list = new ArrayList<>();
    /**
     * Never set by parsing; it stays false until a caller marks the ad with setFromNet.
     */
    private boolean fromNet;

    public Ad() {
    }

    /**
     * Parses a stored ad; a null entity gives an ad with no items.
     */
    public Ad(AdvertEntity entity) throws AdJsonParseException {
        if (entity == null || entity.getAdvertData() == null) {
            return;
        }
        try {
            JSONObject root = JSON.parseObject(entity.getAdvertData());
            // Accepts both the full answer wrapped in "data" and a bare data object.
            JSONObject data = root.containsKey("data") ? root.getJSONObject("data") : root;
            // Without an id in the JSON, the row's space id is used, narrowed to int.
            id = data.containsKey("id") ? data.getIntValue("id") : (int) entity.getSpaceId();
            closeable = data.getBooleanValue("closeable");
            startup = data.getBooleanValue("startup");
            showLogType = data.getIntValue("showLogType");
            // The times come from the entity's columns, not from the JSON, so they reflect what
            // was stored with the row.
            cacheTime = entity.getExpiredTime();
            checkTime = entity.getCheckTime();
            createTime = entity.getCreateTime();
            JSONObject styleJson = data.getJSONObject("style");
            if (styleJson != null) {
                // Replaces the default style only when a style object is present, so getStyle
                // never returns null after parsing.
                style = JSON.toJavaObject(styleJson, AdStyle.class);
            }
            dialogAdExtra = data.getJSONObject("dialogAdExtra");
            JSONArray items = data.getJSONArray("list");
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    // Every item is tagged with this ad's id, so its unique id starts with that
                    // space.
                    list.add(AdItem.parse(id, items.getJSONObject(i)));
                }
            }
        } catch (RuntimeException e) {
            // Any fastjson or cast failure is wrapped with the row's space id. The caller gets the
            // exception, never the half-filled object.
            throw new AdJsonParseException("Bad ad json of space " + entity.getSpaceId(), e);
        }
        // Runs only after a full parse, so a failed parse leaves the start-up set as it was. The
        // last parse for a space decides its entry.
        if (startup) {
            START_UP_IDS.add(id);
        } else {
            START_UP_IDS.remove(id);
        }
    }

    /**
     * Whether the ad last loaded for this space was a start-up ad.
     */
    public static boolean isStartUp(int adSpaceId) {
        return START_UP_IDS.contains(adSpaceId);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public boolean isStartup() {
        return startup;
    }

    public int getShowLogType() {
        return showLogType;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public AdStyle getStyle() {
        return style;
    }

    public JSONObject getDialogAdExtra() {
        return dialogAdExtra;
    }

    public List<AdItem> getList() {
        return list;
    }

    public boolean isFromNet() {
        return fromNet;
    }

    public void setFromNet(boolean fromNet) {
        this.fromNet = fromNet;
    }

    /**
     * A copy with its own item list (the items themselves are shared).
     */
    public Ad cloneInstance() {
        // Built with the empty constructor, so copying never changes START_UP_IDS.
        Ad copy = new Ad();
        copy.id = id;
        copy.closeable = closeable;
        copy.startup = startup;
        copy.showLogType = showLogType;
        copy.cacheTime = cacheTime;
        copy.checkTime = checkTime;
        copy.createTime = createTime;
        // The style and the dialog extra are shared with the original, not copied.
        copy.style = style;
        copy.dialogAdExtra = dialogAdExtra;
        copy.list = new ArrayList<>(list);
        copy.fromNet = fromNet;
        return copy;
    }

    /**
     * How the items of the space change: slideType "scroll" pages vertically, anything else
     * horizontally.
     */
    public static class AdStyle implements Serializable {
        private String slideType = "";

        public String getSlideType() {
            return slideType;
        }

        public void setSlideType(String slideType) {
            // Null becomes empty, so getSlideType never returns null.
            this.slideType = slideType == null ? "" : slideType;
        }
    }
}
