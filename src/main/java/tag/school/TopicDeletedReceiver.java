/*
 * Broadcast receiver that removes a deleted topic from the fragment's list. It reads the topic id
 * from the intent and finds the first common topic item with that id in the item adapter's data.
 * It removes that item from the list adapter's data and then refreshes the adapter.
 */
package tag.school;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.android.saturn.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;

import java.util.List;

public class TopicDeletedReceiver extends BroadcastReceiver {

    private final TagListFragment fragment;

    public TopicDeletedReceiver(TagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Does nothing before a loader exists or while the page holds no data.
        if (fragment.getPageLoader() == null || CollectionUtils.isEmpty(fragment.getPageModel().getData())) {
            return;
        }
        long topicId = intent.getLongExtra("__topic_id__", -1L);
        // A missing id defaults to -1, so only positive ids trigger the search. The break stops
        // iteration right after the removal.
        if (topicId > 0) {
            for (TopicItemViewModel itemViewModel : (List<TopicItemViewModel>) fragment.getItemAdapter().getData()) {
                if (itemViewModel instanceof TopicListCommonViewModel &&
                        ((TopicListCommonViewModel) itemViewModel).topicData.getTopicId() == topicId) {
                    fragment.getListAdapter().getData().remove(itemViewModel);
                    break;
                }
            }
            fragment.getAdapter().notifyDataSetChanged();
        }
    }
}
