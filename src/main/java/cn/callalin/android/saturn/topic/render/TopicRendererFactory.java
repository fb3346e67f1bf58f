/*
 * Picks how a topic is drawn on its detail page from its type: ask topics get the ask renderer and
 * all others get the common one. One shared instance holds one renderer of each kind, so the same
 * renderer object serves every topic of its kind and gets everything it needs through its call
 * arguments.
 */
package cn.callalin.android.saturn.topic.render;

import cn.callalin.android.saturn.topic.render.renderer.AskTopicRenderer;
import cn.callalin.android.saturn.topic.render.renderer.TopicRenderer;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;

/**
 * The renderer of each topic type: asks have their own, every other type is drawn the common way.
 */
public class TopicRendererFactory {
    private static final TopicRendererFactory INSTANCE = new TopicRendererFactory();
    private final TopicRenderer commonRenderer = new TopicRenderer();
    private final TopicRenderer askRenderer = new AskTopicRenderer();

    public static TopicRendererFactory getInstance() {
        return INSTANCE;
    }

    public TopicRenderer getRenderer(int topicType) {
        return ReplyTopicTypes.isAsk(topicType) ? askRenderer : commonRenderer;
    }
}
