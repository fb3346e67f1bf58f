/*
 * show creates the fragment, puts the model and callback in plain fields and shows it under the
 * tag "permission_guide"; onCreateView builds the content from the model. The button and
 * cancellation both go through finish, which reports to the callback once. The model and callback
 * are held only in fields, not in arguments or saved state, so a fragment re-created by the system
 * lacks them and dismisses itself instead of drawing.
 */
package app.permission.guide;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.permission.PermissionGuideCallback;

import cn.callalin.android.core.permission.model.PermissionGuideModel;
import cn.callalin.android.core.permission.mvp.PermissionItemModel;
import cn.callalin.xiaomi.android.wz.R;

/**
 * Tells the user, before the system asks, which permissions the app wants and why: a title, a
 * message, one row per permission and a button; the callback hears how it was closed.
 */
public class PermissionGuideDialog extends DialogFragment {
    private PermissionGuideModel model;
    private PermissionGuideCallback callback;
    /**
     * Set by the first report so a second path through finish can't call the callback again.
     */
    private boolean finished;

    /**
     * The returned dialog has been handed to the fragment manager; its view is built later, when
     * the framework creates it.
     */
    public static PermissionGuideDialog show(FragmentManager fragmentManager, PermissionGuideModel model,
                                             PermissionGuideCallback callback) {
        PermissionGuideDialog dialog = new PermissionGuideDialog();
        dialog.model = model;
        dialog.callback = callback;
        dialog.show(fragmentManager, "permission_guide");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature has to come before the dialog's content is set, which is why it is
        // done here on the freshly created dialog; it drops the title bar so only the inflated
        // layout shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (model == null) {
            // re-created by the system without its model: nothing to show
            dismissAllowingStateLoss();
            // Returning null leaves the dialog with no content while it goes away.
            return null;
        }
        View view = inflater.inflate(R.layout.core__dialog_permission_guide, container, false);
        ((TextView) view.findViewById(R.id.permission_guide_title)).setText(model.getTitle());
        ((TextView) view.findViewById(R.id.permission_guide_message)).setText(model.getMessage());
        LinearLayout items = (LinearLayout) view.findViewById(R.id.permission_guide_items);
        // One row per permission item, inflated against the container for its layout params and
        // then added with addView; an empty list leaves only title, message and button.
        for (PermissionItemModel item : model.getItems()) {
            View row = inflater.inflate(R.layout.core__item_permission_guide, items, false);
            ((ImageView) row.findViewById(R.id.permission_item_icon)).setImageResource(item.getIconResId());
            ((TextView) row.findViewById(R.id.permission_item_name)).setText(item.getName());
            ((TextView) row.findViewById(R.id.permission_item_description)).setText(item.getDescription());
            items.addView(row);
        }
        TextView button = (TextView) view.findViewById(R.id.permission_guide_button);
        button.setText(model.getButtonText());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports success before dismissing; a dismiss doesn't go through onCancel, so
                // only the true result reaches the callback.
                finish(true);
                // The state-loss variant keeps a click that comes after state was saved from
                // throwing.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press, or a touch outside while the dialog is cancelable, ends here as a false
        // result.
        finish(false);
    }

    private void finish(boolean success) {
        // With a null callback nothing is reported and finished stays false.
        if (!finished && callback != null) {
            finished = true;
            callback.onGuideFinished(success);
        }
    }
}
