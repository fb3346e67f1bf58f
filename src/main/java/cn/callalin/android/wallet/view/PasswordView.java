/*
 * Keeps the typed digits in a StringBuilder capped at LENGTH and redraws six equally wide boxes
 * after each change; append and deleteLast also notify the listener, while clearPassword only
 * redraws.
 */
package cn.callalin.android.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The digits of a password as it is typed: one box per digit, a dot for each one typed. The
 * listener hears the password after every change.
 */
public class PasswordView extends LinearLayout {
    /**
     * Sets both how many boxes are built and the cap append enforces.
     */
    private static final int LENGTH = 6;

    private final StringBuilder password = new StringBuilder();
    private OnPasswordChangeListener listener;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            addView(box, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setPasswordChangeListener(OnPasswordChangeListener listener) {
        this.listener = listener;
    }

    /** Adds a digit; a full password takes no more. */
    public void append(int digit) {
        // A seventh digit is dropped with no redraw and no notification.
        if (password.length() < LENGTH) {
            password.append(digit);
            changed();
        }
    }

    public void deleteLast() {
        // Deleting from an empty password does nothing and tells no one.
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            changed();
        }
    }

    /**
     * Skips the listener, so clearing after a failed check does not hand an empty password back to
     * the fragment.
     */
    public void clearPassword() {
        password.setLength(0);
        show();
    }

    /**
     * Redraw first, then the listener gets a snapshot string: typing 1, 2, 3 fills boxes 0 to 2
     * with dots and sends "123".
     */
    private void changed() {
        show();
        if (listener != null) {
            listener.onPasswordChange(password.toString());
        }
    }

    private void show() {
        for (int i = 0; i < LENGTH; i++) {
            ((TextView) getChildAt(i)).setText(i < password.length() ? "\u25cf" : "");
        }
    }

    public interface OnPasswordChangeListener {
        void onPasswordChange(String password);
    }
}
