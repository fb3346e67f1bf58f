/*
 * Shows the info panel under a video: title, play count and a description that can be expanded,
 * praise, down-vote, collect and share buttons, a publisher card, tags, hot comments and related
 * articles. onViewCreated reads the article from the fragment arguments and looks up every view.
 * onActivityCreated then binds each section, starts the related-articles request and creates the
 * CollectManager, so it needs onViewCreated to have run first. Praise state lives in the
 * ArticleStateManager singleton and is mirrored into the buttons, and vote changes go to the
 * server through ArticleActionTask. Collect state comes back through the CollectManager.Callback
 * methods, and comment totals go to a CommentCountListener found on the parent fragment or the
 * activity.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.common.CommentHotView;
import cn.callalin.android.comment.common.CommentListener;
import cn.callalin.android.comment.common.DataType;
import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.optimus.lib.views.RowLayout;
import cn.callalin.android.qichetoutiao.lib.ArticleStateManager;
import cn.callalin.android.qichetoutiao.lib.BaseStatFragment;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.ShareManager;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.api.ArticleActionApi;
import cn.callalin.android.qichetoutiao.lib.api.RelatedArticleApi;
import cn.callalin.android.qichetoutiao.lib.collect.CollectManager;
import cn.callalin.android.qichetoutiao.lib.comment.CommentCountListener;
import cn.callalin.android.qichetoutiao.lib.comment.HotCommentViewHelper;
import cn.callalin.android.qichetoutiao.lib.edit.TagsHelper;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.BlankOfFitSystemWindowFalseActivity;
import cn.callalin.android.qichetoutiao.lib.news.TordaRiaSubscribeHelper;
import cn.callalin.android.qichetoutiao.lib.util.FormatUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class VideoDetailInfoFragment extends BaseStatFragment implements View.OnClickListener, CommentListener, CollectManager.Callback {
    TextView carTitleView;
    ViewGroup carContainer;
    ArticleEntity article;
    /**
     * Receives comment totals. It is set in onActivityCreated, from the parent fragment first and
     * otherwise from the activity, and stays null when neither implements CommentCountListener, so
     * every use checks it for null.
     */
    CommentCountListener commentHost;
    private TextView title;
    private ImageView descToggleIcon;
    private TextView playCountView;
    private TextView videoDescView;
    private CommentHotView commentHotView;
    private TextView praiseView;
    private TextView unpraiseView;
    private TextView collectView;
    private TextView shareView;
    /**
     * Created lazily, either in onActivityCreated or on the first collect click, whichever happens
     * first.
     */
    private CollectManager collectManager;
    private TextView relatedTitleView;
    private ViewGroup relatedContainer;
    private ImageView tordaRiaIcon;
    private TextView tordaRiaTitleView;
    private TextView tordaRiaDescView;
    /**
     * Exists only when a publisher profile parses to a non-null object, and is released in
     * onDestroy.
     */
    private TordaRiaSubscribeHelper tordaRiaFollowHelper;
    private TextView tordaRiaSubscribeView;
    private View tordaRiaContainer;

    @Override
    public void onCollectApiSuccess(boolean state, boolean show, long articleId) {
        if (!isDestroyed() && state) {
            if (show) {
                ToastUtils.showToast("收藏成功!");
            } else {
                ToastUtils.showToast("您已取消收藏~");
            }
            setCollectedState(show);
        }
    }

    @Override
    public void onCollectApiFailure(Exception e) {
        ToastUtils.showToast("收藏失败，可能网络不太好~");
    }

    @Override
    public void onCollectApiStarted() {
        if (!isDestroyed()) {
            collectView.setEnabled(false);
        }
    }

    @Override
    public void onCollectApiFinished() {
        if (!isDestroyed()) {
            collectView.setEnabled(true);
        }
    }

    @Override
    public void onCollectByOther(boolean álreadyCollect, long articleId) {
        if (!isDestroyed()) {
            setCollectedState(álreadyCollect);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.toutiao__video_detail_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every later binding and click handler reads this article, so the arguments must carry it
        // under this key.
        article = (ArticleEntity) getArguments().getSerializable("toutiao__key_article__");

        relatedTitleView = (TextView) view.findViewById(R.id.news_details_text_article_related/* 当前文章相关 */);
        relatedContainer = (ViewGroup) view.findViewById(R.id.news_details_article_related_content);
        commentHotView = (CommentHotView) view.findViewById(R.id.news_details_comment);

        // 车系
        carTitleView = (TextView) view.findViewById(R.id.car_title);
        carContainer = (ViewGroup) view.findViewById(R.id.car_container);
        // The car section starts hidden, and bindCarSerials decides later whether anything is
        // shown.
        carTitleView.setVisibility(View.GONE);
        carContainer.setVisibility(View.GONE);

        // 相关信息
        title = (TextView) view.findViewById(R.id.video_detail_title);
        playCountView = (TextView) view.findViewById(R.id.video_play_number);
        videoDescView = (TextView) view.findViewById(R.id.video_detail_desc);
        descToggleIcon = (ImageView) view.findViewById(R.id.video_desc_action);

        // 工具栏
        praiseView = (TextView) view.findViewById(R.id.video_detail_praise);
        unpraiseView = (TextView) view.findViewById(R.id.video_detail_unpraise);
        collectView = (TextView) view.findViewById(R.id.video_detail_collect);
        shareView = (TextView) view.findViewById(R.id.video_detail_share);

        // 自媒体
        tordaRiaIcon = (ImageView) view.findViewById(R.id.video_detail_tordaria_icon);
        tordaRiaTitleView = (TextView) view.findViewById(R.id.video_detail_tordaria_title);
        tordaRiaDescView = (TextView) view.findViewById(R.id.video_detail_tordaria_desc);
        tordaRiaSubscribeView = (TextView) view.findViewById(R.id.we_media_subscribe);
        tordaRiaContainer = view.findViewById(R.id.video_detail_tordaria_container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The parent fragment takes precedence over the host activity when both implement the
        // listener.
        if (getParentFragment() instanceof CommentCountListener) {
            commentHost = (CommentCountListener) getParentFragment();
        } else if (getActivity() instanceof CommentCountListener) {
            commentHost = (CommentCountListener) getActivity();
        }
        // bindTags calls getView(), which works here because onViewCreated has already run for
        // this fragment.
        bindTags(article);
        setupComments();
        // Related articles load asynchronously. The result reaches showRelatedArticles through
        // RelatedArticlesTask.onApiSuccess.
        ApiExecutor.execute(new RelatedArticlesTask(this, article.getArticleId()));
        bindVideoInfo();
        bindCarSerials(article.getCarSerials());
        bindTordaRia();
        initActions();
        // Keeps any existing manager instead of replacing it. onClick creates one the same way if
        // it is still missing.
        if (collectManager == null) {
            collectManager = new CollectManager(this, article.getArticleId(), false);
        }
    }

    private void initActions() {
        praiseView.setOnClickListener(this);
        unpraiseView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        shareView.setOnClickListener(this);

        // Praise state is handled by a PraiseStateLoader passed to CoreConfig.execute, while the
        // collect state on the next line is read directly from ArticleStateManager.
        loadPraiseState();

        setCollectedState(ArticleStateManager.getInstance().isCollected(article.getArticleId()));
    }

    private void setCollectedState(boolean state) {
        collectView.setSelected(state);
    }

    final void loadPraiseState() {
        CoreConfig.execute(new PraiseStateLoader(this));
    }

    /**
     * Shows the praise state on both buttons and adds the user's own vote to the stored counts. A
     * praise wins over a down vote, because praised true forces downed to false. Example: upCount
     * 10 with praised true shows 11 on the praise button, while a downCount of 3 stays 3.
     */
    final void updatePraiseState(boolean praised, boolean downed) {
        if (!isDestroyed()) {
            downed = !praised && downed;
            praiseView.setSelected(praised);
            unpraiseView.setSelected(downed);
            praiseView.setText(article.getUpCount() + (praised ? 1 : 0) + "");
            Number downCount = article.getDownCount();
            unpraiseView.setText(downCount == null ? "" + downCount + (downed ? 1 : 0) : downCount.intValue() + (downed ? 1 : 0) + "");
        }
    }

    private void bindTordaRia() {
        // Hides the publisher card when the article has no profile JSON, or when that JSON parses
        // to null.
        if (article != null && !StringUtils.isEmpty(article.getTordaRiaProfile())) {
            TordaRiaInfo tordaRiaInfo = JSON.parseObject(article.getTordaRiaProfile(), TordaRiaInfo.class);
            if (tordaRiaInfo == null) {
                tordaRiaContainer.setVisibility(View.GONE);
            } else {
                tordaRiaContainer.setVisibility(View.VISIBLE);
                // The publisher id travels on the view tag, and onClick casts it back to Long to
                // open the profile.
                tordaRiaContainer.setTag(tordaRiaInfo.tordaRiaId);
                tordaRiaContainer.setOnClickListener(this);

                ImageLoaderUtils.getImageLoader().displayImage(tordaRiaInfo.avatar, tordaRiaIcon);
                tordaRiaTitleView.setText(tordaRiaInfo.name + "");
                // The boxed Integer is null when the JSON lacks the count, and in that case the
                // fan line is hidden rather than showing zero.
                if (tordaRiaInfo.subscriptionCount == null) {
                    tordaRiaDescView.setVisibility(View.GONE);
                } else {
                    // The count is widened to Long for FormatUtils.formatCount, which also gets
                    // the follower suffix text.
                    tordaRiaDescView.setText(FormatUtils.formatCount(Long.valueOf(tordaRiaInfo.subscriptionCount.intValue()), "粉丝已关注"));
                }
                tordaRiaFollowHelper = new TordaRiaSubscribeHelper(tordaRiaSubscribeView, CoreConfig.getCurrentActivity(),
                        4, tordaRiaInfo.tordaRiaId + "", true, false);
            }
        } else {
            tordaRiaContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the inflated item views. The related items hold click listeners that were built
        // with this fragment.
        relatedContainer.removeAllViews();
        carContainer.removeAllViews();
        if (tordaRiaFollowHelper != null) {
            tordaRiaFollowHelper.destroy();
        }
    }

    private void bindVideoInfo() {
        // Title and description come from their own argument keys and not from the article entity;
        // only the play count below reads the article.
        String videoTitle = getArguments().getString("___key_video_title");
        String videoDesc = getArguments().getString("___key_video_desc");

        playCountView.setText(FormatUtils.formatNumber(article.getHitCount().intValue()) + "次播放");
        title.setText(videoTitle + "");
        // Without a description the toggle icon is hidden as well, so the icon never appears with
        // no text to expand.
        if (StringUtils.isEmpty(videoDesc)) {
            videoDescView.setVisibility(View.GONE);
            descToggleIcon.setVisibility(View.GONE);
        } else {
            videoDescView.setVisibility(View.VISIBLE);
            descToggleIcon.setVisibility(View.VISIBLE);
            videoDescView.setText(videoDesc);
            descToggleIcon.setOnClickListener(this);
        }
    }

    private void setupComments() {
        commentHotView.setVisibility(View.VISIBLE);
        // Ties the hot-comment view to this article and passes this fragment as its
        // CommentListener, so load and post events come back to onLoading, onLoaded and
        // onCommentSuccess.
        HotCommentViewHelper.init(commentHotView, article.getArticleId(),
                getResources().getColor(R.color.toutiao__video_status_bar_bg),
                this);
        commentHotView.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the related items from the list cached on the container tag, so they are filled
        // again on every resume once a list has arrived.
        restoreRelatedArticles();
    }

    private void bindTags(ArticleEntity article) {
        // TagsHelper sets up the related-section title from the same tag string, and the
        // visibility lines below then show or hide it together with the tags.
        TagsHelper.bindRelatedTitle(article.getTags(), article.getArticleId(), relatedTitleView);
        RowLayout tagContainer = (RowLayout) getView().findViewById(R.id.news_details_tags);
        tagContainer.removeAllViews();
        String str = article.getTags();
        if (StringUtils.isNotEmpty(str)) {
            tagContainer.setVisibility(View.VISIBLE);
            relatedTitleView.setVisibility(View.VISIBLE);
            // Tags are separated by commas and only the first four become views. For example,
            // "a,b,c,d,e" shows a through d, and e is skipped.
            String[] strings = str.split(",");
            if (strings != null && strings.length > 0) {
                tagContainer.setVisibility(View.VISIBLE);
                for (int i = 0; i < strings.length; i++) {
                    String text = strings[i];
                    if (i < 4) {
                        tagContainer.addView(createTagView(text));
                    }
                }
            }
        } else {
            tagContainer.setVisibility(View.GONE);
            relatedTitleView.setVisibility(View.GONE);
        }
    }

    private View createTagView(String text) {
        // The view is inflated with no parent, so the XML root's layout params are not applied;
        // RowLayout supplies its defaults when the view is added.
        TextView tag = (TextView) getActivity().getLayoutInflater().inflate(R.layout.toutiao__item_tags, null);
        tag.setText(text + "");
        tag.setOnClickListener(new TagClickListener(this, text));
        return tag;
    }

    @Override
    public void onLoading(DataType dataType) {
        commentHotView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaded(DataType dataType, int totalComment) {
        if (commentHost != null) {
            commentHost.onCommentCountChanged(totalComment);
        }
    }

    @Override
    public void onLoadFail(DataType dataType, Exception e) {
    }

    @Override
    public void onCommentSuccess(CommentListJsonData commentListJsonData, int totalComment) {
        if (commentHost != null) {
            commentHost.onCommentCountChanged(totalComment);
        }
        // 强制更新回来的评论
        CoreConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                commentHotView.loadData();
            }
        });
    }

    /**
     * A static class, so it reaches the fragment only through ApiContextTask's host. The fetched
     * list is handed to showRelatedArticles through getHost().
     */
    static class RelatedArticlesTask extends ApiContextTask<VideoDetailInfoFragment, List<ArticleListEntity>> {
        long articleId;

        public RelatedArticlesTask(VideoDetailInfoFragment context, long articleId) {
            super(context);
            this.articleId = articleId;
        }

        @Override
        public List<ArticleListEntity> request() throws Exception {
            return new RelatedArticleApi().getRelatedArticles(articleId);
        }

        @Override
        public void onApiSuccess(List<ArticleListEntity> list) {
            getHost().showRelatedArticles(list);
        }
    }

    /**
     * Returns a list only for a non-empty JSON array. "[]" returns null directly, and text that
     * org.json or fastjson cannot parse logs a warning and also returns null.
     */
    final List<CarSerials> parseCarSerials(String str) {
        try {
            int value = new JSONArray(str).length();
            if (0 < value) {
                return JSON.parseArray(str, CarSerials.class);
            }
        } catch (Exception e) {
            LogUtils.warn("默认替换", e);
        }
        return null;
    }

    /**
     * Non-empty text is bound later by a CarSerialsBinder posted to the UI thread. Otherwise only
     * the title is hidden here, and the container stays hidden from onViewCreated.
     */
    private void bindCarSerials(final String carSerials) {
        if (StringUtils.isEmpty(carSerials)) {
            carTitleView.setVisibility(View.GONE);
        } else {
            CoreConfig.postOnUiThread(new CarSerialsBinder(this, carSerials));
        }
    }

    /**
     * Values of zero or below count as missing. Examples: (0, 0) gives "暂无", (0, 12.5) gives
     * "12万", and (8000, 15000) gives "8000~1.5万". The unit suffix is added once, after the whole
     * range.
     */
    public static String formatCountRange(float start, float end) {
        return start <= 0 && end <= 0 ? "暂无" : start <= 0 && end > 0 ? formatCount(end) + "万" : start > 0 && end <= 0 ? formatCount(start) + "万" : formatCount(start) + "~" + formatCount(end) + "万";
    }

    /**
     * Below 10000 the value is truncated to a whole number, so 12.9 becomes "12". From 10000
     * upward it is divided by 10000 and keeps at most one decimal, so 15000 becomes "1.5" and
     * 12345 becomes "1.2".
     */
    private static String formatCount(float count) {
        if (count < 10000) {
            int value = (int) count;
            return value + "";
        } else {
            return new DecimalFormat("#.#").format(count / 10000);
        }
    }

    @Override
    public void onClick(View v) {
        // Every action is ignored until the article has been read from the arguments.
        if (article != null) {
            int id = v.getId();
            if (id == R.id.video_desc_action) {
                if (videoDescView.getVisibility() == View.VISIBLE) {
                    videoDescView.setVisibility(View.GONE);
                } else {
                    videoDescView.setVisibility(View.VISIBLE);
                }
            } else if (id == R.id.video_detail_tordaria_container) {
                // The tag was set in bindTordaRia from the parsed profile id, which can be null
                // when the JSON lacked it.
                Long tordaRiaId = (Long) v.getTag();
                if (tordaRiaId != null) {
                    BlankOfFitSystemWindowFalseActivity.startTordaRia(tordaRiaId, "video-detail");
                }
            } else if (id == R.id.video_detail_share) {
                share();
            } else if (id == R.id.video_detail_collect) {
                // Covers a click that arrives before onActivityCreated has created the manager.
                if (collectManager == null) {
                    collectManager = new CollectManager(this, article.getArticleId(), false);
                }
                collectManager.toggle();
            } else if (id == R.id.video_detail_praise) {
                praise();
            } else if (id == R.id.video_detail_unpraise) {
                unpraise();
            }
        }
    }

    /**
     * Sends the article id and title as extra attributes, and tags the share with the id "detail".
     */
    private void share() {
        if (article != null) {
            Map<String, String> attrMap = new HashMap<>();
            attrMap.put("articleId", article.getArticleId() + "");
            attrMap.put("articleTitle", article.getTitle() + "");
            ShareManager.ShareParams data = ShareManager.ShareParams.create().setArticleId(article.getArticleId());
            data.shareId = "detail";
            new ShareManager().share(data, attrMap, null, null);
        }
    }

    private void praise() {
        CoreConfig.execute(new PraiseRunnable(this));
    }

    private void unpraise() {
        CoreConfig.execute(new UnpraiseRunnable(this));
    }

    /**
     * Toggles the praise vote. A praised article has its praise cancelled. Otherwise any existing
     * down vote is cancelled first, and then a praise is added. ArticleStateManager changes at
     * once, and every change sends its own ArticleActionTask, so moving from a down vote to a
     * praise sends two requests.
     */
    final void toggleCollect() {
        if (article != null) {
            long articleId = article.getArticleId();
            if (ArticleStateManager.getInstance().isPraised(articleId)) {
                ArticleStateManager.getInstance().cancelPraise(articleId);
                ApiExecutor.execute(new ArticleActionTask(this, articleId, true, false));
            } else {
                if (ArticleStateManager.getInstance().isUnpraised(articleId)) {
                    ArticleStateManager.getInstance().cancelUnpraise(articleId);
                    ApiExecutor.execute(new ArticleActionTask(this, articleId, false, true));
                }
                ArticleStateManager.getInstance().addPraise(articleId);
                ApiExecutor.execute(new ArticleActionTask(this, articleId, true));
            }
        }
    }

    /**
     * The mirror of toggleCollect for the down vote. A down-voted article has the vote cancelled.
     * Otherwise any praise is cancelled first, and then a down vote is added, which also takes two
     * requests when switching.
     */
    final void toggleCollectReverse() {
        if (article != null) {
            long articleId = article.getArticleId();
            if (ArticleStateManager.getInstance().isUnpraised(articleId)) {
                ArticleStateManager.getInstance().cancelUnpraise(articleId);
                ApiExecutor.execute(new ArticleActionTask(this, articleId, false, true));
            } else {
                if (ArticleStateManager.getInstance().isPraised(articleId)) {
                    ArticleStateManager.getInstance().cancelPraise(articleId);
                    ApiExecutor.execute(new ArticleActionTask(this, articleId, true, true));
                }
                ArticleStateManager.getInstance().addUnpraise(articleId);
                ApiExecutor.execute(new ArticleActionTask(this, articleId, false));
            }
        }
    }

    /**
     * Sends one vote change through ArticleActionApi.sendUpDown. collect is true on the praise
     * paths and false on the down-vote paths, and the three-argument constructor leaves notifyUser
     * false.
     */
    public static class ArticleActionTask extends ApiContextTask<VideoDetailInfoFragment, Void> {
        private long articleId;
        private boolean collect;
        private boolean notifyUser;

        public ArticleActionTask(VideoDetailInfoFragment context, long articleId, boolean collect) {
            super(context);
            this.articleId = articleId;
            this.collect = collect;
        }

        public ArticleActionTask(VideoDetailInfoFragment context, long articleId, boolean collect, boolean notifyUser) {
            super(context);
            this.articleId = articleId;
            this.collect = collect;
            this.notifyUser = notifyUser;
        }

        @Override
        public Void request() throws Exception {
            new ArticleActionApi().sendUpDown(articleId, collect, notifyUser);
            return null;
        }

        @Override
        public void onApiSuccess(Void aVoid) {
        }
    }

    /**
     * A null or empty list changes nothing and leaves any earlier items in place. Otherwise it
     * caches the list on the container tag for restoreRelatedArticles, clears the old views, and
     * adds a 1-pixel divider followed by one adapter view per entry.
     */
    private void showRelatedArticles(List<ArticleListEntity> articles) {
        if (!CollectionUtils.isEmpty(articles)) {
            relatedTitleView.setVisibility(View.VISIBLE);
            relatedContainer.setTag(articles);
            relatedContainer.setVisibility(View.VISIBLE);
            relatedContainer.removeAllViews();
            ArticleListAdapter adapter = new ArticleListAdapter(articles, false, null);
            for (int i = 0; i < adapter.getCount(); i++) {
                if (i == 0) {
                    View lineView = new View(getActivity());
                    lineView.setBackgroundColor(getResources().getColor(R.color.toutiao__color_common_line_day));
                    lineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    relatedContainer.addView(lineView);
                }
                View articleItemView = adapter.getView(i, null, relatedContainer);
                relatedContainer.addView(articleItemView);
                // Each listener gets the adapter, the full list and its own index, so a click can
                // open the matching entry.
                articleItemView.setOnClickListener(new RelatedArticleClickListener(this, adapter, articles, i));
                relatedContainer.requestLayout();
            }
        }
    }

    private void restoreRelatedArticles() {
        if (relatedContainer != null && relatedContainer.getTag() != null) {
            try {
                // An unchecked cast of the tag. A tag of another type raises ClassCastException,
                // which is caught, and the restore is skipped.
                List<ArticleListEntity> articleListEntities = (List<ArticleListEntity>) relatedContainer.getTag();
                if (CollectionUtils.isNotEmpty(articleListEntities)) {
                    showRelatedArticles(articleListEntities);
                }
            } catch (ClassCastException e) {
            }
        }
    }

    @Override
    public String getStatName() {
        // The fixed name this fragment reports to BaseStatFragment.
        return "文章详情相关的部分";
    }

    /**
     * Public fields and a no-arg constructor let fastjson fill this object from the profile JSON.
     * Boxed types leave absent fields null, and bindTordaRia checks for that.
     */
    public static class TordaRiaInfo implements Serializable {

        /**
         * Read back in onClick from the container tag; it is also passed as text to
         * TordaRiaSubscribeHelper.
         */
        public Long tordaRiaId;
        public String avatar;
        public String name;
        public Integer subscriptionCount;

        public TordaRiaInfo() {
        }
    }
}
