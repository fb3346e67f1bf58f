/*
 * Feeds a list view with one row per driving licence: holder name, licence number and points.
 * setData replaces the whole list and asks for a redraw. getView reuses the recycled row when it
 * is given one, and fills the points cell from the licence's nullable score.
 */
package cn.callalin.calmetec.weizhang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.calmetec.R;
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The kept licences with the points each has from the last query.
 */
public class LicenseListAdapter extends BaseAdapter {
    private List<DrivingLicenseEntity> data = new ArrayList<>();

    public void setData(List<DrivingLicenseEntity> data) {
        // A null list becomes an empty one, so getCount and getItem never hit null. The passed
        // list itself is kept, not copied, so the caller's later changes to it reach the adapter.
        this.data = data == null ? new ArrayList<DrivingLicenseEntity>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DrivingLicenseEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a licence across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.calmetec__item_driving_license, parent, false);
        DrivingLicenseEntity license = getItem(position);
        ((TextView) view.findViewById(R.id.license_item_name)).setText(license.getName());
        ((TextView) view.findViewById(R.id.license_item_number)).setText(license.getLicenseNumber());
        TextView score = (TextView) view.findViewById(R.id.license_item_score);
        // A null score means the licence was never queried and shows the "none" text. A score of 0
        // is a real value and goes through the formatted text.
        if (license.getScore() == null) {
            score.setText(R.string.calmetec__license_score_none);
        } else {
            // The score is passed as the format argument of the string resource.
            score.setText(parent.getContext().getString(R.string.calmetec__license_score_value, license.getScore()));
        }
        return view;
    }
}
