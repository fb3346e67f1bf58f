/*
 * Single static entry point that turns a PublishTopicParams into intent extras and starts
 * PublishTopicActivity from whatever activity AppConfig reports as current. Each option becomes
 * one extra under a fixed literal key, so the editor sees an option only if it reads the same key.
 */
package cn.callalin.android.saturn.topic;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.config.AppConfig;

/**
 * Opens the topic editor (PublishTopicActivity) with the launch options of a PublishTopicParams,
 * as the extras the editor reads.
 */
public class TopicPublisher {

    /**
     * Launched from the current activity; with none in front nothing is opened.
     */
    public static void publish(PublishTopicActivity.PublishTopicParams params) {
        // A live activity is needed as the launching context; if none is current, the call does
        // nothing and reports nothing back.
        Activity activity = AppConfig.getCurrentActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PublishTopicActivity.class);
        intent.putExtra("__entry_type__", params.getEntryType());
        // Club id and name are put in only for a positive id; otherwise the editor gets no club
        // extras at all rather than a 0.
        if (params.getClubId() > 0) {
            intent.putExtra("__club_id__", params.getClubId());
            intent.putExtra("__club_name__", params.getClubName());
        }
        intent.putExtra("__selected_tag_id__", params.getSelectedTagId());
        intent.putExtra("__show_city__", params.isShowCity());
        intent.putExtra("__to_club_page_after_publish__", params.isToClubMainAfterFinish());
        intent.putExtra("__default_content__", params.getDefaultContent());
        intent.putExtra("__default_title__", params.getDefaultTitle());
        intent.putExtra("__draft_if_cancel__", params.isDraftIfCancel());
        intent.putExtra("__delete_entry_date_before_edit__", params.isDeleteDraftBeforeEdit());
        intent.putExtra("__club_choose_enable__", params.isEnableClubChoose());
        intent.putExtra("__tag_choose_enable__", params.isEnableTagChoose());
        intent.putExtra("__attachment_entry_enable__", params.isEnableAttachmentEntry());
        intent.putExtra("__system_tag_types__", params.getSystemTagTypesString());
        intent.putExtra("__system_tag_names__", params.getSystemTagNamesString());
        intent.putExtra("__editor_title__", params.getEditorTitle());
        // Started from an activity, so no new-task flag is needed, unlike TopicDetailHelper.launch
        // with a plain context.
        activity.startActivity(intent);
    }
}
