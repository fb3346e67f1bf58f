/*
 * ViewPager that registers its own PagerChangeListener, built with this pager, at construction,
 * and keeps a PageChangeHandler set through setMOnPageChangeListener in a package-visible field.
 */
package cn.callalin.xiaomi.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MViewPager extends ViewPager {

	/**
	 * Null until setMOnPageChangeListener is called; a later call replaces the earlier handler.
	 */
	PageChangeHandler pageListener;

	public MViewPager(Context context) {
		super(context);
		init();
	}

	public MViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {

		setOnPageChangeListener(new PagerChangeListener(this));

	}

	public void setMOnPageChangeListener(PageChangeHandler listener) {
		pageListener = listener;
	}

}
