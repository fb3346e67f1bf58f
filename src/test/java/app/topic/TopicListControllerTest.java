/*
 * Sends local broadcasts to a TopicListController subclass that records each callback as a string,
 * then compares the record. After onReady the controller hears the delete, change, publish-start
 * and publish-success actions; after onDestroy it hears nothing more. send builds an Intent from
 * alternating key and value arguments, and idles the main looper so the receiver has run before
 * the next step.
 */
package app.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.adapter.TopicListAdapter;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.manager.TopicManagerData;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A topic list controller hears, while its list is live, the topics deleted, changed (type 2)
 * and published, and the start of a publish; broadcasts without their ids are dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TopicListControllerTest {

    /** A list that notes what it was told. */
    public static class NotingController extends TopicListController<TopicViewFrame> {
        /**
         * One entry per callback, in arrival order.
         */
        final List<String> told = new ArrayList<>();

        public NotingController() {
            super(new TopicListAdapter(RuntimeEnvironment.getApplication()));
        }

        @Override
        public android.os.Bundle toBundle() {
            // toBundle, getEmptyText and computeCursor are given minimal bodies only so the class
            // can be built; the test calls none of them.
            return null;
        }

        @Override
        public String getEmptyText() {
            return "";
        }

        @Override
        public String computeCursor(List<TopicListJsonData> dataList, String curCursor) {
            return curCursor;
        }

        @Override
        public void onPublishStarted() {
            told.add("started");
        }

        @Override
        public void onTopicDeleted(long topicId) {
            told.add("deleted " + topicId);
        }

        @Override
        public void onTopicChanged(long topicId, TopicManagerData data) {
            told.add("changed " + topicId + " " + data);
        }

        @Override
        public void onPublishSuccess(TopicListJsonData topic) {
            told.add("published " + topic.getTopicId());
        }
    }

    private static void send(String action, Object... extras) {
        Intent intent = new Intent(action);
        // Extras come in pairs: index i is the key and i + 1 the value, so an odd count would
        // throw ArrayIndexOutOfBoundsException. Long and Integer values use the typed putExtra so
        // ids go in as long and the change type as int; anything else, such as TopicListJsonData,
        // goes in as Serializable.
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Long) {
                intent.putExtra((String) extras[i], (Long) value);
            } else if (value instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) value);
            } else {
                intent.putExtra((String) extras[i], (java.io.Serializable) value);
            }
        }
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
        // Without idling, the receivers might not have run when send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLiveListHearsItsTopicsEventsAndDropsThoseWithoutIds() {
        NotingController controller = new NotingController();
        controller.onReady();
        TopicListJsonData published = new TopicListJsonData();
        published.setTopicId(31);

        send("cn.callalin.android.saturn_ACTION_TOPIC_DELETED", "__topic_id__", 12L);
        // A delete with no topic id produces no callback.
        send("cn.callalin.android.saturn_ACTION_TOPIC_DELETED");
        send("cn.callalin.android.saturn.ACTION_START_PUBLISH");
        send("cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS", "__topic_list_json_data__", published);
        // A publish success with no topic data is likewise dropped.
        send("cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS");
        send("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED", "__topic_changed_type__", 2, "__topic_id__", 13L);
        // A change of type 1 produces no callback; only type 2 does.
        send("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED", "__topic_changed_type__", 1, "__topic_id__", 14L);
        send("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED", "__topic_changed_type__", 2);
        // The change callback got null data, since the type 2 broadcast carries only the type and
        // the topic id.
        assertEquals(Arrays.asList("deleted 12", "started", "published 31", "changed 13 null"), controller.told);

        controller.onDestroy();
        send("cn.callalin.android.saturn_ACTION_TOPIC_DELETED", "__topic_id__", 15L);
        // After onDestroy the delete of 15 is not heard, so the count stays at 4.
        assertEquals(4, controller.told.size());
    }
}
