/*
 * Pages the restriction screen's car cards, which are views the activity builds ahead of time in
 * cardViews. Each page object is the card view itself, so showing a page adds that view to the
 * pager and removing a page takes it out. The view stays in the list for later use.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The restriction screen's car cards, one page each.
 */
final class RestrictionPagerAdapter extends PagerAdapter {

    private final RestrictionRemindActivity activity;

    RestrictionPagerAdapter(RestrictionRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.cardViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, because instantiateItem returns the view itself as the page's key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) activity.cardViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view from the pager; cardViews keeps it so it can be added again when
        // the page comes back.
        container.removeView((View) object);
    }
}
