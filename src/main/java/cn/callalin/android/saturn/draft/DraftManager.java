/*
 * Loads a draft from DraftDb, uploads its images that lack a url, sends it as a topic or a reply
 * through PublishApi, then deletes it and announces the result on the local broadcast manager. A
 * static set of ids in progress, shared by the service thread and direct callers in the process,
 * stops one draft being sent twice at once and is always cleared in a finally block. Server
 * refusals come back as an unsuccessful PublishResponse; network and internal errors are rethrown
 * after the fail bookkeeping.
 */
package cn.callalin.android.saturn.draft;

import android.app.IntentService;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.saturn.event.PublishTopicSuccessEvent;
import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.api.PublishApi;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Publishes the drafts kept in DraftDb: a topic (a draft without topic id) or a reply to a topic
 * (to one of its comments when the comment id is set). The images are uploaded first. It runs as
 * a service started with the draft id ("__draft_id__"), or is called directly off the UI thread.
 * The progress goes out as broadcasts: ACTION_START_PUBLISH, then ACTION_SEND_TOPIC_SUCCESS or
 * ACTION_SEND_REPLY_SUCCESS, or ACTION_SEND_REPLY_FAILURE. A published draft is deleted; a failed
 * one is kept with its fail count raised.
 */
public class DraftManager extends IntentService {

    public static final String ACTION_START_PUBLISH = "cn.callalin.android.saturn.ACTION_START_PUBLISH";
    public static final String ACTION_SEND_TOPIC_SUCCESS = "cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS";
    public static final String ACTION_SEND_REPLY_SUCCESS = "cn.callalin.android.saturn.ACTION_SEND_REPLY_SUCCESS";
    public static final String ACTION_SEND_REPLY_FAILURE = "cn.callalin.android.saturn.ACTION_SEND_REPLY_FAILURE";
    public static final String EXTRA_DRAFT_ID = "__draft_id__";

    /**
     * Ids currently inside publish(); synchronized because the worker thread and direct callers
     * can run publish concurrently, and add() returning false is the duplicate check.
     */
    private static final Set<Long> publishing = Collections.synchronizedSet(new HashSet<Long>());
    private static final Set<Long> editing = Collections.synchronizedSet(new HashSet<Long>());

    /**
     * What publishing a draft gave: success, the server's message and the published topic or reply
     * as JSON.
     */
    public static class PublishResponse {
        private final boolean success;
        private final String message;
        private final String jsonData;

        public PublishResponse(boolean success, String message, String jsonData) {
            this.success = success;
            this.message = message;
            this.jsonData = jsonData;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        public String getErrorMessage() {
            return message;
        }

        public String getJsonData() {
            return jsonData;
        }
    }

    public DraftManager() {
        super("DraftManager");
    }

    /**
     * A null id, as for a draft not yet stored, reads as not publishing.
     */
    public static boolean isPublishing(Long draftId) {
        return draftId != null && publishing.contains(draftId);
    }

    /**
     * Null ids are ignored here and in unmarkDraftEditing.
     */
    public static void markDraftEditing(Long draftId) {
        if (draftId != null) {
            editing.add(draftId);
        }
    }

    public static void unmarkDraftEditing(Long draftId) {
        if (draftId != null) {
            editing.remove(draftId);
        }
    }

    public static void save(DraftData draftData) {
        DraftDb.getInstance().saveOrUpdateDraftData(draftData);
    }

    /** Saves the draft with these images as its image list. */
    public static void saveDraft(DraftData draftData, List<DraftImageEntity> images) {
        // Copies the list, so later changes to the caller's list do not change the saved draft
        // data.
        draftData.setImageList(new ArrayList<>(images));
        save(draftData);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without the extra there is no id to publish; because it is checked first, the 0 default
        // of getLongExtra is never used.
        if (intent == null || !intent.hasExtra(EXTRA_DRAFT_ID)) {
            return;
        }
        try {
            publish(intent.getLongExtra(EXTRA_DRAFT_ID, 0));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /** Publishes the draft with this id; null when the network or the app failed (the draft is kept). */
    public PublishResponse getPublishResponse(Long draftId) {
        try {
            return publish(draftId);
        } catch (InternalException | ApiException | HttpException e) {
            LogUtils.e(e);
            return null;
        }
    }

    /**
     * Publishes the draft with this id; a draft that is gone or already being published gives an
     * unsuccessful response. A server refusal (ApiException) is answered as a response; a network
     * failure is thrown.
     */
    public PublishResponse publish(Long draftId) throws InternalException, ApiException, HttpException {
        // Loading comes before the duplicate check, so a missing draft is answered without
        // touching the publishing set.
        DraftData draftData = DraftDb.getInstance().loadDraftData(draftId);
        if (draftData == null) {
            return new PublishResponse(false, "草稿不存在", null);
        }
        // add() is atomic on the synchronized set: of two concurrent calls for id 7 only one gets
        // true, and the other returns at once without broadcasting.
        if (!publishing.add(draftId)) {
            return new PublishResponse(false, "正在发表中", null);
        }
        DraftEntity entity = draftData.getDraftEntity();
        boolean reply = entity.getTopicId() > 0;
        // Sent before any upload, so listeners see the start even when the upload then fails.
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent(ACTION_START_PUBLISH));
        try {
            // An upload error goes to the catch blocks below before anything is posted, leaving
            // the draft in DraftDb.
            List<String> imageUrls = uploadImages(draftData);
            ApiResponse response = reply ? sendReply(entity, imageUrls) : sendTopic(entity, imageUrls);
            // Deleted as soon as the server has accepted the post, before the result broadcasts
            // are built.
            DraftDb.getInstance().deleteDraftData(draftId);
            String json = response.getData() == null ? null : response.getData().toJSONString();
            Intent done = new Intent(reply ? ACTION_SEND_REPLY_SUCCESS : ACTION_SEND_TOPIC_SUCCESS);
            // For a topic this is the draft's topicId, zero or below.
            done.putExtra("__topic_id__", entity.getTopicId());
            done.putExtra("__json_data__", json);
            if (reply && json != null) {
                // The topic detail page reads the new reply itself from the broadcast.
                done.putExtra("__comment_list_json_data__", JSON.parseObject(json, CommentListJsonData.class));
            }
            CallalinConfig.getLocalBroadcastManager().sendBroadcast(done);
            // Only topics go to the event bus as well; replies are announced by broadcast alone.
            if (!reply) {
                SaturnEventBus.post(new PublishTopicSuccessEvent());
            }
            return new PublishResponse(true, response.getMessage(), json);
        } catch (ApiException e) {
            // ApiException is the server refusing the post; its message goes back to the caller as
            // the response message.
            fail(draftData, reply);
            return new PublishResponse(false, e.getMessage(), null);
        } catch (InternalException | HttpException e) {
            fail(draftData, reply);
            // Rethrown after the fail bookkeeping so getPublishResponse can return null and
            // onHandleIntent can log it.
            throw e;
        } finally {
            // Runs on every path, including rethrown and unchecked exceptions, so the same draft
            // can be published again later.
            publishing.remove(draftId);
        }
    }

    private void fail(DraftData draftData, boolean reply) {
        DraftEntity entity = draftData.getDraftEntity();
        // Writes the in-memory count plus one, e.g. a draft loaded with failCount 2 is stored with
        // 3; status 0 returns it to a plain draft.
        DraftDb.getInstance().updateDraftFail(entity.getId(), entity.getFailCount() + 1);
        DraftDb.getInstance().updateDraftStatus(entity.getId(), 0);
        // Only replies get a failure broadcast; a failed topic is reported only through the return
        // value or the exception.
        if (reply) {
            CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent(ACTION_SEND_REPLY_FAILURE));
        }
    }

    /**
     * Images that already carry a url are reused without uploading, images with neither path nor
     * url are skipped, and the returned urls keep the list order.
     */
    private List<String> uploadImages(DraftData draftData) throws InternalException, ApiException, HttpException {
        List<String> urls = new ArrayList<>();
        if (draftData.getImageList() == null) {
            return urls;
        }
        PublishApi api = new PublishApi();
        for (DraftImageEntity image : draftData.getImageList()) {
            if (image.getImageUrl() == null && image.getImagePath() != null) {
                // One upload request per image in order; an exception here ends the loop and the
                // whole publish.
                image.setImageUrl(api.uploadImage(new File(image.getImagePath())));
            }
            if (image.getImageUrl() != null) {
                urls.add(image.getImageUrl());
            }
        }
        return urls;
    }

    private ApiResponse sendTopic(DraftEntity e, List<String> imageUrls) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // clubId, topicType and tagId are always sent, as "0" when unset; the string fields after
        // them are added only when not null.
        params.add(new NameValuePair("clubId", String.valueOf(e.getClubId())));
        params.add(new NameValuePair("topicType", String.valueOf(e.getPublishTopicType())));
        params.add(new NameValuePair("tagId", String.valueOf(e.getTagId())));
        add(params, "title", e.getTitle());
        add(params, "content", e.getContent());
        add(params, "extraData", e.getExtraData());
        add(params, "systemTags", e.getSystemTags());
        add(params, "location", e.getLocation());
        add(params, "address", e.getAddress());
        add(params, "cityCode", e.getCityCode());
        // join gives null when there are no urls, so imageList is then left out of the request.
        add(params, "imageList", join(imageUrls));
        return new PublishApi().createTopic(params);
    }

    private ApiResponse sendReply(DraftEntity e, List<String> imageUrls) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("topicId", String.valueOf(e.getTopicId())));
        // commentId is sent even when it is zero.
        params.add(new NameValuePair("commentId", String.valueOf(e.getCommentId())));
        add(params, "content", e.getContent());
        add(params, "extraData", e.getExtraData());
        add(params, "location", e.getLocation());
        add(params, "imageList", join(imageUrls));
        return new PublishApi().createComment(params);
    }

    /**
     * Drops null values only; an empty string is still sent as a parameter.
     */
    private static void add(List<NameValuePair> params, String name, String value) {
        if (value != null) {
            params.add(new NameValuePair(name, value));
        }
    }

    /**
     * Comma-joins the urls, e.g. [u1, u2] gives "u1,u2"; an empty list gives null instead of "" so
     * add() leaves the parameter out.
     */
    private static String join(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(value);
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
