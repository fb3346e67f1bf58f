/*
 * Feeds the picker's ListView from SelectCar's list of CarModel rows. It reuses row views and
 * fills in each row's name, status button and chief mark. Multi-select mode is read from the
 * activity on every getView: it needs selectType 1100 and step at or past maxStep. A status click
 * goes to SelectCar.showOptionDialog with the row's position and both buttons. The dialog's
 * listeners then change the activity's lists or chiefCar and update the rows. statusText is shared
 * with StatusClickListener, so the row and the dialog show the same label.
 */
package cn.callalin.android.select.car.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.select.car.R;
import cn.callalin.android.select.car.model.CarModel;

import java.util.List;

/**
 * Rows of the car picker: a brand or a car by name. In multi-select mode a car's row has a status
 * button that opens its status dialog, and a mark when it is the car followed.
 */
class CarListAdapter extends BaseAdapter {

    private final Context context;
    private final SelectCar activity;
    /**
     * Raw list; getView casts each element to CarModel, so it may hold only CarModel objects.
     */
    private final List cars;

    CarListAdapter(Context context, SelectCar activity, List cars, ListView listView) {
        this.context = context;
        this.activity = activity;
        this.cars = cars;
    }

    /**
     * Maps a status code to its label. STATUS_NONE, STATUS_CHIEF and any unknown value get the
     * generic label; for example, 0 gives select_car_status.
     */
    static String statusText(Context context, int status) {
        switch (status) {
            case CarModel.STATUS_HAVE:
                return context.getString(R.string.select_car_have);
            case CarModel.STATUS_DRIVED:
                return context.getString(R.string.select_car_drived);
            case CarModel.STATUS_INTERESTED:
                return context.getString(R.string.select_car_interested);
            default:
                return context.getString(R.string.select_car_status);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing.
        return cars == null ? 0 : cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place and not the car.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its old state. Every text and visibility below is set on each
        // call, so nothing from a previous row stays.
        View view = convertView != null ? convertView
                : View.inflate(context, R.layout.select_car_item, null);
        CarModel model = (CarModel) cars.get(position);
        ((TextView) view.findViewById(R.id.select_car_name)).setText(model.getCarName());
        final Button status = (Button) view.findViewById(R.id.select_car_status);
        final Button chief = (Button) view.findViewById(R.id.select_car_chief);
        // Example: selectType 1100 with step 2 and maxStep 2 gives multi-select. At step 1 the
        // rows are brands, so both buttons are hidden.
        boolean multiCar = activity.selectType == 1100 && activity.step >= activity.maxStep;
        status.setVisibility(multiCar ? View.VISIBLE : View.GONE);
        // The mark uses CarModel.equals, which compares serial ids. A different instance of the
        // followed car still shows the mark.
        chief.setVisibility(multiCar && model.equals(activity.chiefCar) ? View.VISIBLE : View.GONE);
        if (multiCar) {
            status.setText(statusText(context, model.getStatus()));
            // A new listener is bound on each call and captures this call's position and buttons,
            // so a recycled button acts for the row it now shows.
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showOptionDialog(position, status, chief);
                }
            });
        }
        return view;
    }
}
