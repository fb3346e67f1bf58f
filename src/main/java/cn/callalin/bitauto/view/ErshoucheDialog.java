/*
 * Shows a list dialog with one or two used-car choices. The choice is logged as a statistics event
 * prefixed with from, and the used-car list is then opened through ErshoucheUtils. Price range,
 * serial name and car entity come from setters and are read when an item is tapped, so they must
 * be set before that.
 */
package cn.callalin.bitauto.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.utils.ErshoucheUtils;
import cn.callalin.bitauto.utils.StatisticsUtil;

/**
 * The used-car choices from a serial page: cars at the same price, or used cars of this serial
 * (when the used-car side knows it).
 */
public class ErshoucheDialog {
    private final Context context;
    private final String from;
    private String minPrice;
    private String maxPrice;
    private String serialName;
    private McbdCarEntity mcbdCarEntity;

    public ErshoucheDialog(Context context, String from) {
        this.context = context;
        this.from = from;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public void setMcbdCarEntity(McbdCarEntity mcbdCarEntity) {
        this.mcbdCarEntity = mcbdCarEntity;
    }

    public void show() {
        final boolean hasSerial = mcbdCarEntity != null;
        // The second item exists only when mcbdCarEntity was set, so which == 1 is reached only
        // then.
        String[] items = hasSerial ? new String[]{"查看同价位车型", "查看同车系二手车"} : new String[]{"查看同价位车型"};
        new AlertDialog.Builder(context)
                .setTitle("二手车")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            StatisticsUtil.onEvent(context, from + "-点击二手车-查看同价位车型");
                            // Prices are passed as they were set; any that were never set arrive
                            // as null.
                            ErshoucheUtils.openErshoucheCarList(minPrice, maxPrice);
                        } else {
                            StatisticsUtil.onEvent(context, from + "-点击二手车-查看同车系二手车");
                            // Passes the entity's serial id together with serialName as set.
                            ErshoucheUtils.openErshoucheCarList(mcbdCarEntity.getCallalinSerialId(), serialName);
                        }
                    }
                })
                .show();
    }
}
