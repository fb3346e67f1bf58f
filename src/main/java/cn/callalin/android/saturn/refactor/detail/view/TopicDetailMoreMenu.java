/*
 * Builds and shows the topic detail page's pop-up "more" menu from two inputs: the topic data
 * (ownership, topic type, append count, highlight-request flag, favour state) and the data
 * service, which holds the only-author and descending-order toggles. showMenu first re-initialises
 * the base menu. It then adds items in a fixed order and shows the pop-up anchored to this view.
 * Each item's handler dismisses the pop-up first and then acts: it flips a toggle on the data
 * service, hands report, delete and favour actions to ManageOps, opens the append screen, shares,
 * or submits a highlight request asynchronously. State changed by a handler shows up the next time
 * the menu is built.
 */
package cn.callalin.android.saturn.refactor.detail.view;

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
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.refactor.detail.data.TopicDetailDataService;
import cn.callalin.android.saturn.refactor.manager.ManageOps;
import cn.callalin.android.saturn.topic.reply.PublishAppendTopicActivity;
import cn.callalin.android.saturn.ui.MessageDialog;
import cn.callalin.android.saturn.ui.MoreMenu;
import cn.callalin.android.saturn.ui.PopMenuItem;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;
import cn.callalin.android.saturn.utils.SaturnShareUtils;

import java.io.IOException;

public class TopicDetailMoreMenu extends MoreMenu {
    public TopicDetailMoreMenu(Context context) {
        super(context);
    }

    public TopicDetailMoreMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDetailMoreMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showMenu(final Activity activity,
                         final TopicDetailJsonData topicDetailData,
                         final TopicDetailDataService dataService) {
        DisplayUtils.onEvent("帖子详情-点击右上角更多");
        // Runs on every showMenu call, before any item is added to the pop-up below.
        super.init(activity, false, "帖子详细");
        // Tapping this view calls showMenu again with the same arguments. The item list and
        // checked states are therefore rebuilt each time from the current topicDetailData and
        // dataService, not reused from an earlier build.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(activity, topicDetailData, dataService);
            }
        });

        this.setUserId(topicDetailData.getUserId());

        // A null or empty append list counts as 0. For example, 4 existing appends give
        // appendCount 4, which passes the "< 5" check below, while 5 appends hide the append item.
        int appendCount = CollectionUtils.isEmpty(topicDetailData.getAppendList()) ? 0 : topicDetailData.getAppendList().size();
        // All three conditions must hold: the topic is the viewer's own, its type is not
        // restricted by ReplyTopicTypes, and it has fewer than 5 appends.
        if (topicDetailData.isMyself() && !ReplyTopicTypes.isRestrictedType(topicDetailData.getTopicType()) && appendCount < 5) {
            // 只有自己的贴子，才有补充条目
            PopMenuItem item = new PopMenuItem(getActivity());
            item.setText("话题补充");
            item.setImage(R.drawable.saturn__topic_detail_append_topic_icon);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPopMenu().dismiss();
                    DisplayUtils.onEvent("帖子详情-更多-话题补充");
                    startAppendTopic(dataService);
                }
            });
            getPopMenu().addMenuItem(item);
        }

        // add 只看楼主
        PopMenuItem item = new PopMenuItem(getActivity());
        item.setText("楼主");
        item.setImage(R.drawable.saturn__only_lz_icon);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopMenu().dismiss();
                DisplayUtils.onEvent("帖子详情-更多-点击楼主");
                // Flips the only-author toggle on the shared data service. The checked mark set
                // below reflects the value at build time, so the new state appears the next time
                // the menu opens.
                dataService.setOnlyAuthor(!dataService.isOnlyAuthor());
            }
        });
        item.setChecked(dataService.isOnlyAuthor());
        getPopMenu().addMenuItem(item);

        // add 评论倒序升序
        item = new PopMenuItem(getActivity());
        item.setText("倒序");
        item.setImage(R.drawable.saturn__order_desc_icon);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopMenu().dismiss();
                DisplayUtils.onEvent("帖子详情-更多-点击倒序");
                // Same pattern as only-author: the comment order toggle lives on the data service,
                // and this item only mirrors it when the menu is built.
                dataService.setDescComment(!dataService.isDescComment());
            }
        });
        item.setChecked(dataService.isDescComment());
        getPopMenu().addMenuItem(item);

        // add 举报
        item = new PopMenuItem(getActivity());
        item.setText("举报");
        item.setImage(R.drawable.saturn__jubao_icon);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopMenu().dismiss();
                DisplayUtils.onEvent("帖子详情-更多-点击举报");
                // The report dialog is keyed by both the club id and the topic id of this topic.
                ManageOps.showJubaoDialog(topicDetailData.getClubId(), topicDetailData.getTopicId());
            }
        });
        getPopMenu().addMenuItem(item);

        // add 申请加精
        if (topicDetailData.isJinghuaRequest()) {
            // Added only while the topic's highlight-request flag is set. A successful request
            // clears that flag, so later builds omit this item.
            item = new PopMenuItem(getActivity());
            item.setText("申请加精");
            item.setImage(R.drawable.saturn__menu_highlight_icon);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPopMenu().dismiss();
                    DisplayUtils.onEvent("帖子详情-更多-点击申请加精");
                    // 满足以下三个条件中的任何一个，才提交加精申请
                    boolean isExcellent = (!StringUtils.isEmpty(topicDetailData.getContent()) && topicDetailData.getContent().length() >= 18) // 帖子内容不为空, 且字数 >= 18个
                            || (!StringUtils.isEmpty(topicDetailData.getTitle()) && topicDetailData.getTitle().length() >= 18) // 帖子标题不为空, 且字数 >= 18个
                            || (!CollectionUtils.isEmpty(topicDetailData.getImageList()) && topicDetailData.getImageList().size() >= 2); // 或图片数量 >= 2张
                    // Only the first matching condition is needed. Example: content of 10
                    // characters with a title of 20 gives true through the title. Content of 17
                    // characters, an empty title and 1 image gives false, so no request is sent
                    // and only the dialog is shown. Lengths are String.length() values.
                    if (isExcellent) {
                        doRequestHighlight(topicDetailData);
                    } else {
                        new MessageDialog(getActivity(), null,
                                "您的帖子内容不够丰富\n再接再厉哦~", "我知道了").show();
                    }
                }
            });
            getPopMenu().addMenuItem(item);
        }

        // add 分享
        item = new PopMenuItem(getActivity());
        item.setText("分享");
        item.setImage(R.drawable.saturn__share_icon);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopMenu().dismiss();
                // Sharing receives the data service rather than topicDetailData, so it works from
                // whatever data the service holds when tapped.
                SaturnShareUtils.shareTopicDetail("帖子详情", dataService, false);
            }
        });
        getPopMenu().addMenuItem(item);

        // add 删除: 只有自己的帖子, 可以删除
        if (topicDetailData.isMyself()) {
            // The last slot depends on ownership: the owner gets delete, and everyone else gets
            // either favour or remove-favour.
            item = new PopMenuItem(getActivity());
            item.setText("删除");
            item.setImage(R.drawable.saturn__topic_detail_more_menu_delete);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPopMenu().dismiss();
                    doDelete(topicDetailData);
                }
            });
            getPopMenu().addMenuItem(item);
        } else {
            item = new PopMenuItem(getActivity());
            // isFavorable true means the topic can still be favoured, so the plain favour item is
            // shown. Otherwise the remove-favour item is shown and pre-checked, and it passes its
            // progress, success and failure texts to ManageOps.
            if (topicDetailData.isFavorable()) {
                item.setImage(R.drawable.saturn__topic_detail_favor);
                item.setText("收藏");
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopMenu().dismiss();
                        ManageOps.doFavor(topicDetailData.getTopicId());
                    }
                });
            } else {
                item.setImage(R.drawable.saturn__topic_detail_remove_favor);
                item.setText("取消收藏");
                item.setChecked(true);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPopMenu().dismiss();
                        ManageOps.doRemoveFavor(topicDetailData.getTopicId(), getActivity(),
                                "取消收藏中...", "取消收藏成功", "取消收藏失败");
                    }
                });
            }
            getPopMenu().addMenuItem(item);
        }
        // Shown only after every item has been added, anchored to this view.
        getPopMenu().showAsWindow(this.getActivity(), this);
    }

    // 跳转 "补充话题页面"
    private void startAppendTopic(TopicDetailDataService dataService) {
        // Reads the topic id and type from the data service's current data, not from the
        // topicDetailData captured when the menu was built.
        PublishAppendTopicActivity.openAppendTopic(
                dataService.getTopicDetailJsonData().getTopicId(),
                dataService.getTopicDetailJsonData().getTopicType());
    }

    // 点击删除
    private void doDelete(final TopicDetailJsonData topicDetailData) {
        // Delegates to ManageOps, which shows the delete-topic dialog for this topic id; nothing
        // is deleted in this class.
        ManageOps.showDeleteTopicDialog(topicDetailData.getTopicId());
    }

    // 申请精华
    private void doRequestHighlight(final TopicDetailJsonData topicDetailData) {
        // request() makes the highlight call with a new TopicApi and returns null, since there is
        // no payload. The success and failure callbacks handle all feedback to the user.
        ApiExecutor.execute(new ApiCallback<Void>() {
            @Override
            public Void request() throws Exception {
                TopicApi topicApi = new TopicApi();
                topicApi.requestJinghua(topicDetailData.getClubId(), topicDetailData.getTopicId());
                return null;
            }

            @Override
            public void onApiSuccess(Void data) {
                // Clearing the flag on the same object the menu captured removes the
                // highlight-request item from the next rebuild.
                topicDetailData.setJinghuaRequest(false);
                new MessageDialog(TopicDetailMoreMenu.this.getActivity(), "加精申请已提交!",
                        "审核结果将在1个工作日内通知您\n请耐心等待!", "我知道了").show();
            }

            @Override
            public void onApiFailure(Exception exception) {
                // Failures map to three toasts: an ApiException shows its own message, an
                // IOException shows a network-timeout text, and anything else shows a generic
                // retry text.
                if (exception instanceof ApiException) {
                    ToastUtils.showToast(exception.getMessage());
                } else if (exception instanceof IOException) {
                    ToastUtils.showToast("网络超时，请重试");
                } else {
                    ToastUtils.showToast("操作失败，请重试");
                }
            }

            // Left empty, so no progress indicator is shown while the request runs.
            @Override
            public void onApiStarted() {

            }

            @Override
            public void onApiFinished() {

            }
        });
    }
}
