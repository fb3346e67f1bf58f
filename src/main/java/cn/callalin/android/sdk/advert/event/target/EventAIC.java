/*
 * Carries a click on one ad item, built with true plus the space id, ad and item. The handler
 * key/value list and the from-dialog mark are set afterwards and stay null and false until their
 * setters run.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

import java.util.List;

/**
 * 广告Item被点击的事件.
 */
public final class EventAIC extends EventBase {
    private List<AdItemHandler.KeyValue> keyValueList;
    private boolean fromDialog;

    public EventAIC(int spaceId, Ad ad, AdItem adItem) {
        super(true, spaceId, ad, adItem);
    }

    public List<AdItemHandler.KeyValue> getKeyValueList() {
        return keyValueList;
    }

    public void setKeyValueList(List<AdItemHandler.KeyValue> keyValueList) {
        this.keyValueList = keyValueList;
    }

    public boolean isFromDialog() {
        return fromDialog;
    }

    public void setFromDialog(boolean fromDialog) {
        this.fromDialog = fromDialog;
    }
}
