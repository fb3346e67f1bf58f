/*
 * Mutable holder with public fields that the caller fills; nothing here checks them or gives them
 * defaults.
 */
package cn.callalin.android.core.message_popup;

import android.app.Activity;

/**
 * Where a web page's popups show: the activity, the page URL and the preferences name that keeps
 * the page's settings.
 */
public class PopupConfig {
    public Activity activity;
    public String url;
    public String shareName;
}
