/*
 * Application class that keeps the inherited core setup unchanged and, after the inherited extra
 * setup has run, initializes the Bitauto module and registers topic navigation.
 */
package cn.callalin.xiaomi.android;

import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.xiaomi.android.wz.ActivityRegistry;
import navigation.TopicNavigator;

public class XiaomiApplication extends ActivityRegistry {
    @Override
    protected void initCore() {
        super.initCore();
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        BitautoInitializer.initialize();
        TopicNavigator.register();
    }
}
