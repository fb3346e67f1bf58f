package cn.callalin.android.ui.framework.fragment;

import ui.pagelist.BaseLoadFragment;

/**
 * Framework fragment that loads its data once shown: see {@link BaseLoadFragment}.
 */
public abstract class BaseFragment extends BaseLoadFragment {
}
