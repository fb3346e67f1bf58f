/*
 * Each subclass adapts one third-party ad SDK. Callers report a click and an exposure with the
 * ad's view.
 */
package click;

import android.view.View;

/**
 * Passes the click on and the exposure of a third-party ad's view to the ad's own SDK.
 */
public abstract class BaseClickListener {

    public abstract void onAdClick(View view);

    public abstract void onAdExposed(View view);
}
