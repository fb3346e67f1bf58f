/*
 * Builds and maintains the item list for a topic detail screen: the topic itself, hot comments,
 * pages of newest comments, and one block of hot topics or hot asks. requestTopicDetailData makes
 * blocking network calls, returns one page of view models and queues follow-up tasks. The caller
 * must run executeDataFetchedPendingTask once that page is in the DataHandler's list. The tasks
 * and all broadcast listeners read the handler's list, edit it in place and push it back through
 * updateDataList. Paging state (hasMore, hasComment, sort order, author filter, cursors) lives in
 * this object, and reset clears it before any full reload.
 */
package cn.callalin.android.saturn.refactor.detail.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.ClubApi;
import cn.callalin.android.saturn.api.CommentListApi;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.detail.HotAskItemData;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.data.HotItemsJsonData;
import cn.callalin.android.saturn.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.event.ZanDetailUpdateModel;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;
import cn.callalin.android.saturn.refactor.publish.AskAppendReceiver;
import cn.callalin.android.saturn.refactor.publish.CommentPublishReceiver;
import cn.callalin.android.saturn.refactor.interact.FavorReceiver;
import cn.callalin.android.saturn.refactor.interact.ZanDetailReceiver;
import cn.callalin.android.saturn.refactor.detail.TopicDetailViewModels;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailAskCommentViewModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailBaseCommentViewModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailBaseViewModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailCommentHeaderModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailCommonCommentViewModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailCommonViewModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailHotAskViewModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailHotTopicViewModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailNoCommentViewModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailPkCommentViewModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailSelectCarCommentViewModel;
import cn.callalin.android.saturn.sdk.SaturnSdk;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class TopicDetailDataService {
    /**
     * Upper bound for where the hot block is placed: after at most this many newest comments. With
     * 12 newest comments it lands after the 9th; with 3 it lands after the 3rd.
     */
    private static final int HOT_TOPIC_LOCATION = 9;
    /**
     * Identity marker set as the tag of every view model built from the paged newest-comment list.
     * It is compared with ==, so only this instance counts. Hot comments and the relocated best
     * answer carry a null tag instead.
     */
    private static final Object TAG_NEW = new Object();

    private final TopicApi topicApi;
    private final CommentListApi commentApi;
    /**
     * Owner of the displayed list. Every list change made here is published through it.
     */
    private final DataHandler dataHandler;

    private final TopicDetailParams params;
    private final TopicDetailCommentHeaderModel hotHeaderModel;
    private String miscInnerText;

    private boolean hasMore; // 是否还有下一页
    private boolean hasComment; // 是否已经获取过评论
    /**
     * Starts from the SDK config default. reset restores it to that default.
     */
    private boolean descComment = SaturnSdk.getInstance().getConfig().defaultDescComment;
    private boolean onlyAuthor; // 是否只看楼主的回帖

    private TopicDetailJsonData topicDetailJsonData;
    private TopicDetailNoCommentViewModel noCommentViewModel;
    private TopicDetailCommentHeaderModel newHeaderModel;
    private PageModel pageModel;

    /**
     * Work that must wait until a fetched page is in the handler's list. It runs and is cleared by
     * executeDataFetchedPendingTask.
     */
    private List<Runnable> dataFetchedPendingTask = new ArrayList<>();

    private final CommentPublishReceiver commentReceiver;
    private final FavorReceiver topicFavorReceiver;
    private final AskAppendReceiver askAppendReceiver;
    private final ZanDetailReceiver zanDetailReceiver;

    public TopicDetailDataService(TopicDetailParams params, DataHandler dataHandler) {
        this.params = params;
        this.topicApi = new TopicApi();
        this.commentApi = new CommentListApi();
        this.dataHandler = dataHandler;
        // Both headers are single instances. Later code finds them with indexOf and remove, so
        // they must not be recreated after construction.
        this.newHeaderModel = new TopicDetailCommentHeaderModel(CallalinConfig.getContext().getString(R.string.saturn__comment_all));
        this.hotHeaderModel = new TopicDetailCommentHeaderModel(CallalinConfig.getContext().getString(R.string.saturn__comment_hot));

        commentReceiver = new CommentPublishReceiver();
        topicFavorReceiver = new FavorReceiver();
        askAppendReceiver = new AskAppendReceiver();
        zanDetailReceiver = new ZanDetailReceiver();

        // init must run before reset so the listeners are attached. The topic-append receiver
        // field is already assigned, because field initializers run before the constructor body.
        init();
        reset();
    }

    private void init() {
        askAppendReceiver.setListener(new AskAppendReceiver.AskPublishListener() {
            @Override
            public void onPublishSuccess(long topicId) {
                // Reloads only for an ask-type topic whose id matches the appended topic. reset
                // clears the cursors first so the reload fetches page one again.
                if (topicDetailJsonData != null && ReplyTopicTypes.isAskType(topicDetailJsonData.getTopicType()) && topicId == topicDetailJsonData.getTopicId()) {
                    reset();
                    dataHandler.requestReload();
                }
            }

            @Override
            public void onFail() {

            }
        });
        commentReceiver.setListener(new CommentPublishReceiver.CommentPublishListener() {
            @Override
            public void onPublishSuccess(CommentListJsonData commentListJsonData) {
                // Ignores comments published on other topics, and any publish that arrives before
                // the topic detail has loaded.
                if (topicDetailJsonData != null && commentListJsonData.getTopicId() == topicDetailJsonData.getTopicId()) {
                    // 评论+1
                    topicDetailJsonData.setCommentCount(topicDetailJsonData.getCommentCount() + 1);

                    List<TopicDetailBaseViewModel> dataList = dataHandler.getDataList();
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    // The new comment gets TAG_NEW, so it counts as a newest comment for the
                    // placeholder and header logic and for hot-block placement.
                    TopicDetailBaseViewModel convert = convertComment(commentListJsonData, topicDetailJsonData, TAG_NEW);
                    // The new comment goes directly under the newest-comments header. If there is
                    // no header yet, the header and the comment are appended at the end of the
                    // list.
                    int newHeaderIndex = dataList.indexOf(newHeaderModel);
                    if (newHeaderIndex != -1) {
                        dataList.add(newHeaderIndex + 1, convert);
                    } else {
                        dataList.add(newHeaderModel);
                        dataList.add(convert);
                    }
                    if (noCommentViewModel != null) {
                        dataList.remove(noCommentViewModel);
                    }
                    // Passing true makes sure the edited list is pushed even when the hot block
                    // does not move.
                    reorderDataAndNotify(dataList, true);
                }
            }

            @Override
            public void onFail() {

            }
        });
        // A second listener on the same receiver, this one handling deletions.
        commentReceiver.setListener(new CommentPublishReceiver.CommentDeleteListener() {
            @Override
            public void onDeleteSuccess(long commentId) {
                List<TopicDetailBaseViewModel> dataList = dataHandler.getDataList();
                if (dataList != null) {
                    // 遍历得到所有最新评论（删除过的最热点评的数据，也得顺带一起删除）
                    int newCount = 0;
                    // Removes every comment view model with this id, whether hot or newest, so
                    // duplicates in both sections disappear together. Surviving TAG_NEW items are
                    // counted in the same pass.
                    Iterator<TopicDetailBaseViewModel> iterator = dataList.iterator();
                    while (iterator.hasNext()) {
                        TopicDetailBaseViewModel viewModel = iterator.next();
                        if (viewModel instanceof TopicDetailBaseCommentViewModel
                                && ((TopicDetailBaseCommentViewModel) viewModel).getCommentListJsonData().getCommentId() == commentId) {
                            iterator.remove();
                        } else if (viewModel.tag == TAG_NEW) {
                            newCount++;
                        }
                    }

                    // 判断本地最佳数据
                    TopicAskExtraJsonData topicAskExtraJsonData = TopicAskExtraJsonData.from(topicDetailJsonData.getExtraData());
                    // If the deleted comment was the accepted best answer, the extra data is
                    // cleared. This keeps reorderBest from recreating it from the cached best
                    // answer.
                    if (topicAskExtraJsonData != null && topicAskExtraJsonData.getBestCommentId() == commentId) {
                        topicDetailJsonData.setExtraData(null);
                    }

                    // When no newest comment remains, the header is swapped for the empty
                    // placeholder.
                    if (newCount == 0) {
                        dataList.remove(newHeaderModel);
                        dataList.add(noCommentViewModel);
                    }
                    // 评论-1
                    topicDetailJsonData.setCommentCount(topicDetailJsonData.getCommentCount() - 1);
                    reorderDataAndNotify(dataList, true);
                }
            }
        });
        topicFavorReceiver.setListener(new FavorReceiver.FavorListener() {
            @Override
            public void onRemoveFavor(long topicId) {
                doFavor(topicId, false);
            }

            @Override
            public void onAddFavor(long topicId) {
                doFavor(topicId, true);
            }
        });
        zanDetailReceiver.setListener(new ZanDetailReceiver.ZanListener() {
            @Override
            public void onZan(ZanDetailUpdateModel model) {
                updateItemZan(model);
            }

            @Override
            public void onZanCancel(ZanDetailUpdateModel model) {
                updateItemZan(model);
            }
        });
        CallalinConfig.getApplicationContext().registerReceiver(commonTopicAppendReceiver, new IntentFilter("__append_topic_success__"));
    }

    private void updateItemZan(ZanDetailUpdateModel model) {
        // Only comment likes are handled. A commentId of 0 or below is ignored.
        if (model.getCommentId() > 0) {
            // 赞了评论
            List<TopicDetailBaseViewModel> dataList = dataHandler.getDataList();
            boolean changed = false;
            // All matching copies are updated, because the same comment can appear both as a hot
            // and as a newest comment.
            for (TopicDetailBaseViewModel viewModel : dataList) {
                if (viewModel instanceof TopicDetailBaseCommentViewModel) {
                    TopicDetailBaseCommentViewModel commentViewModel = (TopicDetailBaseCommentViewModel) viewModel;
                    if (commentViewModel.getCommentListJsonData().getCommentId() == model.getCommentId()) {
                        // zanable is the inverse of the liked state. A liked comment can no longer
                        // be liked.
                        commentViewModel.getCommentListJsonData().setZanable(!model.isZan());
                        commentViewModel.getCommentListJsonData().setZanCount(model.getZanCount());
                        changed = true;
                    }
                }
            }
            // The list is pushed only when at least one item changed.
            if (changed) {
                dataHandler.updateDataList(dataList);
            }
        }
    }

    /**
     * 最佳数据处理
     *
     * @param retData param[out]
     */
    public void reorderBest(List<TopicDetailBaseViewModel> retData) {
        if (retData != null) {
            // 计算本地最佳数据位置
            TopicAskExtraJsonData topicAskExtraJsonData = TopicAskExtraJsonData.from(topicDetailJsonData.getExtraData());
            if (topicAskExtraJsonData != null && topicAskExtraJsonData.getBestCommentId() > 0) {
                TopicDetailBaseViewModel bestAnswer = null;
                Iterator<TopicDetailBaseViewModel> iterator = retData.iterator();
                TopicDetailCommonViewModel topicViewModel = null;
                // Every ask comment matching the best id is removed, and the last one seen is kept
                // for reinsertion. The first topic view model is remembered as the anchor.
                while (iterator.hasNext()) {
                    TopicDetailBaseViewModel viewModel = iterator.next();
                    if (viewModel instanceof TopicDetailAskCommentViewModel && topicAskExtraJsonData.getBestCommentId() == ((TopicDetailAskCommentViewModel) viewModel).getCommentListJsonData().getCommentId()) {
                        bestAnswer = viewModel;
                        iterator.remove();
                    }
                    if (topicViewModel == null && viewModel instanceof TopicDetailCommonViewModel) {
                        topicViewModel = (TopicDetailCommonViewModel) viewModel;
                    }
                }
                // If the best answer is not among the loaded comments, a view model is built from
                // the answer stored in the extra data.
                if (bestAnswer == null) {
                    bestAnswer = new TopicDetailAskCommentViewModel(topicAskExtraJsonData.getBestAnswer(), topicDetailJsonData);
                }
                int newHeaderModelPosition = retData.indexOf(newHeaderModel);
                // The null tag stops the best answer from counting as a newest comment, here and
                // in reorderDataAndNotify.
                bestAnswer.tag = null;
                int position = -1;
                if (topicViewModel != null) {
                    position = retData.indexOf(topicViewModel);
                }
                // Placement order: directly after the topic item, else just before the
                // newest-comments header when that index is above 0, else at the end.
                if (position >= 0) {
                    retData.add(position + 1, bestAnswer);
                } else if (newHeaderModelPosition > 0) {
                    retData.add(newHeaderModelPosition, bestAnswer);
                } else {
                    retData.add(bestAnswer);
                }
                // A best answer counts as content, so the empty placeholder is dropped. The header
                // stays only while at least one TAG_NEW item remains.
                retData.remove(noCommentViewModel);
                if (getNewCommentCount(retData) <= 0) {
                    retData.remove(newHeaderModel);
                }
            }
        }
    }

    /**
     * Counts the items tagged TAG_NEW in the given list.
     */
    private int getNewCommentCount(List<TopicDetailBaseViewModel> data) {
        int count = 0;
        for (TopicDetailBaseViewModel baseViewModel : data) {
            if (baseViewModel.tag == TAG_NEW) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the index of the first newest comment. Null entries are skipped and not counted.
     * Integer.MAX_VALUE means the list is empty or holds no newest comment.
     */
    public int getNewTopicStartIndex() {
        List<TopicDetailBaseViewModel> dataList = dataHandler.getDataList();
        if (!CollectionUtils.isEmpty(dataList)) {
            int i = 0;
            for (TopicDetailBaseViewModel data : dataList) {
                if (data != null) {
                    if (data.tag == TAG_NEW) return i;
                    i++;
                }
            }
        }
        return Integer.MAX_VALUE;
    }

    private void doFavor(long topicId, boolean isFavor) {
        if (topicDetailJsonData != null && topicId == topicDetailJsonData.getTopicId()) {
            // favorable is stored as the inverse of the favored state, for the matching topic
            // only.
            topicDetailJsonData.setFavorable(!isFavor);
        }
    }

    /**
     * Must run when the screen goes away so the receivers are detached. Android throws
     * IllegalArgumentException if the topic-append receiver is unregistered twice.
     */
    public void release() {
        commentReceiver.release();
        askAppendReceiver.release();
        topicFavorReceiver.release();
        zanDetailReceiver.release();
        CallalinConfig.getApplicationContext().unregisterReceiver(commonTopicAppendReceiver);
    }

    public void reset() {
        // hasMore is set to true so the next request runs. With both cursors null, that request
        // takes the first-page branch. Pending tasks are not cleared here.
        hasMore = true;
        hasComment = false;
        descComment = SaturnSdk.getInstance().getConfig().defaultDescComment;
        onlyAuthor = false;
        if (pageModel != null) {
            pageModel.setCursor(null);
            pageModel.setNextPageCursor(null);
        }
    }

    /**
     * Blocking network calls; API failures propagate as the declared exceptions. Returns an empty
     * list once hasMore is false, until reset.
     */
    public List<TopicDetailBaseViewModel> requestTopicDetailData(PageModel pageModel) throws InternalException, ApiException, HttpException {
        this.pageModel = pageModel;
        final List<TopicDetailBaseViewModel> ret = new ArrayList<>();

        if (hasMore) {
            FetchMoreRequest cursorQuery = new FetchMoreRequest();
            cursorQuery.setCursor(pageModel.getCursor());
            // An empty cursor means page one. The topic, hot comments, the first newest page and
            // the hot block are all loaded again.
            if (StringUtils.isEmpty(cursorQuery.getCursor())) {
                hasComment = false;
                // 话题信息
                topicDetailJsonData = topicApi.getTopicDetail(params.getChannelId(), params.getTopicId());
                // The placeholder is rebuilt for each fresh topic detail, so later identity checks
                // refer to this instance.
                noCommentViewModel = new TopicDetailNoCommentViewModel(topicDetailJsonData);
                ret.add(TopicDetailViewModels.createViewModel(topicDetailJsonData, 0, PageLocation.topicDetail, 0, params.getChannelId()));
                // 热评
                List<CommentListJsonData> hotComments = new CommentListApi().getHotComments(params.getTopicId());
                if (CollectionUtils.isNotEmpty(hotComments)) {
                    ret.add(hotHeaderModel);
                    ret.addAll(convertComment(hotComments, topicDetailJsonData, null));
                }
                // 评论
                FetchMoreResponse<CommentListJsonData> commentListJsonData = commentApi.getCommentList(params.getTopicId(), params.getCommentId(), descComment, onlyAuthor, cursorQuery);
                if (CollectionUtils.isNotEmpty(commentListJsonData.getList())) {
                    ret.add(newHeaderModel);
                    ret.addAll(convertComment(commentListJsonData.getList(), topicDetailJsonData, TAG_NEW));
                    // The next cursor is the id of the last comment on this page (see
                    // calculateCursor).
                    pageModel.setNextPageCursor(calculateCursor(commentListJsonData));
                    hasComment = true;
                    // 滚动到评论位置
                    if (params.getCommentId() > 0) {
                        dataFetchedPendingTask.add(new Runnable() {
                            @Override
                            public void run() {
                                HandlerUtils.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dataHandler.requestScrollTo(ret.indexOf(newHeaderModel) + 1);
                                        params.setCommentId(0);
                                    }
                                }, 1000);
                            }
                        });
                    }
                }
                hasMore = commentListJsonData.isHasMore();

                // 热帖
                TopicDetailBaseViewModel hotTopicViewModel;
                // Ask topics get hot asks; every other type gets hot topics. A null result, from
                // an empty list or a swallowed failure, adds nothing.
                if (ReplyTopicTypes.isAskType(topicDetailJsonData.getTopicType())) {
                    hotTopicViewModel = getHotAskTopics(params.getTopicId());
                } else {
                    hotTopicViewModel = getHotTopics(params.getTopicId());
                }
                if (hotTopicViewModel != null) {
                    ret.add(hotTopicViewModel);
                }
            } else {
                // 评论
                FetchMoreResponse<CommentListJsonData> commentListJsonData = commentApi.getCommentList(params.getTopicId(), descComment, onlyAuthor, cursorQuery);
                if (CollectionUtils.isNotEmpty(commentListJsonData.getList())) {
                    ret.addAll(convertComment(commentListJsonData.getList(), topicDetailJsonData, TAG_NEW));
                    pageModel.setNextPageCursor(calculateCursor(commentListJsonData));
                    hasComment = true;
                }
                // The server's hasMore decides whether any further page is requested.
                hasMore = commentListJsonData.isHasMore();
            }
            // hasComment is not reset on later pages. The placeholder is therefore added only when
            // no page since the first has had comments.
            if (!hasComment) {
                // 插入数据为空
                ret.add(noCommentViewModel);
            }
            // On the last page both cursors are set to a fixed non-empty value. With hasMore
            // false, later calls return an empty list until reset clears them.
            if (!hasMore && ret.size() != 0) {
                // 没有更多
                pageModel.setCursor("wtf");
                pageModel.setNextPageCursor("wtf");
            }
            // Queued on every page, so the best answer and the hot block are repositioned each
            // time the list grows.
            dataFetchedPendingTask.add(new Runnable() {
                @Override
                public void run() {
                    reorderBest(dataHandler.getDataList());
                    reorderDataAndNotify();
                }
            });
        }
        return ret;
    }

    public void executeDataFetchedPendingTask() {
        // Tasks run in the order they were queued, against the handler's current list.
        for (Runnable runnable : dataFetchedPendingTask) {
            runnable.run();
        }
        dataFetchedPendingTask.clear();
    }

    private boolean reorderDataAndNotify() {
        // Passing false means the list is pushed only if the hot block actually moved.
        return reorderDataAndNotify(dataHandler.getDataList(), false);
    }

    /**
     * 将热门的话题和帖子，顺序调整，塞到所有评论里面
     *
     * @return true - 被重新调整顺序
     * false - 没有重新调整顺序
     */
    private boolean reorderDataAndNotify(List<TopicDetailBaseViewModel> dataList, boolean saveAdapterData) {
        // dataList is edited in place. saveAdapterData forces a push even when nothing moves.
        boolean hasHotBeenMoved = false;
        if (CollectionUtils.isEmpty(dataList)) {
            if (saveAdapterData) {
                dataHandler.updateDataList(dataList);
            }
            return hasHotBeenMoved;
        }
        TopicDetailBaseViewModel hotModel = null;
        TopicDetailBaseViewModel target = null;
        int newCount = 0;
        // hotModel becomes the last hot item in the list. target becomes the last newest comment
        // among the first HOT_TOPIC_LOCATION. overHead is checked before counting, so exactly that
        // many can qualify.
        for (TopicDetailBaseViewModel viewModel : dataList) {
            if (isHot(viewModel)) {
                hotModel = viewModel;
            }
            boolean overHead = newCount >= HOT_TOPIC_LOCATION;
            // 热帖放在前几条最新评论之后
            if (viewModel.tag == TAG_NEW && !overHead) {
                newCount++;
                target = viewModel;
            }
        }
        // With no hot block or no newest comment, the order stays as it is.
        if (hotModel == null || target == null) {
            if (saveAdapterData) {
                dataHandler.updateDataList(dataList);
            }
            return hasHotBeenMoved;
        }
        // The hot block is removed before target is looked up, so the index is correct even when
        // the block sat above target. For example, [topic, header, n1, n2, n3, hot] becomes
        // [topic, header, n1, n2, n3, hot], and [topic, hot, header, n1] becomes [topic, header,
        // n1, hot].
        dataList.remove(hotModel);
        int position = dataList.indexOf(target);
        dataList.add(position + 1, hotModel);
        dataHandler.updateDataList(dataList);
        hasHotBeenMoved = true;
        return hasHotBeenMoved;
    }

    private boolean isHot(TopicDetailBaseViewModel viewModel) {
        return viewModel instanceof TopicDetailHotTopicViewModel
                || viewModel instanceof TopicDetailHotAskViewModel;
    }

    private TopicDetailHotTopicViewModel getHotTopics(long topicId) {
        List<HotItemsJsonData> hotItemsJsonDatas = null;
        // Any failure is swallowed, so a missing hot-topic block never fails the page load.
        try {
            ClubApi clubApi = new ClubApi();
            hotItemsJsonDatas = clubApi.getHotTopicList(String.valueOf(topicId));
        } catch (Exception ignore) {
        }
        if (!CollectionUtils.isEmpty(hotItemsJsonDatas)) {
            return new TopicDetailHotTopicViewModel(hotItemsJsonDatas);
        }
        return null;
    }

    private TopicDetailHotAskViewModel getHotAskTopics(long topicId) {
        List<HotAskItemData> hotAskList = null;
        // Fetches only the first page, 20 items, of hot asks. Failures are swallowed as in
        // getHotTopics.
        FetchMoreRequest query = new FetchMoreRequest();
        query.setCursor(null);
        query.setPageSize(20);
        try {
            ClubApi clubApi = new ClubApi();
            hotAskList = clubApi.getHotAskList(String.valueOf(topicId), query).getList();
        } catch (Exception ignore) {
        }
        if (!CollectionUtils.isEmpty(hotAskList)) {
            return new TopicDetailHotAskViewModel(hotAskList);
        }
        return null;
    }

    /**
     * Converts each comment with the same topic and tag. Null results are skipped.
     */
    private static Collection<? extends TopicDetailBaseViewModel> convertComment(List<CommentListJsonData> list, TopicDetailJsonData topicDetail, Object tag) {
        List<TopicDetailBaseViewModel> ret = new ArrayList<>();
        if (list != null) {
            for (CommentListJsonData jsonData : list) {
                TopicDetailBaseViewModel viewModel = convertComment(jsonData, topicDetail, tag);
                if (viewModel != null) {
                    ret.add(viewModel);
                }
            }
        }
        return ret;
    }

    private static TopicDetailBaseViewModel convertComment(CommentListJsonData jsonData, TopicDetailJsonData topicDetail, Object tag) {
        TopicDetailBaseViewModel ret = null;
        // The comment's own type is checked first, so select-car comments keep their own view
        // model on any topic. Otherwise the topic type picks ask, pk or the common view model.
        if (ReplyTopicTypes.isSelectCarType(jsonData.getType()) || ReplyTopicTypes.isSelectCarReplyType(jsonData.getType())) {
            ret = new TopicDetailSelectCarCommentViewModel(jsonData, topicDetail);
        } else if (ReplyTopicTypes.isAskType(topicDetail.getTopicType())) {
            ret = new TopicDetailAskCommentViewModel(jsonData, topicDetail);
        } else if (ReplyTopicTypes.isPkType(topicDetail.getTopicType())) {
            ret = new TopicDetailPkCommentViewModel(jsonData, topicDetail);
        } else {
            ret = new TopicDetailCommonCommentViewModel(jsonData, topicDetail);
        }
        // Every comment model gets the tag passed in: TAG_NEW for newest comments, null for hot
        // comments.
        ret.tag = tag;
        return ret;
    }

    private String calculateCursor(FetchMoreResponse<CommentListJsonData> commentListJsonData) {
        // Returns null for a missing or empty page. Otherwise the cursor is the last comment's id
        // as text; for ids 105, 104, 101 it is "101".
        if (commentListJsonData == null || CollectionUtils.isEmpty(commentListJsonData.getList())) {
            return null;
        }
        int size = commentListJsonData.getList().size();
        return String.valueOf(commentListJsonData.getList().get(size - 1).getCommentId());
    }

    // -----------------------
    // boolean 逻辑代码
    // -----------------------
    public boolean isOnlyAuthor() {
        return onlyAuthor;
    }

    public void setOnlyAuthor(boolean onlyAuthor) {
        // reset runs first because it sets onlyAuthor to false; assigning afterwards keeps the new
        // value. reset also returns descComment to the config default.
        reset();

        this.onlyAuthor = onlyAuthor;
        dataHandler.requestReload();
    }

    public boolean isDescComment() {
        return descComment;
    }

    public void setDescComment(boolean descComment) {
        // As in setOnlyAuthor, reset comes before the assignment. Here it also turns onlyAuthor
        // back off.
        reset();

        this.descComment = descComment;
        // 重新加载
        dataHandler.requestReload();
    }

    /**
     * Implemented by the list's owner. The service edits the list returned by getDataList in place
     * and passes it back through updateDataList.
     */
    public interface DataHandler {
        void updateDataList(List<TopicDetailBaseViewModel> dataList);

        List<TopicDetailBaseViewModel> getDataList();

        /**
         * Expected to start a fresh fetch. Callers run reset first so that fetch begins at page
         * one.
         */
        void requestReload();

        /**
         * Takes an index into the handler's list.
         */
        void requestScrollTo(int position);
    }

    public TopicDetailJsonData getTopicDetailJsonData() {
        return topicDetailJsonData;
    }

    public String getMiscInnerText() {
        return miscInnerText;
    }

    public void setMiscInnerText(String miscInnerText) {
        this.miscInnerText = miscInnerText;
    }

    // 话题追加成功后重新加载
    private BroadcastReceiver commonTopicAppendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads on any topic-append broadcast, with no topic id check, after reset returns
            // paging to page one.
            if (intent.getAction().equals("__append_topic_success__")) {
                reset();
                dataHandler.requestReload();
            }
        }
    };
}
