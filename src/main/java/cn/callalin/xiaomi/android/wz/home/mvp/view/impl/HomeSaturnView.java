/*
 * Home-screen community block that combines a vote topic and a question topic, each shown through
 * its own presenter. It also provides links for more topics, refreshing, posting a help request
 * and asking a question. bindModel hands the model's topics to the presenters and keeps the
 * question topic for the ask button. onClick dispatches by view id to channel screens, a local
 * refresh broadcast, or publishing.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.topic.PublishTopicActivity;
import cn.callalin.android.saturn.topic.TopicPublisher;
import cn.callalin.android.saturn.topiclist.activity.ChannelDetailActivity;
import cn.callalin.android.saturn.topiclist.mvp.presenter.TopicSimpleAskPresenter;
import cn.callalin.android.saturn.topiclist.mvp.presenter.TopicSimplePkPresenter;
import cn.callalin.android.saturn.topiclist.mvp.view.TopicSimpleAskView;
import cn.callalin.android.saturn.topiclist.mvp.view.TopicSimplePkView;
import cn.callalin.android.saturn.topiclist.utils.TopicAskLauncher;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.calmetec.Statistics;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.home.mvp.model.SaturnTopicModel;

public class HomeSaturnView extends LinearLayout implements View.OnClickListener, BaseView {
    /**
     * Set only by bindModel and read by the ask button; until a question topic is bound, that
     * button does nothing.
     */
    private TopicListJsonData wendaTopic;
    private TopicSimpleAskPresenter askPresenter;
    private TopicSimplePkPresenter pkPresenter;

    public HomeSaturnView(Context context) {
        super(context);
        initView();
    }

    public HomeSaturnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // The layout must contain every id looked up below; a missing id makes findViewById return
        // null, and the call that follows throws.
        View.inflate(getContext(), R.layout.view_home_saturn, this);
        TopicSimplePkView pkView = (TopicSimplePkView) findViewById(R.id.view_pk);
        TopicSimpleAskView askView = (TopicSimpleAskView) findViewById(R.id.view_ask);
        findViewById(R.id.tv_pk_more).setOnClickListener(this);
        findViewById(R.id.tv_ask_more).setOnClickListener(this);
        findViewById(R.id.tv_refresh).setOnClickListener(this);
        findViewById(R.id.tv_send_help).setOnClickListener(this);
        findViewById(R.id.tv_go_ask).setOnClickListener(this);
        askPresenter = new TopicSimpleAskPresenter(askView);
        pkPresenter = new TopicSimplePkPresenter(pkView);
    }

    @Override
    public void onClick(View v) {
        // Both "more" links open a fixed channel id without entering the channel home; they differ
        // only in the id and the statistic recorded.
        if (v.getId() == R.id.tv_pk_more) {
            ChannelDetailActivity.ChannelDetailParams channelDetailParams = new ChannelDetailActivity.ChannelDetailParams(363L);
            channelDetailParams.setEnterChannelHome(false);
            ChannelDetailActivity.launchWithParams(getContext(), channelDetailParams);
            Statistics.Home.onPkMoreClick();
        } else if (v.getId() == R.id.tv_ask_more) {
            ChannelDetailActivity.ChannelDetailParams channelDetailParams = new ChannelDetailActivity.ChannelDetailParams(366L);
            channelDetailParams.setEnterChannelHome(false);
            ChannelDetailActivity.launchWithParams(getContext(), channelDetailParams);
            Statistics.Home.onAskMoreClick();
        } else if (v.getId() == R.id.tv_refresh) {
            // Refresh does not reload anything here: it only broadcasts the refresh action
            // locally, leaving the reload to whichever receiver handles it.
            Intent intent = new Intent("cn.callalin.calmetec.ACTION_REFRESH_HOME_PK");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            Statistics.Home.onRefreshClick();
        } else if (v.getId() == R.id.tv_send_help) {
            PublishTopicActivity.PublishTopicParams params = new PublishTopicActivity.PublishTopicParams(2);
            TopicPublisher.publish(params);
            Statistics.Home.onSendHelpClick();
        } else if (v.getId() == R.id.tv_go_ask) {
            if (wendaTopic != null) {
                TopicAskLauncher.launch("", wendaTopic);
                Statistics.Home.onGoAskClick();
            }
        }
    }

    /**
     * A null model, or a null part of it, changes nothing for that part, so an earlier bound topic
     * stays on screen; the stored question topic is replaced only by a non-null one.
     */
    public void bindModel(SaturnTopicModel model) {
        if (model != null) {
            if (model.getVoteTopic() != null) {
                pkPresenter.bind(model.getVoteTopic());
            }
            if (model.getWendaTopic() != null) {
                wendaTopic = model.getWendaTopic();
                askPresenter.bind(model.getWendaTopic());
            }
        }
    }

    /**
     * Returns this, so the block itself serves as the view for BaseView.
     */
    @Override
    public View getView() {
        return this;
    }
}
