package cn.callalin.android.ui.framework.fragment.viewpager.tabhost;

/**
 * The older name of {@link TabHostFragment}.
 */
public abstract class BaseTabFragment extends TabHostFragment {
}
