/*
 * Sends click events for the car owner verification page. Each event goes under the same page
 * name, with a fixed label for the action: adding a verification, or switching to the verified or
 * unverified tab.
 */
package cn.callalin.calmetec;

import app.calmetec.util.EventTracker;

/**
 * Page events of the car verification screens, sent through EventTracker.
 */
public final class StatEvents {

    private StatEvents() {
    }

    public static final class CarVerifyEvents {
        public static final String PAGE = "车主认证";

        public static void onAddCarVerify() {
            EventTracker.logPageClick(PAGE, "点击添加认证");
        }

        public static void onVerifiedTabSelected() {
            EventTracker.logPageClick(PAGE, "切换已认证");
        }

        public static void onNotVerifiedTabSelected() {
            EventTracker.logPageClick(PAGE, "切换未认证");
        }
    }
}
