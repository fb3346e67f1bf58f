/*
 * Gives each tracked wallet screen action a fixed label string and reports one occurrence of it to
 * StatisticsManager under a shared group. A caller picks an Event constant and passes it to
 * logEvent. The class holds no state, and calling its constructor throws.
 */
package cn.callalin.android.wallet.util;

import app.util.StatisticsManager;

public class WalletLogHelper {

    /**
     * logEvent sends this group key with every event, so all labels here are reported under the
     * same group.
     */
    public static final String GROUP = "wallet";

    public WalletLogHelper() {
        // Every call throws, so although the constructor is public, the class is used only through
        // its static members.
        throw new AssertionError("Instantiating utility class.");
    }

    /**
     * Constant names are grouped by screen prefix: HOME, CREATE_ACCOUNT, WITHDRAW, RECHARGE,
     * MANAGE_ACCOUNT, MODIFY_PASSWORD, FIND_PASSWORD, WITHDRAW_ACCOUNT and MODIFY_BIND_PHONE. The
     * constant name identifies the action in code, while the label string is what the statistics
     * call receives.
     */
    public enum Event {
        HOME_CLICK_MENU("\u6211\u7684\u94b1\u5305-\u9996\u9875-\u53f3\u4e0a\u89d2\u83dc\u5355\u6d88\u606f"),
        HOME_CLICK_RECHARGE("\u6211\u7684\u94b1\u5305-\u9996\u9875-\u53f3\u4e0a\u89d2\u83dc\u5355\u8d26\u6237\u5145\u503c"),
        HOME_CLICK_WITHDRAW("\u6211\u7684\u94b1\u5305-\u9996\u9875-\u53f3\u4e0a\u89d2\u83dc\u5355\u4f59\u989d\u63d0\u73b0"),
        HOME_CLICK_MANAGE_ACCOUNT("\u6211\u7684\u94b1\u5305-\u9996\u9875-\u53f3\u4e0a\u89d2\u83dc\u5355\u8d26\u6237\u7ba1\u7406"),
        HOME_CLICK_COMPLETE_ACCOUNT_INFO("\u6211\u7684\u94b1\u5305-\u9996\u9875-\u5b8c\u6210\u8d26\u6237\u5b89\u5168\u8bbe\u7f6e\u6309\u94ae"),
        CREATE_ACCOUNT_BIND_PHONE_CLICK_GET_CODE("\u6211\u7684\u94b1\u5305-\u521b\u5efa\u8d26\u6237\u6d41\u7a0b-\u8bbe\u7f6e\u7ed1\u5b9a\u624b\u673a\u53f7-\u83b7\u53d6\u9a8c\u8bc1\u7801\u6309\u94ae"),
        CREATE_ACCOUNT_BIND_PHONE_CLICK_CONFIRM("\u6211\u7684\u94b1\u5305-\u521b\u5efa\u8d26\u6237\u6d41\u7a0b-\u8bbe\u7f6e\u7ed1\u5b9a\u624b\u673a\u53f7-\u4fdd\u5b58\u6309\u94ae"),
        CREATE_ACCOUNT_EXIT_DIALOG_CLICK_YES("\u6211\u7684\u94b1\u5305-\u521b\u5efa\u8d26\u6237\u6d41\u7a0b-\u653e\u5f03\u8bbe\u7f6e\u7a97\u53e3-\u662f"),
        CREATE_ACCOUNT_EXIT_DIALOG_CLICK_NO("\u6211\u7684\u94b1\u5305-\u521b\u5efa\u8d26\u6237\u6d41\u7a0b-\u653e\u5f03\u8bbe\u7f6e\u7a97\u53e3-\u5426"),
        WITHDRAW_CLICK_CONFIRM("\u6211\u7684\u94b1\u5305-\u4f59\u989d\u63d0\u73b0\u9996\u9875-\u63d0\u73b0\u6309\u94ae"),
        WITHDRAW_CLICK_SETTING_ACCOUNT("\u6211\u7684\u94b1\u5305-\u4f59\u989d\u63d0\u73b0\u9996\u9875-\u652f\u4ed8\u5b9d\u8d26\u53f7\u66f4\u6362\u6309\u94ae"),
        WITHDRAW_SUCCESS("\u6211\u7684\u94b1\u5305-\u4f59\u989d\u63d0\u73b0\u6d41\u7a0b-\u7533\u8bf7\u63d0\u4ea4toast\u51fa\u73b0\u6b21\u6570"),
        RECHARGE_CLICK_CONFIRM("\u6211\u7684\u94b1\u5305-\u8d26\u6237\u5145\u503c\u9996\u9875-\u53bb\u5145\u503c"),
        MANAGE_ACCOUNT_CLICK_MODIFY_PASSWORD("\u6211\u7684\u94b1\u5305-\u8d26\u6237\u7ba1\u7406-\u4fee\u6539\u4ea4\u6613\u5bc6\u7801"),
        MANAGE_ACCOUNT_CLICK_FIND_PASSWORD("\u6211\u7684\u94b1\u5305-\u8d26\u6237\u7ba1\u7406-\u627e\u56de\u4ea4\u6613\u5bc6\u7801"),
        MANAGE_ACCOUNT_CLICK_MANAGE_WITHDRAW_ACCOUNT("\u6211\u7684\u94b1\u5305-\u8d26\u6237\u7ba1\u7406-\u63d0\u73b0\u8d26\u6237\u7ba1\u7406"),
        MANAGE_ACCOUNT_CLICK_MODIFY_BIND_PHONE("\u6211\u7684\u94b1\u5305-\u8d26\u6237\u7ba1\u7406-\u66f4\u6539\u7ed1\u5b9a\u624b\u673a\u53f7"),
        MODIFY_PASSWORD_EXIT_DIALOG_CLICK_YES("\u6211\u7684\u94b1\u5305-\u4fee\u6539\u4ea4\u6613\u5bc6\u7801\u6d41\u7a0b-\u653e\u5f03\u4fee\u6539\u7a97\u53e3-\u662f"),
        MODIFY_PASSWORD_EXIT_DIALOG_CLICK_NO("\u6211\u7684\u94b1\u5305-\u4fee\u6539\u4ea4\u6613\u5bc6\u7801\u6d41\u7a0b-\u653e\u5f03\u4fee\u6539\u7a97\u53e3-\u5426"),
        MODIFY_PASSWORD_SUCCESS("\u6211\u7684\u94b1\u5305-\u4fee\u6539\u4ea4\u6613\u5bc6\u7801\u6d41\u7a0b-\u4fee\u6539\u6210\u529ftoast\u51fa\u73b0\u6b21\u6570"),
        FIND_PASSWORD_EXIT_DIALOG_CLICK_YES("\u6211\u7684\u94b1\u5305-\u627e\u56de\u4ea4\u6613\u5bc6\u7801\u6d41\u7a0b-\u653e\u5f03\u627e\u56de\u7a97\u53e3-\u662f"),
        FIND_PASSWORD_EXIT_DIALOG_CLICK_NO("\u6211\u7684\u94b1\u5305-\u627e\u56de\u4ea4\u6613\u5bc6\u7801\u6d41\u7a0b-\u653e\u5f03\u627e\u56de\u7a97\u53e3-\u5426"),
        FIND_PASSWORD_SUCCESS("\u6211\u7684\u94b1\u5305-\u627e\u56de\u4ea4\u6613\u5bc6\u7801\u6d41\u7a0b-\u627e\u56de\u6210\u529ftoast\u51fa\u73b0\u6b21\u6570"),
        WITHDRAW_ACCOUNT_MANAGE_CLICK_CONFIRM("\u6211\u7684\u94b1\u5305-\u63d0\u73b0\u8d26\u53f7\u7ba1\u7406-\u4fdd\u5b58\u6309\u94ae"),
        WITHDRAW_ACCOUNT_ERROR_NAME("\u6211\u7684\u94b1\u5305-\u63d0\u73b0\u8d26\u53f7\u7ba1\u7406-\u59d3\u540d\u6709\u6548\u6027\u63d0\u9192\u51fa\u73b0\u6b21\u6570"),
        WITHDRAW_ACCOUNT_ERROR_ACCOUNT("\u6211\u7684\u94b1\u5305-\u63d0\u73b0\u8d26\u53f7\u7ba1\u7406-\u4e24\u6b21\u8f93\u5165\u4e0d\u4e00\u81f4\u63d0\u9192\u51fa\u73b0\u6b21\u6570"),
        WITHDRAW_ACCOUNT_MANAGE_SUCCESS("\u6211\u7684\u94b1\u5305-\u63d0\u73b0\u8d26\u53f7\u7ba1\u7406-\u4fdd\u5b58\u6210\u529ftoast\u51fa\u73b0\u6b21\u6570"),
        MODIFY_BIND_PHONE_CLICK_CONFIRM("\u6211\u7684\u94b1\u5305-\u66f4\u6539\u7ed1\u5b9a\u624b\u673a\u53f7-\u4fdd\u5b58\u6309\u94ae"),
        MODIFY_BIND_PHONE_ERROR_PHONE("\u6211\u7684\u94b1\u5305-\u66f4\u6539\u7ed1\u5b9a\u624b\u673a\u53f7-\u624b\u673a\u53f7\u6709\u6548\u6027\u63d0\u9192\u51fa\u73b0\u6b21\u6570"),
        MODIFY_BIND_PHONE_ERROR_CODE_EXPIRED("\u6211\u7684\u94b1\u5305-\u66f4\u6539\u7ed1\u5b9a\u624b\u673a\u53f7-\u9a8c\u8bc1\u7801\u8fc7\u671f\u63d0\u9192\u51fa\u73b0\u6b21\u6570"),
        MODIFY_BIND_PHONE_ERROR_CODE_INVALID("\u6211\u7684\u94b1\u5305-\u66f4\u6539\u7ed1\u5b9a\u624b\u673a\u53f7-\u9a8c\u8bc1\u7801\u9519\u8bef\u63d0\u9192\u51fa\u73b0\u6b21\u6570"),
        MODIFY_BIND_PHONE_ERROR_CODE_FROZEN("\u6211\u7684\u94b1\u5305-\u66f4\u6539\u7ed1\u5b9a\u624b\u673a\u53f7-\u9a8c\u8bc1\u7801\u9519\u8bef5\u6b21\u63d0\u9192\u51fa\u73b0\u6b21\u6570"),
        MODIFY_BIND_PHONE_SUCCESS("\u6211\u7684\u94b1\u5305-\u66f4\u6539\u7ed1\u5b9a\u624b\u673a\u53f7-\u66f4\u6362\u6210\u529ftoast\u51fa\u73b0\u6b21\u6570");

        /**
         * This field is separate from Enum.name(). HOME_CLICK_MENU.name gives the label string,
         * while HOME_CLICK_MENU.name() gives the identifier HOME_CLICK_MENU, so read the label
         * through this field or getName.
         */
        public final String name;

        Event(String name) {
            // Each constant's label is fixed when the enum class loads and cannot change
            // afterwards.
            this.name = name;
        }

        /**
         * Returns the same value as the name field; logEvent reads the label through this method.
         */
        public String getName() {
            return name;
        }
    }

    public static void logEvent(Event event) {
        // Each call sends GROUP and the event's label, with null and 0L as the remaining two
        // arguments. Nothing here removes duplicates or limits the rate, so each call is one
        // report, and a null event throws NullPointerException at getName.
        StatisticsManager.onEvent(GROUP, event.getName(), null, 0L);
    }
}
