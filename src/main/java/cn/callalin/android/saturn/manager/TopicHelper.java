/*
 * Builds post drafts, stores them in the local draft database, and publishes them.
 * loadEnsureDraftDataFromClub reuses the stored draft for an entry type, or builds a new one, and
 * then sets the club and tag from the caller. buildDraftAndPublish saves the draft through
 * buildAndSaveDraft, sets its status to 1, and runs the publish in a background task through
 * AppConfig.execute. When a type 103 or 102 post succeeds, that task posts a topic-list event on
 * the channel event bus and records a statistics event. The jump to the club page runs at once on
 * the calling thread and does not wait for the publish.
 */
package cn.callalin.android.saturn.manager;

import android.app.Activity;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.location.LocateResult;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.api.data.topic.SystemTag;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.draft.DraftManager;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.newly.common.ChannelEventManager;
import cn.callalin.android.saturn.newly.common.listener.TopicListEvents;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.topic.PublishTopicActivity;
import cn.callalin.android.saturn.topiclist.activity.ChannelDetailActivity;
import cn.callalin.android.saturn.utils.LogUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TopicHelper {

    /**
     * Not meant to be created; every member is static.
     */
    private TopicHelper() {
    }

    /**
     * 获取入口对应的草稿数据，不指定俱乐部和标签
     */
    public static DraftData loadEnsureDraftDataFromClub(int entryType) {
        // The -1 ids and the null name are written onto the draft by the overload below, so they
        // replace any club and tag that a stored draft held.
        long clubId = -1;
        String clubName = null;
        int tagId = -1;
        return loadEnsureDraftDataFromClub(entryType, clubId, clubName, tagId);
    }

    public static DraftData loadEnsureDraftDataFromClub(int entryType, long clubId, String clubName, int tagId) {
        // Negative entry types fail here with their own message; other values without a mapping
        // (0, 4, 7 and up) fail in the final else branch.
        if (entryType < 0) {
            throw new RuntimeException("请给予入口类型");
        }
        // 入口类型对应的发帖类型
        int publishTopicType;
        // The mapped publish type is used only when a new draft is built; a reused draft keeps its
        // stored type. For example, entryType 3 gives 102 on a new draft.
        if (entryType == 1) {
            publishTopicType = 100;
        } else if (entryType == 2) {
            publishTopicType = 103;
        } else if (entryType == 3) {
            publishTopicType = 102;
        } else if (entryType == 5) {
            publishTopicType = 105;
        } else if (entryType == 6) {
            publishTopicType = 110;
        } else {
            throw new RuntimeException("未知的入口类型：" + entryType);
        }

        // Drafts are looked up by entry type. On a miss, a new entity of type 2 is built with the
        // mapped publish type and the current time as its creation time. Nothing is saved to the
        // database here.
        DraftData data = DraftDb.getInstance().loadDraft(entryType);
        if (data == null) {
            data = new DraftData();
            DraftEntity entity = new DraftEntity();
            entity.setType(2);
            entity.setPublishTopicType(publishTopicType);
            entity.setEntryType(entryType);
            entity.setCreateTime(System.currentTimeMillis());
            data.setDraftEntity(entity);
        }
        // Applies to reused and new drafts alike, so the caller's tag and club always override
        // stored values, but only in memory.
        data.getDraftEntity().setTagId(tagId);
        data.getDraftEntity().setClubId(clubId);
        data.getDraftEntity().setClubName(clubName);
        return data;
    }

    /**
     * Shorthand that hides the location and attaches no tags.
     */
    public static void buildDraftAndPublish(Long id, final int topicType,
                                            long clubId, String title, String content,
                                            String sVideoPath, boolean jumpToClub) {
        buildDraftAndPublish(id, topicType, clubId, title, content, sVideoPath,
                jumpToClub, false, null);
    }

    /**
     * 把数据构建成草稿并保存，然后发送帖子
     */
    public static void buildDraftAndPublish(Long id, final int topicType,
                                            long clubId, String title, String content,
                                            String sVideoPath, boolean jumpToClub, boolean showLocation,
                                            Set<TagDetailJsonData> tagSet) {
        // The draft is saved on the calling thread before the background task starts, and the task
        // publishes by this entity's id. Status 1 is set on the in-memory entity after that save.
        final DraftData draftData = buildAndSaveDraft(id, topicType, clubId, title,
                content, sVideoPath, tagSet, showLocation);
        draftData.getDraftEntity().setStatus(1);
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                // A publish exception is logged and leaves the response null, which skips all
                // follow-up work.
                DraftManager.PublishResponse publishResponse = null;
                try {
                    publishResponse = new DraftManager().publish(draftData.getDraftEntity().getId());
                } catch (Exception e) {
                    LogUtils.e(e);
                }
                // Only a successful publish of type 103 or 102 sends the list event and the
                // statistics event.
                if (publishResponse != null && publishResponse.isSuccess() &&
                        (topicType == 103 || topicType == 102)) {
                    TopicListJsonData topicListJsonData = null;
                    // A parse failure is ignored, so the event is then posted with null data.
                    try {
                        topicListJsonData = JSON.parseObject(publishResponse.getJsonData(),
                                TopicListJsonData.class);
                    } catch (Exception ignore) {
                    }
                    ChannelEventManager.getInstance().post(new TopicListEvents.TopicListEvent(topicListJsonData));
                    switch (topicType) {
                        case 103:
                            StatisticsHelper.onEvent("点击发帖－点击PK－发布成功");
                            break;
                        case 102:
                            StatisticsHelper.onEvent("点击发帖－点击求助－发布成功");
                            break;
                    }
                }
            }
        });
        // This runs as soon as the task is queued, not after the publish completes. It is skipped
        // when there is no current activity. The club id comes from the draft, which holds the
        // clubId argument.
        if (jumpToClub) {
            Activity currentActivity = AppConfig.getCurrentActivity();
            if (currentActivity != null) {
                ChannelDetailActivity.launch(currentActivity, draftData.getDraftEntity().getClubId());
            }
        }
    }

    /**
     * Builds a new entity on every call and saves it with saveOrUpdateDraftData. The entry type
     * comes from PublishTopicActivity.toTopicTypeIndex, and the video path goes into the extra
     * data.
     */
    public static DraftData buildAndSaveDraft(Long id, final int topicType, long clubId,
                                              String title, String content, String sVideoPath,
                                              Set<TagDetailJsonData> systemTags, boolean showLocation) {
        DraftEntity draftEntity = new DraftEntity();
        draftEntity.setTitle(title);
        draftEntity.setId(id);
        draftEntity.setContent(content);
        draftEntity.setType(2);
        draftEntity.setClubId(clubId);
        // With no last known location, the city code, coordinates and address stay unset. The city
        // name is copied into the location field only when showLocation is true.
        LocateResult location = LocationManager.getLastLocation();
        if (location != null) {
            draftEntity.setCityCode(location.getCityCode());
            draftEntity.setLatitude(location.getLatitude());
            draftEntity.setLongitude(location.getLongitude());
            draftEntity.setAddress(location.getAddress());
            if (showLocation) {
                draftEntity.setLocation(location.getCityName());
            }
        }
        draftEntity.setPublishTopicType(topicType);
        draftEntity.setEntryType(PublishTopicActivity.toTopicTypeIndex(topicType));
        draftEntity.setExtraData(sVideoPath);
        // A null or empty tag set leaves systemTags unset. Otherwise each tag becomes a SystemTag
        // (type, name, label), and the list is stored as a JSON string.
        if (CollectionUtils.isNotEmpty(systemTags)) {
            List<SystemTag> systemTagList = new ArrayList<>();
            for (TagDetailJsonData tagDetailJsonData : systemTags) {
                systemTagList.add(new SystemTag(tagDetailJsonData.getTagType(),
                        tagDetailJsonData.getTagName(), tagDetailJsonData.getLabelName()));
            }
            draftEntity.setSystemTags(JSON.toJSONString(systemTagList));
        }
        DraftData draftData = new DraftData();
        draftData.setDraftEntity(draftEntity);
        DraftDb.getInstance().saveOrUpdateDraftData(draftData);
        return draftData;
    }
}
