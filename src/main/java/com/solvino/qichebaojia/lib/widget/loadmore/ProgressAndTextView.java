/*
 * Footer view that inflates a progress bar and a text label into itself and exposes both. As a
 * RefreshableView, it calls the registered refresh listener when tapped anywhere.
 */
package com.solvino.qichebaojia.lib.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.loadview.RefreshableView;

public class ProgressAndTextView extends FrameLayout implements RefreshableView {
    private ProgressBar progressBar;
    private TextView textView;
    private OnRefreshListener onRefreshListener;

    public ProgressAndTextView(Context context) {
        // The shorter constructors chain to the three-argument one, so init runs exactly once. It
        // passes 0 as the style resource.
        this(context, null);
    }

    public ProgressAndTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressAndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs,
                      int defStyleAttr, int defStyleRes) {
        // With attachToRoot set to true, the layout's children are added directly inside this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.mcbd__progress_and_text, this, true);
        progressBar = findViewById(R.id.progress_bar);
        textView = findViewById(R.id.text);

        // The listener is read at click time, so it can be set or changed after construction. With
        // none set, a tap does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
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

    @Override
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public View getView() {
        // The view is its own content, so containers add this object itself.
        return this;
    }

    @Override
    public void setMessage(String message) {
        // Guarded so a missing text child in the layout makes this a no-op.
        if (textView != null) {
            textView.setText(message);
        }
    }
}
