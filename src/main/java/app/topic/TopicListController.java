/*
 * Base for topic lists that must react to topic events raised elsewhere. It owns a
 * TopicEventReceiver built with this controller and registers it for four actions with the local
 * broadcast manager in onReady. It unregisters the receiver in onDestroy. Subclasses supply the
 * delete, change and publish-success handlers. They may override the publish-start hook, which
 * does nothing by default.
 */
package app.topic;

import adapter.DataAdapter;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.manager.TopicManagerData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

public abstract class TopicListController<T extends View>
        extends AdapterFetchMoreController<TopicListJsonData, T> {

    @Override
    public FetchMoreResponse<TopicListJsonData> fetchData(FetchMoreRequest request) throws Exception {
        return null;
    }

    /**
     * Created once per controller in a field initializer, so the same instance is registered and
     * later unregistered.
     */
    public BroadcastReceiver receiver = new TopicEventReceiver(this);

    public TopicListController(DataAdapter<TopicListJsonData, T> adapter) {
        super(adapter);
    }

    @Override
    public void onReady() {
        super.onReady();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS");
        intentFilter.addAction("cn.callalin.android.saturn.ACTION_START_PUBLISH");
        intentFilter.addAction("cn.callalin.android.saturn_ACTION_TOPIC_DELETED");
        intentFilter.addAction("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED");
        // Registration happens after super.onReady, so events can only arrive once the base
        // controller is ready.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Must pair with the registration in onReady, or the receiver keeps a reference to this
        // controller after destruction.
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver);
    }

    /**
     * Optional hook called by the receiver on publish start; it does nothing here.
     */
    public void onPublishStarted() {

    }

    // 删除成功
    public abstract void onTopicDeleted(long topicId);

    // 帖子变更
    public abstract void onTopicChanged(long topicId, TopicManagerData data);

    // 发帖成功
    public abstract void onPublishSuccess(TopicListJsonData topicListJsonData);
}
