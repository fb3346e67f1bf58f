/*
 * Reports page start on resume and page end on pause to StatisticsUtils under the subclass's
 * getStatName, each after the super call, so every shown stretch of the fragment counts as one
 * page view.
 */
package cn.callalin.android.core.config;

import android.support.v4.app.Fragment;

import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * Base of the app's fragments: the page is counted under its statistics name while it is shown.
 */
public abstract class CallalinFragment extends Fragment implements StatNameProvider {

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtils.onPageStart(getContext(), getStatName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtils.onPageEnd(getContext(), getStatName());
    }
}
