/*
 * Cleans and formats the holder's input field as text is typed, then refreshes the holder's clear
 * button, preview text and hint and notifies its input listener. onTextChanged strips characters
 * that are not allowed and stores in the count field how many newly typed characters survived.
 * afterTextChanged reads that count to decide whether to append a grouping space. While
 * afterTextChanged edits the text, it detaches the watcher returned by getTextWatcher and
 * reattaches it at the end.
 */
package app.ticket.input;

import cn.callalin.android.core.utils.StringUtils;
import app.util.Logger2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarNoTextWatcher implements TextWatcher {

    private final TicketInputViewHolder viewHolder;
    public int start;
    public int before;
    public int count;

    public CarNoTextWatcher(TicketInputViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //过滤特殊字符
        String editable = viewHolder.getInputView().getText().toString();
        String str = viewHolder.getInputView().getText().toString();
        // Everything except whitespace and ASCII letters or digits is removed, then the result is
        // trimmed; for example "AB-12 " becomes "AB12".
        Pattern p = Pattern.compile("[^\\sa-zA-Z0-9]");
        Matcher m = p.matcher(str);
        String newStr = m.replaceAll("").trim();
        // Rewrites only when something was removed and no more characters were removed than this
        // change inserted; count then keeps only the surviving new characters, so pasting "1#"
        // (count 2, one removed) leaves count 1.
        if (!editable.equals(newStr) && (count >= (editable.length() - newStr.length()))) {
            this.count = count - (editable.length() - newStr.length());
            viewHolder.getInputView().setText(newStr);
            try {
                //光标移动到最后
                viewHolder.getInputView().setSelection(viewHolder.getInputView().getText().toString().length());
            } catch (Exception e) {
                Logger2.e("TicketInputViewHolder", e.getMessage());
            }
        } else {
            this.count = count;
        }
        this.start = start;
        this.before = before;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Detached first so that s.replace below does not call this watcher again while it is
        // still running.
        viewHolder.getInputView().removeTextChangedListener(viewHolder.getTextWatcher());
        if (count == 1) {
            int length = s.toString().length();
            // When a single character brings the length to 4, 9 or 14, a space is appended to
            // split the text into groups; typing "D" after "ABC" gives "ABCD ".
            if (length == 4 || length == 9 || length == 14) {
                s.replace(0, s.length(), s + " ");
                viewHolder.getInputView().setSelection(viewHolder.getInputView().getText().toString().length());
            }
        }
        if (s == null || s.toString().trim().length() < 1) {
            viewHolder.getClearView().setVisibility(View.GONE);
        } else {
            viewHolder.getClearView().setVisibility(View.VISIBLE);
        }
        String carNo = viewHolder.getInputView().getText().toString();
        viewHolder.getPreviewView().setText(carNo);
        if (StringUtils.isEmpty(carNo)) {
            viewHolder.getPreviewView().setVisibility(View.GONE);
            viewHolder.getPreviewLayout().setVisibility(View.GONE);
            viewHolder.getHintView().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getPreviewView().setVisibility(View.VISIBLE);
            viewHolder.getPreviewLayout().setVisibility(View.VISIBLE);
            viewHolder.getHintView().setVisibility(View.GONE);
        }
        // Called only after the clear button, preview and hint match the new text.
        viewHolder.getInputListener().onInputChanged();
        viewHolder.getInputView().addTextChangedListener(viewHolder.getTextWatcher());
    }

}
