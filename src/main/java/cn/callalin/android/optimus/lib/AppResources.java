/*
 * Re-exports selected layout and id values from the library's generated R class. They sit in
 * nested classes named like R's, so code refers to AppResources.layout and AppResources.id.
 */
package cn.callalin.android.optimus.lib;

import cn.callalin.android.optimuslib.R;

/**
 * The optimus library's resource ids under the names its code reads them by.
 */
public final class AppResources {

    /**
     * The private constructor means only the static constants are used.
     */
    private AppResources() {
    }

    public static final class layout {
        public static final int optimus__record_list_fragment = R.layout.optimus__record_list_fragment;
        public static final int optimus__record_list_delete_hint_header_view = R.layout.optimus__record_list_delete_hint_header_view;
        public static final int optimus__record_list_guess_data_header = R.layout.optimus__record_list_guess_data_header;
        public static final int optimus__record_list_footer_view = R.layout.optimus__record_list_footer_view;
    }

    public static final class id {
        public static final int loading_view = R.id.loading_view;
        public static final int list = R.id.list;
        public static final int empty_message = R.id.empty_message;
    }
}
