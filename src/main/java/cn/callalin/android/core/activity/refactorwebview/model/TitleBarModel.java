/*
 * Plain state holder for the web title bar, read and written through getters and setters with no
 * logic of its own.
 */
package cn.callalin.android.core.activity.refactorwebview.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class TitleBarModel implements BaseModel {
    /** 当前链接 */
    private String url;

    private boolean hideRightButton;

    /** 是否显示进度条 */
    private boolean showProgressBar;

    private boolean urlEditable;

    private String title;

    public TitleBarModel(){

    }

    /**
     * Only the progress flag is set here, so the other fields start as null or false.
     */
    public TitleBarModel(boolean showProgress){
        this.showProgressBar = showProgress;
    }

    public String getTitle() {
        return title;
    }

    /**
     * setTitle and setUrlEditable return this so calls can be chained, while the other setters
     * return nothing.
     */
    public TitleBarModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isHideRightButton() {
        return hideRightButton;
    }

    public void setHideRightButton(boolean hideRightButton) {
        this.hideRightButton = hideRightButton;
    }

    public boolean isShowProgressBar() {
        return showProgressBar;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }

    public boolean isUrlEditable() {
        return urlEditable;
    }

    public TitleBarModel setUrlEditable(boolean editable) {
        this.urlEditable = editable;
        return this;
    }
}
