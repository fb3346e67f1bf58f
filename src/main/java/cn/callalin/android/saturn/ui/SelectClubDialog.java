/*
 * Lets the user pick a club from a dialog, and loads the clubs first if the list given is empty.
 * show either calls showList at once or goes through loadClubs, which fetches on a background
 * executor and posts both the fill and the follow-up back to the UI thread. showList then drops
 * the excluded ids and maps a tapped row back to its club. The caller's list is the shared state:
 * loadClubs adds to it, so a later show with the same list skips the network.
 */
package cn.callalin.android.saturn.ui;

import android.app.Activity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.api.ClubApi;
import cn.callalin.android.saturn.sdk.model.ClubListJsonData;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The club a topic is published in, chosen from a list. An empty club list is first loaded from
 * the server into the list given, so the caller keeps it for the next time.
 */
public class SelectClubDialog {

    public interface OnClubSelectedListener {
        void onClubSelected(ClubListJsonData club);
    }

    public static void show(final Activity activity, final List<ClubListJsonData> clubList,
                            final List<Long> excludeIds, final OnClubSelectedListener listener) {
        // A list that already holds clubs counts as loaded; a fetch that returned no clubs leaves
        // the list empty, so the next show fetches again.
        if (!clubList.isEmpty()) {
            showList(activity, clubList, excludeIds, listener);
            return;
        }
        // On failure this runnable never runs, so no dialog appears and only the toast tells the
        // user.
        loadClubs(clubList, new Runnable() {
            @Override
            public void run() {
                showList(activity, clubList, excludeIds, listener);
            }
        }, "车友会加载失败");
    }

    /**
     * Loads the club list from the server into the list given, then runs the action on the UI
     * thread; a failure is logged and shows the message given, if any.
     */
    public static void loadClubs(final List<ClubListJsonData> into, final Runnable then, final String failureMessage) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<ClubListJsonData> loaded = new ClubApi().getClubList();
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list is filled here, on the UI thread, just before then runs, so
                            // the follow-up always sees the loaded clubs.
                            into.addAll(loaded);
                            then.run();
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                    if (failureMessage != null) {
                        ToastUtils.showToast(failureMessage);
                    }
                }
            }
        });
    }

    private static void showList(Activity activity, List<ClubListJsonData> clubList, List<Long> excludeIds,
                                 final OnClubSelectedListener listener) {
        // The load may finish after the page has closed, and a dialog must not be shown on a
        // finished or destroyed activity.
        if (DisplayUtils.isActivityFinished(activity)) {
            return;
        }
        // shown is kept in the same order as items, so a row's index is also the index of its
        // club. For example, clubs A, B, C with B excluded give rows A, C, and a tap on row 1
        // gives C.
        final List<ClubListJsonData> shown = new ArrayList<>();
        List<ListDialog.ItemData> items = new ArrayList<>();
        for (ClubListJsonData club : clubList) {
            if (!excludeIds.contains(club.getClubId())) {
                shown.add(club);
                items.add(new ListDialog.ItemData(club.getName(), 0));
            }
        }
        ListDialog dialog = new ListDialog(activity, "选择车友会", items);
        dialog.setItemClickListener(new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int index) {
                listener.onClubSelected(shown.get(index));
            }
        });
        dialog.show();
    }
}
