/*
 * Click listener that restores a fixed default debug domain, saving it to the debug settings and
 * showing it in the URL field.
 */
package advert.debug;

import android.view.View;
import android.widget.EditText;

import core.AdContext;

public final class UrlResetClickListener implements View.OnClickListener {

    public final EditText urlView;

    public UrlResetClickListener(EditText urlView) {
        this.urlView = urlView;
    }

    @Override
    public final void onClick(View view) {
        String urlPath = "http://7892.test.example";
        AdContext.INSTANCE.getDebugSettings().setDebugDomain(urlPath);
        urlView.setText(urlPath);
    }
}
