/*
 * Title bar for the search screen with a settable title and two buttons, cancel and complete. Both
 * buttons share one listener that finishes the current activity only when it is a SearchActivity.
 * Views are looked up in onFinishInflate, so setTitle works only after inflation.
 */
package cn.callalin.android.saturn.newly.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.search.activity.SearchActivity;

public class SearchTitleView extends LinearLayout {

    private TextView title;

    public SearchTitleView(Context context) {
        super(context);
    }

    public SearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView cancel = (TextView) findViewById(R.id.search_title_cancel);
        title = (TextView) findViewById(R.id.search_title_text);
        TextView complete = (TextView) findViewById(R.id.search_title_complete);

        // Complete passes no result back; it closes the screen exactly as cancel does.
        OnClickListener closeListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.getCurrentActivity() instanceof SearchActivity) {
                    AppConfig.getCurrentActivity().finish();
                }
            }
        };
        cancel.setOnClickListener(closeListener);
        complete.setOnClickListener(closeListener);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }
}
