/*
 * A DataAdapter of topics in which every row is a TopicViewFrame bound with one shared Config. The
 * constructors set which parts the rows show.
 */
package cn.callalin.android.saturn.adapter;

import android.content.Context;
import android.view.ViewGroup;

import adapter.DataAdapter;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;

import java.util.Iterator;

/**
 * Rows of topics, each a {@link TopicViewFrame}.
 */
public class TopicListAdapter extends DataAdapter<TopicListJsonData, TopicViewFrame> {

    /**
     * Shared by all rows, so a change made through getConfig shows on rows bound afterwards.
     */
    private final TopicViewFrame.Config config = new TopicViewFrame.Config();

    public TopicListAdapter(Context context) {
        // By default the club is shown, the big image is not, and the tag is shown.
        this(context, true, false, true);
    }

    public TopicListAdapter(Context context, boolean showClub, boolean showBigImage, boolean showTag) {
        super(context);
        config.setShowClub(showClub);
        config.setShowBigImage(showBigImage);
        config.setShowTag(showTag);
    }

    public TopicViewFrame.Config getConfig() {
        return config;
    }

    public void removeTopicById(long topicId) {
        // The iterator's remove avoids a ConcurrentModificationException and removes every topic
        // with that id; nothing here refreshes the list.
        Iterator<TopicListJsonData> iterator = getDataList().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getTopicId() == topicId) {
                iterator.remove();
            }
        }
    }

    @Override
    protected TopicViewFrame newView(ViewGroup parent) {
        return new TopicViewFrame(context);
    }

    @Override
    protected void bindView(TopicViewFrame view, TopicListJsonData data, int position) {
        view.update(data, null, config);
    }
}
