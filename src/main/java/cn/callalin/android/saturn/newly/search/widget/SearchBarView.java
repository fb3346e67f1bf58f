/*
 * Search input bar that turns typing, the Enter key and clearing the field into keyword events on
 * the shared ChannelEventManager, and also listens to that manager to fill in its own field. Views
 * are found and wired in onFinishInflate, so setSearchType and the getters return usable views
 * only after inflation. The text watcher toggles the hint and clear button, and posts a search
 * when the field is emptied after holding text, or, while autoSearch is on, whenever the text
 * differs from the last seen text. postSearch always reads the field's current text, and an
 * incoming keyword is written into the field only when the field is empty.
 */
package cn.callalin.android.saturn.newly.search.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.common.ChannelEventManager;
import cn.callalin.android.saturn.newly.common.listener.KeywordListener;
import cn.callalin.android.saturn.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.newly.search.data.SearchType;
import cn.callalin.android.saturn.utils.DisplayUtils;

public class SearchBarView extends LinearLayout {

    private EditText inputView;
    private TextView inputHintView;
    private View clearView;
    private TextView cancelView;

    /**
     * Set once the field holds text, so the watcher posts a single search when the field is then
     * emptied; it is reset so further empty callbacks post nothing.
     */
    private boolean hasInput = false;
    private boolean autoSearch = false;
    /**
     * Last non-empty text the watcher saw; an auto search is skipped when the new text equals it,
     * and it keeps its value while the field is empty.
     */
    private String lastText = "";

    public SearchBarView(Context context) {
        super(context);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cancelView = (TextView) findViewById(R.id.search_cancel);
        inputView = (EditText) findViewById(R.id.search_input);
        inputHintView = (TextView) findViewById(R.id.search_input_hint);

        clearView = findViewById(R.id.search_input_clear);
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through inputWatcher, which shows the hint and, if text was
                // present, posts an empty keyword.
                inputView.setText("");
            }
        });
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the current activity only when it is a SearchActivity; otherwise the
                // tap has no effect.
                if (AppConfig.getCurrentActivity() instanceof SearchActivity) {
                    AppConfig.getCurrentActivity().finish();
                }
            }
        });
        inputView.addTextChangedListener(inputWatcher);
        inputView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on the key-down only, so one Enter press posts one search; returning true
                // consumes it, and every other key falls through to the EditText.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    postSearch(true, false);
                    return true;
                }
                return false;
            }
        });

        // Subscribes keywordListener to keywords delivered by the shared manager.
        ChannelEventManager.getInstance().addKeywordListener(keywordListener);
    }

    private final KeywordListener keywordListener = new KeywordListener() {
        @Override
        public void onKeyword(String keyword, boolean fromEvent) {
            // Empty keywords are ignored, and a keyword fills the field only if it is empty, so
            // typed text is not overwritten; setText here also runs inputWatcher.
            if (!StringUtils.isEmpty(keyword)) {
                if (inputView.getText() == null
                        || StringUtils.isEmpty(inputView.getText().toString())) {
                    inputView.setText(keyword);
                }
                try {
                    // If the field already held other text, the index can exceed its length, e.g.
                    // field "ab" and keyword "abcd" give index 4 against length 2; setSelection
                    // then throws, and the exception is swallowed.
                    inputView.setSelection(keyword.length());
                } catch (Exception e) {
                    // ignore exception.
                }
                // With fromEvent false the soft keyboard is hidden; otherwise it stays as it is.
                if (!fromEvent) {
                    DisplayUtils.hideKeyboard(inputView.getContext(), inputView);
                }
            }
        }
    };

    private final TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Null or empty text shows the hint; INVISIBLE hides the clear button but keeps its
            // space in the layout.
            if (s == null || StringUtils.isEmpty(s.toString())) {
                inputHintView.setVisibility(View.VISIBLE);
                clearView.setVisibility(View.INVISIBLE);
                // Typing "a" and deleting it posts an empty keyword once; postSearch then skips
                // hiding the keyboard because the keyword is empty.
                if (hasInput) {
                    postSearch(true, false);
                    hasInput = false;
                }
            } else {
                clearView.setVisibility(View.VISIBLE);
                inputHintView.setVisibility(View.INVISIBLE);
                hasInput = true;
                // Auto search posts with fromTyping true and leaves the keyboard up; the lastText
                // check skips a callback whose text did not change, e.g. "ab" set again to "ab".
                if (autoSearch && !lastText.equals(s.toString())) {
                    postSearch(false, true);
                }
                lastText = s.toString();
            }
        }
    };

    private void postSearch(boolean hideKeyboard, boolean fromTyping) {
        // Reads the field at call time, so each trigger posts whatever is currently in the field.
        String keyword = inputView.getText().toString();
        ChannelEventManager.getInstance().postKeywordEvent(new KeywordListener.KeywordEvent(keyword, fromTyping));
        // The event is posted even for an empty keyword; only the hiding of the keyboard is
        // limited to non-empty text.
        if (!StringUtils.isEmpty(keyword)) {
            if (hideKeyboard) {
                DisplayUtils.hideKeyboard(inputView.getContext(), inputView);
            }
        }
    }

    public void setSearchType(SearchType type) {
        // Changes only the hint text; the current input and lastText stay as they are.
        inputHintView.setText(type.hint);
    }

    /**
     * Takes effect on the next text change and posts nothing for text already in the field.
     */
    public void setAutoSearch(boolean autoSearch) {
        this.autoSearch = autoSearch;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    public EditText getInputView() {
        return inputView;
    }
}
