/*
 * Pages a list of prepared views. Each page object is its own view, added to the pager when needed
 * and removed when paged away.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of a pager, given as views.
 */
final class viewPagerAdapter extends PagerAdapter {

    /**
     * The list is held as given, not copied, so later changes to the caller's list show up in the
     * count.
     */
    private final List views;

    viewPagerAdapter(ViolationQueryActivity activity, List views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object is added back each time; destroyItem removes it, so it has no
        // parent when it is added again.
        View view = (View) views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view, so the view is kept in the list for later reuse.
        container.removeView((View) object);
    }
}
