/*
 * On tap, shows the topic action dialog on the current activity from config, passing a listener
 * for the holder's model, the options computed for this holder and the model's zone id.
 */
package saturn.topic.detail;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import manage.TopicActionDialog;

public class TopicMenuClickListener implements View.OnClickListener {

    public final TopicCommonHolder holder;

    public TopicMenuClickListener(TopicCommonHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With no current activity the tap is ignored.
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity != null) {
            TopicActionDialog.show(activity, new TopicActionDialog.TopicActionListener(holder.viewModel), TopicCommonHolder.getActionOptions(holder), holder.viewModel.zoneId);
        }
    }

}
