package cn.callalin.android.saturn.topiclist.mvp.subtab;

/**
 * A tab of a topic list's tab row (SubTabViewModel), such as a tag's hottest or newest topics.
 */
public interface SubTabItem {
}
