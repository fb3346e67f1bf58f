/*
 * Fragment version of the API context guard: get() fails with WeakRefLostException when the
 * fragment has no activity or its activity is finishing.
 */
package cn.callalin.bitauto.api.context;

import android.support.v4.app.Fragment;

import cn.callalin.android.core.api.exception.WeakRefLostException;

public abstract class BitAutoFragmentBaseApiContext<A extends Fragment, T> extends BitAutoBaseApiContext<A, T> {

    public BitAutoFragmentBaseApiContext(A fragment) {
        super(fragment);
    }

    @Override
    protected A get() {
        A fragment = super.get();
        // A detached fragment returns null from getActivity(), so that case is checked before
        // isFinishing().
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            throw new WeakRefLostException("a is finishing");
        }
        return fragment;
    }

}
