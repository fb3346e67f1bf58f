/*
 * Supplies parameters for the photo viewer's topic event. It passes the topic id to the base and,
 * given the topic details, appends two nulls followed by the topic type.
 */
package topic.photo;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;

import statparams.StatParamsBase;

import java.util.List;

public class TopicStatParams extends StatParamsBase {

    public final PhotoPageUpdater pageUpdater;

    public TopicStatParams(PhotoPageUpdater pageUpdater, long topicId) {
        super(topicId);
        this.pageUpdater = pageUpdater;
    }

    @Override
    public void fillParams(List<String> params, TopicDetailJsonData topicDetailJsonData) {
        // Entry order matters: the type goes third, after two empty slots.
        params.add(null);
        params.add(null);
        params.add(String.valueOf(topicDetailJsonData.getTopicType()));
    }
}
