/*
 * Builds a two-item list dialog. Each item fills a NewTopicParams builder, then starts
 * NewTopicActivity with it from the given activity.
 */
package cn.callalin.android.saturn.newly.topic.widget;

import android.app.Activity;

import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.newly.topic.activity.NewTopicActivity;
import cn.callalin.android.saturn.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.ui.ListDialog;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What to publish from a channel or a tag's page: a topic in the channel (with the page's tags)
 * or a question in the ask club; each opens the topic editor.
 */
public class PublishDialog extends ListDialog {

    /**
     * Opens the dialog with no tags, so neither item passes any to the editor.
     */
    public PublishDialog(Activity activity, long channelId) {
        this(activity, channelId, false, null);
    }

    public PublishDialog(final Activity activity, final long channelId, boolean entrySelectCar, final List<TagDetailJsonData> tags) {
        // The item order fixes the indexes the click handler relies on: 0 is a topic and 1 is a
        // question.
        super(activity, "发表", Arrays.asList(new ItemData("发话题", 0), new ItemData("提问", 0)));
        setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(int index) {
                NewTopicParams.Builder builder = new NewTopicParams.Builder();
                if (index == 0) {
                    // A topic goes into the channel this dialog was made for.
                    builder.setEntryType(NewTopicParams.ENTRY_TYPE_NORMAL).setTopicType(ReplyTopicTypes.TYPE_COMMON).setChannelId(channelId);
                } else {
                    // Every index but 0 becomes a question, and it always goes to the ask club's
                    // channel, not to channelId.
                    builder.setEntryType(NewTopicParams.ENTRY_TYPE_ASK).setTopicType(ReplyTopicTypes.TYPE_ASK).setChannelId(ChannelData.getAskClubId());
                }
                // Tags are copied into the params for both items, not only for a topic.
                if (tags != null) {
                    builder.setTags(new ArrayList<>(tags));
                }
                NewTopicActivity.start(activity, builder.build());
            }
        });
    }
}
