/*
 * Shows each pump item as its number, formatted through a string resource, in rows the base
 * adapter builds from one layout. When the context is the station detail activity, each row gets a
 * GunClickListener for that activity and pump number. In any other context, rows get no click
 * listener.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.gasstation.GunClickListener;

import cn.callalin.calmetec.R;
import cn.callalin.calmetec.chezhubang.activity.GasStationDetailActivity;
import cn.callalin.calmetec.chezhubang.model.StationGunData;

import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;

/**
 * The pump numbers of one oil at the station; tapping one asks for its pay page.
 */
public class GunNoAdapter extends SimpleBaseAdapter<StationGunData.OilGunItem> {

    public GunNoAdapter(Context context, List<StationGunData.OilGunItem> data) {
        // The pages refill the list in place, so it is kept in a list of this adapter's own.
        super(context, new ArrayList<>(data));
    }

    @Override
    public int getItemResource() {
        return R.layout.calmetec__item_gun_no;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        StationGunData.OilGunItem item = getItem(position);
        TextView gunNo = holder.getView(R.id.tv_gun_no);
        // The format string receives gunNo as its only argument.
        gunNo.setText(context.getString(R.string.calmetec__gun_no_format, item.gunNo));
        if (context instanceof GasStationDetailActivity) {
            // Set on every bind, so a recycled row's listener is replaced by one for its new pump.
            convertView.setOnClickListener(new GunClickListener((GasStationDetailActivity) context, item.gunNo));
        }
        return convertView;
    }
}
