/*
 * Shows the signed-in user's latest replies as a titled list section with a total count, loading
 * them off the UI thread. refresh() checks for a current user, skips while a load is running,
 * fetches the list in the background and hands it to updateUI. updateUI caches the list and posts
 * all view changes to the UI thread. The cached list lets refreshIfNeed() skip reloading once data
 * is present, and signing in triggers a reload through onLogined. Tapping a loaded section opens
 * the full reply list, or asks the user to sign in first.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.FeatureGate;
import cn.callalin.android.saturn.activity.MyAnswerGroupListActivity;
import cn.callalin.android.saturn.api.CommentListApi;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.user.UserItemContainer;
import cn.callalin.android.saturn.user.UserLatestReplyItem;
import cn.callalin.android.saturn.utils.LogUtils;

import java.util.List;

public class LatestMyAnswerView extends UserItemContainer {

    /**
     * Set when a load starts and cleared in the background task's finally block, so calls to
     * refresh() during a load return without starting another.
     */
    private boolean reloading;
    /**
     * The last list received from the server; stays null until a load succeeds.
     */
    private List<CommentListJsonData> list;

    public LatestMyAnswerView(Context context) {
        super(context);
        initSelf();
    }

    public LatestMyAnswerView(Context context, AttributeSet attrs) {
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
        // Starts in the no-data state until a load runs.
        showNoDataEmptyLayout();
    }

    public void refreshIfNeed() {
        // Reloads only when nothing is cached, which includes a previous load that returned an
        // empty list.
        if (CollectionUtils.isEmpty(list)) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        // With no signed-in user, no request is made and the no-data state is shown.
        if (AccountManager.getInstance().getCurrentUser() == null) {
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
                    ApiResponse apiResponse = commentListApi.getMyCommentList();
                    // The rows and the "count" field come from the same response. Any exception
                    // from the request or from reading it leads to the error state below.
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
                    // Runs whether the load succeeded or failed, so a failed load does not block
                    // later refreshes.
                    reloading = false;
                }
            }
        });
    }

    /**
     * Called from the background thread: the cached list is set here, and all view changes are
     * posted to the UI thread.
     */
    public void updateUI(final List<CommentListJsonData> list, final Integer count) {
        this.list = list;
        if (CollectionUtils.isEmpty(list)) {
            AppConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The header shows the server's count, not the size of the returned list.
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
                        // Only the last row hides its divider: with 3 replies, the row at i == 2.
                        if (i == list.size() - 1) {
                            userLatestReplyItem.hideDivider();
                        }
                        i++;
                    }
                    // The listener covers the whole section and is set again on each non-empty
                    // load.
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sign-in is checked again at tap time, since the user may have signed
                            // out after the list was loaded.
                            if (AccountManager.getInstance().getCurrentUser() == null) {
                                ToastUtils.showToast("请先登录");
                                FeatureGate.showLogin("最近回复");
                                return;
                            }
                            MyAnswerGroupListActivity.start();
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
