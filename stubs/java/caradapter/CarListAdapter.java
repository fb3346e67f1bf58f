/*
 * Stand-in for the used-car SDK's list of used cars (outside code no registry serves): a row
 * (CarView) with each car's title.
 */
package caradapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.ui.widgets.CarView;

import java.util.List;

public class CarListAdapter extends ArrayAdapter<CarInfo> {

    public CarListAdapter(Context context, List<CarInfo> cars) {
        super(context, 0, cars);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarView view = convertView instanceof CarView ? (CarView) convertView : new CarView(getContext());
        view.setText(getItem(position).title);
        return view;
    }
}
