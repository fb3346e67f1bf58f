/*
 * Renders one topic as a vertical card, either as a list row or on the topic's detail page, from a
 * TopicData object and a Config. update() stores the data, holder callback and config in fields,
 * then runs the update helpers in a fixed order, and every helper and click handler reads those
 * fields. Attaching to a window registers two broadcast receivers on the application context.
 * Detaching calls release(), which unregisters them and releases the zan presenter. The next
 * attach builds a new presenter and rebinds it from the stored data, so one frame can be detached
 * and attached again many times.
 */
package cn.callalin.android.saturn.topic.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.FeatureGate;
import cn.callalin.android.saturn.activity.ShowPhotoActivity;
import cn.callalin.android.saturn.presenter.ImageGridPresenter;
import cn.callalin.android.saturn.presenter.ZanPresenter;
import cn.callalin.android.saturn.presenter.ZanUserPresenter;
import cn.callalin.android.saturn.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.manager.TopicManagerData;
import cn.callalin.android.saturn.model.ImageVideoModel;
import cn.callalin.android.saturn.model.ZanModel;
import cn.callalin.android.saturn.model.ZanUserModel;
import cn.callalin.android.saturn.newly.channel.mvp.presenter.ChannelTagPresenter;
import cn.callalin.android.saturn.newly.channel.mvp.model.ChannelTagModel;
import cn.callalin.android.saturn.newly.channel.mvp.model.ChannelTagModelList;
import cn.callalin.android.saturn.newly.channel.mvp.views.TopicTagViewImpl;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.newly.topic.mvp.model.WishLabelModel;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;
import cn.callalin.android.saturn.refactor.manager.ManageOps;
import cn.callalin.android.saturn.refactor.manager.TagEditCallback;
import cn.callalin.android.saturn.sdk.model.Audio;
import cn.callalin.android.saturn.sdk.model.ImageData;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.saturn.sdk.model.Video;
import cn.callalin.android.saturn.topic.TopicExtraData;
import cn.callalin.android.saturn.topic.TopicViewFrameHolder;
import cn.callalin.android.saturn.topic.detail.TopicImageAdapter;
import cn.callalin.android.saturn.topic.reply.ReplyActivityChooser;
import cn.callalin.android.saturn.topiclist.data.model.WOMExtraData;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.topiclist.data.TopicListDataConverter;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.EggHelper;
import cn.callalin.android.saturn.utils.TopicContentUtils;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;
import cn.callalin.android.saturn.view.ZanUserView;
import cn.callalin.android.saturn.view.ZanViewImpl;

import com.alibaba.fastjson.JSON;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A card is reused by calling update() again with new data, so each helper resets the visibility
 * it controls instead of assuming a fresh layout.
 */
public class TopicViewFrame extends LinearLayout {
    /**
     * Shown only on the detail page; updateZanUser hides it in list mode.
     */
    public ZanUserView zanUserView;

    /**
     * Holds one full-width child per image when Config.isShowBigImage() is true; otherwise
     * smallImageGrid shows the images and this stays hidden.
     */
    public LinearLayout bigImageList;
    public GridImageViewImpl smallImageGrid;
    /**
     * Parent of both image views; updateImage shows it only for a non-empty image list, and
     * updateExtraView hides it again for rich-text topics on the detail page.
     */
    private View imageWrapper;

    public TextView topicContent;
    public TextView topicTitle;

    public TopicTagViewImpl tagView;
    public ZanViewImpl zanView;
    /**
     * Replaced by a new instance in onAttachedToWindow after release() has run, so a reference
     * taken earlier from getZanPresenter may point to a released presenter.
     */
    private ZanPresenter zanPresenter;

    public View managerManage;
    public TextView reply;
    public TopicExtraView extraView;
    private ViewGroup bottomContainer;
    private TextView replyAskCount;

    /**
     * Only stored here and passed back into update() by stateReceiver.
     */
    private TopicViewFrameHolder shareCallback;
    /**
     * Null until the first update(); stateReceiver and onAttachedToWindow check for that before
     * they rebuild the card.
     */
    private TopicData data;

    private Config config;

    private boolean receiversRegistered;
    /**
     * Set by release() so the next attach knows it must build and bind a new zan presenter.
     */
    private boolean zanReleased;

    /**
     * Both constructors inflate the layout at once, so the child views exist before any data
     * arrives; the card stays empty until update() is called.
     */
    public TopicViewFrame(Context context) {
        super(context);
        initView();
    }

    public TopicViewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        // On the first attach the presenter created in initView is kept; a new one is made only
        // after release() has run.
        super.onAttachedToWindow();
        if (zanReleased) {
            zanReleased = false;
            zanPresenter = new ZanPresenter(zanView);
            zanPresenter.init();
            // A new presenter has no model and no update listener, so updateZan rebinds both from
            // the stored data; without data there is nothing to bind yet.
            if (data != null) {
                updateZan();
            }
        }
        // Login and logout broadcasts only refresh the manage button, through
        // userLoginOutReceiver.
        IntentFilter filter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        AppConfig.getContext()
                .registerReceiver(userLoginOutReceiver, filter);

        // stateReceiver rebuilds the card only when the broadcast names this card's topic id.
        AppConfig.getContext()
                .registerReceiver(stateReceiver, new IntentFilter("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED"));
        receiversRegistered = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching always releases, so receivers never stay registered on the application context
        // after the view leaves the window.
        release();
    }

    /**
     * Unregistering is guarded by the registered flag, so a second call does not unregister twice.
     * zanPresenter.release() has no such guard and runs on every call.
     */
    public void release() {
        if (receiversRegistered) {
            AppConfig.getContext()
                    .unregisterReceiver(userLoginOutReceiver);
            AppConfig.getContext()
                    .unregisterReceiver(stateReceiver);
            receiversRegistered = false;
        }
        // The extra view may be absent from the layout, so it is checked for null here.
        if (extraView != null) {
            extraView.destroy();
        }
        zanPresenter.release();
        // Read by onAttachedToWindow to decide whether to recreate the presenter.
        zanReleased = true;
    }

    private void initView() {
        // Inflating with this as the root adds the layout's views directly into this LinearLayout,
        // so every findViewById below searches the card's own children.
        LayoutInflater.from(getContext())
                .inflate(R.layout.saturn__row_topic_view_frame, this);
        // These default params make the card full width and as tall as its content; a parent that
        // adds the card with its own params replaces them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        zanUserView = (ZanUserView) findViewById(R.id.zan_main_layout);

        bigImageList = (LinearLayout) findViewById(R.id.saturn__topic_view_frame_big_image_list);
        smallImageGrid = (GridImageViewImpl) findViewById(R.id.saturn__topic_view_frame_small_image_grid);
        imageWrapper = findViewById(R.id.image_wrapper);

        topicContent = (TextView) findViewById(R.id.saturn__topic_view_frame_content);
        topicTitle = (TextView) findViewById(R.id.saturn__topic_view_frame_title);

        tagView = (TopicTagViewImpl) findViewById(R.id.topicTag);

        zanView = (ZanViewImpl) findViewById(R.id.saturn__topic_view_frame_zan);
        reply = (TextView) findViewById(R.id.saturn__topic_view_frame_reply);
        managerManage = findViewById(R.id.saturn__topic_view_frame_manager_manage);
        // Looked up through TopicExtraView rather than by a fixed id.
        extraView = TopicExtraView.findMeByProtocolId(this);
        bottomContainer = (ViewGroup) findViewById(R.id.bottomContainer);
        replyAskCount = (TextView) findViewById(R.id.saturn__topic_reply_ask_count);

        // Registered once on the whole frame; the handler reads the data field when it runs, so it
        // always sees the latest topic.
        setEggLongClick();

        // The first presenter for the zan view; onAttachedToWindow replaces it after every
        // release().
        zanPresenter = new ZanPresenter(zanView);
        zanPresenter.init();
    }

    private void setEggLongClick() {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Android treats a true return as a consumed long press. Before the first update()
                // the handler receives null data.
                return EggHelper.handleLongClick(data);
            }
        });
    }

    /**
     * Returns whichever presenter is current, and that changes after each detach and reattach.
     */
    public ZanPresenter getZanPresenter() {
        return zanPresenter;
    }

    /**
     * Order matters. updateImage runs before updateExtraView so that hiding the images for rich
     * text wins. updateTitleAndContent runs before updateExtraView so that rich text can hide the
     * plain content. updateTag runs before updateByConfig so that a config without tags overrides
     * the tag visibility.
     */
    public void update(final TopicData data,
                       TopicViewFrameHolder shareCallback,
                       Config config) {
        this.data = data;
        this.config = config;
        this.shareCallback = shareCallback;
        updateTitleAndContent();
        updateImage();
        updateManagerManage();
        updateReply();
        updateExtraView();
        updateZan();
        updateTag();
        updateByConfig();
    }

    /**
     * This only ever hides the tag view; showing it is left to updateTag.
     */
    private void updateByConfig() {
        // 配置不显示标签时隐藏TagView
        if (!config.isShowTag()) {
            tagView.setVisibility(GONE);
        }
    }

    private void updateReply() {
        // The count is shown as a plain number, for example 12 comments gives the text "12".
        reply.setText(String.valueOf(data.getCommentCount()));
        // The handler reads data and config when it is clicked, so a later update() changes what
        // it does without setting a new listener.
        reply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayUtils.onEvent(config.getPageName() + "-点击回复");
                if (config.isDetail()) {
                    DisplayUtils.onEvent("列表-点击回复");
                    StatisticsHelper.onEvent("话题列表－点击评论");
                } else {
                    DisplayUtils.onEvent("详情-点击回复");
                    StatisticsHelper.onEvent("话题详情页－点击评论");
                }
                // The statistics events above are sent before this check, so clicks are counted
                // even when replying is turned off for the page.
                if (FeatureGate.isDisabled(config.getPageName())) {
                    return;
                }
                // Without a current activity nothing is launched and no toast is shown.
                Activity activity = AppConfig.getCurrentActivity();
                if (activity != null) {
                    ReplyActivityChooser.ReplyParams params = new ReplyActivityChooser.ReplyParams(data.getTopicId(), data.getTopicType());
                    // Ask topics split into two cases: the asker adds a question supplement, and
                    // everyone else answers.
                    if (ReplyTopicTypes.isAsk(data.getTopicType())) {
                        TopicAskExtraJsonData askData = TopicAskExtraJsonData.from(data.getExtraData());
                        // The supplement count falls back to 0 when the extra data does not parse
                        // or has no append list.
                        int appendSize = 0;
                        if (askData == null) {
                            appendSize = 0;
                        } else {
                            appendSize = askData.getQuestionAppendList() == null ? 0 : askData.getQuestionAppendList().size();
                        }
                        // A best reply counts as chosen only when its comment id is positive; an
                        // id of 0 means none.
                        boolean hasBestReply = askData != null && askData.getBestCommentId() > 0;
                        // The asker is blocked once a best reply exists, or after three
                        // supplements. With 2 existing supplements the screen opens titled for a
                        // supplement; with 3 the toast appears and nothing opens.
                        if (isHostReply()) {
                            if (hasBestReply) {
                                ToastUtils.showToast("无法继续补充");
                                return;
                            }
                            if (appendSize >= 3) {
                                ToastUtils.showToast("您已添加3次问题补充，不可继续补充");
                                return;
                            }
                            params.setTitle("添加问题补充");
                        } else {
                            // Other users see the reward in the hint only while no best reply is
                            // chosen. The coins shown are the score plus the system reward, so a
                            // score of 20 and a reward of 5 show 25.
                            if (!hasBestReply && askData != null) {
                                int reward = askData.getSystemRewardScore();
                                params.setContentTextHint("回复被采纳将奖励" + String.valueOf(askData.getScore() + reward) + "金币");
                            }
                        }
                    } else {
                        params.setTitle("回复楼主");
                    }
                    // The host flag is set for every topic type, not just ask topics, and reply
                    // screens receive it the same way.
                    params.setHostReply(isHostReply());
                    ReplyActivityChooser.launchReply(activity, params);
                }
            }
        });
    }

    /**
     * Compares the topic owner's user id with the logged-in user's id. When nobody is logged in,
     * callalinId is null and equals returns false. A topic with a null userId would throw here.
     */
    private boolean isHostReply() {
        AuthUser user = AccountManager.getInstance()
                .getCurrentUser();
        String callalinId = user == null ? null :
                user.getCallalinId();
        return data != null && data.getUserId()
                .equals(callalinId);
    }

    private void updateManagerManage() {
        // The button is shown only when the topic's operation value is positive.
        // userLoginOutReceiver runs this method again on login or logout.
        if (data.getTopicOperation() > 0) {
            managerManage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DisplayUtils.onEvent(config.getPageName() + "-点击管理");
                    Activity activity = AppConfig.getCurrentActivity();
                    if (activity != null) {
                        // Converts the card's data into a list view model, because the manage flow
                        // takes that model rather than TopicData.
                        TopicListCommonViewModel topic = TopicListDataConverter.convert(data, 0, PageLocation.topicDetail,
                                0L, data.getClubId(), false);
                        ManageOps.ManageParams params = new ManageOps.ManageParams(topic);
                        // 点击管理，修标签后要修改标签
                        ManageOps.manage(activity, params, new TagEditCallback() {
                            @Override
                            public void onTagEdited(Collection<TagDetailJsonData> add, Collection<TagDetailJsonData> remove) {
                                // Tag edits change the data's own tag list in place, so the list
                                // must be mutable. The added tags are applied every time, the
                                // removed ones only when the collection is non-null, and then the
                                // tag row is redrawn.
                                data.getTagList().addAll(add);
                                if (remove != null) {
                                    data.getTagList().removeAll(remove);
                                }
                                updateTag();
                            }
                        });
                    }
                }
            });
            managerManage.setVisibility(VISIBLE);
        } else {
            managerManage.setVisibility(GONE);
        }
    }

    private void updateImage() {
        // All image views are reset and old big-image children removed first, so a reused card
        // never shows the previous topic's images.
        bigImageList.setVisibility(GONE);
        smallImageGrid.setVisibility(GONE);
        imageWrapper.setVisibility(GONE);
        bigImageList.removeAllViews();
        if (data == null) {
            return;
        }
        // A null config is treated as "not big images" here, but the grid branch below reads the
        // config directly.
        boolean showBigImage = config != null && config.isShowBigImage();
        List<ImageData> imageList;
        // Word-of-mouth topics keep their images in the extra JSON instead of getImageList(), so
        // that JSON is parsed first.
        if (ReplyTopicTypes.isWom(data.getTopicType())) {
            WOMExtraData womExtraData = null;
            // Any parse failure is swallowed and leaves imageList null, which just hides the
            // images.
            try {
                womExtraData = JSON.parseObject(data.getExtraData(), WOMExtraData.class);
            } catch (Exception e) {
            }
            if (womExtraData != null) {
                imageList = womExtraData.getImageList();
            } else {
                imageList = null;
            }
        } else {
            imageList = data.getImageList();
        }
        if (CollectionUtils.isNotEmpty(imageList)) {
            imageWrapper.setVisibility(VISIBLE);
            if (showBigImage) {
                bigImageList.setVisibility(VISIBLE);
                // The adapter is only used to build one view per image, which is added to the
                // linear layout by hand rather than to a list view.
                TopicImageAdapter adapter = new TopicImageAdapter(getContext());
                adapter.getDataList()
                        .addAll(imageList);
                for (int i = 0; i < adapter.getCount(); i++) {
                    View view = adapter.getView(i, null, bigImageList);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every image after the first gets a 5dp top margin; the first sits flush at
                    // the top.
                    if (i != 0) {
                        params.setMargins(0, DisplayUtils.getPxByDipReal(5), 0, 0);
                    }
                    bigImageList.addView(view, params);
                    // The index and list are captured so that tapping, for example, the third
                    // image opens the photo viewer at index 2 of the same list.
                    final int index = i;
                    final List<ImageData> finalImageList = imageList;
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Activity activity = AppConfig.getCurrentActivity();
                            if (activity != null) {
                                ShowPhotoActivity.launchWithImages(index, finalImageList);
                            }
                        }
                    });
                }
            } else {
                smallImageGrid.setVisibility(VISIBLE);
                // The grid is capped at the configured count, 9 by default; showImageCount decides
                // whether the total is displayed.
                smallImageGrid.setMaxViewCount(config.getMaxImageCount());
                ImageGridPresenter imagePresenter = new ImageGridPresenter(smallImageGrid);
                ImageVideoModel model = new ImageVideoModel();
                model.setDataList(imageList);
                model.setShowImageCount(config.isShowImageCount());
                imagePresenter.bind(model);
            }
        }
    }

    private void updateExtraView() {
        // On the detail page rich-text topics are drawn by the extra view from the HTML, so the
        // plain content and images are hidden.
        if (config.isDetail()) {  // 话题详情页
            if (ReplyTopicTypes.isRichText(data.getTopicType())) {  // 富文本
                Map<String, String> map = new HashMap<String, String>();
                map.put("html", data.getContent());
                // The map only holds strings, so the flag is passed as "true" when the topic has a
                // non-empty title and "false" otherwise.
                map.put("showHtmlIcon", StringUtils.isNotEmpty(data.getTitle()) + "");
                topicContent.setVisibility(GONE);
                imageWrapper.setVisibility(GONE);
                extraView.update(data, map, config);
            } else {
                // Non-rich detail topics keep the plain content with no line limit.
                topicContent.setMaxLines(Integer.MAX_VALUE);
                topicContent.setEllipsize(TextUtils.TruncateAt.END);
                extraView.update(data, null, config);
            }
        } else {
            // In list mode some topic types pass null data, so the extra view is given nothing to
            // show for them.
            if (ReplyTopicTypes.isExtraHiddenInList(data.getTopicType())) {
                extraView.update(null, null, config);
            } else {
                extraView.update(data, null, config);
            }
        }
    }

    private void updateTitleAndContent() {
        // Detail mode makes links in the title and content clickable and shows every line. List
        // mode limits the title to one line and the content to two, and ellipsizes both at the
        // end.
        if (config.isDetail()) {
            topicContent.setMovementMethod(LinkMovementMethod.getInstance());
            topicContent.setMaxLines(Integer.MAX_VALUE);
            topicTitle.setMovementMethod(LinkMovementMethod.getInstance());
            topicTitle.setMaxLines(Integer.MAX_VALUE);
        } else {
            topicContent.setMaxLines(2);
            topicContent.setEllipsize(TextUtils.TruncateAt.END);
            topicTitle.setMaxLines(1);
            topicTitle.setEllipsize(TextUtils.TruncateAt.END);
        }

        TopicContentUtils.Input parseInput = new TopicContentUtils.Input(data);
        // The parse result holds the title and body text, and a null means that part is absent.
        TopicContentUtils.ContentResult result = TopicContentUtils.parse(parseInput);

        // The title row is hidden when parsing found no title, and always for word-of-mouth
        // topics.
        if (result.getTitle() == null || ReplyTopicTypes.isWom(data.getTopicType())) {  // 没有title或口碑类型
            topicTitle.setVisibility(GONE);
        } else {
            topicTitle.setVisibility(VISIBLE);
            topicTitle.setText(result.getTitle());
        }
        if (result.getText() == null) {
            topicContent.setVisibility(GONE);
        } else {
            topicContent.setVisibility(VISIBLE);
            if (topicTitle.getVisibility() == VISIBLE) {
                topicContent.setText(result.getText());
            } else {
                topicContent.setText(result.getText());
            }
        }

        // Rich-text topics with no plain text look for icons in the content, then in the title if
        // that gave no result. When icons are found, the content row is kept visible holding a
        // single space; otherwise it is hidden.
        if (result.getText() == null && ReplyTopicTypes.isRichText(data.getTopicType())) {
            int iconId = R.drawable.saturn__generic_ding_icon_34x34;
            TopicContentUtils.IconResult iconResult = TopicContentUtils.parseIcons(data.getContent(), data.getAttr(),
                    iconId, iconId, iconId, iconId);
            if (iconResult == null) {
                iconResult = TopicContentUtils.parseIcons(data.getTitle(), data.getAttr(),
                        iconId, iconId, iconId, iconId);
            }
            if (iconResult != null && iconResult.hasIcon()) {
                topicContent.setText(" ");
                topicContent.setVisibility(VISIBLE);
            } else {
                topicContent.setVisibility(GONE);
            }
        }

        // 这两种类型用WishLabelModel的标题
        if (ReplyTopicTypes.isWish(data.getTopicType()) || ReplyTopicTypes.isWishLabel(data.getTopicType())) {
            topicTitle.setVisibility(VISIBLE);
            WishLabelModel wishLabelViewModel = new WishLabelModel(data);
            topicTitle.setText(wishLabelViewModel.getTitle());
            // The content text is set again only if an earlier step left the row visible.
            if (topicContent.getVisibility() == VISIBLE) {
                topicContent.setText(result.getText());
            }
        }
    }

    public void setZanGone() {
        // Hides only the zan control; in list mode a later updateZan sets its visibility again.
        zanView.getView()
                .setVisibility(GONE);
    }

    private void updateZan() {
        // Writes the presenter's new count, list and zanable flag back into the data, so a later
        // rebind after reattach or a topic-changed broadcast starts from the updated state.
        zanPresenter.setOnZanUpdateListener(new ZanPresenter.OnZanUpdateListener() {
            @Override
            public void onZanUpdate(ZanModel zanModel) {
                data.setZanList(zanModel.getZanList());
                data.setZanable(zanModel.isZanable());
                data.setZanCount(zanModel.getZanCount());
                updateZanUser(zanModel);
                StatisticsHelper.onEvent("话题列表－点赞");
            }
        });
        // A fresh model is built from the data on every call, so the presenter always reflects the
        // current data fields.
        ZanModel zanModel = new ZanModel();
        zanModel.setTopicId(data.getTopicId());
        zanModel.setPageName(config.getPageName());
        zanModel.setZanCount(data.getZanCount());
        zanModel.setFade(data.isFade());
        zanModel.setZanable(data.isZanable());
        zanModel.setZanList(data.getZanList());
        zanModel.setTopicType(data.getTopicType());
        zanPresenter.bind(zanModel);
        updateZanUser(zanModel);

        // Only list mode changes visibility here. Zan-hidden topic types and ask topics hide both
        // the zan and reply controls but keep their space, because INVISIBLE still takes up room.
        if (!config.isDetail()) { // 列表页
            if (ReplyTopicTypes.isZanHiddenInList(data.getTopicType())
                    || (ReplyTopicTypes.isAsk(data.getTopicType()) && !config.isDetail())) {
                zanView.setVisibility(INVISIBLE);
                reply.setVisibility(INVISIBLE);
            } else {
                zanView.setVisibility(VISIBLE);
                reply.setVisibility(VISIBLE);
            }
        }
    }

    private void updateZanUser(ZanModel zanModel) {
        // In list mode the liker row is hidden. On the detail page a new presenter is bound on
        // every call, with the count from the zan model and the user list from the data;
        // onZanUpdate has already copied the list into the data, so the two agree.
        if (!config.isDetail()) { // 列表页
            zanUserView.getView()
                    .setVisibility(GONE);
        } else {
            ZanUserModel zanUserModel = new ZanUserModel();
            zanUserModel.setZanCount(zanModel.getZanCount());
            zanUserModel.setPageName(config.getPageName());
            zanUserModel.setTopicId(data.getTopicId());
            zanUserModel.setZanList(data.getZanList());
            ZanUserPresenter zanUserPresenter = new ZanUserPresenter(zanUserView);
            zanUserPresenter.bind(zanUserModel);
        }
    }

    private void updateTag() {
        // A null or empty tag list hides the row. Otherwise a new presenter is bound on every
        // call, and its click handler only sends a statistics event.
        if (CollectionUtils.isNotEmpty(data.getTagList())) {
            tagView.setVisibility(VISIBLE);
            ChannelTagPresenter presenter = new ChannelTagPresenter(tagView);
            presenter.bind(new ChannelTagModelList(data.getTagList()));
            presenter.setOnTagClickListener(new ChannelTagPresenter.OnTagClickListener() {
                @Override
                public void onClick(ChannelTagModel model) {
                    if (config.isDetail()) {
                        StatisticsHelper.onEvent("话题详情页－点击话题标签");
                    } else {
                        StatisticsHelper.onEvent("话题列表－点击话题标签");
                    }
                }
            });
        } else {
            tagView.setVisibility(GONE);
        }
    }

    public Config getConfig() {
        return config;
    }


    public TextView getReplyAskCount() {
        return replyAskCount;
    }

    public ViewGroup getBottomContainer() {
        return bottomContainer;
    }

    public TopicExtraView getExtraView() {
        return extraView;
    }

    /**
     * The data contract the card reads; the three zan setters let onZanUpdate write results back,
     * and getTagList must return a mutable list because tag edits change it in place.
     */
    public static interface TopicData extends TopicManagerData, TopicExtraData {
        boolean isMyself();

        boolean isFade();

        int getAttr();

        long getClubId();

        String getClubName();

        long getTopicId();

        int getTopicType();

        int getContentType();

        int getTopicOperation();

        String getContent();

        String getTitle();

        String getAvatar();

        String getUserId();

        List<TagDetailJsonData> getTagList();

        int getIdentity();

        List<ImageData> getImageList();

        Video getVideo();

        Audio getAudio();

        UserSimpleJsonData getUser();

        int getZanCount();

        List<UserSimpleJsonData> getZanList();

        boolean isZanable();

        void setZanCount(int zanCount);

        void setZanList(List<UserSimpleJsonData> zanList);

        void setZanable(boolean zanable);

        int getCommentCount();

        String getLocation();

        long getCreateTime();

        long getLastReplyTime();

        long getJinghuaTime();
    }

    /**
     * A topic as a list gives it: the card's data plus its name, attribute flags (jinghua, zhiding,
     * locked) and times.
     */
    public static interface TopicViewFrameData extends TopicData {
        String getUserName();

        boolean isJinghua();

        boolean isZhiding();

        boolean isLocked();

        void setJinghua(boolean jinghua);

        void setZhiding(boolean zhiding);

        void setLocked(boolean locked);

        long getHotTime();

        long getFromNowTime();
    }

    /**
     * Display options for one card. Defaults: tags and club shown, at most 9 grid images, show
     * type -1, and every other flag false. This class reads the page name, the detail, big-image,
     * tag and image-count flags, and the image maximum.
     */
    public static class Config {
        private String pageName;
        private boolean showBigImage;
        private boolean finishAfterDeleted;
        private boolean showTag = true;
        private boolean clickClubNameFinish;
        private boolean showClub = true;
        private boolean detail;
        private boolean clubRedirect = false;

        private int showType = -1;
        private int maxImageCount = 9;
        private boolean showImageCount = false;

        public int getMaxImageCount() {
            return maxImageCount;
        }

        public void setMaxImageCount(int maxImageCount) {
            this.maxImageCount = maxImageCount;
        }

        public boolean isShowImageCount() {
            return showImageCount;
        }

        public void setShowImageCount(boolean showImageCount) {
            this.showImageCount = showImageCount;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public boolean isShowClub() {
            return showClub;
        }

        public void setShowClub(boolean showClub) {
            this.showClub = showClub;
        }

        public boolean isShowTag() {
            return showTag;
        }

        public void setShowTag(boolean showTag) {
            this.showTag = showTag;
        }

        public boolean isFinishAfterDeleted() {
            return finishAfterDeleted;
        }

        public void setFinishAfterDeleted(boolean finishAfterDeleted) {
            this.finishAfterDeleted = finishAfterDeleted;
        }

        public boolean isShowBigImage() {
            return showBigImage;
        }

        public void setShowBigImage(boolean showBigImage) {
            this.showBigImage = showBigImage;
        }

        /**
         * Used as the prefix of statistics event names and copied into the zan and zan-user
         * models.
         */
        public String getPageName() {
            return pageName;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public boolean isClickClubNameFinish() {
            return clickClubNameFinish;
        }

        public void setClickClubNameFinish(boolean clickClubNameFinish) {
            this.clickClubNameFinish = clickClubNameFinish;
        }

        /**
         * Chooses between list and detail behaviour in almost every update helper.
         */
        public boolean isDetail() {
            return detail;
        }

        public void setDetail(boolean detail) {
            this.detail = detail;
        }

        public void setClubRedirect(boolean clubRedirect) {
            this.clubRedirect = clubRedirect;
        }

        public boolean isClubRedirect() {
            return clubRedirect;
        }
    }

    /**
     * The receivers are unregistered by release() and registered again by onAttachedToWindow,
     * so the view may be attached and detached more than once.
     */
    private BroadcastReceiver userLoginOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the manage button is refreshed; the rest of the card is left as it is.
            updateManagerManage();
        }
    };

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared ignoring case, although the filter registers only this one
            // action.
            if ("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED".equalsIgnoreCase(intent.getAction())) {
                // A broadcast without a topic id reads as -1, which matches no shown topic, so it
                // is ignored like any other topic's id.
                long topicId = intent.getLongExtra("__topic_id__", -1);
                if (data == null || topicId != data.getTopicId()) {
                    return;
                }
                // Rebuilds the whole card from the same data object, so it shows only changes
                // already made to that object; nothing is loaded here.
                update(data, shareCallback, config);
            }
        }
    };

}
