/*
 * Date dialog callback that writes the selected date text into the fragment's date TextView if it
 * exists; the int array from the dialog is ignored.
 */
package app.license;

import android.widget.TextView;

import dialog.DateSelectDialog;

public final class TextUpdateCallback implements DateSelectDialog.Callback {
    public final LicenseInfoFragment fragment;

    @Override
    public final void onDateSelected(String text, int[] data) {
        TextView dateTextView = LicenseInfoFragment.getDateTextView(fragment);
        if (dateTextView != null) {
            dateTextView.setText(text);
        }
    }

    public TextUpdateCallback(LicenseInfoFragment infoFragment) {
        this.fragment = infoFragment;
    }
}
