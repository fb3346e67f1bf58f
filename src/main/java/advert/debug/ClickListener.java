/*
 * Click listener that asks the debug panel it was created with to refresh.
 */
package advert.debug;

import android.view.View;

public final class ClickListener implements View.OnClickListener {

    public final DebugPanel panel;

    public ClickListener(DebugPanel panel) {
        this.panel = panel;
    }


    @Override
    public final void onClick(View view) {
        DebugPanel.refresh(panel);
    }
}
