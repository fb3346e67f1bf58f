/*
 * Shows an AlertDialog holding one single-line EditText, prefilled with the given text. Only the
 * positive button passes the trimmed text to the Callback; the negative button has no listener and
 * just closes the dialog.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Asks for one line of text; the confirmed text goes to the callback.
 */
public class TextInputDialog {

    public interface Callback {
        void onTextChanged(String text);
    }

    private final Context context;
    private final String title;
    private final String text;
    private final Callback callback;

    public TextInputDialog(Context context, String title, String text, Callback callback) {
        this.context = context;
        this.title = title;
        this.text = text;
        this.callback = callback;
    }

    /**
     * Each call builds a new EditText and dialog from the values set in the constructor, and
     * returns the dialog already shown.
     */
    public AlertDialog show() {
        final EditText input = new EditText(context);
        input.setSingleLine();
        input.setText(text);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so "  abc " arrives as "abc", and blank input arrives as an
                        // empty string.
                        callback.onTextChanged(input.getText().toString().trim());
                    }
                })
                .show();
    }
}
