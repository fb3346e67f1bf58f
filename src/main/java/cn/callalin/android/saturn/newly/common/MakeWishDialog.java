/*
 * Shows a one-item ListDialog on the activity in front. Tapping the item opens NewTopicActivity as
 * a normal entry, with the wish topic type, the wish channel id and a content hint.
 */
package cn.callalin.android.saturn.newly.common;

import android.app.Activity;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.newly.topic.activity.NewTopicActivity;
import cn.callalin.android.saturn.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.ui.ListDialog;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;

import java.util.Collections;

/**
 * Making a wish: the wish is a topic of the wish channel, written in the topic editor.
 */
public class MakeWishDialog {

    /** From the current activity; with none in front nothing shows. */
    public static void show() {
        // Captured for the click listener, so the editor starts from the same activity that showed
        // the dialog.
        final Activity context = AppConfig.getCurrentActivity();
        if (context == null) {
            return;
        }
        ListDialog dialog = new ListDialog(context, "许愿", Collections.singletonList(new ListDialog.ItemData("许个愿望", 0)));
        dialog.setItemClickListener(new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int index) {
                // The index is ignored because there is only one item.
                NewTopicActivity.start(context, new NewTopicParams.Builder()
                        .setEntryType(NewTopicParams.ENTRY_TYPE_NORMAL)
                        .setTopicType(ReplyTopicTypes.TYPE_MAKE_WISH)
                        .setChannelId(ChannelData.getWishChannelId())
                        .setContentHint("许下你的愿望").build());
            }
        });
        dialog.show();
    }
}
