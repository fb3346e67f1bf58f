/*
 * Re-exports ids from the framework core R under nested classes, so wallet code reaches layout and
 * view ids through AppResources.layout and AppResources.ResIds.
 */
package cn.callalin.android.wallet;

import cn.callalin.android.framework.core.R;

/**
 * The wallet's resource ids under the names its code reads them by.
 */
public final class AppResources {

    /**
     * Only static constants live here; no instances are made.
     */
    private AppResources() {
    }

    public static final class layout {
        public static final int wallet__fragment_transaction_password = R.layout.wallet__fragment_transaction_password;
    }

    public static final class ResIds {
        public static final int wallet__page_title = R.id.wallet__page_title;
        public static final int wallet__page_description = R.id.wallet__page_description;
        public static final int wallet__password_view = R.id.wallet__password_view;
        public static final int wallet__keyboard = R.id.wallet__keyboard;
    }
}
