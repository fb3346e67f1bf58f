/*
 * Adds a live topic's items to the pop menu that MoreMenu.init sets up: an optional host-only
 * toggle that reports its new state to the callback, and a report item that logs a statistics
 * event and opens the report dialog for the topic.
 */
package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.manager.ManagerUtils;
import cn.callalin.android.saturn.utils.StatisticsUtils;

/**
 * The "more" menu of a live topic: the host's messages only (on and off; only when the topic has
 * a host) and a report of the topic.
 */
public class LiveMoreMenu extends MoreMenu {

    public interface SeeHostCallback {
        void seeHostOnly(boolean hostOnly);
    }

    /**
     * Starts false and flips on each tap of the host item, keeping its value for as long as this
     * menu lives.
     */
    private boolean hostOnly;

    public LiveMoreMenu(Context context) {
        super(context);
    }

    public void init(Activity activity, final String statName, String hostId, final TopicDetailJsonData topic, final SeeHostCallback callback) {
        super.init(activity, false, statName);
        // With an empty hostId the toggle is never added, so the callback is never called.
        if (!StringUtils.isEmpty(hostId)) {
            final PopMenuItem hostItem = new PopMenuItem(activity);
            hostItem.setText("只看主持人");
            hostItem.setImage(R.drawable.saturn__only_lz_icon);
            hostItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPopMenu().dismiss();
                    hostOnly = !hostOnly;
                    hostItem.setChecked(hostOnly);
                    callback.seeHostOnly(hostOnly);
                }
            });
            getPopMenu().addMenuItem(hostItem);
        }
        PopMenuItem jubaoItem = new PopMenuItem(activity);
        jubaoItem.setText("举报");
        jubaoItem.setImage(R.drawable.saturn__jubao_icon);
        jubaoItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopMenu().dismiss();
                // The event name is statName with a fixed suffix, so each page's report taps are
                // counted separately.
                StatisticsUtils.onEvent(statName + "-更多-点击举报");
                ManagerUtils.showJubaoDialog(topic.getClubId(), topic.getTopicId());
            }
        });
        getPopMenu().addMenuItem(jubaoItem);
    }
}
