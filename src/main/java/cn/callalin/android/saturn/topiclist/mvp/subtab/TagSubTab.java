package cn.callalin.android.saturn.topiclist.mvp.subtab;

/**
 * The tabs of a tag's topic list: the hottest topics or the newest.
 */
public enum TagSubTab implements SubTabItem {
    HOT, NEW
}
