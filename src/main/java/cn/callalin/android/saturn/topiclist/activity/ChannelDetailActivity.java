/*
 * Shows one interest channel, built from a Serializable ChannelDetailParams passed as the
 * "__params__" extra and kept across recreation in saved state. onCreate validates the channel id,
 * builds the title bar action, and picks one of three fragments: ask club, wish channel, or the
 * general channel fragment. It then binds the publish button when the fragment supports
 * publishing. A topic-published listener, registered in onCreate and removed in onDestroy, moves
 * the user to the ask or help/PK channel or refreshes the list. The subscribe button, when
 * present, is rebuilt on every resume from the current subscription state. Back presses can
 * continue to a configured back protocol.
 */
package cn.callalin.android.saturn.topiclist.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.channel.manager.SubscribeManager;
import cn.callalin.android.saturn.newly.channel.manager.SubscribeCallback;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.newly.channel.model.SubscribeConfig;
import cn.callalin.android.saturn.newly.common.ChannelEventManager;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.newly.common.listener.TopicListEvents;
import cn.callalin.android.saturn.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.sdk.SaturnSdk;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.topiclist.fragment.ChannelTopicListFragment;
import cn.callalin.android.saturn.topiclist.fragment.ChannelFragmentFactory;
import cn.callalin.android.saturn.topiclist.fragment.WishChannelArgs;
import cn.callalin.android.saturn.topiclist.fragment.WishChannelFragment;
import cn.callalin.android.saturn.topiclist.contract.PublishableFragment;
import cn.callalin.android.saturn.topiclist.contract.TitleHost;
import cn.callalin.android.saturn.topiclist.stat.TopicListStatistics;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import cn.callalin.android.ui.framework.activity.title.TitleBar2;

import java.io.Serializable;
import java.util.List;

/**
 * 兴趣频道详情页
 */
public class ChannelDetailActivity extends BaseTitleActivity implements TitleHost {
    /**
     * Read from saved state or the intent in onCreate and written back in onSaveInstanceState.
     * After onCreate it is never null, even on the early-exit paths.
     */
    private ChannelDetailParams channelParams;
    /**
     * Set only when the placed fragment implements PublishableFragment. Otherwise it stays null
     * and published topics trigger no refresh.
     */
    private PublishableFragment channelFragment;
    /**
     * Created only when search is disabled in the SDK config and enterChannelHome is true. It
     * stays null in every other case, and refreshSubscribeButton then does nothing.
     */
    private TextView subscribeButton;

    /**
     * 兴趣频道详情页启动参数对象
     */
    public static class ChannelDetailParams implements Serializable {
        /**
         * Must be positive: launchWithParams drops the launch and onCreate shows a toast and
         * closes for 0 or below.
         */
        private long channelId;
        /**
         * 是否在关闭时执行返回链接的跳转
         */
        private boolean enableBackRedirectProtocol = true;
        /**
         * 是否立即进入到指定tab
         */
        private boolean selectNewTab;

        private boolean hidePublishButton;

        /**
         * 问大家需要的参数
         */
        private long schoolCode;
        private String schoolName;
        /**
         * The constructor sets this to true. The only false value comes from the setter, and it
         * takes effect only when search is disabled.
         */
        private boolean enterChannelHome;

        public ChannelDetailParams(long channelId) {
            this.channelId = channelId;
            this.enterChannelHome = true;
        }

        public boolean isEnableBackRedirectProtocol() {
            return enableBackRedirectProtocol;
        }

        public void setEnableBackRedirectProtocol(boolean enableBackRedirectProtocol) {
            this.enableBackRedirectProtocol = enableBackRedirectProtocol;
        }

        public boolean isHidePublishButton() {
            return hidePublishButton;
        }

        public void setHidePublishButton(boolean hidePublishButton) {
            this.hidePublishButton = hidePublishButton;
        }

        public long getChannelId() {
            return channelId;
        }

        public void setChannelId(long channelId) {
            this.channelId = channelId;
        }

        public boolean isSelectNewTab() {
            return selectNewTab;
        }

        public void setSelectNewTab(boolean selectNewTab) {
            this.selectNewTab = selectNewTab;
        }

        public long getSchoolCode() {
            return schoolCode;
        }

        public void setSchoolCode(long schoolCode) {
            this.schoolCode = schoolCode;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setEnterChannelHome(boolean enterChannelHome) {
            this.enterChannelHome = enterChannelHome;
        }

        public boolean isEnterChannelHome() {
            return enterChannelHome;
        }
    }

    /**
     * 启动入口
     *
     * @param context 上下文
     * @param channelId 频道id
     */
    public static void launch(Context context, long channelId) {
        // Uses the parameter defaults: back redirect enabled, channel home entry enabled, no new
        // tab, publish button shown.
        launchWithParams(context, new ChannelDetailParams(channelId));
    }

    /**
     * 启动入口
     *
     * @param context 上下文
     * @param channelId 频道id
     * @param selectNewTab 是否选中新tab
     */
    @Deprecated
    public static void launchWithTab(Context context, long channelId, boolean selectNewTab) {
        ChannelDetailParams params = new ChannelDetailParams(channelId);
        params.setSelectNewTab(selectNewTab);

        launchWithParams(context, params);
    }

    /**
     * 启动入口
     *
     * @param context 上下文
     * @param startParams 启动参数
     */
    public static void launchWithParams(Context context, ChannelDetailParams startParams) {
        // A missing context, missing params or a non-positive channel id make this return
        // silently, with no error shown.
        if (context == null || startParams == null || startParams.getChannelId() <= 0) {
            return;
        }

        Intent intent = new Intent(context, ChannelDetailActivity.class);

        // The same "__params__" key is read in onCreate and written in onSaveInstanceState.
        intent.putExtra("__params__", startParams);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the intent, so a recreated screen uses the params it
        // saved.
        if (savedInstanceState != null) {
            channelParams = (ChannelDetailParams) savedInstanceState.getSerializable("__params__");
        } else {
            channelParams = (ChannelDetailParams) getIntent().getSerializableExtra("__params__");
        }

        if (channelParams == null) {
            // A placeholder with id 0 is assigned before finishing so that later calls that read
            // channelParams, such as handleBackRedirect or onSaveInstanceState, find an object
            // rather than null.
            channelParams = new ChannelDetailParams(0);
            finish();
            return;
        } else if (channelParams.getChannelId() <= 0) {
            ToastUtils.showToast("频道Id(" + channelParams.getChannelId() + ")不正确！");
            finish();
            return;
        }
        // Runs before the fragment is placed. It decides whether the title bar gets a search icon,
        // a subscribe button or nothing.
        addTitleBarAction(channelParams.enterChannelHome);

        ChannelEventManager.getInstance().addTopicListListener(topicListListener);
        Fragment fragment;
        // The ask club channel is matched first. Its title comes from the SDK config's
        // askClubTitle, and that same string is logged as the page name with the channel id. The
        // wish channel comes next. Every other id goes to ChannelFragmentFactory, the only branch
        // that honours selectNewTab.
        if (ChannelData.getAskClubId() == channelParams.getChannelId()) {
            fragment = Fragment.instantiate(this, ChannelTopicListFragment.class.getName(),
                    ChannelTopicListFragment.createArguments(
                            channelParams.getSchoolCode(),
                            channelParams.getSchoolName(),
                            true));
            setTitle(SaturnSdk.getInstance().getConfig().askClubTitle);

            String schoolName = SaturnSdk.getInstance().getConfig().askClubTitle;
            TopicListStatistics.logPageView(schoolName, channelParams.getChannelId());
        } else if (ChannelData.getWishChannelId() == channelParams.getChannelId()) {
            fragment = Fragment.instantiate(this, WishChannelFragment.class.getName(), WishChannelArgs.buildArgs(
                    channelParams.getChannelId(), true));
        } else {
            fragment = ChannelFragmentFactory.createChannelFragment(this, channelParams.getChannelId(), channelParams.isSelectNewTab(), true);
        }

        replaceFragment(fragment);
        // The publish button comes from this activity's layout, not from the fragment. Its
        // visibility follows hidePublishButton whether or not the fragment was able to bind it.
        ImageView publishButton = (ImageView) findViewById(R.id.publish_button);
        if (fragment instanceof PublishableFragment) {
            channelFragment = (PublishableFragment) fragment;
            channelFragment.bindPublishButton(publishButton);
        }
        publishButton.setVisibility(channelParams.isHidePublishButton() ? View.GONE : View.VISIBLE);
    }

    private void addTitleBarAction(boolean enterChannelHome) {
        // Adds at most one view. A config with search enabled always gets the search icon, even
        // when enterChannelHome is true.
        TitleBar2 titleBar = super.getTitleBar();
        int margin = 0;
        int textSize = 12;
        View view = null;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        if (SaturnSdk.getInstance().getConfig().showSearch) {
            ImageView searchView = new ImageView(this);
            view = searchView;
            searchView.setBackgroundResource(R.drawable.saturn__ic_car_owner_mag);
            DisplayUtils.tintIcon(searchView);
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchActivity.startSearch(ChannelDetailActivity.this, "");
                }
            });
            // Search icon is a fixed 22dp square with a 15dp right margin, converted to pixels.
            params.width = DensityUtils.dip2px(22);
            params.height = DensityUtils.dip2px(22);
            params.rightMargin = DensityUtils.dip2px(15);
        } else {
            if (enterChannelHome) {
                subscribeButton = new TextView(this);
                view = subscribeButton;
                subscribeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                subscribeButton.setTextColor(getResources().getColor(R.color.core__title_bar_text_color));
                margin = getResources().getDimensionPixelSize(R.dimen.saturn__channel_detail_subscribe_padding);
                // Horizontal padding is the full dimension and vertical padding half of it. For
                // example, a 20px dimension gives 20, 10, 20, 10. Text and background are set
                // later in refreshSubscribeButton.
                subscribeButton.setPadding(margin, margin / 2, margin, margin / 2);
                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.saturn__list_margin_top);
            }
        }
        if (view != null) {
            titleBar.addRightView(view, params);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the subscription on each resume updates the button after the state changes on
        // another screen.
        refreshSubscribeButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChannelEventManager.getInstance().removeTopicListListener(topicListListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("__params__", channelParams);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. Any redirect to the back protocol is then started
        // as this screen closes.
        super.onBackPressed();
        handleBackRedirect();
    }

    private boolean handleBackRedirect() {
        // Returns true only after navigating. That requires a non-empty backProtocol in the SDK
        // config, the per-launch flag to be enabled, and RedirectUtils to accept the part before
        // the first '?'. The full string, query included, is what gets navigated to.
        String backUrl = SaturnSdk.getInstance().getConfig().backProtocol;
        if (StringUtils.isNotEmpty(backUrl) && channelParams.isEnableBackRedirectProtocol()
                && RedirectUtils.canHandle(backUrl.split("\\?")[0])) {
            RedirectUtils.navigate(backUrl);
            StatisticsHelper.onEvent("独立频道详情页-点击返回");
            return true;
        }
        return false;
    }

    @Override
    public String getStatName() {
        return "频道详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saturn__activity_channel_detail;
    }

    @Override
    protected String getTitleText() {
        // Empty on purpose: the real title is set later through setTitle, either by the ask club
        // branch or by a fragment through setChannelTitle.
        return "";
    }

    @Override
    public void setChannelTitle(String channelName) {
        // TitleHost callback that lets the hosted fragment supply the channel name as the title.
        setTitle(channelName);
    }

    /**
     * Registered in onCreate and removed in onDestroy. After a 500 ms delay, an ask-type topic moves to the ask club and a
     * help or PK topic to the help/PK channel, each with its new tab selected, and this screen
     * closes. Otherwise the current list refreshes.
     */
    private TopicListEvents topicListListener = new TopicListEvents() {
        @Override
        public void onTopicPublished(final TopicListJsonData topicJsonData) {
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                     // The null check runs inside the delayed task, so a null topic still
                     // schedules a task that does nothing.
                     if (topicJsonData == null) {
                        return;
                     }
                     // Each jump is skipped when this screen already shows the target channel. For
                     // example, an ask-type topic published inside the ask club falls through to
                     // the help/PK test and then to a refresh.
                     if (ChannelData.getAskClubId() != channelParams.getChannelId()
                             && ReplyTopicTypes.isAskType(topicJsonData.getTopicType())) {
                         ChannelDetailActivity.launchWithTab(ChannelDetailActivity.this,
                                 ChannelData.getAskClubId(), true);
                         ChannelDetailActivity.this.finish();
                     } else if (ChannelData.getHelpPkChannelId() != channelParams.getChannelId()
                             && (ReplyTopicTypes.isHelpType(topicJsonData.getTopicType())
                                 || ReplyTopicTypes.isPkType(topicJsonData.getTopicType())
                             )) {
                          ChannelDetailActivity.launchWithTab(ChannelDetailActivity.this,
                                  ChannelData.getHelpPkChannelId(), true);
                          ChannelDetailActivity.this.finish();
                     } else {
                         // The refresh is skipped when the fragment cannot publish.
                         if (channelFragment != null) {
                             channelFragment.refresh(true);
                         }
                     }
                }

            }, 500);
        }
    };

    /**
     * The click behaviour is fixed by the subscribed value read here. It changes only when this
     * method runs again, on resume or after a successful subscribe.
     */
    private void refreshSubscribeButton() {
        if (subscribeButton != null) {
            final boolean subscribed = SubscribeManager.getInstance().isSubscribed(channelParams.getChannelId());
            subscribeButton.setText(subscribed ? R.string.saturn__enter_channel : R.string.saturn__subscribe_button);
            // Subscribed channels show "enter" text on a transparent background. Others show the
            // subscribe text on a rounded rectangle.
            subscribeButton.setBackgroundResource(subscribed ? R.color.transparent : R.drawable.saturn__bg_round_rect);
            subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (subscribed) {
                        // 进入兴趣频道
                        boolean redirect = handleBackRedirect();
                        if (!redirect) {
                            ChannelHomeActivity.launch(ChannelDetailActivity.this, channelParams.getChannelId());
                            StatisticsHelper.onEvent("频道详情页－点击进入车友圈");
                        }
                        return;
                    }
                    // Subscribing is asynchronous. Only success refreshes the button, so after a
                    // failure it keeps offering to subscribe.
                    SubscribeManager.getInstance().subscribe(channelParams.getChannelId(), new SubscribeCallback() {
                        @Override
                        public void onSuccess(List<SubscribeConfig> allOptionalChannels) {
                            // 订阅成功
                            Toast.makeText(ChannelDetailActivity.this, R.string.saturn__toast_subscribe_success, Toast.LENGTH_SHORT).show();
                            refreshSubscribeButton();
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // 订阅失败
                            Toast.makeText(ChannelDetailActivity.this, R.string.saturn__toast_subscribe_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Logged as soon as the subscribe request is issued, whatever its outcome.
                    StatisticsHelper.onEvent("频道详情页－点击订阅");
                }
            });
        }
    }

}
