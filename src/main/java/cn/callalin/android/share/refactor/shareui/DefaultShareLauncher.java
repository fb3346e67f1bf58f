/*
 * Builds the dialog items from ShareChannel.values(), so item i always matches channels[i]. A tap
 * sets that channel on the params and hands them, with the callback, to the singleton manager's
 * share handler. Pressing cancel or dismissing the dialog shares nothing and calls no callback.
 */
package cn.callalin.android.share.refactor.shareui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.shareapi.ShareCallback;
import cn.callalin.android.share.refactor.shareapi.ShareLauncher;

/**
 * The default share dialog: the channels in a list; the one picked is set on the params, which
 * then go to the manager's share handler.
 */
public class DefaultShareLauncher implements ShareLauncher {

    @Override
    public void launch(FragmentActivity activity, ShareManager.Params params) {
        launch(activity, params, null);
    }

    @Override
    public void launch(FragmentActivity activity, final ShareManager.Params params, final ShareCallback callback) {
        // The click listener captures this array; titles are built in the same order, and onClick
        // relies on that when it indexes channels by which.
        final ShareChannel[] channels = ShareChannel.values();
        String[] titles = new String[channels.length];
        for (int i = 0; i < channels.length; i++) {
            titles[i] = channels[i].getTitle();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The params object is changed in place, so the caller's params keep the
                        // chosen channel after the share.
                        params.setShareChannel(channels[which]);
                        // Goes through ShareManager.getInstance(), so the handler currently set on
                        // the global manager does the sharing.
                        ShareManager.getInstance().getShareHandler().share(params, callback);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
