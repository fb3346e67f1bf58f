/*
 * The constants are spelled as sent, so renaming one changes the server's value.
 */
package cn.callalin.android.saturn.newly.topic.privilege;

/**
 * The page a publish or reply starts from; its name goes to the server in the page-location
 * parameter (see PageLocationUtils).
 */
public enum PageLocation {
    home,
    channel,
    tagDetail,
    topicDetail
}
