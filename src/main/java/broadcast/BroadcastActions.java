package broadcast;

/**
 * Actions of the app's local broadcasts.
 */
public class BroadcastActions {
    /**
     * Sent (locally) when the lists on screen must redraw their rows, e.g. once articles were read.
     */
    public static final String REFRESH_ACTION = "cn.callalin.android.qichetoutiao.action.refresh";
}
