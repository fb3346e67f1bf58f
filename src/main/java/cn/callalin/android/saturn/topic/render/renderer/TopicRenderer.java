/*
 * Default way of drawing a topic on its detail page, which type-specific renderers such as the ask
 * renderer extend.
 */
package cn.callalin.android.saturn.topic.render.renderer;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.topic.TopicViewFrameHolder;
import cn.callalin.android.saturn.topic.detail.TopicDetailView;

/**
 * Draws a topic into the detail page's topic view. afterBind runs once the view is in the list.
 */
public class TopicRenderer {

    /**
     * Hands the data to the view together with the host taken from the callback, so the callback's
     * host must be set before this is called.
     */
    public void bind(TopicDetailJsonData data, TopicDetailView view, Callback callback) {
        view.bindData(data, callback.getHost());
    }

    /**
     * Empty by default; subclasses add here what only their type shows.
     */
    public void afterBind(TopicDetailJsonData data, TopicDetailView view, Callback callback) {
    }

    /** What the renderer needs from the page: the page holding the topic view. */
    public static class Callback {
        private TopicViewFrameHolder host;

        public TopicViewFrameHolder getHost() {
            return host;
        }

        public void setHost(TopicViewFrameHolder host) {
            this.host = host;
        }
    }
}
