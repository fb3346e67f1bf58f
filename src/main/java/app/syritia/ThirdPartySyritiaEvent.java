/*
 * Event tagged with THIRD_KEY that carries the new programmatic-ad switch value for
 * SyritiaEventHandler to store.
 */
package app.syritia;

import cn.callalin.android.jupiter.property.PropertyEvent;

public class ThirdPartySyritiaEvent extends PropertyEvent {

    /**
     * 是否开启了第三方个性化推荐
     */
    public final Boolean enable;

    public ThirdPartySyritiaEvent(Boolean enable) {
        super(SyritiaManager.THIRD_KEY);
        this.enable = enable;
    }

    public Boolean getEnable() {
        return enable;
    }
}
