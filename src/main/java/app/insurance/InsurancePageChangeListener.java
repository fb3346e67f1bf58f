/*
 * Keeps the title bar and hint layout of an InsuranceFragment in step with the selected ViewPager
 * page. Each selection reads the insurance UrlItem from LoginConfigManager. For page index 0, 1 or
 * 2 it then sets the hint visibility, the right-side title text and the tracking event. Any other
 * index changes nothing, and the two scroll callbacks do nothing.
 */
package app.insurance;

import app.calmetec.config.LoginConfigManager;
import app.calmetec.query.ViolationQueryFragment;
import app.calmetec.util.EventTracker;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.callalin.calmetec.entity.UrlItem;

public class InsurancePageChangeListener implements ViewPager.OnPageChangeListener {

    private final InsuranceFragment fragment;

    public InsurancePageChangeListener(InsuranceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        UrlItem insurance = LoginConfigManager.getInstance().getInsurance();
        switch (position) {
            case 0:
                EventTracker.ViolationListEvents.clickViolationCalc();
                InsuranceFragment.getHintLayout(fragment).setVisibility(View.GONE);
                // The child's name is shown only when both the insurance item and its child exist.
                // Otherwise the right click view is hidden, and this branch does not reset the
                // right text.
                if (insurance != null && insurance.getChild() != null) {
                    InsuranceFragment.getTitleBar(fragment).setRightText(insurance.getChild().getName());
                } else {
                    InsuranceFragment.getTitleBar(fragment).getRightClickView().setVisibility(View.GONE);
                }

                // The instanceof check runs onPageShown only when the adapter's first page holds a
                // ViolationQueryFragment. It also fails for null, so a missing page is skipped.
                if (InsuranceFragment.getPagerAdapter(fragment).getFragment(0) instanceof ViolationQueryFragment) {
                    ((ViolationQueryFragment) InsuranceFragment.getPagerAdapter(fragment).getFragment(0)).onPageShown();
                }
                break;
            case 1:
                InsuranceFragment.getHintLayout(fragment).setVisibility(View.VISIBLE);
                InsuranceFragment.getTitleBar(fragment).setRightText("编辑");
                // Page 0 may have hidden the right click view, so page 1 makes it visible again.
                // The null check skips this when the title bar has no such view.
                if (InsuranceFragment.getTitleBar(fragment).getRightClickView() != null) {
                    InsuranceFragment.getTitleBar(fragment).getRightClickView().setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                EventTracker.ViolationListEvents.clickDriverCommunity();
                InsuranceFragment.getHintLayout(fragment).setVisibility(View.GONE);
                // Page 2 blanks the right text but leaves the right click view's visibility as the
                // previous page set it.
                InsuranceFragment.getTitleBar(fragment).setRightText("");
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
