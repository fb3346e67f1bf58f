/*
 * Adapts the verified-car list to rows. createView builds a bare row, and fillView binds each
 * car's serial name, logo and press handlers. The activity is kept so those handlers can open
 * pages from it.
 */
package certification;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;

/**
 * The verified cars of the certification page: each car's serial and brand logo; a tap or a long
 * press opens its verification's edit page.
 */
public class CarVerifyListAdapter extends BaseListAdapter<CarVerifyListJsonData> {

    private final Activity activity;

    public CarVerifyListAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Static accessor so the click listeners, which receive the adapter, can reach the activity.
     */
    public static Activity getActivity(CarVerifyListAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public View createView(int position, ViewGroup parent) {
        // Inflated without a parent. The verify label in this shared row layout is always hidden
        // here.
        View convertView = View.inflate(context, R.layout.saturn__item_owners_certification_certificate, null);
        convertView.findViewById(R.id.tv_verify).setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public void fillView(int position, CarVerifyListJsonData item, View convertView) {
        ((TextView) convertView.findViewById(R.id.tv_car_no)).setText(item.getSerialName());
        ((CallalinImageView) convertView.findViewById(R.id.iv_logo)).loadImage(item.getBrandLogo(),
                R.drawable.saturn__ic_owners_certification_home_car_default);
        // Listeners are set anew on every fill, so a reused row never opens the car it showed
        // before.
        convertView.setOnClickListener(new CarClickListener(this, item));
        convertView.setOnLongClickListener(new CarLongClickListener(this, item));
    }
}
