package app.license;

import android.widget.TextView;

import dialog.TextInputDialog;

/**
 * Copies the text from the input dialog into the fragment's archive view, skipping it while that
 * view is null.
 */
public final class PlateNumberCallback implements TextInputDialog.Callback {
    public final LicenseInfoFragment fragment;

    @Override
    public final void onTextChanged(String plateNumber) {
        TextView archiveTextView = LicenseInfoFragment.getArchiveTextView(fragment);
        if (archiveTextView != null) {
            archiveTextView.setText(plateNumber);
        }
    }

    public PlateNumberCallback(LicenseInfoFragment infoFragment) {
        this.fragment = infoFragment;
    }
}
