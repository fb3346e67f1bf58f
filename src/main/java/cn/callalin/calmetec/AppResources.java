package cn.callalin.calmetec;

/**
 * Resource ids under the names the code reads them by. Each part adds the ids its own files use.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class layout {
        public static final int saturn__widget_toast_dialog_view = R.layout.saturn__widget_toast_dialog_view;
    }

    public static final class string {
        public static final int calmetec__road_camera_ticket_count_score = R.string.calmetec__road_camera_ticket_count_score;
    }

    public static final class drawable {
    }

    public static final class color {
    }

    public static final class id {
    }

    /**
     * View ids looked up in inflated layouts.
     */
    public static final class ViewIds {
        public static final int tips_text = R.id.tips_text;
    }

    /**
     * View ids of shared layouts.
     */
    public static final class ResIds {
    }

    public static final class styleable {
    }
}
