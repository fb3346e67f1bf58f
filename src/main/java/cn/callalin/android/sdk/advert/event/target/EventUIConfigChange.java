/*
 * Carries the new UI config to subscribers on the main thread; the event belongs to no AdView.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.UIConfig;

/**
 * The UI config of the flow ads changed.
 */
public final class EventUIConfigChange extends Event {
    private final UIConfig uiConfig;

    public EventUIConfigChange(UIConfig uiConfig) {
        super(true);
        this.uiConfig = uiConfig;
    }

    public UIConfig getUIConfig() {
        return uiConfig;
    }
}
