/*
 * Binds the number-field views of TicketInputActivity by id at construction, wires listeners in
 * initialize() and removes some of them in release(). Text changes go through CarNoTextWatcher,
 * focus changes through FocusChangeListener and taps on the field through ActionClickListener,
 * each given this holder. Taps on the clear button are handled by this class itself. The preview,
 * hint, clear and loading views are shown or hidden from the field's length and focus.
 */
package app.ticket.input;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.calmetec.util.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.activity.TicketInputActivity;

/**
 * The decision-number field of the input screen: groups what is typed (CarNoTextWatcher), shows a
 * large preview while it has focus, a clear button, and the loading row while a query runs.
 */
public class TicketInputViewHolder implements View.OnClickListener {

    /**
     * Stored at construction and returned by getInputListener; the holder itself never calls it.
     */
    public interface LoadingListener {
        /**
         * The number field's text changed.
         */
        void onInputChanged();
    }

    public final TicketInputActivity activity;
    public final LoadingListener inputListener;
    public EditText inputView;
    public View clearView;
    public TextView previewView;
    public View previewLayout;
    public View hintView;
    public View loadingView;
    public TextWatcher textWatcher;

    public TicketInputViewHolder(TicketInputActivity activity, LoadingListener listener) {
        this.activity = activity;
        this.inputListener = listener;
        // findViewById returns null when the activity's layout lacks an id, so the content view
        // must already be set before this holder is made.
        inputView = (EditText) activity.findViewById(R.id.ticket_input_number_ticket_number);
        clearView = activity.findViewById(R.id.ticket_input_number_clear);
        previewView = (TextView) activity.findViewById(R.id.ticket_input_number_preview);
        previewLayout = activity.findViewById(R.id.ticket_input_number_preview_layout);
        hintView = activity.findViewById(R.id.ticket_input_number_hint);
        loadingView = activity.findViewById(R.id.ticket_input_loading);
        // The watcher is created once so that release() removes the same instance that
        // initialize() added.
        textWatcher = new CarNoTextWatcher(this);
    }

    /**
     * Puts the last number typed back into the field and starts watching it.
     */
    public void initialize() {
        // The saved number is restored before the watcher is attached, so putting it back is not
        // seen as a text change.
        String saved = PreferenceUtils.getWzTicketNo();
        if (StringUtils.isNotEmpty(saved)) {
            inputView.setText(saved);
            // The cursor goes to the end of the restored text; for example, a saved 10-character
            // number leaves it at position 10.
            inputView.setSelection(saved.length());
        }
        // The preview gets the same text even though it stays hidden until the field gains focus.
        previewView.setText(inputView.getText());
        // Hint and clear button are always opposites: an empty field shows the hint and hides the
        // clear button, and any text does the reverse.
        hintView.setVisibility(inputView.length() > 0 ? View.GONE : View.VISIBLE);
        clearView.setVisibility(inputView.length() > 0 ? View.VISIBLE : View.GONE);
        previewLayout.setVisibility(View.GONE);
        inputView.addTextChangedListener(textWatcher);
        inputView.setOnFocusChangeListener(new FocusChangeListener(this));
        inputView.setOnClickListener(new ActionClickListener(this));
        clearView.setOnClickListener(this);
        // The loading row always starts hidden, and startLoading and stopLoading toggle it
        // afterwards.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Undoes the watcher and the focus listener from initialize(); the click listeners on the
     * field and the clear button stay set.
     */
    public void release() {
        inputView.removeTextChangedListener(textWatcher);
        inputView.setOnFocusChangeListener(null);
    }

    public void startLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Hides the preview; the typed number itself stays.
     */
    public void reset() {
        previewLayout.setVisibility(View.GONE);
    }

    public void onInputFocusChanged(boolean hasFocus) {
        // The preview shows only while the field has focus and is non-empty. For example, focus
        // gained on an empty field keeps it hidden, and losing focus always hides it.
        boolean show = hasFocus && inputView.length() > 0;
        previewLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        previewView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ticket_input_number_clear) {
            // Clearing goes through setText, so the attached watcher sees it like typed input.
            inputView.setText("");
        }
    }

    public EditText getInputView() {
        return inputView;
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    public View getClearView() {
        return clearView;
    }

    public TextView getPreviewView() {
        return previewView;
    }

    public View getPreviewLayout() {
        return previewLayout;
    }

    public View getHintView() {
        return hintView;
    }

    public LoadingListener getInputListener() {
        return inputListener;
    }
}
