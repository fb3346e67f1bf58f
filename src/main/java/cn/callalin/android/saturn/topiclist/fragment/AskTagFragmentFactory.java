/*
 * Builds the list fragments of an ask tag page; both lists show the newest topics first and are
 * not standalone, so neither names the page.
 */
package cn.callalin.android.saturn.topiclist.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;

/**
 * The list of an ask tag's landing page: the tag's asks, or for a tag known only by its type the
 * ask channel's, the newest first.
 */
public class AskTagFragmentFactory {

    private AskTagFragmentFactory() {
    }

    public static Fragment createByTagId(Context context, long tagId) {
        // The tag id travels under the channel id key, which TagTopicListFragment reads back as
        // its tag id.
        Bundle args = TagTopicListFragment.createArguments(tagId, true, false);
        // Limits the tag's list to ask topics; the fragment passes this type along with each page
        // request.
        args.putInt(TagTopicListFragment.ARG_TOPIC_TYPE, ReplyTopicTypes.TYPE_ASK);
        return Fragment.instantiate(context, TagTopicListFragment.class.getName(), args);
    }

    public static Fragment createByTagType(Context context, int tagType, String tagName) {
        return Fragment.instantiate(context, ChannelTopicListFragment.class.getName(),
                ChannelTopicListFragment.createArguments(ChannelData.getAskClubId(), true, false));
    }
}
