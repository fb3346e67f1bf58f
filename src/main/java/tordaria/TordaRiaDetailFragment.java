/*
 * Shows a profile page for one account identified by a long id. It fetches a TordaRiaEntity
 * asynchronously, fills a collapsing header (name, description, avatar banner, subscribe control,
 * tags, "all"/"video" tabs) and hosts item lists in a ViewPager. Control runs through onCreateView
 * (reads arguments, finds views, posts an InitRunnable), then onViewCreated, which starts
 * loadTordaRia; its TordaRiaCallback routes the result into bindTordaRia or the error views.
 * bindTordaRia fills the share params, builds the tags and the pager, and adds a layout listener.
 * As a child list scrolls, onListScroll turns the header offset into a 0–1 percent, and
 * updateScrollPercent moves each header view between a start point and an end point that are
 * measured once from the laid-out views and then reused.
 */
package tordaria;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import app.util.Logger2;
import cn.callalin.android.core.utils.StringUtils;
import app.util.ThreadUtils;

import cn.callalin.android.core.config.BaseFragment;
import common.ShareDialog;

import request.WeMediaRequest;

import subscribe.SubscribeHelper;

import ad.AdController;
import ad.ShareInfo;

import feed.ItemAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.optimus.lib.views.RowLayout;
import cn.callalin.android.qichetoutiao.lib.QCConst;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaItemEntity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;
import cn.callalin.android.qichetoutiao.lib.widget.SubscribeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.core.utils.DensityUtils;

/**
 * 头条号主页
 */
public class TordaRiaDetailFragment extends BaseFragment implements View.OnClickListener, PagerAdHost, DetailCallbacks {

    /**
     * Argument keys read back in onCreateView. The two-argument newInstance writes the id and
     * incoming type, and the three-argument overload adds the trigger key.
     */
    public static final String ARG_WE_MEDIA_ID = "_we_media_id_";
    public static final String ARG_INCOMING_TYPE = "_we_media_incoming_type_";
    public static final String TYPE_ALL = "all";
    public static final String TYPE_VIDEO = "video";
    public static final String ARG_BIND_TRIGGER_KEY = "arg_bind_trigger_key";

    public View loadingView;
    public View emptyView;
    public View networkErrorView;
    /**
     * adContainer starts hidden. adController stays null when promotion is disabled at creation,
     * so showAd and dismissAd check it before use.
     */
    public View adContainer;
    public AdController adController;

    public View titleItemContainer;

    public TextView title;
    public TextView info;
    public SubscribeView subscribeView;
    public ImageView titleBottomCover;

    public TextView allDescText;
    public TextView allTabText;
    public TextView videoTabText;
    public RowLayout tagLayout;

    public ImageView avatar;
    public ImageView topicsBanner;
    public ViewPager viewPager;
    public ItemAdapter adapter;
    public ShareInfo shareInfo;
    /**
     * Share parameters. They stay null until the first non-null entity is bound, and a share click
     * is ignored while they are null.
     */
    public Map<String, String> params = null;

    /**
     * Start points are view centers as x then y, in parent coordinates from getLeft/getTop. The
     * init*Positions methods fill them on the first updateScrollPercent call and keep them after
     * that.
     */
    public int[] titleStartPos;        // title起始位置xy
    public int[] titleItemStartPos;
    public TordaRiaEntity tordaRia;
    public int[] infoStartPos;
    public int[] subscribeStartPos;
    public int[] allDescStartPos;
    public int[] avatarStartPos;
    public long tordaRiaId;
    public String incomingType;
    public String bindTriggerKey;

    /**
     * End points are measured against the share button the first time they are needed. Like the
     * start points, they are only filled while null.
     */
    public int[] titleEnd;
    public int[] infoEndPos;
    public int[] subscribeEndPos;
    public int[] allDescEndPos;
    public int[] avatarEndPos;
    public int[] titleItemEndPos;
    /**
     * Title paddings in pixels, computed on first use in updateTitlePadding; 0 means not computed
     * yet.
     */
    public int titlePaddingStart;
    public int titlePaddingEnd;

    public List<HeaderScrollListener> listeners;

    public View subjectInfoContainer;
    /**
     * Header height in pixels. onCreateView resets it to 0, and onListScroll copies it into
     * scrollDistance once it is positive.
     */
    public int headerHeight;
    public int pagerTop;
    public SubscribeHelper subscribeHelper;
    /**
     * Cached status bar height; 0 means it has not been read yet.
     */
    public int statusBarHeight = 0;

    /**
     * Pixel distance that maps to a full collapse. It is taken from headerHeight on the first
     * scroll event where headerHeight is positive.
     */
    public int scrollDistance = 0;
    public List<CheckedTextView> tagViews = new ArrayList<>();

    /**
     * Names that createTagView compares against on page 0 and page 1. Both start as "所有分类", the
     * name of the synthetic first tag, so at first that tag is the checked one on either page.
     */
    public String allTagName = "所有分类";
    public String videoTagName = "所有分类";

    public ImageLoadingListener imageCallback = new AvatarImageCallback(this);
    /**
     * Last applied collapse percent. -10 lies outside the clamped 0–1 range, so the first
     * updateScrollPercent call always applies.
     */
    public float scrollPercent = -10f;

    public Boolean titleFitsOneLine = null;     // null 还未测量

    /**
     * 请求达人基本信息
     */
    private static class TordaRiaCallback extends ApiContextTask<TordaRiaDetailFragment, TordaRiaEntity> {
        /**
         * The id and incoming type are copied in when the task is built, so each loadTordaRia call
         * makes a new task with the fragment's values at that moment.
         */
        public long tordaRiaId;
        public String incomingType;

        public TordaRiaCallback(TordaRiaDetailFragment fragment, long tordaRiaId, String incomingType) {
            super(fragment);
            this.tordaRiaId = tordaRiaId;
            this.incomingType = incomingType;
        }

        @Override
        public TordaRiaEntity request() throws Exception {
            // Whatever this returns reaches bindTordaRia through onApiSuccess, and bindTordaRia
            // treats null as an empty result.
            return new WeMediaRequest(tordaRiaId).fetch(incomingType);
        }

        @Override
        public void onApiSuccess(TordaRiaEntity data) {
            // Each callback forwards to the fragment method with the same purpose, after calling
            // the base handler where the override does so.
            TordaRiaDetailFragment fragment = get();
            fragment.bindTordaRia(data);
        }

        @Override
        public void onApiFailure(Exception e) {
            super.onApiFailure(e);
            TordaRiaDetailFragment fragment = get();
            fragment.onApiFailure(e);
        }

        @Override
        public void onApiFinished() {
            super.onApiFinished();
            TordaRiaDetailFragment fragment = get();
            fragment.onApiFinished();
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            TordaRiaDetailFragment fragment = get();
            fragment.onApiStarted();
        }
    }

    void runBackgroundTask() {
        // Hands a new BackgroundTask bound to this fragment to CallalinConfig.execute.
        CallalinConfig.execute(new BackgroundTask(this));
    }

    /**
     * Hides the empty and error views and leaves loadingView as it was.
     */
    private void onApiStarted() {
        emptyView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
    }

    private void onApiFinished() {
    }

    /**
     * The error view is clickable, and onClick calls loadTordaRia for it, so showing it here gives
     * the user the retry path.
     */
    private void onApiFailure(Exception e) {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getPagerTop() {
        return this.pagerTop;
    }

    @Override
    public int getHeaderHeight() {
        return this.headerHeight;
    }

    /**
     * getChildCount counts the page views the pager has created, so before an adapter is set this
     * reports page 0.
     */
    @Override
    public int getCurrentIndex() {
        if (viewPager != null && viewPager.getChildCount() > 0) {
            return viewPager.getCurrentItem();
        }
        return 0;
    }

    @Override
    public void showAd() {
        if (adController != null && !OpenWithToutiaoManager.isPromotionDisabled(CallalinConfig.getContext())) {
            adController.show();
        }
    }

    @Override
    public void dismissAd() {
        if (adController != null && !OpenWithToutiaoManager.isPromotionDisabled(CallalinConfig.getContext())) {
            adController.dismiss();
        }
    }

    /**
     * Callback shape for objects that follow header scrolling. onDestroy clears the list that
     * holds them.
     */
    public interface HeaderScrollListener {
        void onListScrolled(AbsListView absListView, int i, boolean alreadyAddHeader);
        void setHeaderHeight(int headerHeight);
        void onHeaderOffsetChanged(int finalOffset);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.net_error_view) {
            loadTordaRia();
        } else if (v.getId() == R.id.share) {
            // Sharing does nothing until bindTordaRia has filled params from a loaded entity.
            if (params == null) {
                return;
            }
            EventUtils.onEvent("新闻-新闻专题-分享");

            // Only the Weibo, WeChat and QQ targets are enabled. The showZan, showCai, favourite,
            // report and copy-link entries are switched off.
            ShareDialog.Options options = new ShareDialog.Options();
            options.showZan = false;
            options.showCai = false;
            options.showFavorite = false;
            options.showReport = false;
            options.showCopyLink = false;
            options.showWeibo = true;
            options.showWechat = true;
            options.showQq = true;
            options.setTordaRiaId(tordaRiaId);
            options.shareKey = CallalinConfig.getContext().getResources().getString(R.string.toutiao__share_key_tordaria_page);
            new ShareDialog().show(options, params, null, null);
        } else if (v.getId() == R.id.btn_left) {
            getActivity().finish();
        } else if (v.getId() == R.id.toutiaohao_all_container) {
            // A tab click moves the pager only if that page already has a view. For example, a tap
            // on the video tab is ignored while fewer than two pages exist.
            if (viewPager.getChildCount() > 0) {
                viewPager.setCurrentItem(0, true);
            }
        } else if (v.getId() == R.id.toutiaohao_video_container) {
            if (viewPager.getChildCount() > 1) {
                viewPager.setCurrentItem(1, true);
            }
        } else if (v.getId() == R.id.subscribe_action) {
            onSubscribeClick();
        }
    }

    private void onSubscribeClick() {
        // Decision order: with promotion disabled, nothing happens. When isToutiaoInstalled is
        // true, the account is opened by tordaRiaId. Otherwise a ready shareInfo is refreshed, an
        // unready one supplies the download dialog's info, and without one a fresh ShareInfo
        // supplies it.
        if (OpenWithToutiaoManager.isPromotionDisabled(getContext())) {
            return;
        }

        EventUtils.onEvent("自媒体页面-看更多内容弹窗捆绑-点击总次数");   // 统计点击量

        if (OpenWithToutiaoManager.isToutiaoInstalled(getContext())) {
            OpenWithToutiaoManager.openTordaRia(tordaRiaId);
        } else {
            if (shareInfo != null) {
                if (shareInfo.isReady()) {
                    shareInfo.refresh();
                } else {
                    OpenWithToutiaoManager.showDownloadDialog(getContext(), shareInfo.getInfo());
                }
            } else {
                OpenWithToutiaoManager.showDownloadDialog(getContext(), new ShareInfo().getInfo());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.toutiao__toutiaohao_fragment, container, false);

        // getArguments must not be null here, and both newInstance overloads set a Bundle. A
        // missing id reads as 0 and missing strings read as null.
        tordaRiaId = getArguments().getLong(ARG_WE_MEDIA_ID);
        incomingType = getArguments().getString(ARG_INCOMING_TYPE);
        bindTriggerKey = getArguments().getString(ARG_BIND_TRIGGER_KEY);

        adContainer = rootView.findViewById(R.id.toutiao__load_ad_container_in_tordaria);
        adContainer.setVisibility(View.GONE);
        if (!OpenWithToutiaoManager.isPromotionDisabled(CallalinConfig.getContext())) {
            adController = new AdController(adContainer, tordaRiaId);
        }

        loadingView = rootView.findViewById(R.id.loading_view);
        emptyView = rootView.findViewById(R.id.empty_view);

        networkErrorView = rootView.findViewById(R.id.net_error_view);
        networkErrorView.setOnClickListener(this);

        title = (TextView) rootView.findViewById(R.id.subject_name);
        info = (TextView) rootView.findViewById(R.id.subject_desc);
        subscribeView = (SubscribeView) rootView.findViewById(R.id.subscribe_action);
        // The subscribe control is shown only when isToutiaoInstalled is false, subscribe is not
        // hidden and the channel check passes. Either way it starts unsubscribed at percent 0.
        if (OpenWithToutiaoManager.isToutiaoInstalled(getContext())
                || OpenWithToutiaoManager.isSubscribeHidden(CallalinConfig.getContext())
                || !OpenWithToutiaoManager.isChannelEnabled(1, "moon471")) {
            subscribeView.setVisibility(View.GONE);
        } else {
            subscribeView.setVisibility(View.VISIBLE);
        }
        subscribeView.setPercent(0);
        subscribeView.setIsSubscribed(false);
        titleBottomCover = (ImageView) rootView.findViewById(R.id.title_bottom_cover);
        // The cover is as tall as the status bar plus the title bar. For example, a 72 px status
        // bar and a 144 px title bar give 216 px.
        titleBottomCover.getLayoutParams().height = computeTitleBarTotalHeight(); // 渐变的高度
        subjectInfoContainer = rootView.findViewById(R.id.subject_info_container);
        subjectInfoContainer.getLayoutParams().width = CallalinConfig.getContext().getResources().getDisplayMetrics().widthPixels;
        // Height is 9/16 of the screen width with integer division. For example, 1080 px wide
        // gives 9720 / 16 = 607 px.
        subjectInfoContainer.getLayoutParams().height = subjectInfoContainer.getLayoutParams().width * 9 / 16;

        View allContainer = rootView.findViewById(R.id.toutiaohao_all_container);     // 全部
        View videoContainer = rootView.findViewById(R.id.toutiaohao_video_container);   // 视频
        // Both tabs stay INVISIBLE, still taking space, until updateTabVisibility runs with a
        // loaded entity.
        allContainer.setVisibility(View.INVISIBLE);
        videoContainer.setVisibility(View.INVISIBLE);

        View view = rootView.findViewById(R.id.btn_left);
        view.setOnClickListener(this);
        View share = rootView.findViewById(R.id.share);
        share.setOnClickListener(this);

        // The back and share buttons get a top margin equal to the status bar height, which
        // getStatusBarHeight reports as 0 when the SDK 19 flag is false.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = getStatusBarHeight();
        }
        if (share.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) share.getLayoutParams()).topMargin = getStatusBarHeight();
        }

        topicsBanner = (ImageView) rootView.findViewById(R.id.topics_banner);
        View bannerContainer = rootView.findViewById(R.id.topics_banner_container);
        bannerContainer.getLayoutParams().width = CallalinConfig.getContext().getResources().getDisplayMetrics().widthPixels;
        // Same 9:16 sizing as subjectInfoContainer, so the banner and the info area have matching
        // sizes.
        bannerContainer.getLayoutParams().height = bannerContainer.getLayoutParams().width * 9 / 16;

        headerHeight = 0;

        titleItemContainer = rootView.findViewById(R.id.subject_title_item_container_root);

        allDescText = (TextView) rootView.findViewById(R.id.subject_all_desc);

        viewPager = (ViewPager) rootView.findViewById(R.id.toutiaohao_container);
        avatar = (ImageView) rootView.findViewById(R.id.toutiaohao_image);
        allTabText = (TextView) rootView.findViewById(R.id.toutiaohao_all_text);
        videoTabText = (TextView) rootView.findViewById(R.id.toutiaohao_video_text);
        tagLayout = (RowLayout) rootView.findViewById(R.id.we_media_tag);

        ThreadUtils.post(new InitRunnable(this));

        return rootView;
    }

    private int computeTitleBarTotalHeight() {
        // Status bar height (0 when the SDK flag is false) plus the core__title_bar_height
        // dimension, in pixels.
        return getStatusBarHeight() + CallalinConfig.getContext().getResources().getDimensionPixelSize(R.dimen.core__title_bar_height);
    }

    private int getStatusBarHeight() {
        // Caches AppUtils's value on the first call. A result of 0 or less is read again on the
        // next call.
        if (QCConst.IS_SDK_19_OR_HIGHER) {
            if (statusBarHeight <= 0) {
                statusBarHeight = AppUtils.getStatusBarHeight();
            }
            return statusBarHeight;
        } else {
            return 0;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the subscribe helper, the listeners, the tag views and the item adapter.
        // PendingTasks.pending is reached through the class, so this clear acts on that shared
        // list, not on a per-instance copy.
        super.onDestroy();

        // 取消订阅控件资源的占用
        if (subscribeHelper != null) {
            subscribeHelper.destroy();
        }

        if (CollectionUtils.isNotEmpty(listeners)) {
            listeners.clear();
        }
        if (CollectionUtils.isNotEmpty(tagViews)) {
            tagViews.clear();
        }
        if (adapter != null) {
            adapter.destroy();
        }
        PendingTasks.pending.clear();
    }

    void postDelayedUpdate() {
        // Each call posts a new DelayedUpdate for this fragment with a 32 ms delay.
        ThreadUtils.postDelayed(new DelayedUpdate(this), 32L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts only once the view exists, because bindTordaRia and the error handlers
        // touch views found in onCreateView.
        loadTordaRia();

        // shareInfo is created only while it is null and only when promotion is enabled. A
        // non-empty bindTriggerKey selects the keyed constructor.
        if (shareInfo == null && !OpenWithToutiaoManager.isPromotionDisabled(getContext())) {
            if (StringUtils.isEmpty(bindTriggerKey)) {
                shareInfo = new ShareInfo();
            } else {
                shareInfo = new ShareInfo(bindTriggerKey);
            }
        }
    }

    public void loadTordaRia() {
        // Each call queues a new TordaRiaCallback built from the current id and incoming type.
        ApiExecutor.execute(new TordaRiaCallback(this, tordaRiaId, incomingType));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page-view and unique-visitor events are both sent every time the fragment becomes
        // visible to the user.
        if (isVisibleToUser) {
            String name = "自媒体页面";
            EventUtils.onEvent(name + "-总PV");

            // UV
            EventUtils.onUvEvent(name + "-总UV");
        }
    }

    /**
     * The rebuild is idempotent: old tag views are dropped first. A synthetic "所有分类" tag with id
     * -1 always comes first, even when tordaRia is null.
     */
    private void renderTags(TordaRiaEntity tordaRia) {
        tagLayout.removeAllViews();
        tagViews.clear();

        TordaRiaEntity.TordaRiaTag allTag = new TordaRiaEntity.TordaRiaTag();   // 加入默认的"所有分类"
        allTag.tordaRiaTagName = "所有分类";
        allTag.tordaRiaTagId = "-1";
        allTag.tordaRiaId = "-1";
        // The synthetic tag always sits at index 0 of tagViews, so entity tags start at index 1 in
        // the same order as tordaRiaTagList.
        tagViews.add(createTagView(allTag));
        tagLayout.addView(tagViews.get(0));

        if (tordaRia == null) {
            return;
        }
        List<TordaRiaEntity.TordaRiaTag> tordaRiaTagList = tordaRia.tordaRiaTagList;
        if (CollectionUtils.isNotEmpty(tordaRiaTagList)) {
            for (int i = 0; i < tordaRiaTagList.size(); i++) {
                TordaRiaEntity.TordaRiaTag topicTag = tordaRiaTagList.get(i);
                CheckedTextView tagView = createTagView(topicTag);
                tagViews.add(tagView);
                tagLayout.addView(tagView);
            }
        }
    }

    private CheckedTextView createTagView(TordaRiaEntity.TordaRiaTag topicTag) {
        // With a null parent, the item layout's root layout_ attributes are not turned into layout
        // params before RowLayout adds the view.
        CheckedTextView textView = (CheckedTextView) LayoutInflater.from(getActivity()).inflate(R.layout.toutiao__item_tordaria_label, null);
        textView.setText(topicTag.tordaRiaTagName);
        // The checked state depends on the pager's current page: page 0 checks the tag named
        // allTagName, page 1 the one named videoTagName. On any other page, every tag starts
        // unchecked.
        if (viewPager.getCurrentItem() == 0 && allTagName.equals(topicTag.tordaRiaTagName)) {
            textView.setChecked(true);
        } else if (viewPager.getCurrentItem() == 1 && videoTagName.equals(topicTag.tordaRiaTagName)) {
            textView.setChecked(true);
        }
        textView.setOnClickListener(new TagClickListener(this, textView, topicTag));
        return textView;
    }

    private void bindTordaRia(TordaRiaEntity tordaRia) {
        // The entity is stored before the null check, so a null result also replaces any earlier
        // entity.
        this.tordaRia = tordaRia;
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);

        // A null entity shows the empty and error views and stops here. Share stays disabled if
        // params was never filled, and no pager is built.
        if (tordaRia == null) {
            emptyView.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.VISIBLE);
            return;
        }

        // 提供给分享使用的参数
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        params.put("id", "" + tordaRiaId);
        params.put("title", "" + tordaRia.name);
        params.put("desc", "" + tordaRia.wmDescription);

        title.setText("" + tordaRia.name);
        info.setText("" + tordaRia.wmDescription);
        // The banner shows a placeholder until the avatar request reports to imageCallback. With
        // an empty avatar URL the banner is left untouched.
        if (!TextUtils.isEmpty(tordaRia.avatar)) {
            topicsBanner.setImageResource(R.drawable.toutiao__default_image);
            ImageLoader.getInstance().loadImage(tordaRia.avatar, imageCallback);
        }
        // 需要订阅功能则设置
        if (OpenWithToutiaoManager.isSubscribeEnabled(getContext())) {
            subscribeHelper = new SubscribeHelper(subscribeView, getActivity(), 4, tordaRiaId, "detail", new SubscribeCallback(this));
        } else {
            subscribeView.setOnClickListener(this);
        }

        updateTabVisibility(this.tordaRia);

        // tag 标签
        if (tordaRia != null && !CollectionUtils.isEmpty(tordaRia.tordaRiaTagList)) {
            renderTags(tordaRia);
        } else {
            // 没有tag标签的话需要置为空
            tagLayout.setVisibility(View.GONE);
            if (getView() != null) {
                getView().findViewById(R.id.we_media_tag_container).setVisibility(View.GONE);
            }

        }

        // The pager gets its adapter only here, after the entity is known, which is why tab clicks
        // before a successful load find no pages. The layout listener is added last, once the
        // content is bound.
        setupViewPager(tordaRia.hasVideos);

        addLayoutListener();
    }

    private void updateTabVisibility(TordaRiaEntity tordaRia) {
        // Does nothing until the fragment's view exists and an entity is present.
        if (getView() != null && tordaRia != null) {
            View allContainer = getView().findViewById(R.id.toutiaohao_all_container);     // 全部
            View videoContainer = getView().findViewById(R.id.toutiaohao_video_container);   // 视频

            if (tordaRia.hasVideos) {
                allContainer.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.VISIBLE);
                allContainer.setOnClickListener(TordaRiaDetailFragment.this);
                videoContainer.setOnClickListener(TordaRiaDetailFragment.this);
            } else {
                // Without videos, both tabs are removed and stop receiving clicks. If there are
                // also no tags, the title item strip collapses to height 0 with a transparent
                // background.
                allContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);

                allContainer.setOnClickListener(null);
                videoContainer.setOnClickListener(null);

                if (CollectionUtils.isEmpty(tordaRia.tordaRiaTagList)) {
                    titleItemContainer.setBackgroundColor(Color.TRANSPARENT);
                    titleItemContainer.getLayoutParams().height = 0;
                }
            }
        }
    }

    private void addLayoutListener() {
        // Needs getView(); when the view is absent, no listener is added. Each call adds a new
        // LayoutListener given the root view.
        View rootView = getView();
        if (rootView == null) {
            return;
        }
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new LayoutListener(this, rootView));
    }

    private void setupViewPager(boolean hasVideos) {
        allTabText.setSelected(true);
        videoTabText.setSelected(false);
        // Keeps up to 5 pages on each side of the current one alive, so switching tabs does not
        // recreate their views.
        viewPager.setOffscreenPageLimit(5);
        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than to the activity.
        TabPagerAdapter adapter = new TabPagerAdapter(this, getChildFragmentManager(), hasVideos);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    void updateAdapter(List<TordaRiaItemEntity> tordaRiaItems) {
        // Ignores results after destruction and empty lists. The first non-empty list creates the
        // adapter, and later lists replace its data.
        if (isDestroyed()) {
            return;
        }
        if (CollectionUtils.isEmpty(tordaRiaItems)) {
            return;
        }
        if (this.adapter == null) {
            this.adapter = new ItemAdapter(tordaRiaItems);
        } else {
            this.adapter.setData(tordaRiaItems);
        }

        ThreadUtils.post(new AdapterReadyRunnable(this));
    }

    @Override
    public void onListScroll(AbsListView listView, int headerTop, int headerPosition, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount, boolean alreadyAddHeader) {
        // scrollDistance is fixed from headerHeight on the first event where headerHeight is
        // positive. While both are 0, the method does nothing.
        if (scrollDistance <= 0) {
            scrollDistance = headerHeight;
        }
        int distance = scrollDistance;
        if (distance > 0) {
            float percent = 1.0F;
            // Once the first visible item is at or past the header row, the header counts as fully
            // collapsed (percent 1).
            if (firstVisibleItem >= headerPosition) {
                headerTop = -distance;
            } else {
                // 忽略很小的偏移
                if (Math.abs(headerTop) < 4) {
                    headerTop = 0;
                }
                // For example, scrollDistance 600 and headerTop -150 give 150 / 600 = 0.25, while
                // headerTop -3 is snapped to 0 and gives 0. Values above 1 are clamped in
                // updateScrollPercent.
                percent = Math.abs(headerTop) * 1.0F / scrollDistance;
            }
            updateScrollPercent(percent);
            Logger2.i("TordaRiaDetailFragment",
                    "topic header's top = " + headerTop + " , needToScrollDistance = " + scrollDistance + " , firstVisibleItem = " + firstVisibleItem
                    + " , percent : " + percent);
            int finalOffset = -scrollDistance;
            ThreadUtils.post(new DelayedScrollUpdate(this, listView, alreadyAddHeader));
        }
    }

    void startFadeInAnimation() {
        // Plays fade_in on topicsBanner, and FadeInListener receives its events.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.toutiao__fade_in);
        animation.setAnimationListener(new FadeInListener(this));
        topicsBanner.startAnimation(animation);
    }

    // 始终返回第二个值
    private float pickSecond(float firstSecond, float secondSecond) {
        return secondSecond;
    }

    private void updateScrollPercent(float percentage) {
        // Positions are only computed while still null, so the first call must come after layout.
        // Otherwise values read from an unlaid-out view are kept.
        initTitlePositions();
        initInfoPositions();
        initSubscribePositions();
        initAllDescPositions();
        initTitleItemPositions();
        initAvatarPositions();
        // Clamps to 0..1 and skips repeats. For example, 1.3 becomes 1, and a second call with 1
        // returns early.
        percentage = Math.max(0f, percentage);
        percentage = Math.min(1f, percentage);

        if (percentage == scrollPercent) {
            return;
        }
        this.scrollPercent = percentage;

        float scrollX, scrollY;

        // title start move
        scrollX = (titleEnd[0] - titleStartPos[0]) * percentage;
        scrollY = pickSecond((titleEnd[1] - titleStartPos[1]) * percentage + (1f - percentage) * 0, (1f - percentage) * 0 + (titleEnd[1] - titleStartPos[1]) * percentage);
        title.setTranslationX(scrollX);
        title.setTranslationY(scrollY);

        // Padding switches only at exactly 0 or 1. In between, the last applied padding stays.
        if (percentage == 1f) {
            updateTitlePadding(true);
        } else if (percentage == 0f) {
            updateTitlePadding(false);
        }
        // title end move

        // info start move
        scrollX = (infoEndPos[0] - infoStartPos[0]) * percentage;
        scrollY = (infoEndPos[1] - infoStartPos[1]) * percentage;
        scrollY = pickSecond(scrollY, 0 * (1f - percentage) + scrollY);
        info.setTranslationX(scrollX);
        info.setTranslationY(scrollY);
        // info fades with the collapse: alpha is 1 at 0 and 0 at 1.
        info.setAlpha(1f - percentage);
        // info end move

        // subscribe start move
        scrollX = (subscribeEndPos[0] - subscribeStartPos[0]) * percentage;
        scrollY = (subscribeEndPos[1] - subscribeStartPos[1]) * percentage;
        scrollY = pickSecond(scrollY, 0 * (1f - percentage) + scrollY);
        subscribeView.setTranslationX(scrollX);
        subscribeView.setTranslationY(scrollY);
        // Besides moving, subscribeView is also handed the percent itself.
        subscribeView.setPercent(percentage);
        // subscribe end move

        // allDesc start move
        scrollX = (allDescEndPos[0] - allDescStartPos[0]) * percentage;
        scrollY = (allDescEndPos[1] - allDescStartPos[1]) * percentage;
        allDescText.setTranslationX(scrollX);
        allDescText.setTranslationY(scrollY);
        // allDesc end move

        // titleItem start move
        scrollX = (titleItemEndPos[0] - titleItemStartPos[0]) * percentage;
        scrollY = (titleItemEndPos[1] - titleItemStartPos[1]) * percentage;
        titleItemContainer.setTranslationX(scrollX);
        titleItemContainer.setTranslationY(scrollY);
        // titleItem end move

        // avatar start move
        scrollX = (avatarEndPos[0] - avatarStartPos[0]) * percentage;
        scrollY = (avatarEndPos[1] - avatarStartPos[1]) * percentage;
        avatar.setTranslationX(scrollX);
        avatar.setTranslationY(scrollY);
        // The avatar fades and shrinks together, reaching alpha and scale 0 when fully collapsed.
        avatar.setAlpha(1f - percentage);
        avatar.setScaleX(1f - percentage);
        avatar.setScaleY(1f - percentage);
        // avatar end move
    }

    private void updateTitlePadding(boolean asymmetric) {
        // Start padding is 10 dp plus the title bar height, and end padding is 32 dp plus the
        // title bar height. Each is computed once.
        if (titlePaddingStart <= 0) {
            titlePaddingStart = DensityUtils.dipToPx(10) + CallalinConfig.getContext().getResources().getDimensionPixelSize(R.dimen.core__title_bar_height);
        }
        if (titlePaddingEnd <= 0) {
            titlePaddingEnd = DensityUtils.dipToPx(32) + CallalinConfig.getContext().getResources().getDimensionPixelSize(R.dimen.core__title_bar_height);
        }

        if (asymmetric) {   // 需要不对称
            // The title fits if its text width is below the screen width minus both paddings. For
            // example, 500 px of text on a 1080 px screen with 150 and 220 px paddings fits, since
            // 500 < 710. This is measured only once.
            if (titleFitsOneLine == null && title.getPaint() != null) {
                titleFitsOneLine = (title.getPaint().measureText(title.getText().toString()) < CallalinConfig.getContext().getResources().getDisplayMetrics().widthPixels - titlePaddingStart - titlePaddingEnd);
            }

            if (titleFitsOneLine != null && titleFitsOneLine) {
                asymmetric = false; // 即便需要不对称, 但是由于长度限制, 依然需要左右对称
            }
        }

        if (asymmetric) {
            title.setPadding(titlePaddingStart, 0, titlePaddingEnd, 0);
        } else {
            title.setPadding(titlePaddingStart, 0, titlePaddingStart, 0);
        }
    }

    private void initTitlePositions() {
        if (titleEnd == null) {
            titleEnd = new int[2];
            View share = subjectInfoContainer.findViewById(R.id.share);
            // The title keeps its horizontal center and ends vertically on the share button's
            // center.
            titleEnd[0] = (title.getLeft() + title.getRight()) / 2;
            titleEnd[1] = (share.getTop() + share.getBottom()) / 2;
        }
        if (titleStartPos == null) {
            titleStartPos = new int[2];
            titleStartPos[0] = (title.getLeft() + title.getRight()) / 2;
            titleStartPos[1] = (title.getTop() + title.getBottom()) / 2;
        }
    }

    private void initInfoPositions() {
        if (infoEndPos == null) {
            infoEndPos = new int[2];
            View share = subjectInfoContainer.findViewById(R.id.share);
            infoEndPos[0] = (info.getLeft() + info.getRight()) / 2;
            // 40 is added in raw pixels, with no dp conversion.
            infoEndPos[1] = (share.getTop() + share.getBottom()) / 2 + 40;
        }
        if (infoStartPos == null) {
            infoStartPos = new int[2];
            infoStartPos[0] = (info.getLeft() + info.getRight()) / 2;
            infoStartPos[1] = (info.getTop() + info.getBottom()) / 2;
        }
    }

    private void initSubscribePositions() {
        if (subscribeEndPos == null) {
            subscribeEndPos = new int[2];
            View share = subjectInfoContainer.findViewById(R.id.share);
            // End x is 12 dp left of the share button's left edge and is compared against the
            // view's center as start x. End y is 5.5 dp above the share button's center.
            subscribeEndPos[0] = share.getLeft() - DensityUtils.dipToPx(12);
            subscribeEndPos[1] = (share.getTop() + share.getBottom()) / 2 - DensityUtils.dipToPx(5.5f);
        }
        if (subscribeStartPos == null) {
            subscribeStartPos = new int[2];
            subscribeStartPos[0] = (subscribeView.getLeft() + subscribeView.getRight()) / 2;
            subscribeStartPos[1] = (subscribeView.getTop() + subscribeView.getBottom()) / 2;
        }
    }

    private void initAllDescPositions() {
        if (allDescEndPos == null) {
            allDescEndPos = new int[2];
            View share = subjectInfoContainer.findViewById(R.id.share);
            allDescEndPos[0] = (allDescText.getLeft() + allDescText.getRight()) / 2;
            // The end center sits half the measured height above the share button's bottom, so the
            // text's bottom lines up with that bottom.
            allDescEndPos[1] = share.getBottom() - allDescText.getMeasuredHeight() / 2; // layout达人简介
        }
        if (allDescStartPos == null) {
            allDescStartPos = new int[2];
            allDescStartPos[0] = (allDescText.getLeft() + allDescText.getRight()) / 2;
            allDescStartPos[1] = (allDescText.getTop() + allDescText.getBottom()) / 2;
        }
    }

    private void initTitleItemPositions() {
        if (titleItemEndPos == null) {
            titleItemEndPos = new int[2];
            View share = subjectInfoContainer.findViewById(R.id.share);
            titleItemEndPos[0] = (titleItemContainer.getLeft() + titleItemContainer.getRight()) / 2;
            // Here half the height is added, so the strip's top edge lines up with the share
            // button's bottom.
            titleItemEndPos[1] = share.getBottom() + titleItemContainer.getMeasuredHeight() / 2; // layout达人标签
        }
        if (titleItemStartPos == null) {
            titleItemStartPos = new int[2];
            titleItemStartPos[0] = (titleItemContainer.getLeft() + titleItemContainer.getRight()) / 2;
            titleItemStartPos[1] = (titleItemContainer.getTop() + titleItemContainer.getBottom()) / 2;
        }
    }

    private void initAvatarPositions() {
        if (avatarEndPos == null) {
            avatarEndPos = new int[2];
            View share = subjectInfoContainer.findViewById(R.id.share);
            avatarEndPos[0] = (avatar.getLeft() + avatar.getRight()) / 2;
            // Same bottom alignment as allDescText, using the avatar's measured height.
            avatarEndPos[1] = share.getBottom() - avatar.getMeasuredHeight() / 2; // layout达人图片
        }
        if (avatarStartPos == null) {
            avatarStartPos = new int[2];
            avatarStartPos[0] = (avatar.getLeft() + avatar.getRight()) / 2;
            avatarStartPos[1] = (avatar.getTop() + avatar.getBottom()) / 2;
        }
    }

    public static TordaRiaDetailFragment newInstance(long tordaRiaId, String incomingType, String bindTriggerKey) {
        // Relies on the two-argument overload having set a Bundle, and adds the trigger key to
        // that same Bundle.
        TordaRiaDetailFragment fragment = newInstance(tordaRiaId, incomingType);
        fragment.getArguments().putString(ARG_BIND_TRIGGER_KEY, bindTriggerKey);
        return fragment;
    }

    public static TordaRiaDetailFragment newInstance(long tordaRiaId, String incomingType) {
        // The id and incoming type travel in the arguments Bundle, which Android keeps when it
        // recreates the fragment. onCreateView reads them back from there.
        TordaRiaDetailFragment fragment = new TordaRiaDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_WE_MEDIA_ID, tordaRiaId);
        bundle.putString(ARG_INCOMING_TYPE, incomingType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getStatName() {
        return "订阅号";
    }
}
