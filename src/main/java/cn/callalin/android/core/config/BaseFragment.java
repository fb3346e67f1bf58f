/*
 * Adds a destroyed flag to the statistics-counting fragment base. The flag is set after the super
 * call in onDestroy and never cleared, so a destroyed fragment stays reported as destroyed.
 */
package cn.callalin.android.core.config;

import cn.callalin.android.core.api.async.Destroyable;

/**
 * Base of the older fragments: a {@link CallalinFragment} that tells whether it is destroyed.
 */
public abstract class BaseFragment extends CallalinFragment implements Destroyable {

    private boolean destroyed;

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }
}
