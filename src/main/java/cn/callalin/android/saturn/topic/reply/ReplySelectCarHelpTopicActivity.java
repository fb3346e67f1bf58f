/*
 * Reply screen for help topics: the user writes text, optionally attaches a location and one
 * selected car, and the reply is kept as a draft in DraftDb. onCreate reads the intent extras,
 * builds the views, then loads or creates the draft. If that draft is currently being published,
 * the screen closes right away instead of editing it. Leaving the screen saves the draft from
 * onDestroy unless keepDraftOnDestroy was cleared by a send or that publishing check. Sending
 * saves the draft as type 1 and hands it by id to DraftManager.publish on a background task.
 */
package cn.callalin.android.saturn.topic.reply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.SaturnActivity;
import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.draft.DraftManager;
import cn.callalin.android.saturn.topic.CarExtraParser;
import cn.callalin.android.saturn.ui.CarInfoView;
import cn.callalin.android.saturn.ui.ReplyLayout;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.CarSelectUtils;
import cn.callalin.android.saturn.utils.LogUtils;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * 车友帮回复选车界面
 */
public class ReplySelectCarHelpTopicActivity extends SaturnActivity implements View.OnClickListener {

    private long topicId;
    /**
     * Read from the intent with default 0; launchReply passes -1 when the reply targets no
     * comment.
     */
    private long commentId;
    private String title;

    private ReplyLayout replyLayout;
    private CarInfoView carInfoView;

    private DraftData draftData;

    /**
     * Holds at most one car, because setSelectedCar clears the list before adding; its first entry
     * is stored as JSON in the draft's extra data.
     */
    private ArrayList<CarForm> selectedCars = new ArrayList<>();

    /**
     * True by default, so every exit path other than a send, or finding the draft already
     * publishing, writes the draft in onDestroy.
     */
    private boolean keepDraftOnDestroy = true;
    /**
     * Set by sendReply before it calls finish, so finish reports RESULT_OK; the background publish
     * task resets it in its finally block.
     */
    private boolean sending;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_reply_select_car_help);
        initOther();
        initViews();
        loadDraft();
        // A new draft entity is always present after loadDraft, so this branch runs unless the
        // stored draft's id is marked as publishing. The id is marked as editing here and unmarked
        // in onDestroy.
        if (draftData == null || draftData.getDraftEntity() == null || !DraftManager.isPublishing(draftData.getDraftEntity().getId())) {
            if (draftData != null && draftData.getDraftEntity() != null) {
                DraftManager.markDraftEditing(draftData.getDraftEntity().getId());
            }
            restoreDraft();
            // Tapping the root view closes the screen; onDestroy then saves the draft.
            findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            ToastUtils.showToast("回复发表中，请稍后再试。");
            // Cleared so onDestroy does not overwrite a draft that DraftManager is publishing.
            keepDraftOnDestroy = false;
            finish();
        }
    }

    @Override
    public void finish() {
        // When not sending, the typed text goes back as "data" with RESULT_CANCELED so the caller
        // can keep it. The null checks cover finish being called from initOther before initViews
        // has run.
        if (!sending) {
            if (replyLayout != null) {
                Intent intent = new Intent();
                intent.putExtra("data", replyLayout.getContentText());
                setResult(Activity.RESULT_CANCELED, intent);
            }
        } else {
            setResult(Activity.RESULT_OK);
        }

        if (replyLayout != null) {
            DisplayUtils.hideKeyboard(this, replyLayout.getContentEditText());
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (draftData != null && draftData.getDraftEntity() != null) {
            // Release the editing mark before saving, so the draft can be published again later.
            DraftManager.unmarkDraftEditing(draftData.getDraftEntity().getId());
        }
        if (keepDraftOnDestroy) {
            // 除了点击发送按钮，退出此时保存草稿
            saveDraft(false);
        }
        super.onDestroy();
    }


    private void initOther() {
        Intent intent = getIntent();
        topicId = intent.getLongExtra("__topic_id__", 0);
        commentId = intent.getLongExtra("__comment_id__", 0);
        // A missing extra reads as 0 and is rejected. finish only schedules the close, so onCreate
        // still goes on to build views and load a draft for topic id 0.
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
        replyLayout = (ReplyLayout) findViewById(R.id.replay_topic_layout);
        replyLayout.showLocation();
        replyLayout.setTitle(title);
        replyLayout.setImageSwitchRes(R.drawable.saturn__reply_select_car_icon);

        carInfoView = new CarInfoView(this);
        carInfoView.setPadding(0, DisplayUtils.dpToPx(30.0F), 0, DisplayUtils.dpToPx(23.0F));
        carInfoView.setBackgroundResource(R.drawable.saturn__reply_box_attach_bg);

        replyLayout.addPanel(carInfoView);
        // The car panel starts hidden; refreshCarPanel shows it once a valid car is selected.
        replyLayout.showPanel(null);

        findViewById(R.id.click_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forces the draft to be saved on this exit path.
                keepDraftOnDestroy = true;
                finish();
            }
        });

        replyLayout.setOnSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
    }

    private void loadDraft() {
        // A type 2 draft for this topic and comment is tried first, then a type 1 draft, which is
        // the type saveDraft(true) writes before publishing. Without either, a fresh type 2 entity
        // is created.
        draftData = DraftDb.getInstance().loadSendReplyDraft(topicId, commentId, 2);
        if (draftData == null) {
            draftData = DraftDb.getInstance().loadSendReplyDraft(topicId, commentId, 1);
        }
        if (draftData == null) {
            draftData = new DraftData();
            DraftEntity entity = new DraftEntity();
            entity.setPublishTopicType(102);
            entity.setTopicId(topicId);
            entity.setCommentId(commentId);
            entity.setType(2);
            entity.setCreateTime(System.currentTimeMillis());
            draftData.setDraftEntity(entity);
        }
    }

    /**
     * 车友帮回复：
     * 帖子结构： content + location + car infos
     */
    @SuppressWarnings({"unchecked"})
    private void restoreDraft() {
        DraftEntity draftEntity = draftData.getDraftEntity();
        replyLayout.setContentText(draftEntity.getContent());
        // setSelectedCar ignores a null parse result or a car id of 0 or less, so a draft without
        // car data leaves the selection empty.
        setSelectedCar(CarExtraParser.parseCarForms(draftEntity.getExtraData()));
        refreshCarPanel();
    }

    private void refreshCarPanel() {
        // The badge is reset first and set to 1 only in the branch that shows a valid car.
        replyLayout.setImageSwitchBadge(0);
        // Empty selection: hide the panel and let the image switch open the car selector.
        if (CollectionUtils.isEmpty(selectedCars)) {
            replyLayout.showPanel(null);
            replyLayout.setOnImageSwitchOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCarSelector();
                }
            });
            return;
        }

        final CarForm selectedCar = selectedCars.get(0);
        // A first car without a positive id only rebinds the selector and leaves the panel as it
        // was.
        if (selectedCar.getCarId() <= 0) {
            replyLayout.setOnImageSwitchOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCarSelector();
                }
            });
            return;
        }

        carInfoView.getSelectCarViewClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing then refreshing drops into the empty branch above, which hides the
                // panel and resets the badge.
                clearSelectedCars();
                refreshCarPanel();
            }
        });
        carInfoView.update(selectedCar);
        carInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCarSelector();
            }
        });

        replyLayout.showPanel(carInfoView);
        replyLayout.setImageSwitchBadge(1);
        // With a car selected, the image switch reopens the car panel instead of the selector.
        replyLayout.setOnImageSwitchOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyLayout.showPanel(carInfoView);
            }
        });
    }

    private void clearSelectedCars() {
        selectedCars.clear();
    }

    @Override
    public String getStatName() {
        return "回复话题";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            // Saves before finishing; keepDraftOnDestroy is left as it is.
            saveDraft(false);
            finish();
        } else if (id == R.id.reply_content_tv) {
        }
    }

    /**
     * 发送回复请求
     */
    private void sendReply() {
        // Blank text blocks sending even when a car is selected, although saveDraft would store a
        // car-only draft.
        if (StringUtils.isEmpty(replyLayout.getContentText())) {
            ToastUtils.showToast("内容不能为空");
            return;
        }
        sending = true;

        // 写缓存并进行发送
        if (saveDraft(true)) {
            // 没有内容不启动草稿
            AppConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DraftManager draftManager = new DraftManager();
                        // Runs off the main thread; failures are shown from the response message,
                        // and exceptions are only logged.
                        DraftManager.PublishResponse response = draftManager.publish(draftData.getDraftEntity().getId());
                        if (response.isSuccess()) {
                            ToastUtils.showToast("发送成功");
                        } else {
                            ToastUtils.showToast(response.getErrorMessage());
                        }
                    } catch (Exception e) {
                        LogUtils.error(e);
                    } finally {
                        sending = false;
                    }
                }
            });
        }
        ToastUtils.showToast("发送中...");

        // 正常发送，不用保存草稿
        keepDraftOnDestroy = false;
        // Runs immediately after queuing, without waiting for the publish; with sending true the
        // caller gets RESULT_OK.
        finish();
    }

    /**
     * 车友帮回复：
     * 帖子结构： content + location + car infos
     */
    private boolean saveDraft(boolean clearCache) {
        // Returns false, and deletes any stored copy, when there is neither text nor a car.
        // Otherwise it writes content, the first car as JSON or null, the location and the
        // insert-before text, then saves or updates the record. For example, empty text with one
        // car still stores a draft whose content is empty.
        DraftEntity draftEntity = draftData.getDraftEntity();
        boolean hasCar = CollectionUtils.isNotEmpty(selectedCars);
        boolean hasText = StringUtils.isNotEmpty(replyLayout.getContentText());
        if (!(hasCar | hasText)) {
            if (Db.isSaved(draftEntity)) {
                DraftDb.getInstance().deleteDraftData(draftEntity.getId());
            }
            // 车、文字都为空时，不缓存
            return false;
        } else {
            // 车
            if (!CollectionUtils.isEmpty(selectedCars)) {
                // 有选车，目前只有一辆车
                draftEntity.setExtraData(JSON.toJSONString(selectedCars.get(0)));
            } else {
                draftEntity.setExtraData(null);
            }
            // 文
            draftEntity.setContent(replyLayout.getContentText());
        }

        // 定位
        draftEntity.setLocation(replyLayout.getLocation());

        // Type 1 is what loadDraft's second lookup finds; without this flag the draft keeps its
        // current type.
        if (clearCache) {
            // 去掉缓存
            draftEntity.setType(1);
        }

        draftEntity.setContentInsertBefore(getIntent().getStringExtra("__content_insert_before__"));
        DraftDb.getInstance().saveOrUpdateDraftData(draftData);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null parse result of the car selector is passed to super; any other request code is
        // ignored entirely.
        if (requestCode == CarSelectUtils.REQUEST_SELECT_CAR) {
            // 车友帮回复选车
            ApReturnedResultItem resultItem = CarSelectUtils.parseSelectResult(requestCode, resultCode, data);
            if (resultItem != null) {
                // A new selection replaces any previous car, as long as its id is positive.
                CarForm carForm = new CarForm(resultItem);
                setSelectedCar(carForm);
                refreshCarPanel();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void setSelectedCar(CarForm carForm) {
        // A null car or a non-positive id leaves the current selection untouched rather than
        // clearing it.
        if (carForm != null && carForm.getCarId() > 0) {
            selectedCars.clear();
            selectedCars.add(carForm);
        }
    }

    public void openCarSelector() {
        // The current list is passed so the selector can start from the existing choice.
        CarSelectUtils.openSelector(this, selectedCars);
    }
}
