/*
 * Binds one reply row in a topic's comment list: the author avatar and title bar, floor label,
 * quoted text, content, images, car info, like count, and delete, manage, reply, report and
 * best-answer actions. Each constructor runs initView, which inflates the row layout and stores a
 * ViewHolder as this view's plain tag; bindView reads that holder back and refills every child for
 * a given comment. Like state is shared between updateZanView, requestZan and playZanAnimation
 * through the canZan flag, and best-answer display depends on topicDetailJsonData, which must be
 * set before bindView for that part to show. Network work for likes, delete, report and best
 * answer runs off the UI thread through ApiExecutor, LoadingTask or CallalinConfig.execute.
 */
package cn.callalin.android.saturn.topic.comment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.FeatureGate;
import cn.callalin.android.saturn.activity.SaturnActivity;
import cn.callalin.android.saturn.activity.ShowPhotoActivity;
import cn.callalin.android.saturn.api.CommentListApi;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.presenter.AvatarPresenter;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailCommonCommentViewModel;
import cn.callalin.android.saturn.presenter.TopicTitlePresenter;
import cn.callalin.android.saturn.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.event.SetBestCommentEvent;
import cn.callalin.android.saturn.model.AvatarModel;
import cn.callalin.android.saturn.model.TopicUserNameTitleModel;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.topic.detail.TopicImageAdapter;
import cn.callalin.android.saturn.topic.view.TopicTitleViewImpl;
import cn.callalin.android.saturn.ui.CarInfoView;
import cn.callalin.android.saturn.ui.ListDialog;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.LoadingTask;
import cn.callalin.android.saturn.utils.LogUtils;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;
import cn.callalin.android.saturn.utils.TextFormatUtils;
import cn.callalin.android.saturn.utils.TimeUtils;
import cn.callalin.android.saturn.view.AvatarViewImpl;

import com.alibaba.fastjson.JSON;

import comment.CommentDetailFragment;
import comment.CommentMenu;

import java.util.ArrayList;
import java.util.List;

//评论列表中的 单个回复 UI
public class CommentCommonView extends CommentView {
    /**
     * Blocks a second like or unlike request while one is in flight. requestZan clears it before
     * sending; it is set back to true on failure, or by updateZanView, which runs on every bind
     * and after the success animation ends.
     */
    private boolean canZan = true;
    /**
     * Parent topic of this reply, set by the owner through setTopicDetailJsonData. It is used for
     * best-answer handling, long-press menus and like tracking, and each of those uses tolerates
     * null except setBestComment.
     */
    private TopicDetailJsonData topicDetailJsonData;

    public CommentCommonView(Context context) {
        super(context);
        initView();
    }

    public CommentCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentCommonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Sends the set-best-answer request for this comment on a background task while a progress
     * dialog is shown. Nothing happens if no activity is current. On success it posts
     * SetBestCommentEvent so other listeners can refresh which reply is marked best. Each failure
     * type gets its own toast, and the dialog is dismissed in finally whatever the outcome. It
     * reads topicDetailJsonData without a null check, so it is only reached from
     * updateAskAcceptView's accept button, which is shown only when that field is non-null.
     */
    private void setBestComment(final CommentListJsonData comment) {
        final Activity activity = CallalinConfig.getCurrentActivity();
        if (activity != null) {
            final Dialog dialog = ToastUtils.showProgressDialog(activity, "设置中...");

            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean success = new CommentListApi().setBestComment(topicDetailJsonData.getTopicId(), comment.getCommentId());
                        if (success) {
                            ToastUtils.showToast("设置最佳答案成功！");
                            SaturnEventBus.post(new SetBestCommentEvent(comment));
                        } else {
                            ToastUtils.showToast("设置最佳答案失败");
                        }
                    } catch (InternalException e) {
                        LogUtils.e(e);
                        ToastUtils.showToast("设置最佳答案失败，请重试。");
                    } catch (ApiException e) {
                        LogUtils.e(e);
                        ToastUtils.showToast(e.getMessage());
                    } catch (HttpException e) {
                        LogUtils.e(e);
                        ToastUtils.showToast("设置最佳答案失败，网络异常");
                    } finally {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Caches the row's child views once in initView so bindView does not repeat findViewById on
     * every rebind; it is stored as the view's plain tag.
     */
    private static class ViewHolder {
        View root;

        TextView replyOther;

        View topDivider;

        //底部横线
        View bottomDivider;

        TextView myContent;
        AvatarViewImpl avatarView;
        LinearLayout imageList;

        TextView locationTextView;
        TextView managerTextView;
        TextView deleteTextView;
        TextView replyTextView;

        View quoteLayout;
        TopicTitleViewImpl topicTitleView;

        TextView commentLikeTextView;
        CarInfoView carInfoView;
        ImageView askAcceptView;
        View bestAnswerLayout;
    }

    public TopicDetailJsonData getTopicDetailJsonData() {
        return topicDetailJsonData;
    }

    public void setTopicDetailJsonData(TopicDetailJsonData topicDetailJsonData) {
        this.topicDetailJsonData = topicDetailJsonData;
    }

    /**
     * Inflates the row with a null parent and then adds it as this view's only child, so the
     * layout's root params are not applied against this container. The holder must be tagged here
     * because bindView casts getTag() back to ViewHolder.
     */
    private void initView() {
        View root = View.inflate(getContext(), R.layout.saturn__row_topic_comment_item, null);
        ViewHolder viewHolder = new ViewHolder();
        setTag(viewHolder);

        viewHolder.avatarView = (AvatarViewImpl) (root.findViewById(R.id.avatar));
        viewHolder.imageList = (LinearLayout) (root.findViewById(R.id.image_list));
        viewHolder.myContent = (TextView) (root.findViewById(R.id.my_content));
        viewHolder.replyOther = (TextView) (root.findViewById(R.id.reply_other));
        viewHolder.topDivider = root.findViewById(R.id.top_line);
        viewHolder.bottomDivider = root.findViewById(R.id.botom_line);
        viewHolder.locationTextView = (TextView) root.findViewById(R.id.saturn__location);
        viewHolder.managerTextView = (TextView) root.findViewById(R.id.saturn__manager_manage);
        viewHolder.deleteTextView = (TextView) root.findViewById(R.id.saturn__delete);
        viewHolder.replyTextView = (TextView) root.findViewById(R.id.saturn__reply);
        viewHolder.quoteLayout = root.findViewById(R.id.quote_layout);
        viewHolder.topicTitleView = (TopicTitleViewImpl) root.findViewById(R.id.topicTitle);
        viewHolder.commentLikeTextView = (TextView) root.findViewById(R.id.saturn__comment_like);
        viewHolder.carInfoView = (CarInfoView) root.findViewById(R.id.reply_select_car_info);
        // INVISIBLE rather than GONE keeps the close button's space in the car info layout while
        // hiding it, since a reply row cannot remove its car.
        viewHolder.carInfoView.getSelectCarViewClose().setVisibility(View.INVISIBLE);
        viewHolder.askAcceptView = (ImageView) root.findViewById(R.id.ask_accept);
        viewHolder.bestAnswerLayout = root.findViewById(R.id.best_answer_layout);

        viewHolder.root = root;

        addView(root);
    }

    /**
     * Rebinds every child from the given comment. Each branch sets visibility both ways because a
     * recycled row may still show the previous comment's state. position and convertView are not
     * read here.
     */
    public void bindView(final int position, final CommentListJsonData comment, View convertView) {
        final ViewHolder holder = (ViewHolder) getTag();

        //设置头像 用户名之类的
        AvatarPresenter avatarPresenter = new AvatarPresenter(holder.avatarView);
        AvatarModel avatarModel = new AvatarModel();
        avatarModel.setUser(comment.getAuthor());
        avatarModel.setPageName("回帖列表");
        avatarModel.setUserIdentity(comment.getAuthor().getIdentity());
        avatarPresenter.bind(avatarModel);

        //右上角楼数
        holder.topicTitleView.getRightTextView().setVisibility(View.VISIBLE);
        // The floor label is put in the title view's right text; the title presenter bound next
        // fills the user name part from the same comment.
        holder.topicTitleView.getRightTextView().setText(comment.getFloorName());

        new TopicTitlePresenter(holder.topicTitleView).bind(new TopicUserNameTitleModel(comment));

        holder.topicTitleView.getTimeTextView().setText(TimeUtils.formatTimeFromLong(comment.getCreateTime()));

        //设置隐藏的 引用的东西
        if (StringUtils.isNotEmpty(comment.getQuote())) {
            holder.replyOther.setText(comment.getQuote());
            holder.quoteLayout.setVisibility(View.VISIBLE);
        } else {
            holder.quoteLayout.setVisibility(View.GONE);
        }

        //设置文字
        CharSequence charSequence = TextFormatUtils.formatContent(comment.getContent(), 0);
        if (StringUtils.isEmpty(comment.getContent())) {
            holder.myContent.setVisibility(View.GONE);
        } else {
            holder.myContent.setVisibility(View.VISIBLE);
        }

        holder.myContent.setText(charSequence);
        holder.myContent.setMovementMethod(LinkMovementMethod.getInstance());


        holder.locationTextView.setVisibility(View.GONE);

        //设置图像
        holder.imageList.removeAllViews();
        if (CollectionUtils.isNotEmpty(comment.getImageList())) {
            TopicImageAdapter imageListAdapter = new TopicImageAdapter(getContext());
            imageListAdapter.getDataList().addAll(comment.getImageList());
            for (int i = 0; i < imageListAdapter.getCount(); i++) {
                View imageView = imageListAdapter.getView(i, null, holder.imageList);

                holder.imageList.addView(imageView);
                // A copy of the loop counter is needed because the anonymous listener can only
                // capture a final value; it opens the photo viewer at that image, for example the
                // third thumbnail opens at index 2.
                final int index = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CallalinConfig.getCurrentActivity() != null) {
                            ShowPhotoActivity.launchWithImages(index, comment.getImageList());
                        }
                    }
                });
            }

            holder.imageList.setVisibility(View.VISIBLE);
        } else {
            holder.imageList.setVisibility(View.GONE);
        }

        // Operation flags from the server are merged with bit 1 (delete) when the comment is the
        // current user's. For example, server value 0 on one's own reply becomes 1 and shows
        // delete with a confirm dialog. A value of 1 on someone else's reply also shows delete,
        // but it routes to ACTION_MANAGE. Any other positive value, such as 2, or 3 after the
        // merge, shows the manage button instead of delete.
        int operation = comment.getCommentOperation();
        if (comment.isMyself()) {
            operation = operation | 1; // 1 表示删除
        }

        // Both action buttons start hidden so a reused row only shows the one chosen below.
        holder.managerTextView.setVisibility(View.GONE);
        holder.deleteTextView.setVisibility(View.GONE);

        if (operation > 0) {
            if (operation == 1) {
                holder.deleteTextView.setVisibility(View.VISIBLE);
                if (comment.isMyself()) {
                    holder.deleteTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDeleteComment(comment.getCommentId());
                        }
                    });
                } else {
                    holder.deleteTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (commentViewCallback != null) {
                                commentViewCallback.onCommentAction(comment.getCommentId(), ACTION_MANAGE);
                            }
                        }
                    });
                }
            } else {
                holder.managerTextView.setVisibility(View.VISIBLE);
                holder.managerTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentViewCallback != null) {
                            commentViewCallback.onCommentAction(comment.getCommentId(), ACTION_MANAGE);
                        }
                    }
                });
            }
        }
        // 某些界面不显示回复按钮
        if (hideReply) {
            holder.replyTextView.setVisibility(View.GONE);
            holder.managerTextView.setVisibility(View.GONE); //连管理都不显示
        } else {
            holder.replyTextView.setVisibility(View.VISIBLE);
        }

        // Refreshes the like count, colour and icon, and also resets canZan to true on each bind.
        updateZanView(comment, holder.commentLikeTextView);
        holder.replyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayUtils.onEvent("回帖列表-点击回复");
                StatisticsHelper.onEvent("话题详情页－点击回复");
                if (commentViewCallback != null) {
                    commentViewCallback.onCommentSelected(comment);
                }
            }
        });

        //显示车系车型
        if (ReplyTopicTypes.isCarTopicType(comment.getType()) || ReplyTopicTypes.isCarInfoType(comment.getType())) {
            if (StringUtils.isEmpty(comment.getExtraData())) {
                holder.carInfoView.setVisibility(View.GONE);
            } else {
                holder.carInfoView.setVisibility(View.VISIBLE);
                final CarForm carForm = JSON.parseObject(comment.getExtraData(), CarForm.class);
                if (carForm != null) {
                    holder.carInfoView.update(carForm);
                    // The inquiry button opens a car price page built from the parsed car id and
                    // name, so it is only wired once parsing succeeded.
                    holder.carInfoView.getInquiry().setVisibility(VISIBLE);
                    holder.carInfoView.getInquiry().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RedirectUtils.openUrl("http://car.nav.example/car/price?" +
                                    "serialId="
                                    + carForm.getCarId()
                                    + "&serialName="
                                    + carForm.getCarName()
                                    + "&from=社区");
                        }
                    });
                } else {
                    holder.carInfoView.setVisibility(View.GONE);
                }
            }
        } else {
            holder.carInfoView.setVisibility(View.GONE);
        }

        // 增加长按
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isCommentAuthor(comment) && comment.getCommentOperation() <= 0 && CallalinConfig.getCurrentActivity() != null) {
                    TopicDetailCommonCommentViewModel model = new TopicDetailCommonCommentViewModel(comment, topicDetailJsonData);
                    model.setPage(1);
                    CommentMenu.showCommentMenu(CallalinConfig.getCurrentActivity(), model);
                }
                return true;
            }
        });

        // 点击打开回复详情 (the reply page's own rows, given no callback, open nothing)
        if (commentViewCallback != null) {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentDetailFragment.launch(comment.getCommentId());
                }
            });
        }

        // A keyed tag is used so the comment id sits beside the ViewHolder, which occupies the
        // unkeyed tag, without replacing it.
        setTag(R.id.comment_tag_commentId, comment.getCommentId());

        // Runs last because in the non-ask branch it may override the like button's visibility.
        updateAskAcceptView(holder, topicDetailJsonData, comment);
    }

    /**
     * Asks for confirmation in a dialog built on the current activity. Only the positive button
     * calls deleteComment, and the negative button just closes the dialog.
     */
    private void confirmDeleteComment(final long commentId) {
        final Activity currentActivity = CallalinConfig.getCurrentActivity();
        if (currentActivity != null) {
            DisplayUtils.createDialogBuilder(currentActivity)
                    .setTitle("提示")
                    .setMessage("确定删除这个回复吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteComment(commentId);
                        }
                    }).setNegativeButton("取消", null)
                    .create().show();
        }
    }

    /**
     * Decides between the accept button and the best-answer badge. Both start hidden, and stay
     * hidden when topicDetailJsonData is null or the ask extra data cannot be read.
     */
    private void updateAskAcceptView(ViewHolder holder, TopicDetailJsonData topicDetailJsonData, CommentListJsonData comment) {
        holder.bestAnswerLayout.setVisibility(View.GONE);
        holder.askAcceptView.setVisibility(View.GONE);

        if (topicDetailJsonData != null) {
            if (ReplyTopicTypes.isAskTopic(topicDetailJsonData.getTopicType())) {
                TopicAskExtraJsonData ext = TopicAskExtraJsonData.from(topicDetailJsonData.getExtraData());
                if (ext == null) {
                    holder.askAcceptView.setVisibility(View.GONE);
                } else {
                    // Once a best answer exists, no row offers accept, and only the row whose
                    // comment id equals the best id shows the badge. For example, with best id 42,
                    // only comment 42 shows the badge.
                    if (ext.getBestCommentId() > 0) { //已经设置了最佳答案
                        holder.askAcceptView.setVisibility(View.GONE);
                        if (ext.getBestCommentId() == comment.getCommentId()) {
                            holder.bestAnswerLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // userId stays null when logged out. Then neither equals test below
                        // matches, so the accept button stays hidden.
                        String userId = null;
                        AuthUser user = AccountManager.getInstance().getCurrentUser();
                        if (user == null) {
                            userId = null;
                        } else {
                            userId = user.getCallalinId();
                        }

                        if (comment.getAuthor().getUserId().equals(userId)) { //自己的回复不允许设置为最佳
                            holder.askAcceptView.setVisibility(View.GONE);
                        } else if (topicDetailJsonData.getAuthor().getUserId().equals(userId)) {
                            holder.askAcceptView.setVisibility(View.VISIBLE);
                            holder.askAcceptView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setBestComment(comment);
                                }
                            });
                        } else {
                            holder.askAcceptView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // For topics that are not ask topics, the like button is forced visible and accept
                // stays hidden.
                holder.commentLikeTextView.setVisibility(View.VISIBLE);
                holder.askAcceptView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Compares the current user's id with the reply author's id; returns false when logged out.
     */
    private boolean isCommentAuthor(CommentListJsonData comment) {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        return user != null && user.getCallalinId().equals(comment.getAuthor().getUserId());
    }

    /**
     * isZanable true means the user has not liked yet: grey text and the empty icon. false means
     * already liked: blue text and the filled icon. The click reads isZanable at click time, so a
     * not-yet-liked reply sends a like and a liked one sends an unlike.
     */
    private void updateZanView(final CommentListJsonData comment, final TextView textView) {
        int count = comment.getZanCount();
        final boolean zanable = comment.isZanable();
        textView.setText(String.valueOf(count));
        textView.setTextColor(zanable ? 0xff999999 : 0xff3aadff);
        textView.setCompoundDrawablesWithIntrinsicBounds(zanable ? R.drawable.saturn__topic_no_good : R.drawable.saturn__topic_good, 0, 0, 0);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestZan(comment, textView, comment.isZanable());
            }
        });
        canZan = true;
    }

    /**
     * Does nothing when FeatureGate.check returns true or a request is already pending. Otherwise
     * it records tracking events, locks canZan, and calls the like or unlike API off the UI
     * thread. The count is not changed here; it changes only after the success animation. Failure
     * unlocks and shows a toast.
     */
    private void requestZan(final CommentListJsonData comment, final TextView textView, final boolean isZan) {
        if(FeatureGate.check("回复点赞")){
            return;
        }
        if (!canZan) {
            return;
        }
        // Tracking needs topicDetailJsonData; without it the like is sent untracked.
        if (topicDetailJsonData != null) {
            trackZanEvent(topicDetailJsonData.getTopicType());
        }
        canZan = false;
        ApiExecutor.execute(new ApiCallback<Void>() {
            @Override
            public Void request() throws Exception {
                if (isZan) {
                    new CommentListApi().zanComment(comment.getCommentId());
                } else {
                    new CommentListApi().cancelZanComment(comment.getCommentId());
                }
                return null;
            }

            @Override
            public void onApiSuccess(Void data) {
                playZanAnimation(comment, textView, isZan);
            }

            @Override
            public void onApiFailure(Exception exception) {
                canZan = true;
                Toast.makeText(getContext(), isZan ? "点赞失败" : "取消赞失败", Toast.LENGTH_LONG).show();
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
     * Common and PK events are mutually exclusive, while the help-topic event is checked
     * separately and can add to either. The all-interactions event is recorded on every call.
     */
    private void trackZanEvent(int topicType) {
        if (ReplyTopicTypes.isCommonTopic(topicType)) {
            StatisticsHelper.onEvent("评论普通帖－点赞");
        } else if (ReplyTopicTypes.isPkTopic(topicType)) {
            StatisticsHelper.onEvent("评论PK帖－点赞");
        }
        if (ReplyTopicTypes.isHelpTopic(topicType)) {
            StatisticsHelper.onEvent("评论求助帖－点赞");
        }
        StatisticsHelper.onEvent("所有互动");
    }

    /**
     * The local comment is updated only when the animation ends, so the count changes after the
     * visual effect. For example, count 5 with isZan true becomes 6 and zanable false.
     * updateZanView then redraws the button and unlocks canZan.
     */
    private void playZanAnimation(final CommentListJsonData comment, final TextView textView, final boolean isZan) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.saturn__zan_scale_fade_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                comment.setZanCount(comment.getZanCount() + (isZan ? 1 : -1));
                comment.setZanable(!isZan);
                updateZanView(comment, textView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        textView.startAnimation(animation);
    }

    /**
     * Shows a one-item dialog: delete when the reply belongs to the current user, report
     * otherwise. An empty author id or no current activity shows nothing. The click checks index 0
     * because the list has exactly one entry.
     */
    private void showOperationDialog(final long commentId, String commentUserId) {
        if (StringUtils.isEmpty(commentUserId)) {
            return;
        }
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        final Activity currentActivity = CallalinConfig.getCurrentActivity();
        if (currentActivity != null) {
            final boolean ownerFlag = (user != null && user.getCallalinId().equals(commentUserId));
            AlertDialog.Builder builder = DisplayUtils.createDialogBuilder(currentActivity);
            String[] items = {ownerFlag ? "删除" : "举报"};

            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        if (ownerFlag) {
                            deleteComment(commentId);
                        } else {
                            reportComment(commentId);
                        }
                    }
                }
            });
            builder.setCancelable(true);
            builder.show();
        }

    }

    /**
     * When logged out, it calls FeatureGate.check and stops without reporting. The current
     * activity is cast to SaturnActivity before the null check, so the cast assumes that activity
     * type.
     */
    private void reportComment(final long commentId) {
        if (AccountManager.getInstance().getCurrentUser() == null) {//未登录
            FeatureGate.check("举报回复");
            return;
        }
        final SaturnActivity currentActivity = (SaturnActivity) CallalinConfig.getCurrentActivity();
        if (currentActivity != null) {
            // The chosen label itself is sent as the report reason, indexed by the clicked
            // position in this same list, so the list order must match the dialog rows.
            final List<String> list = new ArrayList<String>();
            list.add("政治、敏感内容");
            list.add("色情、不雅内容");
            list.add("广告、骚扰信息");
            list.add("人身攻击、不文明用语");
            List<ListDialog.ItemData> dataList = new ArrayList<ListDialog.ItemData>();
            for (String item : list) {
                dataList.add(new ListDialog.ItemData(item, R.color.saturn__topic_light_blue));
            }

            ListDialog itemListDialog = new ListDialog(currentActivity, "选择举报类型", dataList);

            itemListDialog.setItemClickListener(new ListDialog.ItemClickListener() {
                @Override
                public void onItemClicked(final int index) {
                    Activity activity = CallalinConfig.getCurrentActivity();
                    if (activity != null) {
                        // LoadingTask runs the report call with its progress, success and failure
                        // messages; any exception from doLoading leads to the failure text.
                        final LoadingTask loadingTask = new LoadingTask(activity);
                        loadingTask.execute(new LoadingTask.Callback() {
                            @Override
                            public void doLoading() throws Exception {
                                new CommentListApi().reportComment(commentId, list.get(index));
                            }
                        }, "正在举报", "举报成功", "网络不给力");
                    }
                }
            });

            itemListDialog.show();
        }
    }

    /**
     * Stops when logged out. Otherwise it deletes on a LoadingTask, and only after the API call
     * returns without throwing does it broadcast the deleted id locally, so lists holding this
     * reply can drop it.
     */
    private void deleteComment(final long commentId) {
        if (AccountManager.getInstance().getCurrentUser() == null) {//未登录
            FeatureGate.check("删除回复");
            return;
        }
        final Activity activity = CallalinConfig.getCurrentActivity();
        if (activity != null) {
            final LoadingTask loadingTask = new LoadingTask(activity);
            loadingTask.execute(new LoadingTask.Callback() {
                @Override
                public void doLoading() throws Exception {
                    new CommentListApi().deleteComment(commentId);
                    Intent intent = new Intent();
                    intent.setAction("cn.callalin.android.saturn.ACTION_COMMENT_DELETED");
                    // Receivers must read the id with this exact action and extra key as a long
                    // value.
                    intent.putExtra("__comment_id__", commentId);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }
            }, "删除中...", "删除成功", "删除失败");
        }
    }
}
