/*
 * Lets a page wire its publish button to the list shown in it, and ask the list to reload,
 * optionally jumping to the first row before it does.
 */
package cn.callalin.android.saturn.topiclist.contract;

import android.widget.ImageView;

/**
 * A topic list a topic can be published into from its page's publish button; it loads again
 * when a topic was published, and goes back to its top.
 */
public interface PublishableFragment {
    void bindPublishButton(ImageView publishButton);

    void refresh(boolean scrollToTop);

    void scrollToTop();
}
