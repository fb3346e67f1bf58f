/*
 * Shows or hides one view and turns a tap on it into one of two actions: when the news app is
 * installed, it calls openTordaRia with the stored tordaRiaId; otherwise it opens a download
 * dialog. The constructor makes the controller the view's click listener, so callers need no
 * further wiring.
 */
package ad;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;

/**
 * The box on a self-media page that offers the news app for more of the profile: shown when the
 * page's list reaches its end, hidden when it moves away; a tap offers the download.
 */
public class AdController implements View.OnClickListener {

    private final View container;
    private final long tordaRiaId;

    public AdController(View container, long tordaRiaId) {
        this.container = container;
        this.tordaRiaId = tordaRiaId;
        container.setOnClickListener(this);
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        container.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (OpenWithToutiaoManager.isToutiaoInstalled(CallalinConfig.getContext())) {
            OpenWithToutiaoManager.openTordaRia(tordaRiaId);
        } else {
            // An unbound ShareInfo, so this dialog always carries the default offer text and never
            // a bound one.
            OpenWithToutiaoManager.showDownloadDialog(v.getContext(), new ShareInfo().getInfo());
        }
    }
}
