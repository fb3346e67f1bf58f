package cn.callalin.android.butchermall.base;

import android.os.Bundle;

/**
 * What a mall screen supplies to ButcherBaseActivity while it is being created.
 */
public interface ActivityInitializer {
    /**
     * Reads the intent's extras (null when the intent has none).
     */
    void initExtras(Bundle extras);

    /**
     * The layout of the content area, 0 for none.
     */
    int getLayoutId();
}
