/*
 * Older plain-text reply screen: it loads or creates the reply draft for a topic and comment and
 * shows its content in a single edit field. Confirming saves the draft as type 1 and starts
 * DraftManager as a service with the draft id. draftHandled stops onDestroy from saving a second
 * time after cancel or send has already saved. finish reports RESULT_OK while sending, and
 * otherwise RESULT_CANCELED with the current text.
 */
package cn.callalin.android.saturn.topic.reply;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.SaturnActivity;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.draft.DraftManager;
import cn.callalin.android.saturn.ui.TopicEditText;

/**
 * 回复帖子
 */
@Deprecated

public class ReplyTopicActivity extends SaturnActivity implements View.OnClickListener {

    private long topicId;
    private long commentId;
    private String title;

    private TopicEditText contentEditText;

    private DraftData draftData;
    /**
     * Set by the cancel and confirm buttons, which save the draft themselves; other exits, such as
     * the back key, leave it false so onDestroy saves.
     */
    private boolean draftHandled;
    private boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_reply);
        initOther();
        initViews();
        loadDraft();
        restoreDraft();
    }

    @Override
    public void finish() {
        if (!sending) {
            if (contentEditText != null) {
                Intent intent = new Intent();
                // Carries the editor's text as a CharSequence extra, not a String.
                intent.putExtra("data", contentEditText.getText());
                setResult(Activity.RESULT_CANCELED, intent);
            }
        } else {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (!draftHandled) {
            saveDraft(false);
        }
        super.onDestroy();
    }


    private void initOther() {
        Intent intent = getIntent();
        topicId = intent.getLongExtra("__topic_id__", 0);
        commentId = intent.getLongExtra("__comment_id__", 0);
        // A missing topic id reads as 0; the rest of onCreate still runs after finish is
        // requested.
        if (topicId <= 0) {
            cn.callalin.android.core.ui.ToastUtils.showToast("回复的帖子ID非法:" + topicId);
            finish();
        } else {
            title = intent.getStringExtra("__title__");
            if (StringUtils.isEmpty(title)) {
                title = "回复";
            }
        }
    }

    private void initViews() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.sure_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.lc_tv)).setText(title);
        contentEditText = (TopicEditText) findViewById(R.id.reply_content_tv);
        contentEditText.setOnClickListener(this);
    }

    private void loadDraft() {
        // Same lookup order as the help screen: a type 2 draft, then a type 1 draft, then a new
        // type 2 entity. This screen sets no publish topic type on the new entity.
        draftData = DraftDb.getInstance().loadSendReplyDraft(topicId, commentId, 2);
        if (draftData == null) {
            draftData = DraftDb.getInstance().loadSendReplyDraft(topicId, commentId, 1);
        }
        if (draftData == null) {
            draftData = new DraftData();
            DraftEntity entity = new DraftEntity();
            entity.setTopicId(topicId);
            entity.setCommentId(commentId);
            entity.setType(2);
            entity.setCreateTime(System.currentTimeMillis());
            draftData.setDraftEntity(entity);
        }
    }

    @SuppressWarnings({"unchecked"})
    private void restoreDraft() {
        DraftEntity draftEntity = draftData.getDraftEntity();
        contentEditText.setText(draftEntity.getContent());
    }

    @Override
    public String getStatName() {
        return "回复话题";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            // Set before saving so onDestroy does not save the draft again.
            draftHandled = true;
            saveDraft(false);
            finish();
        } else if (id == R.id.sure_btn) {
            sendReply();
        } else if (id == R.id.reply_content_tv) {
            // Makes the field focusable again when it is tapped.
            contentEditText.setFocusable(true);
        }
    }

    /**
     * 发送回复请求
     */
    private void sendReply() {
        // Both flags go up before finish, so finish returns RESULT_OK and onDestroy skips saving.
        // No empty-content check is made, so blank text is saved and sent.
        draftHandled = true;
        sending = true;

        // The draft is written before the service starts so DraftManager can read it by id; the id
        // is read after this save.
        saveDraft(true);

        Intent intent = new Intent(this, DraftManager.class);
        intent.putExtra("__draft_id__", draftData.getDraftEntity().getId());
        startService(intent);

        finish();
    }

    private boolean saveDraft(boolean clearCache) {
        // Always returns true. The draft is written to DraftDb, where DraftManager reads it by id.
        DraftEntity draftEntity = draftData.getDraftEntity();
        draftEntity.setContent(contentEditText.getText().toString());
        // Type 1 is what loadDraft's second lookup matches.
        if (clearCache) {
            // 去掉缓存
            draftEntity.setType(1);
        }
        DraftDb.getInstance().saveOrUpdateDraftData(draftData);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for these three request codes stop here; all other codes go on to the
        // superclass.
        if (requestCode != 1984
                && requestCode != 1983
                && requestCode != 1985) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
