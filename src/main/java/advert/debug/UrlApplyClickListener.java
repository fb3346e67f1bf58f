/*
 * Click listener that passes its URL field, together with the panel it holds, to
 * DebugPanel.applyUrl.
 */
package advert.debug;

import android.view.View;
import android.widget.EditText;

public final class UrlApplyClickListener implements View.OnClickListener {

    public final DebugPanel panel;
    public final EditText urlView;

    public UrlApplyClickListener(DebugPanel panel, EditText urlView) {
        this.panel = panel;
        this.urlView = urlView;
    }

    @Override
    public final void onClick(View view) {
        DebugPanel.applyUrl(panel, urlView);
    }

}
