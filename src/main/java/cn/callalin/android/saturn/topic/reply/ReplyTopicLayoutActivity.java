/*
 * Runs the screen for writing a reply to a topic, backed by a draft that is loaded or created on
 * open and saved, deleted or published on the way out. onCreate reads the reply params, binds the
 * views, loads the draft and copies it into the views. If the draft is already being published,
 * the screen closes at once. Sending saves the draft as the sent type, publishes it on a
 * background thread and closes the screen straight away. The saveDraftOnExit flag decides whether
 * onDestroy writes the draft back, so every exit path sets it before finish().
 */
package cn.callalin.android.saturn.topic.reply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.draft.DraftManager;
import cn.callalin.android.saturn.ui.ReplyTopicLayout;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;

public class ReplyTopicLayoutActivity extends CallalinActivity {

    protected ReplyTopicLayout replyTopicLayout;
    protected ReplyActivityChooser.ReplyParams replyParams;
    protected DraftData draftData;

    /**
     * Read in onDestroy: true means the typed content is saved as a draft when the screen closes;
     * the send path and the publishing check set it false so the draft is not written over.
     */
    private boolean saveDraftOnExit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.saturn__activity_reply_topic);
        // Returns false when no params can be found or the topic id is not positive; then the
        // views and draft are never set up, and replyTopicLayout and draftData stay null.
        if (!initParams(savedInstanceState)) {
            ToastUtils.showToast("参数不全");
            finish();
            return;
        }

        // The order matters: initViews must run before the draft is loaded and shown, because
        // fillViewsFromDraft writes into replyTopicLayout and reads replyParams.
        initViews();
        loadDraftData();
        fillViewsFromDraft();

        initOthers();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initOthers() {
        // 添加图片提示
        AppConfig.getBroadcastManager().registerReceiver(sendPhotoReceiver, new IntentFilter("cn.callalin.android.saturn.ACTION_IMAGE_CHANGE"));// 监听图片变化的广播
    }

    private void fillViewsFromDraft() {
        String content = draftData.getDraftEntity().getContent();
        replyTopicLayout.getReplyLayout().setContentText(content);
        // 更新位置
        if (!StringUtils.isNotEmpty(draftData.getDraftEntity().getLocation())) {
            replyTopicLayout.getReplyLayout().showLocation();
        } else {
            replyTopicLayout.getReplyLayout().hideLocation();
        }
        // updatePhotos returns a count, and that count becomes the image button badge, so a draft
        // with three saved images opens with a badge of 3.
        int updatePhotos = replyTopicLayout.getImageAttachmentView().updatePhotos(draftData, true);
        replyTopicLayout.getReplyLayout().setImageSwitchBadge(updatePhotos);

        if (!StringUtils.isEmpty(replyParams.getTitle())) {
            replyTopicLayout.getReplyLayout().setTitle(replyParams.getTitle());
        }
        if (!StringUtils.isEmpty(replyParams.getContentTextHint())) {
            replyTopicLayout.getReplyLayout().setContentTextHint(replyParams.getContentTextHint());
        }

        // 如果是已经在上传，则直接提示
        if (draftData != null && draftData.getDraftEntity() != null && DraftManager.isPublishing(draftData.getDraftEntity().getId())) {
            ToastUtils.showToast(replyParams.getPublishingWarningTipText());
            saveDraftOnExit = false;
            finish();
        } else if (draftData != null && draftData.getDraftEntity() != null) {
            DraftManager.markDraftEditing(draftData.getDraftEntity().getId());
        }

    }

    @Override
    public void finish() {
        // 关闭软键盘
        if (replyTopicLayout != null) {
            DisplayUtils.hideSoftInput(this, replyTopicLayout.getReplyLayout().getContentEditText());
        }
        super.finish();
    }

    private void initViews() {
        replyTopicLayout = (ReplyTopicLayout) findViewById(R.id.reply);
        replyTopicLayout.getReplyLayout().setTitle(replyParams.getTitle());
        replyTopicLayout.getReplyLayout().setOnSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSend();
            }
        });
        replyTopicLayout.getReplyLayout().showLocation();
        findViewById(R.id.click_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击退出时保存草稿
                saveDraftOnExit = true;
                finish();
            }
        });
    }

    private void doSend() {
        // Only the text is checked here, so a reply with images but no text shows the empty toast
        // and is not sent.
        if (StringUtils.isEmpty(replyTopicLayout.getReplyLayout().getContentText())) {
            ToastUtils.showToast(replyParams.getEmptyToastText());
        } else {
            // Passing true sets the draft type to the one used for sending before publish reads it
            // by id; non-empty text guarantees saveDraft takes its save branch, so the draft has
            // been persisted.
            saveDraft(true);
            if (draftData != null && draftData.getDraftEntity() != null) {
                sendReplyAsync(draftData);
            }
        }
    }

    /**
     * 允许退出时保存草稿
     */
    private void allowDraftSave() {
        saveDraftOnExit = true;
    }

    private void sendReplyAsync(final DraftData data) {
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sendReply(data);
                } catch (Exception e) {
                    allowDraftSave();
                    ToastUtils.showToast("发表失败，请重试");
                }
            }
        });
        // Runs right after the task is queued, not after it ends: the screen closes at once and
        // onDestroy must not save the draft again while it is being published.
        saveDraftOnExit = false;
        finish();
    }

    protected void sendReply(final DraftData data) throws InternalException, ApiException, HttpException {
        // Runs on the AppConfig.execute background thread. Publishing is keyed only by the draft
        // id, so the draft must be saved before this call, and the result toast is posted back to
        // the UI thread.
        final DraftManager.PublishResponse response = new DraftManager().publish(data.getDraftEntity().getId());
        HandlerUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                allowDraftSave();

                if (response.isSuccess()) {
                    ToastUtils.showToast("发表成功");
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }
        });
    }

    private void loadDraftData() {
        // Lookup order: first the reply draft for this topic and comment, then the topic's draft
        // stored with the sending type (1), and only then a new unsaved entity.
        draftData = findDraft(replyParams);
        if (draftData == null) {
            draftData = DraftDb.getInstance().loadSendReplyTopicDraft(replyParams.getTopicId(), 1);
        }
        if (draftData == null) {
            draftData = new DraftData();
            DraftEntity draftEntity = new DraftEntity();
            draftEntity.setTopicId(replyParams.getTopicId());
            // A new draft starts with comment id -1 and type 2; saveDraft later replaces the
            // comment id with the one in the params.
            draftEntity.setCommentId(-1L);
            draftEntity.setType(2);
            draftEntity.setCreateTime(System.currentTimeMillis());
            draftData.setDraftEntity(draftEntity);
        }
        // These two fields are taken from the params each time, whichever draft was found, so the
        // current reply settings win over the stored ones.
        draftData.getDraftEntity().setPublishTopicType(replyParams.getTopicType());
        draftData.getDraftEntity().setHostReply(replyParams.isHostReply());
    }

    protected DraftData findDraft(ReplyActivityChooser.ReplyParams replyParams) {
        // A negative comment id is looked up as 0, so for example -1 and 0 find the same draft.
        long commentId = replyParams.getCommentId() >= 0 ? replyParams.getCommentId() : 0L;
        return DraftDb.getInstance().loadReplyTopicDraft(replyParams.getTopicId(), commentId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unmarking comes first, so the draft is no longer listed as being edited even when it is
        // not saved afterwards.
        if (draftData != null && draftData.getDraftEntity() != null) {
            DraftManager.unmarkDraftEditing(draftData.getDraftEntity().getId());
        }
        if (saveDraftOnExit) {
            // 保存草稿
            saveDraft(false);
        }
        if (sendPhotoReceiver != null) {
            AppConfig.getBroadcastManager().unregisterReceiver(sendPhotoReceiver);
        }
    }

    /**
     * Returns true only when the draft was written. With no text, no extra data for its topic type
     * and no images, a draft already in the database is deleted, and a draft of the sending type
     * also triggers a broadcast that a draft was deleted.
     */
    private boolean saveDraft(boolean send) {
        boolean save = false;
        if (draftData != null) {
            DraftEntity draftEntity = draftData.getDraftEntity();
            String content = replyTopicLayout.getReplyLayout().getContentText();
            // The non-short-circuit | evaluates every check, but the result is the same as ||: any
            // single source of content keeps the draft.
            boolean hasContent = StringUtils.isNotEmpty(content)
                    | (ReplyTopicTypes.isExtraContentType(draftData.getDraftEntity().getPublishTopicType()) && !StringUtils.isEmpty(draftData.getDraftEntity().getExtraData()))
                    | (ReplyTopicTypes.isAttachedDataType(draftData.getDraftEntity().getPublishTopicType()) && !StringUtils.isEmpty(draftData.getDraftEntity().getExtraData()));
            // Images alone are enough to keep a draft, for example an empty text with two
            // pictures.
            hasContent |= replyTopicLayout.getImageAttachmentView().getImageUploadDataList().size() != 0;
            if (!hasContent) {
                // 内容和图片都为空，将草稿删除
                if (Db.isSaved(draftEntity)) {
                    DraftDb.getInstance().deleteDraftData(draftEntity.getId());
                    if (draftEntity.getType() == 1) {
                        AppConfig.getBroadcastManager().sendBroadcast(new Intent("cn.callalin.android.saturn.ACTION_DRAFT_DELETED"));
                    }
                }
            } else {
                draftEntity.setContent(content);
                draftEntity.setCommentId(replyParams.getCommentId());
                draftEntity.setLocation(replyTopicLayout.getReplyLayout().getLocation());
                if (send){
                    draftEntity.setType(1);
                }

                // The draft stores whatever the starting intent passed under this key; that is
                // null when the extra is absent.
                draftEntity.setContentInsertBefore(getIntent().getStringExtra("__content_insert_before__"));
                DraftManager.saveDraft(draftData, replyTopicLayout.getImageAttachmentView().getImageUploadDataList());
                save = true;
            }
        }
        return save;
    }

    private BroadcastReceiver sendPhotoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared ignoring case; a matching broadcast resets the badge to the
            // current image list size.
            if (intent.getAction().equalsIgnoreCase("cn.callalin.android.saturn.ACTION_IMAGE_CHANGE")) {
                replyTopicLayout.getReplyLayout().setImageSwitchBadge(replyTopicLayout.getImageAttachmentView().getImageUploadDataList().size());
            }
        }
    };

    private boolean initParams(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Saved state comes first, so a recreated screen reuses the params written in
            // onSaveInstanceState rather than reading the intent again.
            replyParams = (ReplyActivityChooser.ReplyParams) savedInstanceState.getSerializable("__reply_params__");
        } else {
            replyParams = (ReplyActivityChooser.ReplyParams) getIntent().getSerializableExtra("__reply_params__");
        }
        return replyParams != null && replyParams.getTopicId() > 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("__reply_params__", replyParams);
    }

    @Override
    public String getStatName() {
        return "回复主题";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens started by the layout, such as image picking, go back to the layout
        // to handle.
        replyTopicLayout.parseResult(data, requestCode, resultCode);
    }
}
