/*
 * Extracts the innermost cause of a throwable and a message to show for it, and defines a few
 * error code constants.
 */
package app.util;

import cn.callalin.android.core.utils.StringUtils;

public class ThrowableUtils {
    /**
     * 服务器内部错误 500
     */
    public static final int CODE_SERVER_ERROR = 500;

    /**
     * 糟糕的网关 502
     */
    public static final int CODE_BAD_GATEWAY = 502;

    /**
     * An internal error code alongside the HTTP status codes above.
     */
    public static final int CODE_INTERNAL = -12;


    /**
     * Follows getCause until it returns null; a throwable with no cause is its own root.
     */
    public static Throwable getRootCause(Throwable t) {
        Throwable cause = t.getCause();
        if (null == cause) {
            return t;
        } else {
            return getRootCause(cause);
        }
    }

    public static String getErrorMessage(Throwable t) {
        // The message always comes from the root cause. If A is caused by B with message "x", the
        // result is "x". If B's message is empty, the recursion reaches B again and ends with
        // null.
        String message = getRootCause(t).getMessage();
        if (StringUtils.isEmpty(message)) {
            return null == t.getCause() ? null : getErrorMessage(t.getCause());
        } else {
            return message;
        }
    }
}
