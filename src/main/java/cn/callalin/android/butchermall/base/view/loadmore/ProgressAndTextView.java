/*
 * A FrameLayout that inflates a layout holding a progress bar and a text view, exposes both, and
 * turns a click anywhere on itself into a refresh request. The click handler reads the listener at
 * click time, so setOnRefreshListener may be called at any point, and while it is null clicks do
 * nothing.
 */
package cn.callalin.android.butchermall.base.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;

public class ProgressAndTextView extends FrameLayout implements Refreshable {

    private ProgressBar progressBar;
    private TextView textView;

    private OnRefreshListener refreshListener;


    public ProgressAndTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressAndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Inflating with this view as the attached root adds the layout as children, so the
        // findViewById calls below search them; both views are looked up once and cached.
        LayoutInflater.from(context).inflate(R.layout.tufu__progress_and_text, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        textView = (TextView) findViewById(R.id.text);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Returns this view itself, so callers can add it to a parent directly.
     */
    public View getView() {
        return this;
    }

    public void setMessage(String msg) {
        // Guarded so a layout without the text id leaves the message unset instead of failing.
        if (textView != null) {
            textView.setText(msg);
        }
    }
}
