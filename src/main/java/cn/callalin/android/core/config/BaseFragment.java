package cn.callalin.android.core.config;

/**
 * Base of the older fragments: a {@link CallalinFragment}.
 */
public abstract class BaseFragment extends CallalinFragment {
}
