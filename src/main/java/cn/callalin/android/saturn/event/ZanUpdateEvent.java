/*
 * Hands one ZanModel, fixed at construction, to listeners of like changes; the event holds nothing
 * else.
 */
package cn.callalin.android.saturn.event;

import cn.callalin.android.saturn.model.ZanModel;

/**
 * The zan (likes) of a topic changed.
 */
public class ZanUpdateEvent {
    private final ZanModel zanModel;

    public ZanUpdateEvent(ZanModel zanModel) {
        this.zanModel = zanModel;
    }

    public ZanModel getZanModel() {
        return zanModel;
    }
}
