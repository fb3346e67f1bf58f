/*
 * Static helpers for managers. manage opens the topic's manage menu and turns the tag list it
 * returns into tags added and tags removed. loadManageItems fetches extra menu actions on a
 * background thread and adds them to the dialog helper on the UI thread. The two are independent,
 * but the helper must still be usable when the fetched items arrive.
 */
package cn.callalin.android.saturn.refactor.manager;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.saturn.api.ManagerApi;
import cn.callalin.android.saturn.manager.ManagerDialogHelper;
import cn.callalin.android.saturn.manager.ManagerUtils;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.utils.LogUtils;

/**
 * What a club manager does to a topic or reply from its menu.
 */
public class ManageOps {

    private ManageOps() {
    }

    /**
     * Opens the managers' menu of the topic; a tag edit comes back as the tags added and removed.
     */
    public static void manage(Activity activity, ManageParams params, final TagEditCallback callback) {
        final TopicViewFrame.TopicData topic = params.topic.topicData;
        // Snapshot of the tags taken before the menu opens, so the diff compares against the tags
        // as they were; a null list counts as no tags.
        final Set<TagDetailJsonData> before = topic.getTagList() == null
                ? new HashSet<TagDetailJsonData>() : new HashSet<>(topic.getTagList());
        ManagerUtils.showTopicManageButtonList(activity, topic, new ManagerUtils.ManageCallback() {
            @Override
            public void onTagEdited(List<TagDetailJsonData> tags) {
                if (callback == null) {
                    return;
                }
                // The diff uses equality of TagDetailJsonData. With before {A, B} and tags [B, C],
                // add becomes [C] and remove becomes [A]. Duplicates of a new tag in tags all stay
                // in add.
                List<TagDetailJsonData> add = new ArrayList<>(tags);
                add.removeAll(before);
                List<TagDetailJsonData> remove = new ArrayList<>(before);
                remove.removeAll(tags);
                callback.onTagEdited(add, remove);
            }
        });
    }

    /**
     * Asks the server which further manage actions the user has on the topic or reply (a list of
     * {"text", "url"}) and adds them to the menu; each posts the item's id to its url.
     */
    public static void loadManageItems(final Activity activity, final ManagerApi managerApi,
                                       final ManagerDialogHelper helper, final long topicId,
                                       final long commentId, final boolean showLoading) {
        // The network call runs off the UI thread via CallalinConfig.execute; the menu is touched
        // only later, on the UI thread.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> param = new ArrayList<>();
                    param.add(new NameValuePair("topicId", String.valueOf(topicId)));
                    param.add(new NameValuePair("commentId", String.valueOf(commentId)));
                    // Both ids are always sent as form fields, whichever of them identifies the
                    // item.
                    JSONObject data = managerApi.postForm("/api/open/manage/item-list.htm", param).getData();
                    // A null data object, or a missing or empty itemList, adds nothing to the
                    // menu.
                    final JSONArray items = data == null ? null : data.getJSONArray("itemList");
                    if (items == null || items.isEmpty()) {
                        return;
                    }
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Adds no items if the activity is already finishing when the response
                            // arrives.
                            if (activity.isFinishing()) {
                                return;
                            }
                            for (int i = 0; i < items.size(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                List<NameValuePair> itemParam = new ArrayList<>();
                                // Each action posts a single id: the comment id when it is above
                                // 0, else the topic id. For example, topicId 10 with commentId 0
                                // posts id=10.
                                itemParam.add(new NameValuePair("id", String.valueOf(commentId > 0 ? commentId : topicId)));
                                helper.addItem(item.getString("text"), item.getString("url"), itemParam, null, showLoading);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure, whether network or parse, is only logged, and the menu keeps
                    // the items it already has.
                    LogUtils.e(e);
                }
            }
        });
    }

    /**
     * Wraps the list row whose topic data manage reads.
     */
    public static class ManageParams {
        public final TopicListCommonViewModel topic;

        public ManageParams(TopicListCommonViewModel topic) {
            this.topic = topic;
        }
    }
}
