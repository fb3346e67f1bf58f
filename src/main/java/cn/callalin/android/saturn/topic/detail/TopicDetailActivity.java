/*
 * Shows one topic and its comments in a pull-to-refresh list. The rendered topic is a header,
 * followed by optional hot-topics and hot-comments headers, then the comment rows, a load-more
 * footer and an empty-reply footer. onCreate reads the launch params through TopicDetailHelper,
 * builds the views and asks TopicDataController to load the topic. Results come back through
 * onTopicLoaded, onCommentsRefreshed, onMoreCommentsLoaded and onError. The shared fields
 * topicData, newComment and limitId are kept current by local broadcasts and event-bus events, so
 * replies, deletions, favorites, zan changes and login changes update the page in place.
 */
package cn.callalin.android.saturn.topic.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.SaturnActivity;
import cn.callalin.android.saturn.anim.ZanAnimation;
import cn.callalin.android.saturn.api.CommentListApi;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.controller.TopicDataController;
import cn.callalin.android.saturn.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.event.UpdateTopicDetailDataEvent;
import cn.callalin.android.saturn.event.ZanUpdateEvent;
import cn.callalin.android.saturn.fetch.listener.LoadMoreListener;
import cn.callalin.android.saturn.manager.ManagerUtils;
import cn.callalin.android.saturn.manager.TopicManagerData;
import cn.callalin.android.saturn.model.ZanModel;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;
import cn.callalin.android.saturn.sdk.SaturnSdk;
import cn.callalin.android.saturn.topic.TopicViewFrameHolder;
import cn.callalin.android.saturn.topic.comment.CommentAdapter;
import cn.callalin.android.saturn.topic.comment.CommentView;
import cn.callalin.android.saturn.topic.comment.HotCommentsView;
import cn.callalin.android.saturn.topic.render.TopicRendererFactory;
import cn.callalin.android.saturn.topic.render.renderer.TopicRenderer;
import cn.callalin.android.saturn.topic.view.HotTopicsView;
import cn.callalin.android.saturn.topiclist.activity.ChannelDetailActivity;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.ui.PagingDialog;
import cn.callalin.android.saturn.ui.SaturnPullToRefreshListView;
import cn.callalin.android.saturn.ui.TitlePromptView;
import cn.callalin.android.saturn.ui.TopicDetailMoreMenu;
import cn.callalin.android.saturn.utils.AppStartUtils;
import cn.callalin.android.saturn.utils.AudioPlayer;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.LoadingTask;
import cn.callalin.android.saturn.utils.LogUtils;
import cn.callalin.android.saturn.utils.PullLoadHelper;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;
import cn.callalin.android.saturn.utils.TitlePromptHelper;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.utils.TopicAuthorUtils;
import cn.callalin.android.saturn.view.DetailZanViewImpl;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import java.util.List;

/**
 * Fills several listener roles at once: bottom-bar clicks, load-more paging, comment row
 * callbacks, host of the topic view frame, page selection from a paging dialog, and
 * PullLoadHelper's load callback.
 */
@Deprecated
public class TopicDetailActivity extends SaturnActivity implements View.OnClickListener, LoadMoreListener,
        CommentView.CommentViewCallback, TopicViewFrameHolder,
        PagingDialog.PageChangedListener, PullLoadHelper.LoadCallback {

    private LoadingDataTipsView loadingDataTipsView;
    private TopicDetailMoreMenu moreMenu;
    private View noReplyView;
    private PullLoadHelper exposureHelper;
    private TopicDataController dataController;
    private SaturnPullToRefreshListView listView;
    private CommentAdapter commentAdapter;
    private TextView normalInput;
    private TextView askInput;
    private DetailZanViewImpl zanView;
    private TopicDetailView topicDetailView;
    private TopicDetailJsonData topicData;
    private TitlePromptView titlePromptView;
    /**
     * Set the first time onTopicLoaded pushes a page location. onDestroy pops only when this is
     * true, which keeps each push paired with one pop.
     */
    private boolean pageLocationPushed;
    private View shareWxView;
    private NavigationBarLayout navigationBar;
    private TopicDetailHelper topicDetailHelper;
    /**
     * The reply most recently posted for this topic. Every reload passes it to mergeNewComment so
     * it stays visible. It is cleared when a comment with the same id is deleted.
     */
    private CommentListJsonData newComment;
    /**
     * True after the first successful topic load. onError uses it to choose between a LoadingTask
     * error and the full-page retry tip.
     */
    private boolean dataLoaded;
    private ImageView favorImage;
    private View inputLayout;
    private View askInputLayout;
    /**
     * renderTopic rebuilds the header on every call. This flag makes the kemu tip visible only on
     * the first render that asks for it.
     */
    private boolean kemuTipShown;
    private HotTopicsView hotTopicsView;
    private HotCommentsView hotCommentsView;
    private CommonFetchMoreController.MoreView moreView;
    /**
     * Id of the last comment currently loaded, used as the cursor for loadMore. It is updated only
     * when a load returns a non-empty list, and stays 0 until then.
     */
    private long limitId;
    private TitlePromptHelper pageTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_topic_detail);
        topicDetailHelper = new TopicDetailHelper(this);
        // When initParams returns null, setup stops here: no views are bound, no receivers or
        // trackers are registered and no load starts. The null checks in onDestroy on pageTracker,
        // commentAdapter and the views cover this path.
        if (topicDetailHelper.initParams(savedInstanceState, getIntent()) == null) {
            return;
        }
        initOther();
        // Receivers are registered after initOther because their handlers use commentAdapter,
        // favorImage and listView, which initOther creates.
        registerReceivers();
        pageTracker = new TitlePromptHelper(this, titlePromptView);
        pageTracker.register();
        SaturnEventBus.register(this);
    }

    /**
     * Static entry point. It hands the params to TopicDetailHelper, which builds the launch.
     */
    public static void launch(Context context, Params params) {
        TopicDetailHelper.launch(context, params);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (topicDetailHelper.getParams() != null) {
            // Stores the current params under "__data__". onCreate passes the saved bundle to
            // initParams, so the key must match whatever reads it there.
            outState.putSerializable("__data__", topicDetailHelper.getParams());
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation goes through ActivityUtils.goBack instead of the default finish.
        ActivityUtils.goBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The audio player is a shared singleton, so it is stopped explicitly when this page goes
        // away.
        AudioPlayer.getInstance().stop();
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(broadcastReceiver);
        if (pageTracker != null) {
            pageTracker.unregister();
        }
        destroyExtraView();
        if (commentAdapter != null) {
            commentAdapter.release();
        }
        if (hotTopicsView != null) {
            hotTopicsView.release();
        }
        SaturnEventBus.unregister(this);
        // Pops the page location only if onTopicLoaded pushed one, keeping the stack balanced when
        // the page closes before any load.
        if (pageLocationPushed) {
            ManagerUtils.popPageLocation();
        }
        if (topicDetailView != null && topicDetailView.getTopicViewFrame() != null) {
            topicDetailView.getTopicViewFrame().release();
        }
    }

    /**
     * Places a reply just posted from this page. If the hot-comments header shows comments, the
     * reply is added there at position 0. Otherwise it goes into the main list: at the top when
     * sorted by latest, or appended at the end and marked temp. onMoreCommentsLoaded removes that
     * temp entry once a real page arrives.
     */
    private void showNewComment(CommentListJsonData newComment) {
        this.newComment = newComment;

        if (hotCommentsView != null && hotCommentsView.hasComments()) {
            hotCommentsView.addComment(newComment, topicData, this, 0);
        } else {
            if (dataController.isSortByLatest()) {
                commentAdapter.getDataList().add(0, newComment);
            } else {
                newComment.setTemp(true);
                commentAdapter.getDataList().add(newComment);
            }
            topicDetailHelper.mergeNewComment(this.newComment, commentAdapter, topicData, dataController.isSortByLatest());
            commentAdapter.notifyDataSetChanged();
        }
        noReplyView.setVisibility(View.GONE);
        // The scroll runs 50 ms later on the UI thread, after notifyDataSetChanged above.
        // headersCount - 1 targets the last header, which is the hot-comments view when the reply
        // went there. headersCount targets the first row after all adapter headers.
        CallalinConfig.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (hotCommentsView != null && hotCommentsView.hasComments()) {
                    ((ListView) listView.getRefreshableView()).setSelection(commentAdapter.getHeadersCount() - 1);
                } else {
                    ((ListView) listView.getRefreshableView()).setSelection(commentAdapter.getHeadersCount());
                }
            }
        }, 50);
    }


    //----------------------------------广播接受者----------------------------------

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("cn.callalin.android.saturn.ACTION_SEND_REPLY_SUCCESS".equals(action)) {
                // Defaults to -1 so a broadcast without a topic id does not match this topic.
                // Replies for other topics are ignored.
                long topicId = intent.getLongExtra("__topic_id__", -1);

                if (topicDetailHelper.getParams().getTopicId() != topicId) {
                    return;
                }

                CommentListJsonData data = (CommentListJsonData) intent.getSerializableExtra("__comment_list_json_data__");

                if (data != null) {
                    showNewComment(data);
                }

            } else if ("cn.callalin.android.saturn_ACTION_TOPIC_DELETED".equals(action)) {

                long topicId = intent.getLongExtra("__topic_id__", 0);

                if (topicId == topicDetailHelper.getParams().getTopicId()) {
                    // finish is posted to the UI thread rather than called directly inside the
                    // receiver.
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }

            } else if ("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED".equals(action)) {
                TopicManagerData changedData = (TopicManagerData) intent.getSerializableExtra("__topic_content__");

                // Copies the changed fields into the current topicData, then re-renders the header
                // from the updated object.
                ManagerUtils.copyTopicManagerData(changedData, topicData);
                renderTopic(topicData);
                commentAdapter.notifyDataSetChanged();
            } else if ("cn.callalin.android.saturn.ACTION_COMMENT_DELETED".equals(action)) {
                final long commentId = intent.getLongExtra("__comment_id__", 0);

                // A missing extra yields 0, so the > 0 check skips removal when no id was sent.
                if (commentId > 0) {
                    commentAdapter.removeComment(commentId);
                    commentAdapter.notifyDataSetChanged();
                }

                // Dropping newComment keeps later calls to mergeNewComment from putting a deleted
                // reply back into the list.
                if (newComment != null && newComment.getCommentId() == commentId) {
                    newComment = null;
                }
            } else if ("cn.callalin.android.saturn.ACTION_FAVOR_REMOVE".equalsIgnoreCase(action)) {
                long topicId = intent.getLongExtra("__topic_id__", 0);

                // favorable means the topic can still be favored. Removing a favorite therefore
                // sets it true and deselects the icon; the ACTION_FAVOR branch below does the
                // opposite.
                if (topicId > 0 && topicId == topicData.getTopicId()) {
                    topicData.setFavorable(true);
                    favorImage.setSelected(false);

                    commentAdapter.setTopicDetailJsonData(topicData);
                }
            } else if ("cn.callalin.android.saturn.ACTION_FAVOR".equalsIgnoreCase(action)) {
                long topicId = intent.getLongExtra("__topic_id__", 0);

                if (topicId > 0 && topicId == topicData.getTopicId()) {
                    topicData.setFavorable(false);
                    favorImage.setSelected(true);

                    commentAdapter.setTopicDetailJsonData(topicData);
                }
            } else if ("cn.callalin.android.saturn.ACTION_SEND_ASK_APPEND_SUCCESS".equals(action)) {
                // Puts the list into its refreshing state after a question supplement is posted.
                listView.setRefreshing();
            } else if ("cn.callalin.android.account.ACTION_LOGINED".equals(action)
                    || "cn.callalin.android.account.ACTION_LOGOUT".equals(action)) {
                // Login state affects rendering; for example, renderTopic checks
                // TopicAuthorUtils.isAuthor to pick the ask-input hint. The header is rebuilt on
                // either change.
                renderTopic(topicData);
            }
        }
    };

    /**
     * The actions added here must match the strings compared in onReceive character for character,
     * including the underscore form of the topic deleted and changed actions. The local broadcast
     * manager delivers only in-process broadcasts. onDestroy unregisters the receiver.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();

        filter.addAction("cn.callalin.android.saturn.ACTION_SEND_REPLY_SUCCESS");
        filter.addAction("cn.callalin.android.saturn_ACTION_TOPIC_DELETED");
        filter.addAction("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED");
        filter.addAction("cn.callalin.android.saturn.ACTION_COMMENT_DELETED");
        filter.addAction("cn.callalin.android.saturn.ACTION_FAVOR");
        filter.addAction("cn.callalin.android.saturn.ACTION_SEND_ASK_APPEND_SUCCESS");
        filter.addAction("cn.callalin.android.saturn.ACTION_FAVOR_REMOVE");
        filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");

        CallalinConfig.getLocalBroadcastManager().registerReceiver(broadcastReceiver, filter);
    }

    //----------------------------------广播接受者----------------------------------


    private void initOther() {

        // The controller gets the topic id, the optional comment id to jump to, and this activity
        // as its listener.
        dataController = new TopicDataController(topicDetailHelper.getParams().getTopicId(), topicDetailHelper.getParams().getCommentId(), this);

        loadingDataTipsView = (LoadingDataTipsView) findViewById(R.id.no_data_tip);
        titlePromptView = (TitlePromptView) findViewById(R.id.title_alert_view);
        navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        topicDetailHelper.initNavigationBar(navigationBar);

        // Order matters. initListView creates commentAdapter and moreView, which PullLoadHelper
        // needs below. initAskViews assigns the two input layouts that initActionViews hides
        // again. The load starts only after everything is wired.
        initListView();

        initAskViews();

        initActionViews();

        exposureHelper = new PullLoadHelper(listView.getRefreshableView(), commentAdapter, moreView, this);

        loadData();
    }

    /**
     * Both reply bars start hidden. renderTopic shows one of them once the topic type is known.
     */
    private void initAskViews() {
        askInputLayout = findViewById(R.id.ask_input_layout);
        inputLayout = findViewById(R.id.normal_reply_layout);

        askInputLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
    }

    private void initActionViews() {
        zanView = (DetailZanViewImpl) findViewById(R.id.zan_icon_iv);
        normalInput = (TextView) findViewById(R.id.normal_input);
        askInput = (TextView) findViewById(R.id.ask_input);
        askInput.setOnClickListener(this);
        normalInput.setOnClickListener(this);
        zanView.setOnClickListener(this);
        findViewById(R.id.saturn__detail_favor_ll).setOnClickListener(this);
        favorImage = (ImageView) findViewById(R.id.saturn__detail_favor);
        favorImage.setOnClickListener(this);
        // setClickable(false) comes after setOnClickListener, which would otherwise leave the
        // image clickable. Together with setEnabled(false) below, this means onClick ignores favor
        // taps until onTopicLoaded enables the image and topicData exists.
        favorImage.setClickable(false);

        View shareView = findViewById(R.id.saturn__detail_share);
        shareView.setClickable(true);
        shareView.setOnClickListener(this);
        favorImage.setEnabled(false);

        askInputLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
    }

    /**
     * Loads the topic in the context of the club it was opened from.
     */
    private void loadData() {
        dataController.loadTopic(topicDetailHelper.getParams().getFromClubId());
    }

    private void initListView() {
        shareWxView = findViewById(R.id.click_share_wx);
        shareWxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Performs the same share work as doShare, but with the last flag set to true.
                // moreMenu is created only in initRightMenu, after the first load.
                moreMenu.doShareWork(topicData, topicDetailView, true);
            }
        });
        listView = (SaturnPullToRefreshListView) findViewById(R.id.tieba_single_listview);
        // The list stays invisible until onTopicLoaded fills it, so the empty adapter is never
        // shown.
        listView.setVisibility(View.INVISIBLE);

        View footerView = ViewUtils.inflate(this, R.layout.saturn__topic_detail_no_reply);
        noReplyView = footerView.findViewById(R.id.none_reply);

        noReplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-reply footer forwards taps to the reply button of the topic view
                // frame, the same path the bottom input bars use.
                topicDetailView.getTopicViewFrame().reply.performClick();
            }
        });
        noReplyView.setVisibility(View.GONE);

        hotTopicsView = HotTopicsView.newInstance(this);
        hotCommentsView = HotCommentsView.inflate(this);

        topicDetailView = new TopicDetailView(this);
        // Placeholder header so the adapter has a topic view before data arrives. renderTopic
        // replaces it on each render.
        topicDetailView.setKemuViewVisible(topicDetailHelper.getParams().isShowKemuTip());

        moreView = new CommonFetchMoreController.MoreView(this);

        commentAdapter = new CommentAdapter(this, this);
        commentAdapter.init();
        // The topic header is added first, then the footers in this order: the load-more view,
        // then the no-reply view.
        commentAdapter.addHeaderView(topicDetailView);
        commentAdapter.addFooterView(moreView);
        commentAdapter.addFooterView(footerView);

        listView.setAdapter(commentAdapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pull-to-refresh reloads any extra view, resets the controller's paging state,
                // and then reloads the topic. The reset must come first so the reload starts from
                // the beginning.
                DisplayUtils.onEvent("帖子详情-下拉刷新");
                reloadExtraView();
                dataController.reset();
                dataController.loadTopic(topicDetailHelper.getParams().getFromClubId());
            }
        });
    }

    /**
     * Each link of the chain can be null before the topic is rendered, so each is checked before
     * reload.
     */
    private void reloadExtraView() {
        if (topicDetailView != null &&
                topicDetailView.getTopicViewFrame() != null &&
                topicDetailView.getTopicViewFrame().getExtraView() != null) {
            topicDetailView.getTopicViewFrame().getExtraView().reload();
        }
    }

    /**
     * Replaces topicData wholesale with the event's copy and rebuilds the header from it.
     */
    public void onEventMainThread(UpdateTopicDetailDataEvent event) {
        topicData = event.getData();
        renderTopic(topicData);
    }

    private void destroyExtraView() {
        if (topicDetailView != null &&
                topicDetailView.getTopicViewFrame() != null &&
                topicDetailView.getTopicViewFrame().getExtraView() != null) {
            topicDetailView.getTopicViewFrame().getExtraView().destroy();
        }
    }

    /**
     * Called on every onTopicLoaded, including refreshes. The right panel is cleared first so
     * menus do not pile up.
     */
    private void initRightMenu() {
        navigationBar.getRightPanel().removeAllViews();
        moreMenu = new TopicDetailMoreMenu(this);

        navigationBar.getRightPanel().addView(moreMenu);
        moreMenu.setImage(R.drawable.saturn__pop_menu_more);
        DisplayUtils.styleMenuIcon(moreMenu.getImageView());

        moreMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreMenu.show(TopicDetailActivity.this, topicDetailView, topicData, dataController);
            }
        });

        navigationBar.getCenterPanel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title area scrolls the list back to the top.
                DisplayUtils.scrollToTop((ListView) listView.getRefreshableView());
            }
        });
    }

    @Override
    public String getStatName() {
        return "帖子详情";
    }

    @Override
    public void onClick(View v) {
        // Both bottom input bars trigger the reply button of the topic view frame. That button is
        // the single reply path, also used by the empty-reply footer.
        if (v == normalInput || v == askInput) {
            DisplayUtils.onEvent("帖子详情-点击下方回复");

            topicDetailView.getTopicViewFrame().reply.performClick();

            StatisticsHelper.onEvent("话题详情页－评论条－点击评论");
            StatisticsHelper.onEvent("话题详情页－点击评论");
        } else if (v == zanView) {
            // Zan toggling is delegated to the frame's presenter. The icon here changes only when
            // a ZanUpdateEvent arrives and updateZan runs.
            topicDetailView.getTopicViewFrame().getZanPresenter().toggleZan();
            StatisticsHelper.onEvent("话题详情页－评论条－点赞");
        } else if (v.getId() == R.id.saturn__detail_share) {
            doShare();
        } else if ((v == favorImage || v.getId() == R.id.saturn__detail_favor_ll) && favorImage.isEnabled()) {
            if (topicData.isFavorable()) {
                ManagerUtils.doFavor(topicData.getTopicId());
            } else {
                ManagerUtils.doRemoveFavor(topicData.getTopicId(), this, null, null, null);
            }
        }
    }

    /**
     * Selected means already zanned, so the target state is !isZanable(). If the icon already
     * matches, the method returns before the animation. For example, with zanable false and the
     * icon already selected, nothing happens; the animation plays only on a real change.
     */
    private void updateZan() {
        if (zanView.isSelected() == !topicData.isZanable()) {
            return;
        }

        zanView.setSelected(topicData.isZanable() ? false : true);

        zanView.startAnimation(ZanAnimation.getAnimation());
    }

    public void onEventMainThread(ZanUpdateEvent event) {
        // The null check covers events that arrive before the first load. Events for other topics
        // are ignored.
        if(topicData != null && event.getZanModel().getTopicId() == topicData.getTopicId()) {
            ZanModel zanModel = event.getZanModel();
            topicData.setZanCount(zanModel.getZanCount());
            topicData.setZanable(zanModel.isZanable());
            topicData.setZanList(zanModel.getZanList());
            updateZan();
        }
    }

    /**
     * Relies on moreMenu, which exists only after initRightMenu has run in onTopicLoaded.
     */
    public void doShare() {
        moreMenu.doShareWork(topicData, topicDetailView, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == TopicDetailHelper.REQUEST_REPLY) {
            // A cancelled reply screen that returns data restores its text into the input as a
            // draft. A successful reply clears the input.
            if (resultCode == Activity.RESULT_CANCELED && data != null) {
                final CharSequence content = data.getCharSequenceExtra("data");
                normalInput.setText(content);
            } else if (resultCode == Activity.RESULT_OK) {
                normalInput.setText("");
            }
        }
    }

    @Override
    public void onTopicLoaded(final TopicDetailJsonData topicData, List<CommentListJsonData> data, boolean hasMore, int totalResults) {
        // The page location is pushed once, on the first load, using the loaded topic's club.
        if (!pageLocationPushed) {
            ManagerUtils.pushPageLocation(PageLocation.topicDetail, topicData.getClubId(), 0);
            pageLocationPushed = true;
        }

        dataLoaded = true;
        loadingDataTipsView.hide();

        // A total of 0 or less leaves the controller's previous total unchanged.
        if (totalResults > 0) {
            dataController.setTotalCount(totalResults);
        }

        this.topicData = topicData;

        favorImage.setEnabled(true);

        // The last comment's id becomes the load-more cursor. An empty result shows the no-reply
        // footer instead.
        if (CollectionUtils.isNotEmpty(data)) {
            CommentListJsonData last = data.get(data.size() - 1);
            limitId = last.getCommentId();

            noReplyView.setVisibility(View.GONE);
        } else {
            noReplyView.setVisibility(View.VISIBLE);
        }


        // Tells the header whether the topic belongs to the club the page was opened from.
        topicDetailView.setShouldFinish(topicData.getClubId() == topicDetailHelper.getParams().getFromClubId());

        commentAdapter.getDataList().clear();
        commentAdapter.setTopicDetailJsonData(this.topicData);
        commentAdapter.getDataList().addAll(data);
        commentAdapter.notifyDataSetChanged();

        renderTopic(topicData);

        initRightMenu();

        // The icon is selected when the topic can no longer be favored, meaning it is already a
        // favorite.
        favorImage.setSelected(!topicData.isFavorable());
        listView.onRefreshComplete();
        listView.setVisibility(View.VISIBLE);

        DisplayUtils.updateLoadState(exposureHelper, data, hasMore);

        // When launched for a specific comment, the list jumps to it at its index plus 2. For
        // example, a match at index 4 gives selection 6. Then commentId is set to -1 so later
        // refreshes do not jump again.
        if (topicDetailHelper.getParams().getCommentId() > 0) {
            int index = -1;
            if (CollectionUtils.isNotEmpty(data)) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getCommentId() == topicDetailHelper.getParams().getCommentId()) {
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1) {
                listView.getRefreshableView().setSelection(index + 2);
            }

            topicDetailHelper.getParams().setCommentId(-1);
        }

        topicDetailHelper.onTopicTypeLoaded(this.topicData.getTopicType());
    }

    /**
     * The hot-comments request runs off the UI thread. The result is posted back to the UI thread.
     * An empty or null list leaves the header untouched, and any exception is only logged.
     */
    private void loadHotComments() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<CommentListJsonData> list = new CommentListApi().getHotComments(topicData.getTopicId());

                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (CollectionUtils.isNotEmpty(list)) {
                                hotCommentsView.setComments(list, topicData, TopicDetailActivity.this);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    /**
     * Rebuilds the topic header on every call. It removes the old view, creates a new one, binds
     * it with the renderer for the topic type, adds it to the adapter, then runs afterBind once
     * the view is attached. A null data argument does nothing.
     */
    private void renderTopic(TopicDetailJsonData data) {
        if (data != null) {
            if (topicDetailView != null) {
                commentAdapter.removeHeaderView(topicDetailView);
            }

            topicDetailView = new TopicDetailView(this);
            TopicRenderer renderer = TopicRendererFactory.getInstance().getRenderer(data.getTopicType());

            TopicRenderer.Callback callback = new TopicRenderer.Callback();
            callback.setHost(this);
            renderer.bind(data, topicDetailView, callback);


            if (topicDetailHelper.getParams().isShowKemuTip() && !kemuTipShown) {
                topicDetailView.setKemuViewVisible(true);
                kemuTipShown = true;
            } else {
                topicDetailView.setKemuViewVisible(false);
            }

            commentAdapter.addHeaderView(topicDetailView);
            renderer.afterBind(data, topicDetailView, callback);
            commentAdapter.notifyDataSetChanged();

            View entranceContainer = findViewById(R.id.entrance_container);
            TextView entranceText = (TextView) findViewById(R.id.entrance_text);

            // The channel entrance appears only when the SDK config enables it and the params
            // carry a non-empty entrance name.
            if (SaturnSdk.getInstance().getConfig().channelEntranceEnabled
                    && StringUtils.isNotEmpty(topicDetailHelper.getParams().getChannelEntranceName())) {
                entranceContainer.setVisibility(View.VISIBLE);
                entranceText.setText(topicDetailHelper.getParams().getChannelEntranceName());

                entranceContainer.setOnClickListener(new View.OnClickListener() {
                    /**
                     * 进入分类详情页
                     */
                    @Override
                    public void onClick(View v) {
                        ChannelDetailActivity.launch(TopicDetailActivity.this, topicDetailHelper.getParams().getChannelEntranceId());
                    }
                });
            }

            // askBestExist is true only for ask topics whose extra data has a best comment id > 0.
            TopicAskExtraJsonData extraData = TopicAskExtraJsonData.from(data.getExtraData());
            boolean askBestExist = false;

            if (ReplyTopicTypes.isAskTopic(data.getTopicType())) {
                inputLayout.setVisibility(View.GONE);
                askInputLayout.setVisibility(View.VISIBLE);

                if (extraData != null && extraData.getBestCommentId() > 0) {
                    askBestExist = true;
                } else {
                    askBestExist = false;
                }

                if (TopicAuthorUtils.isAuthor(topicData)) {

                    int appendSize = 0;
                    if (extraData != null && extraData.getQuestionAppendList() != null) {
                        appendSize = extraData.getQuestionAppendList().size();
                    }

                    // The author may add a supplement only while fewer than 3 have been appended
                    // and no best answer is chosen. For example, 2 appended with no best answer is
                    // allowed. With 3 appended, the input is disabled and its click listener
                    // removed.
                    if (appendSize < 3 && !askBestExist) {
                        askInput.setHint("添加问题补充");
                    } else {
                        askInput.setHint("无法添加问题补充");
                        askInput.setOnClickListener(null);
                        askInput.setEnabled(false);
                    }
                } else {
                    askInput.setHint("我来回答");
                }
            } else {
                inputLayout.setVisibility(View.VISIBLE);
                askInputLayout.setVisibility(View.GONE);
            }

            // Each optional header is removed before it may be added again, so repeated renders
            // never add it twice. Hot topics are shown only for non-ask topics. Hot comments are
            // shown unless it is an ask topic with a best answer.
            commentAdapter.removeHeaderView(hotTopicsView);
            if (!ReplyTopicTypes.isAskTopic(data.getTopicType())) {
                commentAdapter.addHeaderView(hotTopicsView);

                topicDetailHelper.loadHotTopics(topicData, hotTopicsView);
            }

            commentAdapter.removeHeaderView(hotCommentsView);
            if (!ReplyTopicTypes.isAskTopic(data.getTopicType()) || !askBestExist) {
                commentAdapter.addHeaderView(hotCommentsView);
                loadHotComments();
            }

            // Merges the pending reply into the rebuilt list, with sort-by-latest passed as true.
            topicDetailHelper.mergeNewComment(newComment, commentAdapter, data, true);

            if (ReplyTopicTypes.isAskTopic(data.getTopicType())) {
                navigationBar.setTitle("问答内容");
            } else {
                navigationBar.setTitle("话题内容");
            }

            AppStartUtils.recordTopicType(data.getTopicType());

            // Brings the bottom-bar zan icon into line with the freshly rendered data.
            updateZan();
        }
    }

    @Override
    public void onCommentsRefreshed(List<CommentListJsonData> data, boolean hasMore, int totalResults) {
        loadingDataTipsView.hide();

        if (totalResults > 0) {
            dataController.setTotalCount(totalResults);
        }

        // After a refresh, a current page of 0 is raised to 1.
        if (dataController.getCurrentPage() == 0) {
            dataController.setCurrentPage(1);
        }

        // The list is replaced rather than appended to. The pending reply is then merged back in,
        // with sort-by-latest passed as true.
        commentAdapter.getDataList().clear();
        commentAdapter.setTopicDetailJsonData(this.topicData);

        if (CollectionUtils.isNotEmpty(data)) {
            CommentListJsonData last = data.get(data.size() - 1);
            limitId = last.getCommentId();

            commentAdapter.getDataList().addAll(data);
        }

        topicDetailHelper.mergeNewComment(newComment, commentAdapter, this.topicData, true);
        commentAdapter.notifyDataSetChanged();

        DisplayUtils.updateLoadState(exposureHelper, data, hasMore);
    }

    @Override
    public void onMoreCommentsLoaded(List<CommentListJsonData> data, boolean hasMore, int totoalResults) {
        loadingDataTipsView.hide();

        if (totoalResults > 0) {
            dataController.setTotalCount(totoalResults);
        }

        // Before a new page is appended, the first temp entry is removed; this is the reply
        // showNewComment appended in oldest-first order. mergeNewComment below then places the
        // reply again against the enlarged list.
        if (CollectionUtils.isNotEmpty(data)) {
            List<CommentListJsonData> list = commentAdapter.getDataList();
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isTemp()) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                list.remove(index);
            }


            CommentListJsonData last = data.get(data.size() - 1);
            limitId = last.getCommentId();

            commentAdapter.getDataList().addAll(data);
            commentAdapter.notifyDataSetChanged();
        }


        // This runs even when the page is empty, so the pending reply is still merged.
        topicDetailHelper.mergeNewComment(newComment, commentAdapter, this.topicData, dataController.isSortByLatest());

        DisplayUtils.updateLoadState(exposureHelper, data, hasMore);
    }

    @Override
    public void onError(int requestType, int status, String resultString) {
        listView.onRefreshComplete();

        // Some statuses end the page: the server message is shown as a toast and the activity
        // closes. After a successful load, errors go to LoadingTask. Before one, a full-page retry
        // tip is shown.
        if (ReplyTopicTypes.shouldFinishOnError(status)) {
            ToastUtils.showToast(resultString);
            finish();
        } else if (dataLoaded) {
            new LoadingTask(this).onError(requestType, status, resultString);
        } else {
            loadingDataTipsView.showTips("请求失败，点击重试", R.drawable.saturn__alert_wifi);
            loadingDataTipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tip's listener is cleared first, so repeated taps cannot start several
                    // reloads.
                    loadingDataTipsView.setOnClickListener(null);
                    loadingDataTipsView.showLoading();
                    loadData();
                }
            });
        }
    }

    //----------------------------------CommentView.CommentViewCallback----------------------------------

    @Override
    public void onCommentAction(long commentId, String action) {
        // Comment row actions are handled by the helper, along with the current topicData.
        topicDetailHelper.handleCommentAction(topicData, commentId, action);
    }

    @Override
    public void onCommentSelected(CommentListJsonData defaultSelectComment) {
        topicDetailHelper.handleCommentSelected(topicData, defaultSelectComment);
    }

    //----------------------------------CommentView.CommentViewCallback----------------------------------


    //----------------------------------PagingDialog.PageChangedListener----------------------------------

    @Override
    public void onPageChanged(int pageIndex) {
        // Shows the loading tip and sets the page on the controller. This method does not itself
        // request a load.
        loadingDataTipsView.showLoading();
        dataController.setCurrentPage(pageIndex);
    }

    //----------------------------------PagingDialog.PageChangedListener----------------------------------


    //----------------------------------上拉加载更多----------------------------------

    @Override
    public void loadMore() {
        DisplayUtils.onEvent("帖子详情-上拉加载更多");
        // Requests the page after limitId, the id of the last comment loaded so far.
        dataController.loadMore(limitId);
    }

    //----------------------------------上拉加载更多----------------------------------

}
