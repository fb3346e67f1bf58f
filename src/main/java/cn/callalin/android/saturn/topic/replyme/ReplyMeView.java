/*
 * Shows one list entry of the replies addressed to the user: the author's avatar, the reply text
 * and images, the topic title and time, and car data for topic types that carry it. The list calls
 * initView first to look up the child views into fields, then fillView to bind a ReplyMeJsonData
 * to them, and fillData relies on that order. Tapping the reply button starts a reply to the
 * entry's comment, and tapping the row opens the topic's detail screen.
 */
package cn.callalin.android.saturn.topic.replyme;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.saturn.api.data.message.ReplyMeJsonData;
import cn.callalin.android.saturn.presenter.AvatarPresenter;
import cn.callalin.android.saturn.presenter.TopicTitlePresenter;
import cn.callalin.android.saturn.model.AvatarModel;
import cn.callalin.android.saturn.model.TopicUserNameTitleModel;
import cn.callalin.android.saturn.topic.detail.Params;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.saturn.topic.reply.ReplyActivityChooser;
import cn.callalin.android.saturn.topic.view.TopicTitleViewImpl;
import cn.callalin.android.saturn.ui.CarInfoView;
import cn.callalin.android.saturn.ui.ListItemView;
import cn.callalin.android.saturn.ui.ShowGridImgView;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.ErrorHelper;
import cn.callalin.android.saturn.utils.TimeFormatUtils;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;
import cn.callalin.android.saturn.utils.LogUtils;
import cn.callalin.android.saturn.view.AvatarViewImpl;

import com.alibaba.fastjson.JSON;

public class ReplyMeView extends ListItemView {

    private View root;
    private AvatarViewImpl avatarView;
    private TopicTitleViewImpl topicTitleView;
    private TextView reply;
    private CarInfoView carInfoView;
    private TextView replyOther;
    private TextView myContent;
    private ShowGridImgView imageGridView;

    public ReplyMeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The row layout is inflated into this view itself, and root holds the returned view that
        // all child lookups use.
        root = inflate(context, R.layout.saturn__row_reply_me_item, this);
        setBackgroundResource(R.drawable.saturn__selector_list_item_white_gray);
        setFocusable(false);
    }

    @Override
    public void initView(Object data, int position) {
        // Only finds the child views; the data argument is cast to ReplyMeJsonData but not read
        // here.
        findViews((ReplyMeJsonData) data, position);
    }

    public void findViews(ReplyMeJsonData data, int position) {
        this.avatarView = (AvatarViewImpl) root.findViewById(R.id.avatar);
        this.topicTitleView = (TopicTitleViewImpl) root.findViewById(R.id.topic_title_view);
        this.replyOther = (TextView) root.findViewById(R.id.reply_other);
        this.myContent = (TextView) root.findViewById(R.id.my_content);
        this.imageGridView = (ShowGridImgView) root.findViewById(R.id.show_img);
        this.reply = (TextView) root.findViewById(R.id.saturn__topic_view_frame_reply);
        this.carInfoView = (CarInfoView) root.findViewById(R.id.custom_content);
    }

    @Override
    public void fillView(Object data, int position) {
        fillData((ReplyMeJsonData) data, position);
    }

    public void fillData(final ReplyMeJsonData data, int position) {
        // Presenters are created anew on each bind, so the fields hold the only state kept between
        // binds.
        AvatarPresenter avatarPresenter = new AvatarPresenter(avatarView);
        AvatarModel avatarModel = new AvatarModel();
        avatarModel.setUser(data.getUser());
        avatarModel.setPageName("回复我的页面");
        avatarModel.setUserIdentity(data.getUser().getIdentity());
        avatarPresenter.bind(avatarModel);

        replyOther.setText(data.getSourceContent());
        // The summary row is hidden when the summary is empty, so no blank gap is left.
        if (StringUtils.isNotEmpty(data.getSummary())) {
            myContent.setText(data.getSummary());
            myContent.setVisibility(VISIBLE);
        } else {
            myContent.setVisibility(GONE);
        }
        if (CollectionUtils.isNotEmpty(data.getImageList())) {
            imageGridView.setVisibility(View.VISIBLE);
            // The images are shown in a grid with the dp value converted to pixels for the screen
            // density.
            imageGridView.display(data.getImageList(), DensityUtils.dpToPx(180.0F));
        } else {
            imageGridView.setVisibility(View.GONE);
        }

        TopicUserNameTitleModel topicUserNameTitleModel = new TopicUserNameTitleModel(data);
        TopicTitlePresenter topicTitlePresenter = new TopicTitlePresenter(topicTitleView);
        topicTitlePresenter.bind(topicUserNameTitleModel);
        topicTitleView.getTimeTextView().setText(TimeFormatUtils.formatTimeFromLong(data.getCreateTime()));
        // In this list the club name in the title is shown gray and does not respond to taps.
        topicTitleView.setClubTextGrayAndNotClickable();

        reply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayUtils.onEvent("回复我的-点击回复");
                // The reply title is the reply prefix followed by the floor name, and the hint is
                // empty; the reply targets this entry's topic and comment id.
                ReplyActivityChooser.startReply("回复" + data.getFloorName(), "", data.getTopicId(), 0, data.getCommentId());
            }
        });
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayUtils.onEvent("回复我的-查看详情");
                // The detail screen opens only when there is a current activity; otherwise the tap
                // does nothing.
                Activity activity = AppConfig.getCurrentActivity();
                if (activity != null) {
                    // The third argument is fixed at 0L, and the entry's comment id is passed as
                    // the from-club id.
                    Params params = new Params(data.getType(), data.getTopicId(), 0L);
                    params.setFromPageName("回复我的");
                    params.setFromClubId(data.getCommentId());
                    TopicDetailActivity.launch(activity, params);
                }
            }
        });
        // The car view is cleared on every bind, so a reused row does not show car data from an
        // earlier entry.
        carInfoView.update(null);
        // 带车型数据的主题类型
        if (ReplyTopicTypes.isCarInfoType(data.getType()) || ReplyTopicTypes.isCarFormType(data.getType())) {
            CarForm carForm = null;
            // If the extra data cannot be parsed, the error is logged and handled and carForm
            // stays null, so the car view stays empty.
            try {
                carForm = JSON.parseObject(data.getExtraData(), CarForm.class);
            } catch (Exception e) {
                LogUtils.e(e);
                ErrorHelper.handleError();
            }
            carInfoView.update(carForm);
            // The close control of the car picker is hidden, since the car data in this list is
            // only shown.
            carInfoView.getSelectCarViewClose().setVisibility(View.GONE);
        }
    }

}
