/*
 * Keeps each menu entry as its text and its click listener in two lists at the same index.
 * showDialog builds a ListDialog from a copy of the texts and routes a tapped index back to the
 * listener at that index. Form items wrap a ManagerApi post in a LoadingTask, with a progress text
 * and a success text built from the item's text. Items may be added before or after showDialog.
 */
package cn.callalin.android.saturn.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.ManagerApi;
import cn.callalin.android.saturn.ui.ListDialog;
import cn.callalin.android.saturn.utils.LoadingTask;

/**
 * The managers' menu of a topic or reply: each item either posts a manage request (behind a
 * loading dialog, "...成功" when done) or runs its own click listener. Items added after the menu
 * shows appear in it at once.
 */
public class ManagerDialogHelper {
    private final Activity activity;
    /**
     * Entry i's text and click handler share position i here and in listeners, so both lists must
     * grow together.
     */
    private final List<ListDialog.ItemData> itemList = new ArrayList<>();
    private final List<ListDialog.ItemClickListener> listeners = new ArrayList<>();
    /**
     * Null until showDialog succeeds, so addItem refreshes nothing before then.
     */
    private ListDialog dialog;

    public ManagerDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /** An item that posts the form to the url. */
    public void addItem(final String text, final String url, final List<NameValuePair> param,
                        final LoadingTask.Callback callback, final boolean showLoading) {
        // Each tap builds a fresh ManagerApi and LoadingTask, so tapping twice sends the post
        // twice.
        addItem(text, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int index) {
                final ManagerApi managerApi = new ManagerApi();
                LoadingTask.Loader loader = new LoadingTask.Loader() {
                    @Override
                    public void doLoading() throws Exception {
                        managerApi.postForm(url, param);
                    }
                };
                new LoadingTask(activity).executeWithCallback(loader, "正在请求" + text,
                        text + "成功", null, callback);
            }
        });
    }

    public void addItem(String text, ListDialog.ItemClickListener itemClickListener) {
        // Every item gets the same color resource.
        itemList.add(new ListDialog.ItemData(text, R.color.saturn__topic_light_blue));
        listeners.add(itemClickListener);
        if (dialog != null) {
            // The dialog gets a copy, so later changes to itemList reach it only through this
            // call.
            dialog.setItemList(new ArrayList<>(itemList));
        }
    }

    public int getItemCount() {
        return itemList.size();
    }

    public void showDialog() {
        // With no activity, or one that is finishing, nothing shows and the previous dialog
        // reference is kept.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Each call builds a new dialog and replaces the reference; only the newest dialog
        // receives later items.
        dialog = new ListDialog(activity, "管理", new ArrayList<>(itemList));
        dialog.setItemClickListener(new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int index) {
                // A tapped index outside the listener list is ignored.
                if (index >= 0 && index < listeners.size()) {
                    listeners.get(index).onItemClicked(index);
                }
            }
        });
        dialog.show();
    }
}
