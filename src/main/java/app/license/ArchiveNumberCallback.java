/*
 * Lets the text input dialog write its result back into LicenseInfoFragment by fetching the
 * archive view through the fragment's static getter on every change, so a view not yet created is
 * simply skipped.
 */
package app.license;

import android.widget.TextView;

import dialog.TextInputDialog;

/**
 * Copies the text from the input dialog into the fragment's archive view, skipping it while that
 * view is null.
 */
public final class ArchiveNumberCallback implements TextInputDialog.Callback {
    public final LicenseInfoFragment fragment;

    @Override
    public final void onTextChanged(String archiveNumber) {
        TextView archiveTextView = LicenseInfoFragment.getArchiveTextView(fragment);
        if (archiveTextView != null) {
            archiveTextView.setText(archiveNumber);
        }
    }

    public ArchiveNumberCallback(LicenseInfoFragment infoFragment) {
        this.fragment = infoFragment;
    }
}
