/*
 * Gives the images presenter its views and its picker. The rows and the add button are looked up
 * by id among this view's children, and showSelectPhoto starts the picker activity from a headless
 * PickerFragment. The fragment holds each result until a view with a pick listener is attached to
 * it, which setOnPickListener does. A result that arrives while no listener is set is therefore
 * delivered once one is set.
 */
package cn.callalin.android.saturn.topic.report.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of the report form: one row each (picture, caption, delete) and an add button that
 * opens the image picker. The picker answers a fragment of this view's own, so the page that holds
 * the form needs to pass on no result.
 */
public class ReportImagesFormView extends LinearLayout implements BaseView {
    /**
     * The fragment is found again under this tag, including after the activity has been
     * re-created.
     */
    private static final String PICKER_TAG = "report_image_picker";

    /** Told the paths of the pictures picked. */
    public interface OnPickListener {
        void onPicked(List<String> paths);
    }

    private OnPickListener onPickListener;

    public ReportImagesFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Where the picture rows go. */
    public LinearLayout getImageListView() {
        return (LinearLayout) findViewById(R.id.report_image_list);
    }

    public View getAddView() {
        return findViewById(R.id.report_add_image);
    }

    public void setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
        // Reattaching here lets a fragment that was re-created with the activity reach the new
        // form and hand over paths that arrived in the meantime.
        if (getContext() instanceof FragmentActivity) {
            PickerFragment picker = (PickerFragment) ((FragmentActivity) getContext())
                    .getSupportFragmentManager().findFragmentByTag(PICKER_TAG);
            if (picker != null) {
                picker.formView = this;
                picker.deliverPending();
            }
        }
    }

    /** Opens the image picker for at most {@code count} pictures. */
    public void showSelectPhoto(int count) {
        // The context must be a FragmentActivity for this cast to succeed.
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        PickerFragment picker = (PickerFragment) manager.findFragmentByTag(PICKER_TAG);
        if (picker == null) {
            picker = new PickerFragment();
            // commitNow adds the fragment at once, because it must be attached before it can start
            // the picker.
            manager.beginTransaction().add(picker, PICKER_TAG).commitNow();
        }
        picker.formView = this;
        Intent intent = new Intent(getContext(), SelectImageActivity.class);
        intent.putExtra(SelectImageActivity.EXTRA_SELECT_COUNT, count);
        // The request code is not checked in onActivityResult, which handles any result that
        // reaches this fragment.
        picker.startActivityForResult(intent, 1);
    }

    @Override
    public View getView() {
        return this;
    }

    /** Gets the picker's answer and hands the picked paths to the form. */
    public static class PickerFragment extends Fragment {
        private ReportImagesFormView formView;
        private ArrayList<String> pendingPaths;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A cancelled picker, or one that returns no data, adds nothing.
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            ArrayList<String> paths = data.getStringArrayListExtra(SelectImageActivity.EXTRA_SELECTED);
            if (paths != null) {
                pendingPaths = paths;
                deliverPending();
            }
        }

        private void deliverPending() {
            if (pendingPaths != null && formView != null && formView.onPickListener != null) {
                ArrayList<String> paths = pendingPaths;
                // Cleared before the call, so each batch of paths is delivered only once.
                pendingPaths = null;
                formView.onPickListener.onPicked(paths);
            }
        }
    }
}
