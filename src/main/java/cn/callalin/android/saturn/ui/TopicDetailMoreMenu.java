/*
 * Builds and shows the overflow pop-up menu for a topic detail screen, and performs the actions
 * its items trigger. show() records an analytics event, initialises the base menu, then appends
 * items in a fixed order: author-only, reverse order, report, an optional highlight request,
 * share, and then either delete for an own topic or favour/unfavour for anyone else's. The
 * author-only and reverse items flip state on the supplied TopicDataController and cache the
 * result in fields, so the next show() pre-checks them. Highlight requests run through ApiExecutor
 * and report back with dialogs or toasts, while sharing takes its text from the loaded web view or
 * from the topic content.
 */
package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.controller.TopicDataController;
import cn.callalin.android.saturn.manager.ManagerUtils;
import cn.callalin.android.saturn.sdk.model.ImageData;
import cn.callalin.android.saturn.topic.detail.TopicDetailView;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;
import cn.callalin.android.saturn.utils.SaturnShareUtils;
import cn.callalin.android.saturn.utils.StatisticsUtils;

import java.io.IOException;

public class TopicDetailMoreMenu extends MoreMenu {

    /**
     * Last author-only state read back from the controller after a click; it only sets the item's
     * checked state when show() builds the menu again.
     */
    private boolean onlyLz;
    /**
     * Last descending-order state read back from the controller after a click, used the same way
     * as onlyLz.
     */
    private boolean isDesc;

    public TopicDetailMoreMenu(Context context) {
        super(context);
    }

    public TopicDetailMoreMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDetailMoreMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * topicDetailData is read immediately, while the view and controller are used only when items
     * are clicked. Items are appended to getPopMenu() in the order below and shown at the end.
     */
    public void show(final Activity activity, final TopicDetailView topicDetailView, final TopicDetailJsonData topicDetailData, final TopicDataController controller) {
        StatisticsUtils.onEvent("帖子详情-点击右上角更多");
        super.init(activity, false, "帖子详细");
        // Clicking this view itself calls show() again with the same arguments, which reopens the
        // menu.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicDetailMoreMenu.this.show(activity, topicDetailView, topicDetailData, controller);
            }
        });
        setUserId(topicDetailData.getUserId());

        PopMenuItem onlyLzItem = new PopMenuItem(getActivity());
        onlyLzItem.setText("楼主");
        onlyLzItem.setImage(R.drawable.saturn__only_lz_icon);
        onlyLzItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopMenu().dismiss();
                StatisticsUtils.onEvent("帖子详情-更多-点击楼主");
                // The controller is toggled first and then read back, so the cached field matches
                // the value the controller actually holds.
                controller.setOnlyAuthor(!controller.isOnlyAuthor());
                onlyLz = controller.isOnlyAuthor();
            }
        });
        onlyLzItem.setChecked(onlyLz);
        getPopMenu().addMenuItem(onlyLzItem);

        PopMenuItem descItem = new PopMenuItem(getActivity());
        descItem.setText("倒序");
        descItem.setImage(R.drawable.saturn__order_desc_icon);
        descItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopMenu().dismiss();
                StatisticsUtils.onEvent("帖子详情-更多-点击倒序");
                // The page is reset to 1 before the order flips, so the reordered list starts from
                // its first page instead of keeping the old page number.
                controller.setCurrentPage(1);
                controller.setDesc(!controller.isDesc());
                isDesc = controller.isDesc();
            }
        });
        descItem.setChecked(isDesc);
        getPopMenu().addMenuItem(descItem);

        PopMenuItem jubaoItem = new PopMenuItem(getActivity());
        jubaoItem.setText("举报");
        jubaoItem.setImage(R.drawable.saturn__jubao_icon);
        jubaoItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopMenu().dismiss();
                StatisticsUtils.onEvent("帖子详情-更多-点击举报");
                ManagerUtils.showJubaoDialog(
                        topicDetailData.getClubId(),
                        topicDetailData.getTopicId());
            }
        });
        getPopMenu().addMenuItem(jubaoItem);

        // The highlight item appears only while isJinghuaRequest() is true. A successful request
        // clears that flag, so a later show() leaves the item out.
        if (topicDetailData.isJinghuaRequest()) {
            PopMenuItem highlightItem = new PopMenuItem(getActivity());
            highlightItem.setText("申请加精");
            highlightItem.setImage(R.drawable.saturn__menu_highlight_icon);
            highlightItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPopMenu().dismiss();
                    StatisticsUtils.onEvent("帖子详情-更多-点击申请加精");
                    // The topic qualifies if its content has at least 18 characters, else if its
                    // title has at least 18, else if it has at least two images. For example, 10
                    // characters of content with a 20-character title passes on the title check,
                    // while 10 characters, a 5-character title and one image show the dialog
                    // instead.
                    boolean doRequest = false;
                    if (!StringUtils.isEmpty(topicDetailData.getContent()) && topicDetailData.getContent().length() >= 18) {
                        doRequest = true;
                    } else if (!StringUtils.isEmpty(topicDetailData.getTitle()) && topicDetailData.getTitle().length() >= 18) {
                        doRequest = true;
                    } else if (!CollectionUtils.isEmpty(topicDetailData.getImageList()) && topicDetailData.getImageList().size() >= 2) {
                        doRequest = true;
                    }

                    if (doRequest) {
                        doRequestHighlight(topicDetailData);
                    } else {
                        new MessageDialog(
                                getActivity(),
                                null,
                                "您的帖子内容不够丰富\n再接再厉哦~",
                                "我知道了")
                                .show();
                    }
                }
            });
            getPopMenu().addMenuItem(highlightItem);
        }

        PopMenuItem shareItem = new PopMenuItem(getActivity());
        shareItem.setText("分享");
        shareItem.setImage(R.drawable.saturn__share_icon);
        shareItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopMenu().dismiss();
                doShareWork(topicDetailData, topicDetailView, false);
            }
        });
        getPopMenu().addMenuItem(shareItem);

        // Own topics get a delete item; other topics get a favour item whose mode follows
        // isFavorable().
        if (topicDetailData.isMyself()) {
            PopMenuItem deleteItem = new PopMenuItem(getActivity());
            deleteItem.setText("删除");
            deleteItem.setImage(R.drawable.saturn__topic_detail_more_menu_delete);
            deleteItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPopMenu().dismiss();
                    doDelete(topicDetailData);
                }
            });
            getPopMenu().addMenuItem(deleteItem);
        } else {
            PopMenuItem favorItem = new PopMenuItem(getActivity());
            if (topicDetailData.isFavorable()) {
                favorItem.setImage(R.drawable.saturn__topic_detail_favor);
                favorItem.setText("收藏");
                favorItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopMenu().dismiss();
                        ManagerUtils.doFavor(topicDetailData.getTopicId());
                    }
                });
            } else {
                // When the topic is not favourable, the item is shown checked and removes the
                // favour, showing progress, success and failure messages.
                favorItem.setImage(R.drawable.saturn__topic_detail_remove_favor);
                favorItem.setText("取消收藏");
                favorItem.setChecked(true);
                favorItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopMenu().dismiss();
                        ManagerUtils.doRemoveFavor(
                                topicDetailData.getTopicId(),
                                TopicDetailMoreMenu.this.getActivity(),
                                "取消收藏中...",
                                "取消收藏成功",
                                "取消收藏失败");
                    }
                });
            }
            getPopMenu().addMenuItem(favorItem);
        }

        // Items appear in the order they were added, anchored to this view.
        getPopMenu().showAsWindow(getActivity(), this);
    }

    /**
     * Confirmation and deletion are handed to ManagerUtils' dialog, keyed by the topic id.
     */
    private void doDelete(TopicDetailJsonData topicDetailData) {
        ManagerUtils.showDeleteTopicDialog(topicDetailData.getTopicId());
    }

    /**
     * Sends the highlight request for the topic's club and topic ids through ApiExecutor.
     * request() returns null because only success or failure matters.
     */
    private void doRequestHighlight(final TopicDetailJsonData data) {
        ApiExecutor.execute(new ApiCallback<Void>() {

            @Override
            public Void request() throws Exception {
                new TopicApi().requestHighlight(data.getClubId(), data.getTopicId());
                return null;
            }

            @Override
            public void onApiSuccess(Void result) {
                // Clearing the flag on the shared data object removes the highlight item the next
                // time show() builds the menu.
                data.setJinghuaRequest(false);
                new MessageDialog(
                        TopicDetailMoreMenu.this.getActivity(),
                        "加精申请已提交!",
                        "审核结果将在1个工作日内通知您\n请耐心等待!",
                        "我知道了")
                        .show();
            }

            @Override
            public void onApiFailure(Exception exception) {
                // An ApiException's own message is shown as-is, an IOException gets a network
                // timeout hint, and any other failure gets a generic retry message.
                if (exception instanceof ApiException) {
                    ToastUtils.showToast(exception.getMessage());
                } else if (exception instanceof IOException) {
                    ToastUtils.showToast("网络超时，请重试");
                } else {
                    ToastUtils.showToast("操作失败，请重试");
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

    /**
     * Shares to a moment feed when toMoment is true, otherwise as a web page. Null data does
     * nothing, but topicDetailView must be non-null because the page name is read from its frame
     * config.
     */
    public void doShareWork(TopicDetailJsonData topicDetailData, TopicDetailView topicDetailView, boolean toMoment) {
        if (topicDetailData != null) {
            String imageUrl = null;
            // Only the first image's URL is used; with no images imageUrl stays null and is passed
            // on as null.
            if (CollectionUtils.isNotEmpty(topicDetailData.getImageList())) {
                imageUrl = ((ImageData) topicDetailData.getImageList().get(0)).getList().getUrl();
            }
            String pageName = topicDetailView.getTopicViewFrame().getConfig().getPageName();

            // Web topics take their share text from the embedded web view. If that text is still
            // null, sharing stops with a wait message instead of sending empty text.
            if (ReplyTopicTypes.isWebTopic(topicDetailData.getTopicType())) {
                String innerText = topicDetailView.getTopicViewFrame().getExtraView().getTopicWebView().getInnerText();
                if (innerText != null) {
                    if (toMoment) {
                        SaturnShareUtils.shareToWeixinMoment(
                                pageName,
                                topicDetailData.getWebId(),
                                topicDetailData.getTitle(),
                                innerText,
                                imageUrl);
                    } else {
                        SaturnShareUtils.shareWebPage(
                                pageName,
                                topicDetailData.getWebId(),
                                topicDetailData.getTitle(),
                                innerText,
                                imageUrl);
                    }
                } else {
                    ToastUtils.showToast("内容还未加载完成，请耐心等待。");
                }
            } else {
                // Other topic types share the stored content string as it is.
                String content = topicDetailData.getContent();
                if (toMoment) {
                    SaturnShareUtils.shareToWeixinMoment(
                            pageName,
                            topicDetailData.getWebId(),
                            topicDetailData.getTitle(),
                            content,
                            imageUrl);
                } else {
                    SaturnShareUtils.shareWebPage(
                            pageName,
                            topicDetailData.getWebId(),
                            topicDetailData.getTitle(),
                            content,
                            imageUrl);
                }
            }
        }
    }
}
