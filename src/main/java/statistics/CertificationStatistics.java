/*
 * Static wrappers that each log one fixed statistics event through EventStatistics; neither class
 * can be instantiated.
 */
package statistics;

import cn.callalin.android.saturn.utils.EventStatistics;

/**
 * The statistics of the car certification page.
 */
public class CertificationStatistics {

    private CertificationStatistics() {
    }

    /** What the page's rows log when tapped. */
    public static class Events {

        private Events() {
        }

        public static void logLoginRequired() {
            EventStatistics.onEvent("车主认证-去认证-未登录");
        }

        public static void logCertifyStart() {
            EventStatistics.onEvent("车主认证-去认证");
        }

        public static void logCertifyLimitReached() {
            EventStatistics.onEvent("车主认证-去认证-已达上限");
        }

        /**
         * The title goes as the event's second argument, so one event name covers every privilege
         * row.
         */
        public static void logPrivilegeClick(String title) {
            EventStatistics.onEvent("车主认证-特权", title);
        }
    }
}
