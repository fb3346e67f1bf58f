/*
 * Marks a SaturnView whose name text can be reached as a TextView.
 */
package cn.callalin.android.saturn.view;

import android.widget.TextView;

/**
 * Shows a user's name.
 */
public interface UserNameView extends SaturnView {
    TextView getNameTextView();
}
