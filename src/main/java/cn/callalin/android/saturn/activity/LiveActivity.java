/*
 * Shows a live voice topic: its detail view above a chat room fragment, plus the topic's own
 * audio. launch needs a logged-in user. Without one, it registers a one-shot static login listener
 * and starts login, then relaunches once login succeeds. afterViews reads the topic and club ids,
 * and loadTopic fetches the detail through ApiExecutor. showLive then binds the view, adds the
 * chat room, plays the audio and builds the more menu. An account listener and a local broadcast
 * receiver close the screen on logout, on a cancelled login or when this topic is deleted.
 */
package cn.callalin.android.saturn.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.listener.AccountListener;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.im.ui.fragment.ChatRoomHandler;
import cn.callalin.android.im.ui.fragment.ChatroomFragment;
import cn.callalin.android.im.ui.views.MCInputView;
import cn.callalin.android.saturn.FeatureGate;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.data.LiveExtraData;
import cn.callalin.android.saturn.topic.view.LiveTopicDetailView;
import cn.callalin.android.saturn.ui.LiveMoreMenu;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.user.AudioUrlUtils;
import cn.callalin.android.saturn.utils.AudioPlayer;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;

public class LiveActivity extends CallalinActivity {

    private View liveSlider;
    private LiveTopicDetailView liveTopicView;
    private NavigationBarLayout navigationBar;
    private LoadingDataTipsView loadingTipsView;

    private long topicId;
    private long clubId;
    private TopicApi topicApi = new TopicApi();
    private ChatroomFragment chatroomFragment;
    private String audioUrl;
    /**
     * When the topic's audio finishes, starts the chat room's serial voice playback with the value
     * 5. It first checks that the activity is still alive, since the callback can arrive after the
     * screen has closed. onPlay and onError do nothing.
     */
    private AudioPlayer.PlayListener audioPlayListener = new AudioPlayer.PlayListener() {
        @Override
        public void onPlay() {
        }

        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onComplete() {
            // isDestroyed exists only from API 17, so older devices check isFinishing alone.
            if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
                return;
            }
            if (chatRoomHandler == null) {
                findChatRoomHandler();
            }
            if (chatRoomHandler != null) {
                chatRoomHandler.startPlayVoiceSerial(5);
            }
        }
    };

    /**
     * Set lazily by findChatRoomHandler; stays null until a fragment implementing ChatRoomHandler
     * is attached.
     */
    private ChatRoomHandler chatRoomHandler;
    /**
     * Static so it outlives the caller while the login screen is shown; cleared on success or
     * cancel, so a later launch can set a new one.
     */
    private static AccountListener loginListener = null;

    public static void launch(final Context context, final long clubId, final long topicId) {
        // Without a current user nothing starts now; after login, the listener re-runs launch with
        // the same context and ids, and the user check then passes.
        if (AccountManager.getInstance().getCurrentUser() == null) {
            loginListener = new AccountListener() {
                @Override
                public void onLoginSucceed(@NonNull AuthUser authUser) {
                    launch(context, clubId, topicId);
                    loginListener = null;
                }

                @Override
                public void onLoginCancelled() {
                    loginListener = null;
                }

                @Override
                public void onUpdateUserSucceed(@NonNull AuthUser authUser) {
                }

                @Override
                public void onLogout(@NonNull AuthUser authUser) {
                }

                @Override
                public void onAccountVerified(@NonNull AuthUser authUser) {
                }
            };
            AccountManager.getInstance().addAccountListener(loginListener);
            FeatureGate.startLogin("语音直播");
        } else {
            Intent intent = new Intent(context, LiveActivity.class);
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("live_topic_id", topicId);
            intent.putExtra("live_club_id", clubId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_live);
        initViews();

        // Registers for account changes and for topic deletion broadcasts; the receiver is
        // unregistered in onDestroy.
        AccountManager.getInstance().addAccountListener(accountListener);
        CoreConfig.getLocalBroadcastManager().registerReceiver(topicDeletedReceiver, new IntentFilter("cn.callalin.android.saturn_ACTION_TOPIC_DELETED"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CoreConfig.getLocalBroadcastManager().unregisterReceiver(topicDeletedReceiver);
        // Stopping the shared player keeps the topic audio from playing on after the screen
        // closes.
        AudioPlayer.getInstance().removeListener(audioUrl, audioPlayListener);
        AudioPlayer.getInstance().stop();
        audioPlayListener = null;
        accountListener = null;
    }

    private void initViews() {
        liveSlider = findViewById(R.id.live_slider);
        liveTopicView = (LiveTopicDetailView) findViewById(R.id.topic_live_view);
        navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        loadingTipsView = (LoadingDataTipsView) findViewById(R.id.loading_tips_view);

        afterViews();
    }

    private void afterViews() {
        // The topic view and the slider stay hidden until showLive has valid data.
        liveTopicView.setVisibility(View.GONE);
        liveSlider.setVisibility(View.GONE);
        navigationBar.setTitle("话题详情");
        navigationBar.setImage(navigationBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        liveSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveTopicView.toggle();
            }
        });

        if (getIntent() != null) {
            // Missing extras give -1 for both ids, and these values are still sent to the API.
            topicId = getIntent().getLongExtra("live_topic_id", -1);
            clubId = getIntent().getLongExtra("live_club_id", -1);
            loadTopic(clubId, topicId);
        } else {
            finish();
        }
    }

    private void loadTopic(final long clubId, final long topicId) {
        // The retry listener captures the same ids, so a retry repeats this exact request.
        loadingTipsView.showLoading();
        loadingTipsView.setOnClickRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadTopic(clubId, topicId);
            }
        });
        ApiExecutor.execute(new ApiCallback<TopicDetailJsonData>() {
            @Override
            public TopicDetailJsonData request() throws Exception {
                return topicApi.getTopicDetail(clubId, topicId);
            }

            @Override
            public void onApiSuccess(TopicDetailJsonData topicDetailJsonData) {
                // Success needs non-empty extra data whose parsed LiveExtraData has a non-empty
                // room id. Any other response, including null, shows the load-failed tips instead
                // of the live view.
                if (topicDetailJsonData != null && !StringUtils.isEmpty(topicDetailJsonData.getExtraData())) {
                    LiveExtraData liveExtraData = LiveExtraData.from(topicDetailJsonData.getExtraData());
                    if (liveExtraData != null && !StringUtils.isEmpty(liveExtraData.getRoomId())) {
                        loadingTipsView.hide();
                        showLive(topicDetailJsonData, liveExtraData);
                        return;
                    }
                }
                loadingTipsView.showTips("加载数据失败, 点击重试", R.drawable.saturn__alert_wifi);
            }

            @Override
            public void onApiFailure(Exception exception) {
                // For an ApiException, the message is shown as a toast, and the error code decides
                // through ReplyTopicTypes.shouldFinishOnError whether the screen closes or offers
                // a retry. Other exceptions always offer a retry.
                if (exception instanceof ApiException) {
                    ToastUtils.showToast(exception.getMessage());
                    if (ReplyTopicTypes.shouldFinishOnError(((ApiException) exception).getErrorCode())) {
                        finish();
                    } else {
                        loadingTipsView.showTips("请求失败，点击重试", R.drawable.saturn__alert_wifi);
                    }
                } else {
                    loadingTipsView.showTips("请求失败，点击重试", R.drawable.saturn__alert_wifi);
                }
            }

            @Override
            public void onApiStarted() {
            }

            @Override
            public void onApiFinished() {
            }
        });
    }

    private void showLive(TopicDetailJsonData topicDetailJsonData, LiveExtraData liveExtraData) {
        // The API result arrives asynchronously, so the screen may already be closing; the same
        // API 17 check as in the audio listener applies.
        if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
            return;
        }
        liveTopicView.bindTopicData(topicDetailJsonData, liveExtraData);
        liveTopicView.setVisibility(View.VISIBLE);
        liveSlider.setVisibility(View.VISIBLE);

        // allowCommentTypes is a bit mask checked in a fixed order: bit 1 gives NORMAL, then bit 4
        // gives VOICE, then bit 2 gives CHOICE. Example: 6 (4 | 2) yields VOICE, 3 yields NORMAL,
        // and 0 leaves layoutType null.
        int allowCommentTypes = liveExtraData.getAllowCommentTypes();
        MCInputView.LayoutType layoutType = null;
        if ((allowCommentTypes & 1) != 0) {
            layoutType = MCInputView.LayoutType.NORMAL;
        } else if ((allowCommentTypes & 4) != 0) {
            layoutType = MCInputView.LayoutType.VOICE;
        } else if ((allowCommentTypes & 2) != 0) {
            layoutType = MCInputView.LayoutType.CHOICE;
        }

        // Without an author the host id stays empty; the same value goes to both the chat room and
        // the more menu.
        String hostId = "";
        if (topicDetailJsonData.getAuthor() != null) {
            hostId = topicDetailJsonData.getAuthor().getUserId();
        }
        // The status argument is true only when the live status equals 1.
        chatroomFragment = ChatroomFragment.newInstance(this, liveExtraData.getRoomId(),
                liveExtraData.getStatus() == 1, layoutType, hostId);
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws if the
        // callback lands after the activity's state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.live_container, chatroomFragment).commitAllowingStateLoss();

        if (topicDetailJsonData.getAudio() != null) {
            // With topic audio, chat room voice playback starts only when this audio completes,
            // through audioPlayListener.
            audioUrl = AudioUrlUtils.resolveUrl(topicDetailJsonData.getAudio().getUrl());
            AudioPlayer.getInstance().play(audioUrl, audioPlayListener);
        } else {
            // Without audio, chat room voice playback starts after 2000 ms. The handler is looked
            // up at that point, which gives the fragment committed above time to attach; if no
            // handler is found, nothing plays.
            CoreConfig.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (chatRoomHandler == null) {
                        findChatRoomHandler();
                    }
                    if (chatRoomHandler != null) {
                        chatRoomHandler.startPlayVoiceSerial(5);
                    }
                }
            }, 2000L);
        }

        // 初始化更多按钮
        initMoreMenu(topicDetailJsonData, hostId);
    }

    private void initMoreMenu(TopicDetailJsonData topicDetailJsonData, String hostId) {
        // A new LiveMoreMenu is added to the right panel on each showLive call; its host-only
        // choice is forwarded to the chat room handler.
        final LiveMoreMenu liveMoreMenu = new LiveMoreMenu(this);
        navigationBar.getRightPanel().addView(liveMoreMenu);
        liveMoreMenu.init(this, getStatName(), hostId, topicDetailJsonData, new LiveMoreMenu.SeeHostCallback() {
            @Override
            public void seeHostOnly(boolean hostOnly) {
                if (chatRoomHandler == null) {
                    findChatRoomHandler();
                }
                if (chatRoomHandler != null) {
                    chatRoomHandler.showHostOnly(hostOnly);
                }
            }
        });
        liveMoreMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liveMoreMenu.getPopMenu().showAsWindow(LiveActivity.this, view);
            }
        });
    }

    private void findChatRoomHandler() {
        // Scans every fragment in the support manager. If several implement ChatRoomHandler, the
        // last one wins; if none does, the field keeps its old value.
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ChatRoomHandler) {
                    chatRoomHandler = (ChatRoomHandler) fragment;
                }
            }
        }
    }

    private AccountListener accountListener = new AccountListener() {
        @Override
        public void onLoginSucceed(@NonNull AuthUser authUser) {
            // A login after the screen opens reloads the topic with the same ids; a cancelled
            // login or a logout closes the screen.
            loadTopic(clubId, topicId);
        }

        @Override
        public void onLoginCancelled() {
            finish();
        }

        @Override
        public void onUpdateUserSucceed(@NonNull AuthUser authUser) {
        }

        @Override
        public void onLogout(@NonNull AuthUser authUser) {
            finish();
        }

        @Override
        public void onAccountVerified(@NonNull AuthUser authUser) {
        }
    };

    private BroadcastReceiver topicDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes only when this topic is deleted; a broadcast without the id extra is compared
            // as 0.
            if (intent != null && "cn.callalin.android.saturn_ACTION_TOPIC_DELETED".equals(intent.getAction())
                    && topicId == intent.getLongExtra("__topic_id__", 0)) {
                finish();
            }
        }
    };

    @Override
    public String getStatName() {
        return "语音直播";
    }
}
