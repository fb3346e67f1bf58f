/*
 * Builds a comma-separated list of menu option names and falls back to refresh,share,copy when
 * nothing was added. It is Serializable so HtmlExtra can hold it.
 */
package cn.callalin.android.core.activity.refactorwebview;

import cn.callalin.android.core.utils.StringUtils;

import java.io.Serializable;

public class MenuOptions implements Serializable {
    private static final String DEFAULT = "refresh,share,copy";

    public static final String COPY = "copy";
    public static final String REFRESH = "refresh";
    public static final String SHARE = "share";

    public @interface Options {}

    private StringBuilder options = new StringBuilder();

    /**
     * Duplicates are kept, so adding copy twice gives copy,copy.
     */
    public MenuOptions add(@Options String option) {
        if (options.length() != 0) {
            options.append(",");
        }
        options.append(option);
        return this;
    }

    public String getOptions() {
        return options.length() == 0 ? DEFAULT : options.toString();
    }

    /**
     * Example: form("copy,share") adds copy and then share, so getOptions returns copy,share. An
     * empty string adds nothing, and getOptions then returns the default.
     */
    public static MenuOptions form(String options) {
        MenuOptions menuOptions = new MenuOptions();
        if (!StringUtils.isEmpty(options)) {
            String[] split = options.split(",");
            for (String optionItem : split) {
                menuOptions.add(optionItem);
            }
        }
        return menuOptions;
    }
}
