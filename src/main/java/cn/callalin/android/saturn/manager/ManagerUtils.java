/*
 * Runs moderator and reader actions on topics and comments: it builds choice dialogs, sends the
 * chosen action to manage or topic endpoints through LoadingTask-wrapped calls, and announces
 * results as local broadcasts and channel events. A static stack of PageLocationData tracks where
 * the user is. Pages push and pop entries, and getCurrentPageLocationData stamps the acting topic
 * id onto the top entry so each request carries the page it came from. Menu items appear only when
 * the caller's topicOperation bitmask holds the item's bit, which the addItemIfNeed overloads
 * test. Topic attr bits are flipped locally after a success so that the broadcast carries the new
 * state.
 */
package cn.callalin.android.saturn.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.FeatureGate;
import cn.callalin.android.saturn.api.ManagerApi;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.topic.SystemTag;
import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.event.TopicDeleteEvent;
import cn.callalin.android.saturn.newly.common.ChannelEventManager;
import cn.callalin.android.saturn.newly.common.listener.EditTagListener;
import cn.callalin.android.saturn.newly.common.listener.TopicEvents;
import cn.callalin.android.saturn.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.newly.search.data.http.model.SelectedTagList;
import cn.callalin.android.saturn.newly.search.data.http.request.SearchTagRequestBuilder;
import cn.callalin.android.saturn.newly.topic.privilege.PageData;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocationData;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocationUtils;
import cn.callalin.android.saturn.refactor.manager.ManageOps;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.ui.ListDialog;
import cn.callalin.android.saturn.ui.LoadingDialog;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.LoadingTask;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;
import cn.callalin.android.saturn.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;

public class ManagerUtils {
    /**
     * Broadcast action sent after a comment is removed; EXTRA_COMMENT_ID carries the removed
     * comment's long id.
     */
    public static final String ACTION_COMMENT_DELETED = "cn.callalin.android.saturn.ACTION_COMMENT_DELETED";
    public static final String EXTRA_COMMENT_ID = "__comment_id__";

    /**
     * Sent after a topic's zhiding or jinghua state changes. Receivers read
     * EXTRA_TOPIC_CHANGED_TYPE for which one changed, EXTRA_TOPIC_CONTENT for the updated
     * TopicManagerData and EXTRA_TOPIC_ID for the id.
     */
    public static final String ACTION_TOPIC_CHANGED = "cn.callalin.android.saturn_ACTION_TOPIC_CHANGED";
    public static final String EXTRA_TOPIC_CHANGED_TYPE = "__topic_changed_type__";
    public static final String EXTRA_TOPIC_ID = "__topic_id__";

    /**
     * Sent with EXTRA_TOPIC_ID after each topic deletion path in this class succeeds.
     */
    public static final String ACTION_TOPIC_DELETED = "cn.callalin.android.saturn_ACTION_TOPIC_DELETED";
    public static final String EXTRA_TOPIC_CONTENT = "__topic_content__";

    /**
     * Holds the one tag-edit listener currently registered with ChannelEventManager, so a second
     * tag edit can unregister the first before registering its own. The listener sets this back to
     * null itself once editing ends.
     */
    private static EditTagListener editTagListener;

    /**
     * Favor broadcasts carry EXTRA_TOPIC_ID; doFavor sends ACTION_FAVOR and doRemoveFavor sends
     * ACTION_FAVOR_REMOVE.
     */
    public static final String ACTION_FAVOR = "cn.callalin.android.saturn.ACTION_FAVOR";
    public static final String ACTION_FAVOR_REMOVE = "cn.callalin.android.saturn.ACTION_FAVOR_REMOVE";

    /**
     * Values for EXTRA_TOPIC_CHANGED_TYPE. The change types are single bits so they can be
     * combined with |, while -1 marks no change.
     */
    public static final int TOPIC_CHANGED_NO = -1;
    public static final int TOPIC_CHANGED_ZHIDING = 1 << 0;
    public static final int TOPIC_CHANGED_JINGHUA = 1 << 1;
    public static final int TOPIC_CHANGED_TAG = 1 << 3;

    public static final int DELAY_RECOMMEND = 1 * 1000;

    /**
     * Page trail shared by all callers. Index 0 is a root entry created in the static block; it is
     * never replaced, only rewritten by updateRootPageLocation. Pages must pair each push with one
     * pop. Popping the root would leave the stack empty, and peek would then throw
     * EmptyStackException.
     */
    private static Stack<PageLocationData> pageLocationDataStack = new Stack<>();
    static {
        PageLocationData rootLocationData = new PageLocationData();
        // The root gets an empty PageData up front, so getData() on it is not null when
        // updateRootPageLocation or getCurrentPageLocationData first reach it.
        rootLocationData.setData(new PageData());
        pageLocationDataStack.push(rootLocationData);
    }

    /**
     * One ManagerApi instance is shared by every dialog request in this class.
     */
    private static ManagerApi managerApi = new ManagerApi();

    private ManagerUtils() {
    }

    /**
     * Writes into the existing root entry instead of pushing, so the stack depth stays the same
     * and later pushes sit above it.
     */
    public static void updateRootPageLocation(PageLocation rootPageLocation, long clubId, long tagId) {
        pageLocationDataStack.get(0).setLocation(rootPageLocation);
        pageLocationDataStack.get(0).getData().setClubId(clubId);
        pageLocationDataStack.get(0).getData().setTagId(tagId);
        LogUtils.e("root location：" + pageLocationDataStack.peek());
    }

    /**
     * Each call adds a fresh entry with its own PageData, so one page's club and tag ids never
     * leak into the entry below. Callers must call popPageLocation when that page goes away.
     */
    public static void pushPageLocation(PageLocation pageLocation, long clubId, long tagId) {
        PageLocationData pageLocationData = new PageLocationData();
        pageLocationData.setLocation(pageLocation);

        PageData pageData = new PageData();
        pageData.setClubId(clubId);
        pageData.setTagId(tagId);
        pageLocationData.setData(pageData);

        LogUtils.e("push location：" + pageLocationData);
        pageLocationDataStack.push(pageLocationData);
    }

    /**
     * Removes and logs the top entry; it does not guard against popping the root.
     */
    public static void popPageLocation() {
        LogUtils.e("pop location：" + pageLocationDataStack.pop());
    }

    public static PageLocationData peekPageLocation() {
        return pageLocationDataStack.peek();
    }

    /**
     * Mutates the shared top entry: its topicId is overwritten before returning, so the entry
     * keeps the last acting topic's id until the next call. Example: the top entry has clubId 7
     * and topicId 0; calling with 123 leaves clubId 7 and topicId 123, and toNameValuePare then
     * serializes that.
     */
    private static PageLocationData getCurrentPageLocationData(long topicId) {
        PageLocationData pageLocationData = pageLocationDataStack.peek();
        pageLocationData.getData().setTopicId(topicId);
        return pageLocationData;
    }

    /**
     * Copies only tag name, tag id and attr; every other field on the target keeps its value.
     */
    public static void copyTopicManagerData(TopicManagerData from, TopicManagerData to) {
        to.setTagName(from.getTagName());
        to.setTagId(from.getTagId());
        to.setAttr(from.getAttr());
    }

    /**
     * Shows the comment moderation menu. topicOperation bit 2 adds the delete-and-forbid entry and
     * bit 1 adds the plain delete entry. Example: topicOperation 3 shows both, 2 shows only the
     * first, and 0 adds neither.
     */
    public static void showCommentDeleteAndForbiddenDialog(final Activity activity,
                                                           final long forbiddenTopicId,
                                                           int topicOperation,
                                                           final long commentId) {
        final ManagerDialogHelper managerDialogHelper = new ManagerDialogHelper(activity);
        addItemIfNeed(managerDialogHelper, topicOperation, "删除并禁言", 2, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int dialogIndex) {
                // Reason labels are listed in display order. The clicked index reads the same list
                // back, and the label text itself is sent as the reason.
                final List<ListDialog.ItemData> itemList = new ArrayList<>();
                itemList.add(new ListDialog.ItemData("重复帖", R.color.saturn__topic_light_blue));
                itemList.add(new ListDialog.ItemData("与本会主题不符", R.color.saturn__topic_light_blue));
                itemList.add(new ListDialog.ItemData("违规刷帖、刷回复", R.color.saturn__topic_light_blue));
                itemList.add(new ListDialog.ItemData("广告、骚扰信息", R.color.saturn__topic_light_blue));
                itemList.add(new ListDialog.ItemData("人身攻击、不文明用语", R.color.saturn__topic_light_blue));
                itemList.add(new ListDialog.ItemData("色情、不雅内容", R.color.saturn__topic_light_blue));
                itemList.add(new ListDialog.ItemData("政治、敏感内容", R.color.saturn__topic_light_blue));

                final ListDialog commentDeleteDialog = new ListDialog(activity, "请选择关禁言的原因", itemList);
                commentDeleteDialog.setItemClickListener(new ListDialog.ItemClickListener() {
                    @Override
                    public void onItemClicked(int index) {
                        ListDialog.ItemData itemData = itemList.get(index);
                        List<NameValuePair> param = new ArrayList<>();
                        param.add(new NameValuePair("id", String.valueOf(commentId)));
                        param.add(new NameValuePair("reason", itemData.getText()));
                        param.add(new NameValuePair("clubId", String.valueOf(forbiddenTopicId)));
                        // The location pair is taken at click time, after
                        // getCurrentPageLocationData has stamped forbiddenTopicId onto the top
                        // entry.
                        param.add(getCurrentPageLocationData(forbiddenTopicId).toNameValuePare());
                        doManagerApi(activity, "删除并禁言", managerApi, "/api/open/manage/comment/delete-and-forbidden.htm", param, new LoadingTask.Callback() {
                            @Override
                            public void onLoadingSuccess() {
                                // Receivers of ACTION_COMMENT_DELETED can drop the comment by id;
                                // the failure callback sends nothing.
                                Intent intent = new Intent();
                                intent.setAction(ManagerUtils.ACTION_COMMENT_DELETED);
                                intent.putExtra(ManagerUtils.EXTRA_COMMENT_ID, commentId);
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            }

                            @Override
                            public void onLoadingFailure() {
                            }
                        });

                    }
                });
                commentDeleteDialog.show();

            }
        });
        addItemIfNeed(managerDialogHelper, topicOperation, "删除回复", 1, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int index) {
                showCommentDeleteDialog(activity, forbiddenTopicId, commentId);
            }
        });

        // The dialog is shown first, and ManageOps.loadManageItems is called afterwards with the
        // same helper, a 0L id and the comment id.
        managerDialogHelper.showDialog();
        ManageOps.loadManageItems(activity, managerApi, managerDialogHelper, 0L, commentId, false);
    }

    /**
     * Asks for a reason, then posts the comment delete with the id, the reason text and the
     * current page location pair. On success it broadcasts ACTION_COMMENT_DELETED with the comment
     * id.
     */
    public static void showCommentDeleteDialog(final Activity activity, final long topicId, final long commentId) {
        final List<ListDialog.ItemData> itemList = new ArrayList<>();
        itemList.add(new ListDialog.ItemData("重复帖", R.color.saturn__topic_light_blue));
        itemList.add(new ListDialog.ItemData("与本会主题不符", R.color.saturn__topic_light_blue));
        itemList.add(new ListDialog.ItemData("违规刷帖、刷回复", R.color.saturn__topic_light_blue));
        itemList.add(new ListDialog.ItemData("广告、骚扰信息", R.color.saturn__topic_light_blue));
        itemList.add(new ListDialog.ItemData("人身攻击、不文明用语", R.color.saturn__topic_light_blue));
        itemList.add(new ListDialog.ItemData("色情、不雅内容", R.color.saturn__topic_light_blue));
        itemList.add(new ListDialog.ItemData("政治、敏感内容", R.color.saturn__topic_light_blue));

        final ListDialog commentDeleteDialog = new ListDialog(activity, "请选择删除的原因", itemList);
        commentDeleteDialog.setItemClickListener(new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int index) {
                ListDialog.ItemData itemData = itemList.get(index);
                List<NameValuePair> param = new ArrayList<>();
                param.add(new NameValuePair("id", String.valueOf(commentId)));
                param.add(new NameValuePair("reason", itemData.getText()));
                param.add(getCurrentPageLocationData(topicId).toNameValuePare());
                // The onTag text becomes part of the loading and success messages shown by
                // doManagerApi.
                doManagerApi(activity, "删除话题", managerApi, "/api/open/manage/comment/delete.htm", param, new LoadingTask.Callback() {
                    @Override
                    public void onLoadingSuccess() {
                        Intent intent = new Intent();
                        intent.setAction(ManagerUtils.ACTION_COMMENT_DELETED);
                        intent.putExtra(ManagerUtils.EXTRA_COMMENT_ID, commentId);
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    }

                    @Override
                    public void onLoadingFailure() {
                    }
                });
            }
        });
        commentDeleteDialog.show();
    }

    /**
     * Builds the topic moderation menu from data.getTopicOperation(). Bits 1, 256, 2 and 4 give
     * direct URL items that post on click; bits 8, 64 and 128 open follow-up screens. Each item
     * appears only when its bit is set, and items are added in this order, which is the menu
     * order.
     */
    public static void showTopicManageButtonList(final Activity activity, final TopicManagerData data, final ManageCallback manageCallback) {
        final ManagerDialogHelper managerDialogHelper = new ManagerDialogHelper(activity);
        // These flags are captured when the menu is built, so the success callbacks apply the
        // opposite of the state seen when the menu opened.
        final boolean nextZhiding = !ReplyTopicTypes.isZhiding(data.getAttr());
        final boolean nextJinghua = !ReplyTopicTypes.isJinghua(data.getAttr());
        // The top entry is stamped with this topic id once here and passed to the URL items, which
        // build their location pair from it.
        PageLocationData currentPageLocationData = getCurrentPageLocationData(data.getTopicId());

        // Label and endpoint follow the current state, so the same item either sets or clears.
        // Operation bit 1 decides whether the item is shown, while attr bit 2 is what gets flipped
        // on success.
        String zhiding = ReplyTopicTypes.isZhiding(data.getAttr()) ? "取消置顶" : "置顶";
        String zhidingUrl = ReplyTopicTypes.isZhiding(data.getAttr()) ? "/api/open/manage/topic/cancel-zhiding.htm" : "/api/open/manage/topic/zhiding.htm";
        addItemIfNeed(managerDialogHelper, currentPageLocationData, data, zhiding, 1, zhidingUrl, new LoadingTask.Callback() {
            @Override
            public void onLoadingSuccess() {
                if (nextZhiding) {
                    // Example: if isZhiding was false when the menu opened, nextZhiding is true
                    // and bit 2 is added through ReplyTopicTypes.addAttr. The updated data object
                    // then travels in the broadcast as EXTRA_TOPIC_CONTENT.
                    data.setAttr(ReplyTopicTypes.addAttr(data.getAttr(), 2));
                } else {
                    data.setAttr(ReplyTopicTypes.removeAttr(data.getAttr(), 2));
                }
                Intent intent = new Intent();
                intent.setAction(ManagerUtils.ACTION_TOPIC_CHANGED);
                intent.putExtra(ManagerUtils.EXTRA_TOPIC_CHANGED_TYPE, ManagerUtils.TOPIC_CHANGED_ZHIDING);
                intent.putExtra(ManagerUtils.EXTRA_TOPIC_CONTENT, data);
                intent.putExtra(ManagerUtils.EXTRA_TOPIC_ID, data.getTopicId());
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }

            @Override
            public void onLoadingFailure() {
            }
        });

        // Channel-scoped delete. On success it sends both the local broadcast and a
        // TopicEvents.TopicDeleted channel event, but no SaturnEventBus event.
        addItemIfNeed(managerDialogHelper, currentPageLocationData, data, "频道内删除", 256, "/api/open/manage/topic/delete-in-club.htm", new LoadingTask.Callback() {
            @Override
            public void onLoadingSuccess() {
                Intent intent = new Intent();
                intent.setAction(ManagerUtils.ACTION_TOPIC_DELETED);
                intent.putExtra(ManagerUtils.EXTRA_TOPIC_ID, data.getTopicId());
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                ChannelEventManager.getInstance().post(new TopicEvents.TopicDeleted(data.getTopicId()));
            }

            @Override
            public void onLoadingFailure() {
            }
        });

        // Same toggle pattern as above: operation bit 2 decides whether the item is shown, and
        // attr bit 1 is added or removed on success.
        String jinghua = ReplyTopicTypes.isJinghua(data.getAttr()) ? "取消精华" : "加精";
        String jingHuaUrl = ReplyTopicTypes.isJinghua(data.getAttr()) ? "/api/open/manage/topic/remove-jinghua.htm" : "/api/open/manage/topic/add-jinghua.htm";
        addItemIfNeed(managerDialogHelper, currentPageLocationData, data, jinghua, 2, jingHuaUrl, new LoadingTask.Callback() {
            @Override
            public void onLoadingSuccess() {
                if (nextJinghua) {
                    data.setAttr(ReplyTopicTypes.addAttr(data.getAttr(), 1));
                } else {
                    data.setAttr(ReplyTopicTypes.removeAttr(data.getAttr(), 1));
                }
                Intent intent = new Intent();
                intent.setAction(ManagerUtils.ACTION_TOPIC_CHANGED);
                intent.putExtra(ManagerUtils.EXTRA_TOPIC_CHANGED_TYPE, ManagerUtils.TOPIC_CHANGED_JINGHUA);
                intent.putExtra(ManagerUtils.EXTRA_TOPIC_CONTENT, data);
                intent.putExtra(ManagerUtils.EXTRA_TOPIC_ID, data.getTopicId());
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }

            @Override
            public void onLoadingFailure() {
            }
        });


        // Same toggle pattern with operation bit 4 and attr bit 64; on success only data's attr
        // changes, and no broadcast is sent.
        final boolean nextHot = !ReplyTopicTypes.isHot(data.getAttr());
        String tuijian = ReplyTopicTypes.isHot(data.getAttr()) ? "取消推荐" : "增加推荐";
        String tuiJianUrl = ReplyTopicTypes.isHot(data.getAttr()) ? "/api/open/manage/topic/remove-hot.htm" : "/api/open/manage/topic/add-hot.htm";
        addItemIfNeed(managerDialogHelper, currentPageLocationData, data, tuijian, 4, tuiJianUrl, new LoadingTask.Callback() {
            @Override
            public void onLoadingSuccess() {
                if (nextHot) {
                    data.setAttr(ReplyTopicTypes.addAttr(data.getAttr(), 64));
                } else {
                    data.setAttr(ReplyTopicTypes.removeAttr(data.getAttr(), 64));
                }
            }

            @Override
            public void onLoadingFailure() {
            }
        });

        // Opens tag search preloaded with the topic's current tags. The result comes back through
        // a ChannelEventManager tag listener instead of an activity result.
        addItemIfNeed(managerDialogHelper, data, "修改话题标签", 8, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int index) {
                long clubId = data.getClubId();
                // Unregistering the previous listener first keeps at most one edit listener alive
                // when the item is tapped again before an earlier edit finished.
                ChannelEventManager.getInstance().removeEditTagListener(editTagListener);
                editTagListener = new EditTagListener() {
                    @Override
                    public void finishEdit(EditMode editMode, final Collection<TagDetailJsonData> tagSet) {
                        // Only REPLACE sends a request; any other mode just unregisters the
                        // listener.
                        if (editMode == EditMode.REPLACE) {
                            // Each selected tag becomes a SystemTag of its type and name, and
                            // fastjson sends the list as a JSON array in the tags param.
                            List<SystemTag> systemTags = new ArrayList<>();
                            for (TagDetailJsonData tagDetailJsonData : tagSet) {
                                systemTags.add(new SystemTag(tagDetailJsonData.getTagType(), tagDetailJsonData.getTagName()));
                            }
                            List<NameValuePair> param = new ArrayList<>();
                            param.add(new NameValuePair("id", String.valueOf(data.getTopicId())));
                            param.add(new NameValuePair("tags", JSON.toJSONString(systemTags)));
                            param.add(getCurrentPageLocationData(data.getTopicId()).toNameValuePare());
                            doManagerApi(activity, "修改标签", managerApi, "/api/open/manage/topic/update-tag.htm", param, new LoadingTask.Callback() {
                                @Override
                                public void onLoadingSuccess() {
                                    if (manageCallback != null) {
                                        // The callback gets a new list copy of the chosen tags,
                                        // and only after the server accepted the update.
                                        manageCallback.onTagEdited(new ArrayList<>(tagSet));
                                    }
                                }

                                @Override
                                public void onLoadingFailure() {
                                }
                            });
                        }
                        // Runs for every mode, so the listener fires once and the static field is
                        // cleared for the next edit.
                        ChannelEventManager.getInstance().removeEditTagListener(this);
                        editTagListener = null;
                    }
                };
                ChannelEventManager.getInstance().registerEditTagListener(editTagListener);
                // The HashSet copy drops duplicate tags. The club id is passed as a string, and
                // the search runs as the manage tag type.
                SearchActivity.startTagSearch(activity,
                        "",
                        new SelectedTagList(new HashSet<>(data.getTagList()), Integer.MAX_VALUE),
                        String.valueOf(clubId), data.getTopicType(), SearchTagRequestBuilder.SearchTagType.MANAGE);
            }
        });


        // Two-step flow: a reason dialog, then a duration dialog. The request is sent only after
        // both picks.
        addItemIfNeed(managerDialogHelper, data, "删除并禁言", 64, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int index) {

                final List<ListDialog.ItemData> reasonList = new ArrayList<>();
                reasonList.add(new ListDialog.ItemData("重复帖", R.color.saturn__topic_light_blue));
                reasonList.add(new ListDialog.ItemData("与本会主题不符", R.color.saturn__topic_light_blue));
                reasonList.add(new ListDialog.ItemData("违规刷帖、刷回复", R.color.saturn__topic_light_blue));
                reasonList.add(new ListDialog.ItemData("广告、骚扰信息", R.color.saturn__topic_light_blue));
                reasonList.add(new ListDialog.ItemData("人身攻击、不文明用语", R.color.saturn__topic_light_blue));
                reasonList.add(new ListDialog.ItemData("色情、不雅内容", R.color.saturn__topic_light_blue));
                reasonList.add(new ListDialog.ItemData("政治、敏感内容", R.color.saturn__topic_light_blue));
                final List<ListDialog.ItemData> durationList = new ArrayList<>();
                durationList.add(new ListDialog.ItemData("1天", R.color.saturn__topic_light_blue));
                durationList.add(new ListDialog.ItemData("3天", R.color.saturn__topic_light_blue));
                durationList.add(new ListDialog.ItemData("5天", R.color.saturn__topic_light_blue));
                durationList.add(new ListDialog.ItemData("30天", R.color.saturn__topic_light_blue));
                durationList.add(new ListDialog.ItemData("永久", R.color.saturn__topic_light_blue));

                final ListDialog reasonDialog = new ListDialog(activity, "请选择关禁言的原因", reasonList);
                final ListDialog durationDialog = new ListDialog(activity, "请选择禁言时长", durationList);
                // Parallel to durationList by index, and entry i is sent as days; for example, the
                // fourth label sends 30 and the fifth sends -1. A new label needs a matching value
                // at the same index, or durationData[durationIndex] runs past the array.
                final int[] durationData = new int[]{1, 3, 5, 30, -1};
                reasonDialog.setItemClickListener(new ListDialog.ItemClickListener() {
                    @Override
                    public void onItemClicked(int reasonIndex) {
                        // The duration listener is replaced on each reason click, so it always
                        // captures the latest reasonIndex.
                        durationDialog.setItemClickListener(new ListDialog.ItemClickListener() {
                            @Override
                            public void onItemClicked(int durationIndex) {
                                ListDialog.ItemData reasonItemData = reasonList.get(reasonIndex);
                                List<NameValuePair> param = new ArrayList<>();
                                param.add(new NameValuePair("id", String.valueOf(data.getTopicId())));
                                param.add(new NameValuePair("reason", reasonItemData.getText()));
                                param.add(new NameValuePair("days", String.valueOf(durationData[durationIndex])));
                                param.add(getCurrentPageLocationData(data.getTopicId()).toNameValuePare());
                                doManagerApi(activity, "删除并关禁言", managerApi, "/api/open/manage/topic/delete-and-forbidden.htm", param, new LoadingTask.Callback() {
                                    @Override
                                    public void onLoadingSuccess() {
                                        Intent intent = new Intent();
                                        intent.setAction(ManagerUtils.ACTION_TOPIC_DELETED);
                                        intent.putExtra(ManagerUtils.EXTRA_TOPIC_ID, data.getTopicId());
                                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                        ChannelEventManager.getInstance().post(new TopicEvents.TopicDeleted(data.getTopicId()));
                                    }

                                    @Override
                                    public void onLoadingFailure() {
                                    }
                                });
                            }
                        });
                        durationDialog.show();
                    }
                });
                reasonDialog.show();

            }
        });

        // Delete-with-reason flow. On success it posts a TopicDeleteEvent on SaturnEventBus as
        // well as the broadcast and the channel event.
        addItemIfNeed(managerDialogHelper, data, "删除话题", 128, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int index) {
                final List<ListDialog.ItemData> itemList = new ArrayList<>();
                itemList.add(new ListDialog.ItemData("重复帖", R.color.saturn__topic_light_blue));
                itemList.add(new ListDialog.ItemData("与本会主题不符", R.color.saturn__topic_light_blue));
                itemList.add(new ListDialog.ItemData("违规刷帖、刷回复", R.color.saturn__topic_light_blue));
                itemList.add(new ListDialog.ItemData("广告、骚扰信息", R.color.saturn__topic_light_blue));
                itemList.add(new ListDialog.ItemData("人身攻击、不文明用语", R.color.saturn__topic_light_blue));
                itemList.add(new ListDialog.ItemData("色情、不雅内容", R.color.saturn__topic_light_blue));
                itemList.add(new ListDialog.ItemData("政治、敏感内容", R.color.saturn__topic_light_blue));

                final ListDialog deleteTopicDialog = new ListDialog(activity, "请选择删除的原因", itemList);
                deleteTopicDialog.setItemClickListener(new ListDialog.ItemClickListener() {
                    @Override
                    public void onItemClicked(int index) {

                        ListDialog.ItemData itemData = itemList.get(index);
                        List<NameValuePair> param = new ArrayList<>();
                        param.add(new NameValuePair("id", String.valueOf(data.getTopicId())));
                        param.add(new NameValuePair("reason", itemData.getText()));
                        param.add(getCurrentPageLocationData(data.getTopicId()).toNameValuePare());
                        doManagerApi(activity, "删除话题", managerApi, "/api/open/manage/topic/delete.htm", param, new LoadingTask.Callback() {
                            @Override
                            public void onLoadingSuccess() {
                                Intent intent = new Intent();
                                intent.setAction(ManagerUtils.ACTION_TOPIC_DELETED);
                                intent.putExtra(ManagerUtils.EXTRA_TOPIC_ID, data.getTopicId());
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                SaturnEventBus.post(new TopicDeleteEvent(data.getTopicId()));
                                ChannelEventManager.getInstance().post(new TopicEvents.TopicDeleted(data.getTopicId()));
                            }

                            @Override
                            public void onLoadingFailure() {
                            }
                        });
                    }
                });
                deleteTopicDialog.show();

            }
        });
        managerDialogHelper.showDialog();
    }

    /**
     * Resolves the club id before delegating: data's own id wins when it is positive, otherwise
     * the page's id is used. Example: data.getClubId() is 0 and the top PageData has clubId 42, so
     * 42 is sent; if data has 9, then 9 is sent whatever the page holds.
     */
    private static void addItemIfNeed(ManagerDialogHelper managerDialogHelper, PageLocationData pageLocationData, TopicManagerData data, String text, int attr, String url, LoadingTask.Callback callback) {
        long clubId = data.getClubId();
        if (clubId <= 0 && pageLocationData != null && pageLocationData.getData() != null) {
            clubId = pageLocationData.getData().getClubId();
        }
        addItemIfNeed(managerDialogHelper, pageLocationData, data.getTopicOperation(), data.getTopicId(), clubId,
                text, attr, url, callback);
    }

    /**
     * An item is shown only if every bit of attr is set in topicOperation. Example: topicOperation
     * 261 (256+4+1) with attr 256 gives 256, so it is shown; with attr 2 it gives 0, so it is
     * hidden. The id, clubId and optional location pair are built now, and the helper later posts
     * them to url when the item is chosen.
     */
    private static void addItemIfNeed(ManagerDialogHelper managerDialogHelper, PageLocationData pageLocationData, int topicOperation, long topicId, long clubId, String text, int attr, String url, LoadingTask.Callback callback) {
        if ((topicOperation & attr) == attr) {
            List<NameValuePair> param = new ArrayList<>();
            param.add(new NameValuePair("id", String.valueOf(topicId)));
            param.add(new NameValuePair("clubId", String.valueOf(clubId)));

            // A null page location only omits the location pair; id and clubId are still sent.
            if (pageLocationData != null) {
                param.add(PageLocationUtils.createNamValuePair(pageLocationData.getLocation(), pageLocationData.getData()));
            }
            managerDialogHelper.addItem(text, url, param, callback, true);
        }
    }

    /**
     * The listener variants apply the same all-bits test but add an item that runs a listener
     * instead of posting to a URL.
     */
    private static void addItemIfNeed(ManagerDialogHelper managerDialogHelper, TopicManagerData data, String text, int attr, ListDialog.ItemClickListener itemClickListener) {
        if ((data.getTopicOperation() & attr) == attr) {
            managerDialogHelper.addItem(text, itemClickListener);
        }
    }

    private static void addItemIfNeed(ManagerDialogHelper managerDialogHelper, int topicOperation, String text, int attr, ListDialog.ItemClickListener itemClickListener) {
        if ((topicOperation & attr) == attr) {
            managerDialogHelper.addItem(text, itemClickListener);
        }
    }

    /**
     * The loader posts the form through managerApi. Progress and success texts are built from
     * onTag, the failure text is null, and the callback receives the outcome.
     */
    private static void doManagerApi(final Activity activity, final String onTag, final ManagerApi managerApi, final String url, final List<NameValuePair> pairList, LoadingTask.Callback callback) {
        LoadingTask manager = new LoadingTask(activity);
        manager.executeWithCallback(new LoadingTask.Loader() {
            @Override
            public void doLoading() throws Exception {
                managerApi.postForm(url, pairList);
            }
        }, "正在请求" + onTag, onTag + "成功", null, callback);
    }

    /**
     * Does nothing when the feature gate is off or when there is no current activity.
     */
    public static void showJubaoDialog(final long clubId, final long topicId) {
        if (FeatureGate.isDisabled("话题页面")) {
            return;
        }

        // The picked index reads back into this list, and reportTopic sends the label text as the
        // report type.
        final List<String> jubaoTextList = new ArrayList<>();
        jubaoTextList.add("政治、敏感内容");
        jubaoTextList.add("色情、不雅内容");
        jubaoTextList.add("广告、骚扰信息");
        jubaoTextList.add("人身攻击、不文明用语");

        List<ListDialog.ItemData> list = new ArrayList<>();
        for (String text : jubaoTextList) {
            list.add(new ListDialog.ItemData(text, R.color.saturn__topic_light_blue));
        }
        Activity activity = AppConfig.getCurrentActivity();
        if (activity != null) {
            final ListDialog listDialog = new ListDialog(activity, "选择举报类型", list);
            listDialog.setItemClickListener(new ListDialog.ItemClickListener() {
                @Override
                public void onItemClicked(final int index) {
                    // The activity is fetched again when an item is clicked instead of reusing the
                    // one the dialog was built on. If none is current, the click does nothing.
                    Activity ctx = AppConfig.getCurrentActivity();
                    if (ctx != null) {
                        new LoadingTask(ctx).execute(new LoadingTask.Loader() {
                            @Override
                            public void doLoading() throws Exception {
                                TopicApi topicApi = new TopicApi();
                                topicApi.reportTopic(jubaoTextList.get(index), clubId, topicId);
                            }
                        }, "正在举报", "举报成功", null);
                    }
                }
            });
            listDialog.show();
        }
    }

    /**
     * Asks for confirmation, then deletes through TopicApi with the stamped current page location.
     * On success it sends ACTION_TOPIC_DELETED, a TopicDeleteEvent and a channel TopicDeleted
     * event.
     */
    public static void showDeleteTopicDialog(final long topicId) {
        Activity activity = AppConfig.getCurrentActivity();
        if (activity != null) {
            DisplayUtils.createDialogBuilder(activity)
                    .setTitle("删除话题")
                    .setMessage("确定删除这个话题吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Activity activity = AppConfig.getCurrentActivity();
                            if (activity != null) {
                                final LoadingTask manager = new LoadingTask(activity);
                                manager.executeWithCallback(new LoadingTask.Loader() {
                                    @Override
                                    public void doLoading() throws Exception {
                                        try {
                                            // Stamping happens inside the loader, so the pair
                                            // reflects the top entry at the moment deletion runs.
                                            PageLocationData pageLocationData = getCurrentPageLocationData(topicId);
                                            new TopicApi().deleteTopic(pageLocationData, topicId);
                                        } catch (ApiException e) {
                                            // 错误码在 50000~59999 之间时不抛出，只关闭加载框
                                            if (!(e.getErrorCode() >= 50000 && e.getErrorCode() < 60000)) {
                                                // The range includes 50000 and excludes 60000: code
                                                // 59999 is absorbed, while 60000 is rethrown to the
                                                // LoadingTask.
                                                throw e;
                                            }
                                            // After an absorbed error, doLoading returns normally,
                                            // so the loader ends without an exception.
                                            manager.dismiss();
                                        }

                                    }
                                }, "正在请求删除", "删除成功", null, new LoadingTask.Callback() {
                                    @Override
                                    public void onLoadingSuccess() {
                                        Intent intent = new Intent();
                                        intent.setAction(ManagerUtils.ACTION_TOPIC_DELETED);
                                        intent.putExtra(ManagerUtils.EXTRA_TOPIC_ID, topicId);
                                        // Uses AppConfig's shared local broadcast manager, since
                                        // no activity is captured at this point.
                                        AppConfig.getLocalBroadcastManager().sendBroadcast(intent);
                                        SaturnEventBus.post(new TopicDeleteEvent(topicId));
                                        ChannelEventManager.getInstance().post(new TopicEvents.TopicDeleted(topicId));
                                    }

                                    @Override
                                    public void onLoadingFailure() {

                                    }
                                });
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * A null loadingTips, suc or fail falls back to built-in text. The gate check returns before
     * any dialog is created.
     */
    public static void doRemoveFavor(final long topicId, final Activity activity, final String loadingTips, final String suc, final String fail) {
        if (FeatureGate.isDisabled("我的收藏")) {
            return;
        }

        final LoadingDialog dialog = new LoadingDialog(activity);
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Dialog updates are posted to the UI thread from inside the AppConfig.execute
                // runnable.
                AppConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.showLoading(loadingTips == null ? "正在取消收藏" : loadingTips);
                    }
                });
                // The removal broadcast is sent only when removeFavor returns. Any exception skips
                // it, is logged, and switches the dialog to the failure tip.
                try {
                    new TopicApi().removeFavor(topicId);
                    Intent intent = new Intent();
                    intent.setAction(ManagerUtils.ACTION_FAVOR_REMOVE);
                    intent.putExtra(ManagerUtils.EXTRA_TOPIC_ID, topicId);
                    AppConfig.getLocalBroadcastManager().sendBroadcast(intent);
                    AppConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.showTips(suc == null ? "取消收藏成功" : suc, R.drawable.saturn__widget_tips_dialog_success_icon);
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                    AppConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.showTips(fail == null ? "取消收藏失败" : fail, R.drawable.saturn__widget_tips_dialog_fail_icon);
                        }
                    });
                }
            }
        });
    }

    /**
     * The click event is recorded before the gate check, so it is counted even when the feature is
     * disabled.
     */
    public static void doFavor(final long topicId) {
        DisplayUtils.onEvent("帖子详情-点击收藏");
        if (FeatureGate.isDisabled("帖子详情")) {
            return;
        }

        Activity ctx = AppConfig.getCurrentActivity();
        if (ctx != null) {
            new LoadingTask(ctx).execute(new LoadingTask.Loader() {
                @Override
                public void doLoading() throws Exception {
                    TopicApi topicApi = new TopicApi();
                    // The ACTION_FAVOR broadcast comes after addFavor inside the loader, so it is
                    // skipped if addFavor throws.
                    topicApi.addFavor(topicId);
                    Intent intent = new Intent();
                    intent.putExtra(ManagerUtils.EXTRA_TOPIC_ID, topicId);
                    intent.setAction(ManagerUtils.ACTION_FAVOR);
                    AppConfig.getLocalBroadcastManager().sendBroadcast(intent);
                }
            }, "正在收藏", "收藏成功", null);
        }
    }

    /**
     * Lets the caller of showTopicManageButtonList learn the tags after a successful tag update;
     * passing null is allowed and skips the call.
     */
    public interface ManageCallback {
        void onTagEdited(List<TagDetailJsonData> tags);
    }
}
