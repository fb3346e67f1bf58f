/*
 * Drives the topic detail page. Each load method runs its network calls on CallalinConfig's
 * background executor, then posts either the result or an error to the LoadMoreListener on the UI
 * thread. The sort order and the author filter are shared state that every request reads when it
 * runs, and changing either through setDesc or setOnlyAuthor reloads page 1. Paging is cursor
 * based, and every request is built by request() with PAGE_SIZE rows.
 */
package cn.callalin.android.saturn.controller;

import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.api.CommentListApi;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.fetch.listener.LoadMoreListener;
import cn.callalin.android.saturn.sdk.SaturnSdk;
import cn.callalin.android.saturn.utils.LogUtils;

/**
 * Loads a topic and its replies for the detail page, in the background, and hands each result to
 * the listener on the UI thread: the topic with its first page, a page chosen, the next page.
 */
public class TopicDataController {
    /**
     * Passed to onError as the request type so the listener can tell which load failed:
     * REQUEST_TOPIC for loadTopic, REQUEST_COMMENTS for setCurrentPage and REQUEST_MORE for
     * loadMore.
     */
    public static final int REQUEST_TOPIC = 1;
    public static final int REQUEST_COMMENTS = 2;
    public static final int REQUEST_MORE = 3;
    static final int PAGE_SIZE = 20;

    private final long topicId;
    /**
     * Only loadTopic sends it, together with the first page request.
     */
    private final long commentId;
    private final LoadMoreListener listener;
    private final CommentListApi api = new CommentListApi();
    /**
     * Starts from the SDK config's default reply order and afterwards changes only through
     * setDesc.
     */
    private boolean sortByLatest = SaturnSdk.getInstance().getConfig().defaultDescComment;
    private boolean onlyAuthor;
    private int currentPage;
    private int totalCount;

    public TopicDataController(long topicId, long commentId, LoadMoreListener listener) {
        this.topicId = topicId;
        this.commentId = commentId;
        this.listener = listener;
    }

    /** The topic and its first page of replies. */
    public void loadTopic(final long fromClubId) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final TopicDetailJsonData topic = api.getTopicDetail(fromClubId, topicId);
                    // Runs only after the topic detail call succeeded; if either call throws, the
                    // listener gets a single REQUEST_TOPIC error and no topic.
                    final FetchMoreResponse<CommentListJsonData> page = api.getCommentList(topicId, commentId, sortByLatest, onlyAuthor, request(null));
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTopicLoaded(topic, page.getList(), page.isHasMore(), 0);
                        }
                    });
                } catch (Exception e) {
                    postError(REQUEST_TOPIC, e);
                }
            }
        });
    }

    /** The replies after the one with this id. */
    public void loadMore(final long limitId) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final FetchMoreResponse<CommentListJsonData> page = api.getCommentList(topicId, sortByLatest, onlyAuthor,
                            request(limitId > 0 ? String.valueOf(limitId) : null));
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMoreCommentsLoaded(page.getList(), page.isHasMore(), 0);
                        }
                    });
                } catch (Exception e) {
                    postError(REQUEST_MORE, e);
                }
            }
        });
    }

    /** Shows the replies of this page (from 1) instead of those shown. */
    public void setCurrentPage(final int page) {
        // Recorded before the request runs, so it already holds the new page even if the load then
        // fails.
        currentPage = page;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The server pages by cursor: the pages before this one are walked through.
                    String cursor = null;
                    FetchMoreResponse<CommentListJsonData> response = api.getCommentList(topicId, sortByLatest, onlyAuthor, request(null));
                    // Page n costs n requests: for page 3 the first page is fetched, then the loop
                    // follows the cursor twice. If the server reports no more rows earlier, the
                    // loop stops and the last page reached is shown; a page of 1 or less fetches
                    // only the first page.
                    for (int i = 1; i < page && response.isHasMore(); i++) {
                        cursor = response.getCursor();
                        response = api.getCommentList(topicId, sortByLatest, onlyAuthor, request(cursor));
                    }
                    final FetchMoreResponse<CommentListJsonData> result = response;
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCommentsRefreshed(result.getList(), result.isHasMore(), 0);
                        }
                    });
                } catch (Exception e) {
                    postError(REQUEST_COMMENTS, e);
                }
            }
        });
    }

    private void postError(final int requestType, Exception e) {
        LogUtils.e(e);
        // Only an ApiException carries a server code; any other failure reports status 0, and its
        // message may be null.
        final int status = e instanceof ApiException ? ((ApiException) e).getErrorCode() : 0;
        final String message = e.getMessage();
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(requestType, status, message);
            }
        });
    }

    private static FetchMoreRequest request(String cursor) {
        FetchMoreRequest request = new FetchMoreRequest();
        request.setCursor(cursor);
        request.setPageSize(PAGE_SIZE);
        return request;
    }

    /**
     * Clears only the page number; the sort order, the author filter and the total count stay as
     * they are.
     */
    public void reset() {
        currentPage = 0;
    }

    public boolean isSortByLatest() {
        return sortByLatest;
    }

    /**
     * Returns the same flag as isSortByLatest.
     */
    public boolean isDesc() {
        return sortByLatest;
    }

    /** Newest replies first (or oldest): the first page again in that order. */
    public void setDesc(boolean desc) {
        this.sortByLatest = desc;
        setCurrentPage(1);
    }

    public boolean isOnlyAuthor() {
        return onlyAuthor;
    }

    /** Only the topic author's replies (or all): the first page again. */
    public void setOnlyAuthor(boolean onlyAuthor) {
        this.onlyAuthor = onlyAuthor;
        setCurrentPage(1);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Kept for callers only; no load in this class sets or reads it.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
