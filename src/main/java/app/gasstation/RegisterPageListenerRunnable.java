/*
 * Runnable that attaches a new TabPageChangeListener to the activity's view pager if it exists; it
 * is posted with a delay after the gun data loads.
 */
package app.gasstation;

import android.support.v4.view.ViewPager;

public final class RegisterPageListenerRunnable implements Runnable {
    public final OilPriceCallback callback;

    @Override
    public final void run() {
        ViewPager viewPager = callback.activity.getViewPager();
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new TabPageChangeListener());
        }
    }

    public RegisterPageListenerRunnable(OilPriceCallback oilPriceCallback) {
        this.callback = oilPriceCallback;
    }
}
