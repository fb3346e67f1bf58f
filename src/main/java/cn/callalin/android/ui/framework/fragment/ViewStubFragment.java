package cn.callalin.android.ui.framework.fragment;

/**
 * Fragment that builds its heavy views in onViewStubInflate, the first time loading is allowed.
 */
public abstract class ViewStubFragment extends BaseFragment {
}
