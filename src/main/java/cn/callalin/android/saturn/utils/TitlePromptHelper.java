/*
 * While registered, listens on CallalinConfig's local broadcast manager for the four DraftManager
 * publishing actions and turns each into a prompt on the given TitlePromptView. The start prompt
 * stays; the three results show and then hide. The registered flag guards register and unregister,
 * so a second register adds no second receiver and unregister without register does nothing. The
 * page calls unregister before it goes, so the receiver doesn't outlive it.
 */
package cn.callalin.android.saturn.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.draft.DraftManager;
import cn.callalin.android.saturn.ui.TitlePromptView;

/**
 * Shows a page's publishing state in its title prompt: while registered, the draft service's
 * broadcasts (publishing started, topic or reply sent, reply failed) become prompts.
 */
public class TitlePromptHelper {
    private final Activity activity;
    private final TitlePromptView titlePromptView;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A page that is finishing ignores the broadcasts and leaves its prompt unchanged.
            if (activity.isFinishing()) {
                return;
            }
            String action = intent.getAction();
            if (DraftManager.ACTION_START_PUBLISH.equals(action)) {
                titlePromptView.showPrompt("正在发表...");
            } else if (DraftManager.ACTION_SEND_TOPIC_SUCCESS.equals(action)) {
                titlePromptView.showPromptAndHide("发表成功");
            } else if (DraftManager.ACTION_SEND_REPLY_SUCCESS.equals(action)) {
                titlePromptView.showPromptAndHide("回复成功");
            } else if (DraftManager.ACTION_SEND_REPLY_FAILURE.equals(action)) {
                titlePromptView.showPromptAndHide("回复失败，已存入草稿");
            }
        }
    };

    public TitlePromptHelper(Activity activity, TitlePromptView titlePromptView) {
        this.activity = activity;
        this.titlePromptView = titlePromptView;
    }

    public void register() {
        if (registered) {
            return;
        }
        // The filter lists exactly the four actions that onReceive handles.
        IntentFilter filter = new IntentFilter(DraftManager.ACTION_START_PUBLISH);
        filter.addAction(DraftManager.ACTION_SEND_TOPIC_SUCCESS);
        filter.addAction(DraftManager.ACTION_SEND_REPLY_SUCCESS);
        filter.addAction(DraftManager.ACTION_SEND_REPLY_FAILURE);
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, filter);
        registered = true;
    }

    public void unregister() {
        if (registered) {
            CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver);
            // Reset so that a later register can listen again.
            registered = false;
        }
    }
}
