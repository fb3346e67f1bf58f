/*
 * Adapts CityEntity items to the rows of a province or city picker. Each row shows the entity's
 * name, and the arrow appears only on entries whose child list is non-empty.
 */
package cn.callalin.bitauto.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.wuhan.adapter.CommonListAdapter;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.CityEntity;

/**
 * Provinces or cities to pick from; a row shows an arrow when it opens a list of its own.
 */
public class AreaAdapter extends CommonListAdapter<CityEntity> {
    /**
     * True by default. setShowArrow(false) hides every arrow whatever the children, and the change
     * shows on the next getView.
     */
    private boolean showArrow = true;

    public AreaAdapter(Context context) {
        super(context);
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__area_item, parent, false);
        }
        CityEntity city = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvArea)).setText(city.getName());
        boolean hasChildren = city.getList() != null && !city.getList().isEmpty();
        convertView.findViewById(R.id.ivArrow).setVisibility(showArrow && hasChildren ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
