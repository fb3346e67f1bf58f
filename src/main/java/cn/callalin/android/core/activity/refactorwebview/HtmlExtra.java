/*
 * Carries the options for one web page screen as a Serializable object so it can travel in an
 * Intent extra. Values are set on the nested Builder, copied once by the private constructor, and
 * then read only through getters. The one getter that changes state fills in an empty MenuOptions
 * when it is first asked for one.
 */
package cn.callalin.android.core.activity.refactorwebview;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class HtmlExtra implements Serializable {
    /** 原始地址 */
    private String originUrl;
    /** 是否隐藏选项按钮 */
    private boolean hideOptionButton;
    /** 标题 */
    private String title;
    /** 是否显示进度条 */
    private boolean showProgressBar;
    /** 是否显示头部，即标题栏 */
    private boolean showTitleBar;
    /** 屏幕方向 */
    private String orientation;
    /** 网页参数模式，默认是白名单 */
    private ParamsMode paramsMode;
    /** 是否异步打开，默认为 true */
    private boolean openAsync;
    /** 是否支持长按 */
    private boolean supportLongPressed;
    /** 统计项目中的ID和名称 */
    private String statisticsId;
    private String statisticsName;
    /** 菜单的展示选项 */
    private MenuOptions menuOptions;
    /** 是否允许修改URL */
    private boolean urlEditable;

    /**
     * Copies every Builder field. Fields that the Builder has no setter for keep their initial
     * values: paramsMode stays WHITE_LIST, supportLongPressed and urlEditable stay false, and
     * statisticsId and statisticsName stay null.
     */
    private HtmlExtra(Builder builder) {
        originUrl = builder.url;
        hideOptionButton = builder.hideOptionButton;
        title = builder.title;
        showProgressBar = builder.showProgressBar;
        showTitleBar = builder.showTitleBar;
        orientation = builder.orientation;
        statisticsId = builder.statisticsId;
        statisticsName = builder.statisticsName;
        menuOptions = builder.menuOptions;
        paramsMode = builder.paramsMode;
        openAsync = builder.openAsync;
        urlEditable = builder.urlEditable;
        supportLongPressed = builder.supportLongPressed;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public boolean isHideOptionButton() {
        return hideOptionButton;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowProgressBar() {
        return showProgressBar;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public String getOrientation() {
        return orientation;
    }

    public ParamsMode getParamsMode() {
        return paramsMode;
    }

    public boolean isOpenAsync() {
        return openAsync;
    }

    public boolean isSupportLongPressed() {
        return supportLongPressed;
    }

    public String getStatisticsId() {
        return statisticsId;
    }

    public String getStatisticsName() {
        return statisticsName;
    }

    /**
     * Creates an empty MenuOptions on demand when none was set, so callers never get null here.
     * Its getOptions then returns the default list refresh,share,copy.
     */
    public MenuOptions getMenuOptions() {
        if (menuOptions == null) {
            menuOptions = new MenuOptions();
        }
        return menuOptions;
    }

    public boolean isUrlEditable() {
        return urlEditable;
    }

    /**
     * The progress bar, the title bar and async opening start on, and the option button starts
     * shown. The strings and menuOptions start null. build does no checking, so a missing URL is
     * only caught later by HTML5Activity.start.
     */
    public static class Builder {
        private String url;
        private String title;
        private boolean showProgressBar = true;
        private boolean showTitleBar = true;
        private boolean openAsync = true;
        private boolean hideOptionButton;
        private ParamsMode paramsMode = ParamsMode.WHITE_LIST;
        private String orientation;
        private String statisticsId;
        private String statisticsName;
        private boolean supportLongPressed;
        private MenuOptions menuOptions;
        private boolean urlEditable;

        public Builder setShowProgressBar(boolean showProgressBar) {
            this.showProgressBar = showProgressBar;
            return this;
        }

        public Builder setShowTitleBar(boolean showTitleBar) {
            this.showTitleBar = showTitleBar;
            return this;
        }

        public Builder setUrl(@NonNull String url) {
            this.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHideOptionButton(boolean hideOptionButton) {
            this.hideOptionButton = hideOptionButton;
            return this;
        }

        public Builder setOrientation(String orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setMenuOptions(MenuOptions menuOptions) {
            this.menuOptions = menuOptions;
            return this;
        }

        public Builder setOpenAsync(boolean openAsync) {
            this.openAsync = openAsync;
            return this;
        }

        public HtmlExtra build() {
            return new HtmlExtra(this);
        }
    }
}
