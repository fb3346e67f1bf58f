/*
 * Calls the oil-price controller's refresh on every click, whichever view was clicked.
 */
package callback;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final OilPriceController controller;

    @Override
    public final void onClick(View it) {
        this.controller.refresh();
    }

    public RefreshClickListener(OilPriceController controller) {
        this.controller = controller;
    }
}
