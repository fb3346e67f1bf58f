/*
 * Click listener that saves the URL field's trimmed text as the debug domain, with no further
 * checks.
 */
package advert.debug;

import android.view.View;
import android.widget.EditText;

import core.AdContext;

public final class UrlSaveClickListener implements View.OnClickListener {

    public final EditText urlView;

    public UrlSaveClickListener(EditText urlView) {
        this.urlView = urlView;
    }

    @Override
    public final void onClick(View view) {
        AdContext.INSTANCE.getDebugSettings().setDebugDomain(urlView.getText().toString().trim());
    }

}
