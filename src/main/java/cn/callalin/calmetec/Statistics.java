/*
 * Sends one click event per user action on two screens, the home page and the car assistant. Each
 * nested class holds its page name in PAGE and passes it with a fixed action label to
 * EventTracker.logPageClick. The methods take no arguments and keep no state, so callers only pick
 * the method that matches the action.
 */
package cn.callalin.calmetec;

import app.calmetec.util.EventTracker;

/**
 * Page events of the home screen and the car assistant, sent through EventTracker.
 */
public final class Statistics {

    private Statistics() {
    }

    /**
     * Home screen actions: adding or switching a car, the Q&A and PK "more" links, the car club,
     * violations, asking, sending a help request, pull-to-refresh and the swap button.
     */
    public static final class Home {
        public static final String PAGE = "首页";

        public static void onAddCarClick() {
            EventTracker.logPageClick(PAGE, "点击添加车辆");
        }

        public static void onAskMoreClick() {
            EventTracker.logPageClick(PAGE, "点击问答更多");
        }

        public static void onCarClubClick() {
            EventTracker.logPageClick(PAGE, "点击车友会");
        }

        public static void onCarViolationClick() {
            EventTracker.logPageClick(PAGE, "点击车辆违章");
        }

        public static void onChangeCarClick() {
            EventTracker.logPageClick(PAGE, "点击切换车辆");
        }

        public static void onGoAskClick() {
            EventTracker.logPageClick(PAGE, "点击去提问");
        }

        public static void onPkMoreClick() {
            EventTracker.logPageClick(PAGE, "点击PK更多");
        }

        public static void onPullRefresh() {
            EventTracker.logPageClick(PAGE, "下拉刷新");
        }

        public static void onRefreshClick() {
            EventTracker.logPageClick(PAGE, "点击换一换");
        }

        public static void onSendHelpClick() {
            EventTracker.logPageClick(PAGE, "点击发求助");
        }
    }

    /**
     * The car assistant page's three entries, annual inspection, car valuation and insurance, each
     * logged with its own label.
     */
    public static final class Assistant {
        public static final String PAGE = "车辆助手";

        public static void onAnnualCheckClick() {
            EventTracker.logPageClick(PAGE, "点击年检");
        }

        public static void onCarEvaluateClick() {
            EventTracker.logPageClick(PAGE, "点击车辆估值");
        }

        public static void onInsuranceClick() {
            EventTracker.logPageClick(PAGE, "点击车险");
        }
    }
}
