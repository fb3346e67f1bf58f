/*
 * Footer row for a paged list that shows one of four load states: loading with a spinner, complete
 * with empty text, no more data, or load failed. setState stores the state and updates the text,
 * the spinner and visibility together. A tap on the text calls the reload listener only while the
 * state is failed. Both constructors run initView, so the views exist before any setState call.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadMoreFooter extends LinearLayout {
	
	/**
	 * Source-only marker for int state parameters; it lists no allowed values.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface FooterState {
	}
	
	public static final int STATE_COMPLETE = 1;
	public static final int STATE_LOADING = 0;
	public static final int STATE_NOMORE = 2;
	public static final int STATE_LOADING_FAILED = 3;
	private TextView footerText;
	private ProgressBar progressBar;
	/**
	 * Starts at 0, which equals STATE_LOADING, before any setState call.
	 */
	private int state;
	private ReloadListener reloadListener;
	
	public LoadMoreFooter(Context context) {
		super(context);
		initView();
	}

	public LoadMoreFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView() {
		// Fills the parent's width and wraps its content's height.
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Inflates with this view as root, so the ids below are found among its children.
		LayoutInflater.from(getContext()).inflate(R.layout.saturn__widget_xrecyclerview_loadmore_footer, this);
		this.footerText = (TextView) findViewById(R.id.x_recycler_view_footer_tv);
		this.footerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps in any state other than failed, or with no listener set, do nothing.
				if (state == STATE_LOADING_FAILED && reloadListener != null) {
					reloadListener.onReload();
				}
			}
		});
		progressBar = (ProgressBar) findViewById(R.id.load_more_foot_progress);
	}
	
	public void setState(@FooterState int state) {
		this.state = state;
		// A value other than the four constants only updates the stored state and leaves the views
		// as they were.
		switch (state) {
			case STATE_COMPLETE:
				// Empty text and no spinner, but the footer itself stays visible.
				footerText.setText("");
				progressBar.setVisibility(GONE);
				setVisibility(VISIBLE);
				break;
			case STATE_LOADING:
				footerText.setText(R.string.ui_framework__x_recycler_view_loading);
				progressBar.setVisibility(VISIBLE);
				setVisibility(VISIBLE);
				break;
			case STATE_NOMORE:
				footerText.setText(R.string.ui_framework__x_recycler_view_no_more);
				progressBar.setVisibility(GONE);
				setVisibility(VISIBLE);
				break;
			case STATE_LOADING_FAILED:
				footerText.setText(R.string.ui_framework__x_recycler_view_load_failed);
				progressBar.setVisibility(GONE);
				setVisibility(VISIBLE);
				break;
		}
	}
	
	@FooterState
	public int getCurrentState() {
		return state;
	}
	
	public interface ReloadListener {
		void onReload();
	}
	
	public void setOnReloadListener(ReloadListener reloadListener) {
		this.reloadListener = reloadListener;
	}
}
