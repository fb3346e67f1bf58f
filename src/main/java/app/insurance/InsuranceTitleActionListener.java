/*
 * Handles title bar clicks for an InsuranceFragment. A right click depends on the current pager
 * page. Page 0 opens the insurance child URL from LoginConfigManager, page 1 starts
 * EditCarsActivity with the fragment's car number and type, and other pages do nothing. A back
 * click forwards to the host activity's back handling.
 */
package app.insurance;

import android.content.Intent;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.xiaomi.android.wz.activity.EditCarsActivity;

import app.calmetec.config.LoginConfigManager;
import app.calmetec.util.EventTracker;

import cn.callalin.calmetec.entity.UrlItem;
import cn.callalin.calmetec.views.TitleView;

public class InsuranceTitleActionListener implements TitleView.OnTitleClickListener {

    private final InsuranceFragment fragment;

    public InsuranceTitleActionListener(InsuranceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRightClick() {
        switch (InsuranceFragment.getViewPager(fragment).getCurrentItem()) {
            case 0:
                UrlItem insurance = LoginConfigManager.getInstance().getInsurance();
                // With no insurance item or no child there is nothing to open, so the click is
                // ignored.
                if (insurance == null || insurance.getChild() == null) {
                    break;
                }
                // Only a child of type "h5" goes through RedirectUtils.handleUrl. Any other type,
                // including null, opens in a web view via WebViewUtils.
                if ("h5".equals(insurance.getChild().getType())) {
                    RedirectUtils.handleUrl(insurance.getChild().getUrl(), true);
                } else {
                    WebViewUtils.open(fragment.getContext(), insurance.getChild().getUrl(), null);
                }
                break;
            case 1:
                Intent intent = new Intent(fragment.getActivity(), EditCarsActivity.class);
                // EditCarsActivity receives the car under the extra keys "carno" and "carType".
                // The edit event is tracked after the activity is started.
                intent.putExtra("carno", InsuranceFragment.getCarNo(fragment));
                intent.putExtra("carType", InsuranceFragment.getCarType(fragment));
                fragment.startActivity(intent);
                EventTracker.ViolationListEvents.clickEdit();
                break;
        }
    }

    @Override
    public void onBackClick() {
        // getActivity() returns null once the fragment is detached, so a back click at that point
        // is ignored.
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
