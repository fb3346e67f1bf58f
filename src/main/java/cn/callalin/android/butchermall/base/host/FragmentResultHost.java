/*
 * A single callback through which a hosted fragment's result code and Intent reach the screen that
 * holds it.
 */
package cn.callalin.android.butchermall.base.host;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * A screen that hosts a fragment and takes the fragment's result as its own.
 */
public interface FragmentResultHost {
    void onFragmentResult(Fragment fragment, int resultCode, Intent data);
}
