/*
 * Loads the latest replies of the user named by callalinId into a titled list section with a
 * count. refresh() needs an id and skips while a load is running. It fetches in the background and
 * passes the result to updateUI, which posts all view changes to the UI thread; errors show the
 * error state. No list is cached, so each refresh() call requests again, and signing in triggers a
 * reload through onLogined. Tapping a loaded section opens that user's full reply list.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.api.CommentListApi;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.controller.UserReplyController;
import cn.callalin.android.saturn.user.UserItemContainer;
import cn.callalin.android.saturn.user.UserLatestReplyItem;
import cn.callalin.android.saturn.utils.LogUtils;

import java.util.List;

/**
 * 最近回复列表View
 */
public class LatestReplyView extends UserItemContainer {

    /**
     * Set when a load starts and cleared in the finally block, so overlapping refresh() calls
     * return without a second request.
     */
    private boolean reloading;
    private String callalinId;

    public LatestReplyView(Context context) {
        super(context);
        initSelf();
    }

    public LatestReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    @Override
    protected void onLogined() {
        super.onLogined();
        refresh();
    }

    private void initSelf() {
        setTitleString("回复");
        // Starts in the no-data state until an id is set and refresh() runs.
        showNoDataEmptyLayout();
    }

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        // Setting an id does not load anything; refresh() must be called afterwards.
        this.callalinId = callalinId;
    }

    @Override
    public void refresh() {
        // Without a callalinId there is nothing to request, so the empty state is shown.
        if (StringUtils.isEmpty(callalinId)) {
            showNoDataEmptyLayout();
            return;
        }
        if (reloading) {
            return;
        }

        reloading = true;
        showLoadingLayout();
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CommentListApi commentListApi = new CommentListApi();
                    // callalinId is read when the background task runs, so an id changed between
                    // posting and running decides which user is fetched.
                    ApiResponse apiResponse = commentListApi.getUserCommentList(callalinId);
                    // Any exception from the request or from reading the rows and "count" leads to
                    // the error state below.
                    updateUI(apiResponse.getDataArray(CommentListJsonData.class), apiResponse.getData().getInteger("count"));
                } catch (Exception e) {
                    LogUtils.e(e);
                    AppConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorEmptyText();
                        }
                    });
                } finally {
                    // Runs on success and on failure, so a failed load does not block later
                    // refreshes.
                    reloading = false;
                }
            }
        });
    }

    /**
     * Called from the background thread; all view changes are posted to the UI thread.
     */
    private void updateUI(final List<CommentListJsonData> list, final Integer count) {
        if (CollectionUtils.isEmpty(list)) {
            AppConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The header shows the server count even when no rows came back.
                    setContentString(String.valueOf(count));
                    showNoDataEmptyLayout();
                }
            });
        } else {
            AppConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setContentString(String.valueOf(count));
                    showVerticalContainer();
                    // Old rows are removed first, so a reload replaces the rows instead of adding
                    // to them.
                    getVerticalContainer().removeAllViews();
                    int i = 0;
                    for (CommentListJsonData commentListJsonData : list) {
                        UserLatestReplyItem userLatestReplyItem = new UserLatestReplyItem(getContext());
                        userLatestReplyItem.bind(commentListJsonData);
                        getVerticalContainer().addView(userLatestReplyItem);
                        // Only the last row hides its divider: with 4 replies, the row at i == 3.
                        if (i == list.size() - 1) {
                            userLatestReplyItem.hideDivider();
                        }
                        i++;
                    }
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the callalinId current at tap time, which can differ from the one
                            // that was loaded.
                            UserReplyController.showUserReplyList(getContext(), callalinId);
                        }
                    });
                }
            });
        }
    }

    @Override
    public String getEmptyText() {
        return "暂无回复";
    }
}
