package cn.callalin.android.core.config;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments, named for statistics.
 */
public abstract class CallalinFragment extends Fragment implements StatNameProvider {
}
