/*
 * Asked before the page handles back; true means the fragment used the key.
 */
package cn.callalin.android.saturn.topiclist.contract;

/**
 * A fragment that handles the back key itself first; false lets its page go back.
 */
public interface BackPressHandler {
    boolean onBackPressed();
}
