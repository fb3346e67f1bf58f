/*
 * Logs a statistics event named by the privilege's title, then opens the privilege's show URL.
 * PrivilegeAdapter attaches this listener only to rows whose URL is non-empty.
 */
package certification;

import android.view.View;

import cn.callalin.android.saturn.owners.certification.model.PrivilegeModel;
import cn.callalin.android.core.activity.RedirectUtils;
import statistics.CertificationStatistics;

public class PrivilegeClickListener implements View.OnClickListener {

    public final PrivilegeAdapter adapter;
    public final PrivilegeModel privilegeModel;

    public PrivilegeClickListener(PrivilegeAdapter adapter,PrivilegeModel privilegeModel) {
        this.adapter = adapter;
        this.privilegeModel = privilegeModel;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before the URL is opened, so it is recorded even if opening the URL
        // throws.
        CertificationStatistics.Events.logPrivilegeClick(privilegeModel.getTitle());
        RedirectUtils.openUrl(privilegeModel.getShowUrl());
    }
}
