/*
 * Base activity that forwards activity and permission results to fragments. Activity results go to
 * top-level fragments marked with RequestActivityDispatchResult and to every direct child of each
 * top-level fragment. After the superclass handles a permission result, it goes to nested
 * fragments at every depth below the top level.
 */
package cn.callalin.android.saturn.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.data.RequestActivityDispatchResult;

import java.util.List;

public abstract class SmartActivity extends SaturnActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Direct children receive the result whether or not they are annotated; deeper descendants
        // get nothing here.
        for (Fragment fragment : fragments) {
            if (fragment.getClass().getAnnotation(RequestActivityDispatchResult.class) != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }

            List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
            if (!CollectionUtils.isEmpty(childFragments)) {
                for (Fragment childFragment : childFragments) {
                    childFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Super needs the fragment index packed in the high bits to find the fragment that asked;
        // the nested fragments below get only the low 8 bits.
        requestCode = requestCode & 255;
        // Top-level fragments pass false, so only their descendants are called here; for example,
        // code 0x0105 reaches them as 5.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            dispatchPermissionResult(false, fragment, requestCode, permissions, grantResults);
        }
    }

    /**
     * Depth-first walk: it calls the fragment only when bool is true, then recurses into each
     * child with true.
     */
    private void dispatchPermissionResult(boolean bool,
                                          Fragment fragment,
                                          int requestCode,
                                          String[] permissions,
                                          int[] grantResults) {
        if (bool) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        if (!CollectionUtils.isEmpty(childFragments)) {
            for (Fragment childFragment : childFragments) {
                dispatchPermissionResult(true, childFragment, requestCode, permissions, grantResults);
            }
        }
    }
}
