/*
 * Full-screen search overlay that forces the soft keyboard open on start and hides it again
 * whenever the screen closes, either from the cancel button or from a tap on the background view.
 */
package cn.callalin.android.saturn.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.callalin.android.saturn.R;

public class SearchDialog extends SaturnActivity implements View.OnClickListener {
    private EditText searchInput;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.saturn__dialog_search);
        searchInput = (EditText) findViewById(R.id.dialog_search_input);
        findViewById(R.id.dialog_search_cancel).setOnClickListener(this);
        findViewById(R.id.click_dismiss_bg).setOnClickListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which finish does.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void finish() {
        super.finish();
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        // Must follow the finish call: no enter animation plays for the screen underneath, and
        // this one slides out toward the top.
        overridePendingTransition(0, R.anim.saturn__slide_out_top);
    }

    @Override
    public String getStatName() {
        return "搜索";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_search_cancel || id == R.id.click_dismiss_bg) {
            finish();
        }
    }
}
