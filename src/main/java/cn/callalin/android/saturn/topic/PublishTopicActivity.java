/*
 * Lets a user compose and publish a topic (a common, vote, help or ask post) backed by a persisted
 * draft. Launch options come from intent extras on a fresh start and from the saved bundle after
 * recreation, and onSaveInstanceState writes them back under the same keys. initDraft loads or
 * creates the draft and posts a DraftDataUpdateEvent, which onEventMainThread turns into
 * prepareDraft and then bindDraftData. Text watchers, background coin and publish tasks, and the
 * event handler all share the draftData field. Events that this activity posts about itself are
 * tagged with it as sender, so the handler stores them without rebinding the views. onDestroy
 * saves or deletes the draft, as the flags set by closeActivity allow.
 */
package cn.callalin.android.saturn.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogHelper;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.SmartActivity;
import cn.callalin.android.saturn.api.CoinApi;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.topic.SystemTag;
import cn.callalin.android.saturn.data.TopicAskSubmitExtra;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.draft.DraftManager;
import cn.callalin.android.saturn.event.AttachmentPanelVisibilityEvent;
import cn.callalin.android.saturn.event.AvailableCoinEvent;
import cn.callalin.android.saturn.event.DraftDataUpdateEvent;
import cn.callalin.android.saturn.event.HideAttachPanelEvent;
import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.manager.TopicHelper;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.sdk.SaturnSdk;
import cn.callalin.android.saturn.sdk.model.ClubListJsonData;
import cn.callalin.android.saturn.topiclist.activity.ChannelDetailActivity;
import cn.callalin.android.saturn.ui.LoadingDialog;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.ui.PublishTopicToolBar;
import cn.callalin.android.saturn.ui.SelectClubDialog;
import cn.callalin.android.saturn.utils.LogUtils;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表话题（普通、投票、求助、问答）
 */
@Deprecated
public class PublishTopicActivity extends SmartActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Kept across recreation through the "__show_city__" key; nothing else in this class reads it.
     */
    private boolean showCity;
    /**
     * When true, doPublishWithUploadedImages opens the channel detail screen for the draft's club
     * before closing.
     */
    private boolean toClubMainAfterFinish = true;
    /**
     * Text passed in by the caller; prepareDraft puts it in front of the draft's content once and
     * then sets this to null, so a later rebind does not prepend it again.
     */
    private String defaultContent;
    /**
     * Caller-supplied title; prepareDraft prepends it to the draft title once and then clears it,
     * the same way as defaultContent.
     */
    private String defaultTitle;
    /**
     * The draft being edited. It is replaced by every DraftDataUpdateEvent and is read and changed
     * by the text watchers, the coin check and publish tasks, and saveDraft.
     */
    private DraftData draftData;

    /**
     * 为false时，onDestroy中不保存草稿
     */
    private boolean draftSaveOnDestroy = true;

    /**
     * Sets the flag back to true so onDestroy saves the draft again; the publish task calls it
     * from both its result and its failure paths.
     */
    private void resetDraftSaveFlag() {
        draftSaveOnDestroy = true;
    }

    /**
     * Read by saveDraft together with cancelled: when the screen was cancelled and this is false,
     * no draft is written.
     */
    private boolean draftIfCancel = true;
    /**
     * Set by closeActivity; true for a back or close, false when finishing after publish or after
     * a failed coin check.
     */
    private boolean cancelled = false;
    /**
     * When true, initDraft deletes every stored draft of the current entryType before loading the
     * draft again.
     */
    private boolean deleteDraft;
    /**
     * Whether the toolbar lets the user change the club. bindDraftData forces it off for ask
     * topics, and the SDK config's clubChooseLocked forces it off for all types.
     */
    private boolean enableClubChoose = true;
    private boolean enableTagChoose = true;
    private boolean enableAttachmentEntry = true;

    /**
     * Visibility of the toolbar's club and tag row. prepareDraft sets it false for ask topics, but
     * bindDraftData later sets it back to true for them.
     */
    private boolean showClubAndTagButton = true;
    /**
     * List handed to SelectClubDialog each time the club chooser opens.
     */
    private final List<ClubListJsonData> clubList = new ArrayList<ClubListJsonData>();

    /**
     * Comma-separated lists of system tag types and names, matched by position; initDraft pairs
     * them into SystemTag objects.
     */
    private String systemTagTypes;
    private String systemTagNames;

    private NavigationBarLayout navigationBar;
    private EditText contentEditText;
    private EditText titleEditText;
    private PublishTopicToolBar toolBar;
    /**
     * When not null it replaces whatever title bindDraftData picked from the topic type, because
     * it is applied last.
     */
    private String editorTitle;

    /**
     * 需要被排除的clubId，清单，保存在extra，或者intent中
     */
    private long[] excludedClubIds;
    /**
     * 用户当前选中的TagId，保存在extra，或者intent中，在onCreate中修正
     */
    private int selectedTagId;

    /**
     * Maps a list type code to a topic type position: 100 to 1, 103 to 2, 102 to 3, 104 to 4 and
     * 105 to 5. Any other code keeps the starting value -1.
     */
    public static int toTopicTypeIndex(int listType) {
        int index = -1;
        switch (listType) {
            case 100:
                index = 1;
                break;
            case 103:
                index = 2;
                break;
            case 102:
                index = 3;
                break;
            case 104:
                index = 4;
                break;
            // Case 105 has no break, but it only falls into default, which breaks, so the index
            // stays 5.
            case 105:
                index = 5;
            default:
                break;
        }
        return index;
    }

    /**
     * The steps run in order: init reads options and registers for events, initViews needs the
     * layout, initDraft needs the views for its bound event, and the coin check needs the loaded
     * draft.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_club_send_topic);
        init(savedInstanceState);
        initViews();
        initDraft();
        checkCoinsIfAsk(draftData);
    }

    /**
     * Each option is read from the bundle when one exists, so values the user changed survive
     * recreation; otherwise it is read from the launch intent, with defaults such as entry type 1.
     */
    private void init(Bundle savedInstanceState) {
        // Registered first so that the DraftDataUpdateEvent posted by initDraft can reach
        // onEventMainThread; onDestroy unregisters.
        SaturnEventBus.register(this);
        if (savedInstanceState != null) {
            showCity = savedInstanceState.getBoolean("__show_city__", true);
            toClubMainAfterFinish = savedInstanceState.getBoolean("__to_club_page_after_publish__", true);
            defaultContent = savedInstanceState.getString("__default_content__");
            defaultTitle = savedInstanceState.getString("__default_title__");
            draftIfCancel = savedInstanceState.getBoolean("__draft_if_cancel__", true);
            entryType = savedInstanceState.getInt("__entry_type__", 1);
            deleteDraft = savedInstanceState.getBoolean("__delete_entry_date_before_edit__", false);
            showClubAndTagButton = savedInstanceState.getBoolean("__show_club_and_tag_button__", true);
            enableClubChoose = savedInstanceState.getBoolean("__club_choose_enable__", true);
            enableTagChoose = savedInstanceState.getBoolean("__tag_choose_enable__", true);
            systemTagTypes = savedInstanceState.getString("__system_tag_types__");
            systemTagNames = savedInstanceState.getString("__system_tag_names__");
            // This read has no explicit default, but onSaveInstanceState always writes this key.
            enableAttachmentEntry = savedInstanceState.getBoolean("__attachment_entry_enable__");
            editorTitle = savedInstanceState.getString("__editor_title__");
            excludedClubIds = savedInstanceState.getLongArray("__club_exclude_long_array__");
            selectedTagId = savedInstanceState.getInt("__selected_tag_id__");
        } else {
            showCity = getIntent().getBooleanExtra("__show_city__", true);
            toClubMainAfterFinish = getIntent().getBooleanExtra("__to_club_page_after_publish__", true);
            defaultContent = getIntent().getStringExtra("__default_content__");
            defaultTitle = getIntent().getStringExtra("__default_title__");
            draftIfCancel = getIntent().getBooleanExtra("__draft_if_cancel__", true);
            entryType = getIntent().getIntExtra("__entry_type__", 1);
            deleteDraft = getIntent().getBooleanExtra("__delete_entry_date_before_edit__", false);
            showClubAndTagButton = getIntent().getBooleanExtra("__show_club_and_tag_button__", true);
            enableClubChoose = getIntent().getBooleanExtra("__club_choose_enable__", true);
            enableTagChoose = getIntent().getBooleanExtra("__tag_choose_enable__", true);
            systemTagTypes = getIntent().getStringExtra("__system_tag_types__");
            systemTagNames = getIntent().getStringExtra("__system_tag_names__");
            enableAttachmentEntry = getIntent().getBooleanExtra("__attachment_entry_enable__", true);
            editorTitle = getIntent().getStringExtra("__editor_title__");
            excludedClubIds = getIntent().getLongArrayExtra("__club_exclude_long_array__");
            selectedTagId = getIntent().getIntExtra("__selected_tag_id__", 0);
        }

        // A global SDK setting wins over both the intent and the saved state, so the club cannot
        // be changed while the lock is set.
        if (SaturnSdk.getInstance().getConfig().clubChooseLocked) {
            enableClubChoose = false;
        }

    }

    /**
     * Writes every option under the key init reads, so a recreated activity restores the same mode
     * and limits.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("__show_city__", showCity);
        outState.putBoolean("__to_club_page_after_publish__", toClubMainAfterFinish);
        outState.putString("__default_content__", defaultContent);
        outState.putString("__default_title__", defaultTitle);
        outState.putBoolean("__draft_if_cancel__", draftIfCancel);
        outState.putInt("__entry_type__", entryType);
        outState.putBoolean("__delete_entry_date_before_edit__", deleteDraft);
        outState.putBoolean("__show_club_and_tag_button__", showClubAndTagButton);
        outState.putString("__system_tag_types__", systemTagTypes);
        outState.putString("__system_tag_names__", systemTagNames);
        outState.putBoolean("__club_choose_enable__", enableClubChoose);
        outState.putBoolean("__tag_choose_enable__", enableTagChoose);
        outState.putBoolean("__attachment_entry_enable__", enableAttachmentEntry);
        outState.putString("__editor_title__", editorTitle);
        // The excluded ids are only written when present; otherwise getLongArray gives null on
        // restore, which showClubSelect treats as no exclusions.
        if (excludedClubIds != null && excludedClubIds.length > 0) {
            outState.putLongArray("__club_exclude_long_array__", excludedClubIds);
        }
        outState.putInt("__selected_tag_id__", selectedTagId);
    }

    /**
     * On any failure, such as a missing club name or a draft that is still being published, it
     * shows a toast and closes without saving a draft.
     */
    private void initDraft() {
        try {
            // First load only checks whether this draft is still uploading; if so, the screen
            // closes so two publishes of one draft cannot overlap.
            draftData = loadDraftFromIntent();
            if (draftData != null && draftData.getDraftEntity() != null
                    && DraftManager.isPublishing(draftData.getDraftEntity().getId())) {
                ToastUtils.showToast("帖子还在发表中，请稍后再来。");
                closeActivity(false, true);
                return;
            }

            // The delete runs before the second load, so the draft loaded next is a fresh one
            // rather than the one just removed.
            if (deleteDraft) {
                int count = DraftDb.getInstance().deleteDraftByEntry(entryType);
                LogHelper.e(PublishTopicActivity.class.getSimpleName(), "编辑之前删除了" + count + "条草稿");
            }
            draftData = loadDraftFromIntent();

            String systemTags = null;
            // Example: types "3,7," and names "a,b," split to two pieces each, because split drops
            // the trailing empty piece, and give two SystemTag entries serialized to JSON. If the
            // piece counts differ, no tags are set at all.
            if (StringUtils.isNotEmpty(systemTagTypes) && StringUtils.isNotEmpty(systemTagNames)) {
                String[] types = systemTagTypes.split(",");
                String[] names = systemTagNames.split(",");
                if (types.length == names.length) {
                    List<SystemTag> dataList = new ArrayList<SystemTag>();
                    for (int i = 0; i < types.length; i++) {
                        long type = 0;
                        // A type that does not parse as a long is stored as 0 instead of failing,
                        // so the tag is still kept with its name.
                        try {
                            type = Long.parseLong(types[i]);
                        } catch (Exception e) {
                        }
                        dataList.add(new SystemTag(type, names[i]));
                    }
                    if (CollectionUtils.isNotEmpty(dataList)) {
                        systemTags = JSON.toJSONString(dataList);
                    }
                }
            }
            // This is written even when it is null, so a draft with no tags passed in ends up with
            // no system tags.
            draftData.getDraftEntity().setSystemTags(systemTags);
            // The event has no sender, so onEventMainThread runs prepareDraft and bindDraftData
            // for it.
            SaturnEventBus.postSticky(new DraftDataUpdateEvent(draftData));
        } catch (Exception e) {
            LogUtils.e(e);
            ToastUtils.showToast(e.getMessage());
            closeActivity(false, true);
        }
    }

    /**
     * Only ask posts, known by entry type 5 or publish type 105, cost coins; a null draft means
     * initDraft already failed and is closing.
     */
    private void checkCoinsIfAsk(DraftData draftData) {
        if (draftData == null)
            return;

        if (draftData.getDraftEntity().getEntryType() == 5
                || draftData.getDraftEntity().getPublishTopicType() == 105) {
            checkAskCoins();
        }
    }

    /**
     * Posted to the UI thread because updateAskHint is also called from the background coin check.
     */
    private void setEditorHint(final String hint) {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentEditText.setHint(hint);
            }
        });
    }

    /**
     * Written by the background coin check and read by updateAskHint; 0 means the post is free.
     */
    private int askCoinCost;

    /**
     * Runs the two network calls off the UI thread behind a loading dialog. If the cost is above
     * the balance, the screen closes without saving. Otherwise the ask extra is normalized into
     * the draft and the coin figures are posted. API errors finish directly, so the draft is saved
     * on destroy.
     */
    private void checkAskCoins() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading("检查积分中...");
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    TopicApi topicApi = new TopicApi();
                    // Example: a cost of 20 with a balance of 15 gives 20 > 15, so the screen
                    // closes and the toast says 20 coins are lacking.
                    askCoinCost = topicApi.getAskCoinCost(ChannelData.getAskClubId());
                    CoinApi coinApi = new CoinApi();
                    int coinBalance = coinApi.getCoinBalance();
                    // Called before the balance check so the hint shows the cost even when the
                    // screen is about to close.
                    updateAskHint();
                    if (askCoinCost > coinBalance) {
                        // Passes false for draftSaveOnDestroy, so an ask the user cannot pay for
                        // leaves no draft behind.
                        closeActivity(false, false);
                        ToastUtils.showToast("不足" + askCoinCost + "金币，无法发问答帖");
                    } else {
                        // The existing extra JSON is run through TopicAskSubmitExtra and written
                        // back, so the draft holds the ask extra in the form that class produces.
                        TopicAskSubmitExtra topicAskSubmitExtra = TopicAskSubmitExtra
                                .from(draftData.getDraftEntity().getExtraData());
                        draftData.getDraftEntity().setExtraData(topicAskSubmitExtra.toJson());
                        // Posted with this activity as sender, so onEventMainThread only stores
                        // the draft and does not rebind the editors.
                        SaturnEventBus.post(new DraftDataUpdateEvent(draftData, PublishTopicActivity.this));

                        // Sticky, so a listener that registers later can still receive the balance
                        // and the cost.
                        SaturnEventBus.postSticky(new AvailableCoinEvent(coinBalance, askCoinCost));
                    }
                } catch (InternalException e) {
                    LogUtils.e(e);
                    ToastUtils.showToast("无法发布问答帖，请稍后重试");
                    // These paths call finish without closeActivity, leaving draftSaveOnDestroy at
                    // true, so onDestroy saves any draft content.
                    finish();
                } catch (HttpException e) {
                    LogUtils.e(e);
                    ToastUtils.showToast("网络异常");
                    finish();
                } catch (ApiException e) {
                    LogUtils.e(e);
                    ToastUtils.showToast(e.getMessage());
                    finish();
                } finally {
                    // Runs in finally, so the dialog is dismissed and the keyboard requested
                    // whether the check passed, failed or closed the screen.
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showKeyboard();
                            loadingDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * A cost of 0 or less gets the free-question hint; any positive cost is shown in the hint
     * text.
     */
    private void updateAskHint() {
        if (askCoinCost > 0) {
            setEditorHint("请输入提问内容（提问将花费" + askCoinCost + "金币，奖励回答被采纳者）");
        } else {
            setEditorHint("请输入提问内容（今日首次发布问题不花费金币)");
        }
    }

    /**
     * Wires the navigation bar, toolbar and both editors. Every edit is copied into draftData and
     * broadcast, tagged with this activity as sender.
     */
    private void initViews() {
        navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        // The left button closes as a cancel and keeps the draft, so it behaves the same as the
        // back key.
        navigationBar.setImage(navigationBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity(true, true);
            }
        });
        TextView con = navigationBar.createTextView("发布", getResources().getColor(R.color.core__title_bar_text_color));
        con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        // Cleared first so the publish button is the only view in the right panel.
        navigationBar.getRightPanel().removeAllViews();
        navigationBar.getRightPanel().addView(con);

        toolBar = (PublishTopicToolBar) findViewById(R.id.send_msg_view);
        toolBar.show(this);

        contentEditText = (EditText) findViewById(R.id.topic_content);
        titleEditText = (EditText) findViewById(R.id.topic_title);
        // The null check keeps the title from getting a second watcher, which would run the length
        // check twice per edit.
        if (titleWatcher == null) {
            titleWatcher = new TextWatcher() {
                // Limit counted in UTF-16 chars, as returned by Editable.length.
                private static final int MAX_COUNT = 30;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Setting the cut text fires this watcher again; the new text is at most 30
                    // chars, so the second pass skips this block and only updates the draft.
                    if (s.length() > MAX_COUNT) {
                        String tips = "标题最长" + MAX_COUNT + "个字符";
                        ToastUtils.showToast(tips);
                        titleEditText.setText(truncateToLength(s, MAX_COUNT));
                        titleEditText.setSelection(titleEditText.length());
                    }
                    // Reads back from the view rather than s, so after a cut the draft gets the
                    // shortened title.
                    draftData.getDraftEntity().setTitle(titleEditText.getText().toString());
                    DraftDataUpdateEvent event = new DraftDataUpdateEvent(draftData);
                    event.setFrom(PublishTopicActivity.this);
                    // The sender tag stops onEventMainThread from rebinding, which would call
                    // setText, fire this watcher again and move the cursor.
                    SaturnEventBus.post(event);
                }
            };
            titleEditText.addTextChangedListener(titleWatcher);
        }
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the draft content in step with each edit so the toolbar and other
                // listeners see the same text.
                draftData.getDraftEntity().setContent(s.toString());
                DraftDataUpdateEvent event = new DraftDataUpdateEvent(draftData);
                event.setFrom(PublishTopicActivity.this);
                SaturnEventBus.post(event);
            }
        });
        contentEditText.setOnClickListener(this);
        contentEditText.setOnFocusChangeListener(this);
        titleEditText.setOnClickListener(this);
        titleEditText.setOnFocusChangeListener(this);

        // Focus plus a click on the title runs onFocusChange and onClick, so the emoji target is
        // the title and the attachment panel is hidden from the start.
        titleEditText.requestFocus();
        titleEditText.performClick();
    }

    private TextWatcher titleWatcher;

    /**
     * Drops one char at a time from the end, or two when the last is a low surrogate, and calls
     * itself again until the length fits. Example: 32 plain chars become 31, then 30, and 30 is
     * returned. A cut never leaves half of a surrogate pair.
     */
    private CharSequence truncateToLength(CharSequence source, int maxLength) {
        if (source.length() > maxLength) {
            if (Character.isLowSurrogate(source.charAt(source.length() - 1)))
                source = source.subSequence(0, source.length() - 2);
            else
                source = source.subSequence(0, source.length() - 1);
            return truncateToLength(source, maxLength);
        }
        return source;
    }

    /**
     * Records how onDestroy and saveDraft should treat the draft, then finishes; the flags must be
     * set before finish because onDestroy reads them.
     */
    private void closeActivity(boolean draftSaveOnDestroy, boolean cancelled) {
        this.cancelled = cancelled;
        this.draftSaveOnDestroy = draftSaveOnDestroy;
        finish();
    }

    /**
     * Every event replaces draftData, but only events without a sender, or from another class, run
     * prepareDraft and bindDraftData. Exceptions from prepareDraft, such as an unknown type, are
     * not caught here.
     */
    public void onEventMainThread(DraftDataUpdateEvent event) throws Exception {
        draftData = event.getDraftData();

        if (event.getFrom() == null || event.getFrom().getClass() != PublishTopicActivity.class) {
            prepareDraft(draftData);
            bindDraftData(draftData);
        }
    }

    /**
     * Sets the title and hint for the topic type, loads text into the editors, and configures the
     * toolbar.
     */
    private void bindDraftData(DraftData draftData) throws Exception {
        int publishTopicType = draftData.getDraftEntity().getPublishTopicType();
        if (ReplyTopicTypes.isHelpTopic(publishTopicType)) {
            navigationBar.setTitle("求助内容");
            setEditorHint("请输入求助内容");
        } else if (ReplyTopicTypes.isVoteTopic(publishTopicType)) {
            navigationBar.setTitle("投票主题");
            setEditorHint("请输入投票主题（投票将于7天后自动结束）");
        } else if (ReplyTopicTypes.isAskTopic(publishTopicType)) {
            updateAskHint();
        } else {
            navigationBar.setTitle("发表话题");
            setEditorHint("话题内容");
        }
        // The keyboard is only requested here; showKeyboard waits 500 ms before showing it.
        showKeyboard();

        DraftEntity draftEntity = draftData.getDraftEntity();
        // setText fires both text watchers, which copy the same values back into the draft and
        // post sender-tagged events that cause no rebind.
        contentEditText.setText(draftEntity.getContent());
        titleEditText.setText(draftEntity.getTitle());
        // Deferred by 100 ms, so the cursor is put at the end of the title only after the text
        // just set is in place.
        CallalinConfig.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                Editable text = titleEditText.getText();
                int length = text.toString().length();
                titleEditText.setSelection(length);
            }
        }, 100L);

        // Ask posts always go to the ask club, so club choice is turned off and tag choice and the
        // club and tag row are forced on.
        if (ReplyTopicTypes.isAskTopic(draftData.getDraftEntity().getPublishTopicType())) {
            enableClubChoose = false;
            enableTagChoose = true;
            showClubAndTagButton = true;
        }

        // The toolbar gets the flags after the ask override above, so its state follows the final
        // values.
        toolBar.initFromDraftData(draftData, enableClubChoose, enableTagChoose, enableAttachmentEntry);
        toolBar.setSelectedTagId(draftData.getDraftEntity().getTagId());
        toolBar.showSelectClub(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClubSelect();
            }
        });
        toolBar.setClubAndTagVisible(showClubAndTagButton);

        // Done after the hint update because ask topics do not get a title in the first branch
        // chain.
        if (ReplyTopicTypes.isAskTopic(draftData.getDraftEntity().getPublishTopicType())) {
            navigationBar.setTitle("提问内容");
        }
        // Applied last, so a caller's title wins over every type-based title.
        if (editorTitle != null) {
            navigationBar.setTitle(editorTitle);
        }
    }

    /**
     * Delayed 500 ms so the content editor can be shown and attached before the soft input is
     * requested; it always targets the content editor.
     */
    private void showKeyboard() {
        CallalinConfig.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(contentEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    /**
     * Opening the attachment panel hides the keyboard so the two do not overlap; closing it does
     * not bring the keyboard back.
     */
    public void onEventMainThread(AttachmentPanelVisibilityEvent event) {
        if (event.isShow()) {
            hideInput();
        }
    }

    /**
     * Hides using both editors' window tokens, whichever of the two currently owns the input.
     */
    private void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(titleEditText.getWindowToken(), 0);
    }

    /**
     * Entry point code read in init, default 1; 5 marks the ask entry, and loadDraftFromIntent
     * rejects negative values.
     */
    private int entryType;

    /**
     * Validates the club and entry type, works out the preselected tag, and asks TopicHelper for a
     * draft for that entry type and club. Club id and tag are always read from the intent, not
     * from saved state.
     */
    private DraftData loadDraftFromIntent() throws Exception {
        long clubId = getIntent().getLongExtra("__club_id__", 0L);
        String clubName = null;
        // A club id above 0 must come with a name; 0 or less means no club was preset and the name
        // is not read.
        if (clubId > 0) {
            clubName = getIntent().getStringExtra("__club_name__");
            if (StringUtils.isEmpty(clubName)) {
                throw new RuntimeException("给了社区ID:" + clubId + "，需要同时指定车友会名称");
            }
        }

        // Example: entry type -1 throws here, and initDraft turns the exception into a toast and
        // closes.
        if (entryType < 0) {
            throw new RuntimeException("请给予入口类型");
        }
        // Reset here, then replaced from the intent, so a tag id restored from saved state is not
        // used for the draft load.
        selectedTagId = 0;

        // The default of -1 is used when no tag is given; if the int read fails, the value is read
        // as a long and cast.
        try {
            selectedTagId = getIntent().getIntExtra("__selected_tag_id__", -1);
        } catch (Exception e) {
            try {
                // 按int读取失败时再按long读取
                selectedTagId = (int) getIntent().getLongExtra("__selected_tag_id__", -1);
            } catch (Exception e1) {
                LogUtils.e(e);
            }
        }

        // TopicHelper returns the draft for this combination; initDraft then uses it without a
        // null check.
        return TopicHelper.loadEnsureDraftDataFromClub(entryType, clubId, clubName, selectedTagId);
    }

    /**
     * Fills the type-specific extra data, marks the draft as being edited, and prepends any caller
     * text. Any type outside common, vote, help and ask throws IllegalArgumentException.
     */
    private void prepareDraft(DraftData draftData) throws Exception {
        boolean extraChanged = false;
        int publishTopicType = draftData.getDraftEntity().getPublishTopicType();
        // Common topics carry no extra data, so any stale extra is cleared and no event is
        // reposted.
        if (ReplyTopicTypes.isCommonTopic(publishTopicType)) {
            draftData.getDraftEntity().setExtraData(null);
        } else if (ReplyTopicTypes.isVoteTopic(publishTopicType)) {
            // 投票
            List carData = getIntent().getParcelableArrayListExtra("__data_list__");
            // A vote needs at least two items: a list of 1 or a missing list throws.
            if (carData == null || carData.size() < 2) {
                throw new IllegalArgumentException("车型投票车辆信息太少)");
            }
            // extraChanged makes the method repost the draft with this activity as sender, so
            // other listeners see the new extra without this screen rebinding.
            extraChanged = true;
            draftData.getDraftEntity().setExtraData(JSON.toJSONString(carData));
        } else if (ReplyTopicTypes.isHelpTopic(publishTopicType)) {
            // 求助
            ArrayList carSeries = getIntent().getParcelableArrayListExtra("__items__");

            if (carSeries == null || carSeries.size() == 0) {
                throw new IllegalArgumentException("缺少求助车型数据");
            }
            extraChanged = true;
            // At least one series is required; CarExtraParser turns the parcel list into the
            // stored extra string.
            draftData.getDraftEntity().setExtraData(CarExtraParser.parse(carSeries));
        } else if (ReplyTopicTypes.isAskTopic(publishTopicType)) {
            // 问答
            showClubAndTagButton = false;
            // The club is set to the ask club from ChannelData, overriding whatever club the draft
            // had.
            extraChanged = true;
            draftData.getDraftEntity().setClubId(ChannelData.getAskClubId());
            draftData.getDraftEntity().setClubName(ChannelData.getAskClubName());
        } else {
            throw new IllegalArgumentException("未知的发帖类型：" + publishTopicType);
        }

        // Example: default content "Hi " and draft content "there" become "Hi there"; with no
        // draft content the draft gets "Hi ". The default fields are then cleared so a rebind does
        // not prepend them twice.
        if (draftData.getDraftEntity() != null) {
            // Marks the draft as open in an editor; onDestroy unmarks it by the same id.
            DraftManager.markDraftEditing(draftData.getDraftEntity().getId());
            // 传进来的content放在草稿内容之前
            String draftContent = draftData.getDraftEntity().getContent();
            if (defaultContent != null) {
                if (draftContent == null) {
                    draftData.getDraftEntity().setContent(defaultContent);
                } else {
                    draftData.getDraftEntity().setContent(defaultContent + draftContent);
                }
            }
            defaultContent = null;

            // 传进来的defaultTitle放在草稿标题之前
            String draftTitle = draftData.getDraftEntity().getTitle();
            if (defaultTitle != null) {
                if (draftTitle == null) {
                    draftData.getDraftEntity().setTitle(defaultTitle);
                } else {
                    draftData.getDraftEntity().setTitle(defaultTitle + draftTitle);
                }
            }
            defaultTitle = null;
        }

        // Posted sticky with this activity as sender, so the handler here stores it without
        // calling prepareDraft again.
        if (extraChanged) {
            SaturnEventBus.postSticky(new DraftDataUpdateEvent(draftData, this));
        }
    }

    /**
     * Builds the exclusion list from the caller's ids and, outside the ask entry, adds the ask
     * club.
     */
    private void showClubSelect() {
        List<Long> excludeIds = new ArrayList<Long>();
        if (excludedClubIds != null && excludedClubIds.length > 0) {
            for (long clubId : excludedClubIds) {
                excludeIds.add(clubId);
            }
        }
        // On any entry type other than 5 the ask club is excluded, so ask posts can only get that
        // club through prepareDraft.
        if (entryType != 5) {
            // 问答社区不能展示成可选的
            excludeIds.add((long) ChannelData.getAskClubId());
        }
        SelectClubDialog.show(this, clubList, excludeIds, new SelectClubDialog.OnClubSelectedListener() {
            @Override
            public void onClubSelected(ClubListJsonData club) {
                // Changing the club resets the tag to 0 and null, because a tag from the previous
                // club does not apply to the new one.
                draftData.getDraftEntity().setClubId(club.getClubId());
                draftData.getDraftEntity().setClubName(club.getName());
                draftData.getDraftEntity().setTagId(0);
                draftData.getDraftEntity().setTagName(null);
                toolBar.clearTagSelection();
                toolBar.setSelectedClubAndUpdateTag(club.getClubId(), club.getName());
            }
        });
    }

    /**
     * Unregisters first, so no event arrives while the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        SaturnEventBus.unregister(this);
        if (draftData != null && draftData.getDraftEntity() != null) {
            DraftManager.unmarkDraftEditing(draftData.getDraftEntity().getId());
        }
        // closeActivity clears this flag when the draft must not be kept, for example after a
        // failed publish check or an unaffordable ask.
        if (draftSaveOnDestroy) {
            saveDraft(false);
        }
        super.onDestroy();
    }

    /**
     * The order matters: the draft is saved, the club and text are checked, the draft is saved
     * again marked as published, a local broadcast is sent, and then the upload starts.
     */
    private void publish() {
        // Saved before the checks, so edits are kept even when validation stops the publish.
        saveDraft(false);
        // A club id of 0 or less means none was picked; the toolbar animates its club chooser to
        // point the user to it.
        if (draftData.getDraftEntity().getClubId() <= 0) {
            toolBar.startSelectClubAnimation();
            ToastUtils.showToast("车友会不能为空");
            return;
        }
        // Checks the live editor text rather than the draft, with toasts shown for each failed
        // rule.
        boolean invalid = isInvalidTopic(contentEditText.getText().toString(), titleEditText.getText().toString(), true);
        if (!invalid) {
            // true marks the stored draft as type 1, the type that saveDraft later checks before
            // sending the deleted broadcast.
            saveDraft(true);

            // Sent through LocalBroadcastManager, so only receivers in this app process see it.
            Intent intent = new Intent("cn.callalin.android.saturn.ACTION_PUBLISH_AND_DESTROYED");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            doPublishWithUploadedImages();
        }
    }

    /**
     * Resets the draft's fail count and sets its status to 1 in memory and in DraftDb, then
     * publishes by draft id on a background thread. The screen closes at once and does not wait
     * for the result.
     */
    private void doPublishWithUploadedImages() {
        LogHelper.e("publish", "doPublishWithUploadedImages");
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    draftData.getDraftEntity().setFailCount(0);
                    DraftDb.getInstance().updateDraftFail(draftData.getDraftEntity().getId(), 0);
                    draftData.getDraftEntity().setStatus(1);
                    DraftDb.getInstance().updateDraftStatus(draftData.getDraftEntity().getId(), 1);
                    // DraftManager.publish works from the stored draft id, which is why the draft
                    // rows are updated before the call.
                    final DraftManager.PublishResponse publishResponse = new DraftManager().publish(draftData.getDraftEntity().getId());
                    // The result toast is posted to the UI thread because this code runs on the
                    // executor.
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PublishTopicActivity.this.resetDraftSaveFlag();
                            if (publishResponse.isSuccess()) {
                                ToastUtils.showToast("发表成功");
                            } else {
                                ToastUtils.showToast(publishResponse.getErrorMessage());
                            }
                        }
                    });
                } catch (Exception ignore) {
                    //发帖失败，需要保存草稿箱
                    PublishTopicActivity.this.resetDraftSaveFlag();
                    // Any exception in the publish path only shows this toast; the draft row keeps
                    // the fail count and status set above.
                    ToastUtils.showToast("发表失败，请重试");
                }
            }
        });

        // Runs on the calling thread right after the task is queued, so the club page opens while
        // the upload is still in progress.
        if (toClubMainAfterFinish) {
            ChannelDetailActivity.launch(this, draftData.getDraftEntity().getClubId());
        }
        // Closes with draft saving on and not cancelled, so onDestroy runs saveDraft(false) again
        // for the same draft.
        closeActivity(true, false);
    }

    /**
     * Returns true when the topic must not be published, applying the rules in order and toasting
     * only the first that fails when toast is true. Example: content "abc" has length 3, below 4,
     * so the content-length message is used and true is returned. Lengths are counted in UTF-16
     * chars.
     */
    public static boolean isInvalidTopic(String content, String title, boolean toast) {
        boolean invalid = true;
        // Empty content and an empty title together are rejected; either one alone may be empty.
        if (StringUtils.isEmpty(content) && StringUtils.isEmpty(title)) {
            if (toast) {
                ToastUtils.showToast("标题和内容不能同时为空");
            }
        } else if (StringUtils.isNotEmpty(content) && content.length() < 4) {
            if (toast) {
                ToastUtils.showToast("内容不能少于4个字");
            }
        } else if (StringUtils.isNotEmpty(content) && content.length() > 3000) {
            if (toast) {
                ToastUtils.showToast("内容不能长于3000个字");
            }
        } else if (StringUtils.isNotEmpty(title) && title.length() < 4) {
            if (toast) {
                ToastUtils.showToast("标题不能少于4个字");
            }
        } else {
            // Reached only when the content is empty or 4 to 3000 chars long and the title is
            // empty or at least 4 chars.
            invalid = false;
        }
        return invalid;
    }

    /**
     * Back is treated as a cancel that keeps the draft, the same as the navigation bar's left
     * button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            closeActivity(true, true);
        }
        // super is still called, so the default back handling runs too; closeActivity has already
        // set the flags onDestroy reads.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @return 保存或更新了草稿时返回true，否则返回false
     */
    private boolean saveDraft(boolean published) {
        // A draft counts as having data if the content is not empty or a tag is picked, if the
        // title is not empty, if a vote or help draft has extra data, or if a video or audio file
        // it names can be read. Such a draft is copied from the editors and saved; otherwise a
        // stored empty draft is deleted.
        if (draftData != null) {
            // A cancel with draftIfCancel false leaves the draft untouched: it is neither saved
            // nor deleted.
            if (cancelled && !draftIfCancel) {
                LogHelper.e(PublishTopicActivity.class.getSimpleName(), "取消保存草稿。");
                return false;
            }
            DraftEntity draftEntity = draftData.getDraftEntity();

            // The checks stop at the first one that finds data, so later file checks are skipped
            // once text is present.
            boolean hasData = false;
            if (!hasData) {
                boolean contentNotEmpty = StringUtils.isNotEmpty(contentEditText.getText().toString());
                // A picked tag counts as content, so a draft holding only a tag is still kept.
                contentNotEmpty |= draftData.getDraftEntity().getTagId() > 0;
                hasData = hasData || contentNotEmpty;
            }
            if (!hasData) {
                hasData = hasData || StringUtils.isNotEmpty(titleEditText.getText().toString());
            }
            if (!hasData) {
                // Extra data only counts for vote and help drafts; extra data set on an ask draft
                // does not keep an otherwise empty draft.
                if (ReplyTopicTypes.isVoteTopic(draftData.getDraftEntity().getPublishTopicType())) {
                    hasData = hasData || !StringUtils.isEmpty(draftData.getDraftEntity().getExtraData());
                }
            }
            if (!hasData) {
                if (ReplyTopicTypes.isHelpTopic(draftData.getDraftEntity().getPublishTopicType())) {
                    hasData = hasData || !StringUtils.isEmpty(draftData.getDraftEntity().getExtraData());
                }
            }
            if (!hasData) {
                // A path that is set but names an unreadable or missing file does not count as
                // data.
                hasData = hasData || (draftData.getDraftEntity().getVideoPath() != null ? new File(draftData.getDraftEntity().getVideoPath()).canRead() : false);
            }
            if (!hasData) {
                hasData = hasData || (draftData.getDraftEntity().getAudioPath() != null ? new File(draftData.getDraftEntity().getAudioPath()).canRead() : false);
            }
            // The editor text is copied in here because it is the newest value, even when the
            // watchers have already set it.
            if (hasData) {
                draftEntity.setContent(contentEditText.getText().toString());
                draftEntity.setTitle(titleEditText.getText().toString());
                // Only a publish sets type 1; saving with false leaves the type unchanged, so a
                // draft already marked as published stays marked.
                if (published) {
                    draftEntity.setType(1);
                }
                DraftManager.save(draftData);

                return true;
            } else {
                // Deletion only happens for a draft already stored, so an empty new draft leaves
                // nothing in DraftDb.
                if (Db.isSaved(draftEntity)) {    // 没有内容，删除草稿
                    DraftDb.getInstance().deleteDraftData(draftEntity.getId());
                    // 删除草稿后发送广播
                    if (draftEntity.getType() == 1) {
                        // Drafts of type 1 send this app-wide broadcast when deleted; drafts of
                        // other types are deleted without it.
                        CallalinConfig.getContext().sendBroadcast(new Intent("cn.callalin.android.saturn.ACTION_DRAFT_DELETED"));
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Name this screen reports to the statistics hook of the base activity.
     */
    @Override
    public String getStatName() {
        return "发表话题";
    }

    /** The image picker's answer goes to the attachment panel that asked for it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSupportFragmentManager().findFragmentById(R.id.attachmentPanel).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A tap on either editor hides the attachment panel, and the tapped editor becomes the
     * toolbar's emoji target.
     */
    @Override
    public void onClick(View v) {
        if (v == contentEditText) {
            SaturnEventBus.post(new HideAttachPanelEvent());
        } else if (v == titleEditText) {
            SaturnEventBus.post(new HideAttachPanelEvent());
        }
        if (v instanceof EditText) {
            toolBar.setCurrentEditTextForEmoji((EditText) v);
        }
    }

    /**
     * Only gaining focus matters: the editor that got focus becomes the emoji target and the
     * attachment panel is hidden.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v instanceof EditText) {
                toolBar.setCurrentEditTextForEmoji((EditText) v);
            }
            SaturnEventBus.post(new HideAttachPanelEvent());
        }
    }

    /**
     * Serializable set of launch options whose fields match the extras init reads, such as club,
     * default text, draft flags, entry type, tag, system tags and the chooser switches.
     */
    public static class PublishTopicParams implements Serializable {
        /**
         * 话题所属社区
         */
        private long clubId;
        /**
         * Set only together with clubId through setClubInfo, since a club id above 0 without a
         * name makes loadDraftFromIntent throw.
         */
        private String clubName;
        private boolean showCity = true;
        private boolean toClubMainAfterFinish = true;
        private String defaultContent;
        private String defaultTitle;
        private boolean draftIfCancel = true;
        private boolean deleteDraftBeforeEdit = false;
        /**
         * Required by the only constructor; a negative value is rejected when the draft is loaded.
         */
        private int entryType;
        /**
         * Starts at 0; loadDraftFromIntent treats a missing tag extra as -1.
         */
        private int selectedTagId;
        /**
         * 系统Tag
         */
        private List<SystemTag> systemTags = new ArrayList<SystemTag>();
        /**
         * 发帖类型
         */
        private int topicType;
        /**
         * 是否允许修改社区
         */
        private boolean enableClubChoose = true;
        /**
         * 是否允许修改小标签
         */
        private boolean enableTagChoose = true;
        /**
         * 是否允许添加附件
         */
        private boolean enableAttachmentEntry = true;

        /**
         * When not null it becomes the navigation bar title and overrides the type-based title.
         */
        private String editorTitle = null;

        public PublishTopicParams(int entryType) {
            this.entryType = entryType;
        }

        public String getEditorTitle() {
            return editorTitle;
        }

        public void setEditorTitle(String editorTitle) {
            this.editorTitle = editorTitle;
        }

        public boolean isEnableClubChoose() {
            return enableClubChoose;
        }

        public void setEnableClubChoose(boolean enableClubChoose) {
            this.enableClubChoose = enableClubChoose;
        }

        public boolean isEnableTagChoose() {
            return enableTagChoose;
        }

        public void setEnableTagChoose(boolean enableTagChoose) {
            this.enableTagChoose = enableTagChoose;
        }

        /**
         * The type string is parsed as a long; a value that does not parse, such as "x", is stored
         * as 0 with the given name.
         */
        public void addSystemTagParams(String type, String name) {
            long tagType = 0;
            try {
                tagType = Long.parseLong(type);
            } catch (Exception e) {
            }
            this.systemTags.add(new SystemTag(tagType, name));
        }

        /**
         * Replaces the list as given; join treats null or empty the same and returns null.
         */
        public void setSystemTags(List<SystemTag> systemTags) {
            this.systemTags = systemTags;
        }

        public List<SystemTag> getSystemTags() {
            return systemTags;
        }

        public int getTopicType() {
            return topicType;
        }

        public void setTopicType(int topicType) {
            this.topicType = topicType;
        }

        public boolean isEnableAttachmentEntry() {
            return enableAttachmentEntry;
        }

        public void setEnableAttachmentEntry(boolean enableAttachmentEntry) {
            this.enableAttachmentEntry = enableAttachmentEntry;
        }

        public String getDefaultTitle() {
            return defaultTitle;
        }

        public void setDefaultTitle(String defaultTitle) {
            this.defaultTitle = defaultTitle;
        }

        public boolean isDeleteDraftBeforeEdit() {
            return deleteDraftBeforeEdit;
        }

        public void setDeleteDraftBeforeEdit(boolean deleteDraftBeforeEdit) {
            this.deleteDraftBeforeEdit = deleteDraftBeforeEdit;
        }

        public int getEntryType() {
            return entryType;
        }

        public void setEntryType(int entryType) {
            this.entryType = entryType;
        }

        public int getSelectedTagId() {
            return selectedTagId;
        }

        public void setSelectedTagId(int selectedTagId) {
            this.selectedTagId = selectedTagId;
        }

        public long getClubId() {
            return clubId;
        }

        public void setClubInfo(String clubName, long clubId) {
            this.clubId = clubId;
            this.clubName = clubName;
        }

        public String getClubName() {
            return clubName;
        }

        public String getDefaultContent() {
            return defaultContent;
        }

        public void setDefaultContent(String defaultContent) {
            this.defaultContent = defaultContent;
        }

        public boolean isShowCity() {
            return showCity;
        }

        public void setShowCity(boolean showCity) {
            this.showCity = showCity;
        }

        public boolean isToClubMainAfterFinish() {
            return toClubMainAfterFinish;
        }

        public void setToClubMainAfterFinish(boolean toClubMainAfterFinish) {
            this.toClubMainAfterFinish = toClubMainAfterFinish;
        }

        public boolean isDraftIfCancel() {
            return draftIfCancel;
        }

        public void setDraftIfCancel(boolean draftIfCancel) {
            this.draftIfCancel = draftIfCancel;
        }

        /**
         * Returns the comma-joined types, or null when there are no tags; this and the names
         * getter each build both strings.
         */
        public String getSystemTagTypesString() {
            String[] tags = join();
            return tags == null ? null : tags[0];
        }

        /**
         * Returns the names joined in the same order as the types, so initDraft can pair them by
         * position.
         */
        public String getSystemTagNamesString() {
            String[] tags = join();
            return tags == null ? null : tags[1];
        }

        /**
         * Returns the types string and the names string, each with a trailing comma, or null when
         * the list is empty. Example: (3, "a") and (7, "b") give "3,7," and "a,b,". A name that
         * contains a comma splits into extra pieces, and initDraft then drops all tags because the
         * counts differ.
         */
        private String[] join() {
            if (CollectionUtils.isEmpty(systemTags)) {
                return null;
            }
            StringBuilder typeBuilder = new StringBuilder();
            for (SystemTag systemTag : systemTags) {
                typeBuilder.append(systemTag.getType());
                typeBuilder.append(",");
            }
            if (typeBuilder.length() > 0) {
                CharSequence subSequence = typeBuilder.subSequence(0, typeBuilder.length());
            }

            StringBuilder nameBuilder = new StringBuilder();
            for (SystemTag systemTag : systemTags) {
                nameBuilder.append(systemTag.getName());
                nameBuilder.append(",");
            }
            if (nameBuilder.length() > 0) {
                CharSequence subSequence = nameBuilder.subSequence(0, nameBuilder.length());
            }

            // With at least one tag, each builder holds at least one comma, so this null return is
            // only reached when the list is empty.
            if (nameBuilder.length() == 0 || typeBuilder.length() == 0) {
                return null;
            }
            return new String[]{
                    typeBuilder.toString(),
                    nameBuilder.toString()
            };
        }
    }
}
