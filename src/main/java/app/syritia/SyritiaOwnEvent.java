/*
 * Event tagged with OWN_KEY that carries the new own-recommendation switch value for
 * SyritiaEventHandler to store.
 */
package app.syritia;

import cn.callalin.android.jupiter.property.PropertyEvent;

public class SyritiaOwnEvent extends PropertyEvent {

    /**
     * 是否开启个性化推荐
     */
    public final Boolean enable;

    public SyritiaOwnEvent(Boolean enable) {
        super(SyritiaManager.OWN_KEY);
        this.enable = enable;
    }

    public Boolean getEnable() {
        return enable;
    }
}
