/*
 * Shows the header of a topic detail page: the topic frame, the author avatar and title, and a row
 * of four subject buttons. bindData inflates the body once, on first use, and then rebinds the
 * frame, avatar and title from the topic data on every call. The subject row's visibility is
 * stored in a flag and only applied once the row exists; when shown, a Timer hides it again after
 * fifteen seconds. Tapping a subject button sends a local broadcast carrying its number, 1 to 4,
 * and hides the row, while touch handling swaps the button between pressed and normal styles.
 */
package cn.callalin.android.saturn.topic.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.presenter.AvatarPresenter;
import cn.callalin.android.saturn.presenter.TopicTitlePresenter;
import cn.callalin.android.saturn.model.AvatarModel;
import cn.callalin.android.saturn.model.TopicUserNameTitleModel;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.topic.TopicViewFrameHolder;
import cn.callalin.android.saturn.topic.view.TopicTitleViewImpl;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.view.AvatarViewImpl;
import cn.callalin.android.ui.framework.mvp.BaseView;

import java.util.Timer;
import java.util.TimerTask;

public class TopicDetailView extends FrameLayout implements View.OnClickListener, View.OnTouchListener, BaseView {

    /**
     * Read only in bindFrame, so it must be set before bindData to affect that bind.
     */
    private boolean shouldFinish;
    /**
     * Kept so bindData can reapply it after the row is inflated.
     */
    private boolean kemuViewVisible;

    private TopicViewFrame topicViewFrame;
    private View kemuLayout;

    private View body;
    private AvatarViewImpl avatarView;
    private TopicTitleViewImpl titleView;

    /**
     * Created on the first call that shows the row. Once it exists, later calls that show the row
     * hide it instead.
     */
    private Timer timer;

    public TopicDetailView(Context context) {
        super(context);
    }

    public TopicViewFrame getTopicViewFrame() {
        return topicViewFrame;
    }

    public void setShouldFinish(boolean shouldFinish) {
        this.shouldFinish = shouldFinish;
    }

    public void setKemuViewVisible(boolean kemuViewVisible) {
        this.kemuViewVisible = kemuViewVisible;
        // Before the first bindData there is no row yet, so only the flag is stored.
        if (kemuLayout != null) {
            kemuLayout.setVisibility(kemuViewVisible ? View.VISIBLE : View.GONE);
            if (this.kemuViewVisible) {
                if (timer == null) {
                    timer = new Timer();
                    // Timer runs the task on its own background thread, so the hide is posted to
                    // the UI thread. The delay is 15 * 1000 = 15000 ms.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            AppConfig.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    kemuLayout.setVisibility(View.GONE);
                                }
                            });
                        }
                    }, 15 * 1000); // 15秒后自动取消显示
                } else {
                    // A timer already exists from an earlier call, so the row is hidden right away
                    // rather than shown again.
                    kemuLayout.setVisibility(View.GONE);
                }
            } else {
                if (timer != null) {
                    // Stops a pending auto-hide; the row itself was already hidden above.
                    timer.cancel();
                }
            }
        }
    }

    public void bindData(TopicDetailJsonData topicDetailJsonData, TopicViewFrameHolder topicViewFrameHolder) {
        int topicType = topicDetailJsonData.getTopicType();
        // The body is built only once, and later calls skip straight to rebinding. The local body
        // shadows the field until it is stored below.
        if (body == null) {
            View body = View.inflate(getContext(), R.layout.saturn__row_topic_detail, null);
            kemuLayout = body.findViewById(R.id.kemu_layout);
            kemuLayout.findViewById(R.id.kemu1).setOnClickListener(this);
            kemuLayout.findViewById(R.id.kemu2).setOnClickListener(this);
            kemuLayout.findViewById(R.id.kemu3).setOnClickListener(this);
            kemuLayout.findViewById(R.id.kemu4).setOnClickListener(this);
            // The touch listeners only restyle the button and return false, so clicks still reach
            // onClick.
            kemuLayout.findViewById(R.id.kemu1).setOnTouchListener(this);
            kemuLayout.findViewById(R.id.kemu2).setOnTouchListener(this);
            kemuLayout.findViewById(R.id.kemu3).setOnTouchListener(this);
            kemuLayout.findViewById(R.id.kemu4).setOnTouchListener(this);
            topicViewFrame = (TopicViewFrame) body.findViewById(R.id.topic_view_frame);
            topicViewFrame.setPadding(0, 0, (int) getResources().getDimension(R.dimen.saturn__topic_view_frame_padding_right), 0);
            topicViewFrame.setZanGone();
            // The tag keeps the topic type of the first bind; later binds do not update it.
            body.setTag(topicType);
            addView(body, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            this.body = body;

            avatarView = (AvatarViewImpl) body.findViewById(R.id.user_avatar);
            titleView = (TopicTitleViewImpl) body.findViewById(R.id.topic_title_view);
        }
        bindFrame(topicDetailJsonData, body, topicViewFrameHolder);

        // Applies a flag that may have been set before the row existed, and starts the auto-hide
        // timer when the row is visible.
        setKemuViewVisible(kemuViewVisible);
    }

    private void bindFrame(TopicDetailJsonData topicDetailJsonData, View body,
                           TopicViewFrameHolder topicViewFrameHolder) {
        // A fresh config is built on every bind. shouldFinish is read here, so its current value
        // applies to this bind.
        TopicViewFrame.Config config = new TopicViewFrame.Config();
        config.setPageName("帖子详情");

        config.setFinishAfterDeleted(true);
        config.setClickClubNameFinish(shouldFinish);
        config.setDetail(true);
        config.setShowTag(true);
        config.setShowClub(true);
        config.setClubRedirect(true);

        config.setShowBigImage(true);

        topicViewFrame.update(
                topicDetailJsonData,
                topicViewFrameHolder,
                config);

        // 头像View
        AvatarPresenter avatarPresenter = new AvatarPresenter(avatarView);
        // A new avatar presenter and model are made on each bind, taking the user, page name and
        // identity from the topic data. A tap on the avatar only logs an event.
        AvatarModel avatarModel = new AvatarModel();
        avatarModel.setUser(topicDetailJsonData.getUser());
        avatarModel.setPageName(config.getPageName());
        avatarModel.setUserIdentity(topicDetailJsonData.getIdentity());
        avatarPresenter.setAvatarClickListener(new AvatarPresenter.AvatarClickListener() {
            @Override
            public void onClickAvatar(AvatarModel model) {
                StatisticsHelper.onEvent("话题详情页－点击头像");
            }
        });
        avatarPresenter.bind(avatarModel);

        TopicUserNameTitleModel model = new TopicUserNameTitleModel(topicDetailJsonData);
        model.setTopicDetail(true);
        model.setFinishAfterDeleted(config.isFinishAfterDeleted());
        TopicTitlePresenter presenter = new TopicTitlePresenter(titleView);

        presenter.bind(model);

        // Runs after the title presenter binds, so this hiding is the last setting applied to the
        // right-hand text.
        titleView.getRightTextView().setVisibility(View.GONE);

        topicViewFrame.reply.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The extra is only put for one of the four subject ids. Reading it back with a default of
        // -1 tells whether any id matched, so a click from another view sends nothing.
        Intent broadcast = new Intent("cn.callalin.android.ACTION_KEMU_CLICKED");
        if (v.getId() == R.id.kemu1) {
            broadcast.putExtra("__kemu__", 1);
            reportKemuClick(1);
        } else if (v.getId() == R.id.kemu2) {
            broadcast.putExtra("__kemu__", 2);
            reportKemuClick(2);
        } else if (v.getId() == R.id.kemu3) {
            broadcast.putExtra("__kemu__", 3);
            reportKemuClick(3);
        } else if (v.getId() == R.id.kemu4) {
            broadcast.putExtra("__kemu__", 4);
            reportKemuClick(4);
        }
        // 如果已选择了科目，则发出
        int kemu = broadcast.getIntExtra("__kemu__", -1);
        if (kemu > 0) {
            AppConfig.getLocalBroadcastManager().sendBroadcast(broadcast);
            // Hiding the row also cancels any pending auto-hide timer.
            setKemuViewVisible(false);
        }
    }

    private void reportKemuClick(int kemu) {
        // The event name is the fixed prefix followed by the number, so subject 3 logs the prefix
        // plus "3".
        DisplayUtils.onEvent("帖子详情-科目" + kemu);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the four subject buttons get this listener, so the cast holds as long as they are
        // Buttons in the layout.
        Button btn = (Button) v;
        // Down and move show the pressed style; up, cancel and any other action restore the normal
        // blue style.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            btn.setTextColor(Color.WHITE);
            btn.setBackgroundResource(R.drawable.saturn__blue_round_pressed);
        } else {
            btn.setBackgroundResource(R.drawable.saturn__blue_round);
            btn.setTextColor(getResources().getColor(R.color.saturn__common_blue));
        }
        return false;
    }

    @Override
    public View getView() {
        return this;
    }
}
