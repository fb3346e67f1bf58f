/*
 * Click and exposure callbacks for a loaded Tencent ad: each event goes to the ad data, and clicks
 * also report their kind to the handler's listener.
 */
package ad.tencent;

import android.view.View;

import cn.callalin.android.sdk.priv.tencent.TencentClickType;

import org.jetbrains.annotations.NotNull;

import tencent.TencentData;
import click.BaseClickListener;
import result.AdResult;
import report.TencentClickReporter;

public final class TencentClickListener extends BaseClickListener {

    /**
     * Its loadListener, which may be null, receives the click reports.
     */
    public final TencentAdHandler handler;
    public final AdResult adData;

    public TencentClickListener(TencentAdHandler handler, AdResult adData) {
        this.handler = handler;
        this.adData = adData;
    }

    @Override
    public void onAdClick(@NotNull View view) {
        ((TencentData) adData.getData()).onAdClick(view);
        // The report comes after the data's own click handling; download ads report DOWNLOAD and
        // all others report OPEN_WEB.
        if (((TencentData) adData.getData()).isDownload()) {
            new TencentClickReporter(handler.loadListener).report(TencentClickType.DOWNLOAD);
        } else {
            new TencentClickReporter(handler.loadListener).report(TencentClickType.OPEN_WEB);
        }
    }

    @Override
    public void onAdExposed(@NotNull View view) {
        ((TencentData) adData.getData()).onAdExposed(view);
    }
}
