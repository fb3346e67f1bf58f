/*
 * Lists cars for certification. createView inflates a row and stores, in the view's tag, a holder
 * for its plate text, logo image and verify button. fillView reads that holder back to show the
 * car's plate number and image and to attach a CertifyClickListener for that car. setData replaces
 * the backing list and refreshes the list view.
 */
package certification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.sdk.model.CarModel;

import java.util.List;

/**
 * 车辆认证Adapter
 */
public class CarCertificationAdapter extends BaseListAdapter<CarModel> {

    public CarCertificationAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, ViewGroup parent) {
        View convertView = View.inflate(context, R.layout.saturn__item_owners_certification_certificate, null);
        CarViewHolder holder = new CarViewHolder();
        holder.setPlateNumberView((TextView) convertView.findViewById(R.id.tv_car_no));
        holder.setImageView((CallalinImageView) convertView.findViewById(R.id.iv_logo));
        holder.setVerifyView(convertView.findViewById(R.id.tv_verify));
        // fillView casts this tag back to CarViewHolder, so every view passed to fillView must
        // have been built by createView.
        convertView.setTag(holder);
        return convertView;
    }

    public void setData(List<CarModel> dataList) {
        // Clearing first means a null or empty argument leaves the adapter empty instead of
        // keeping the previous cars.
        getDataList().clear();
        // Only a non-empty list is copied in; the caller's list object itself is not kept.
        if (CollectionUtils.isNotEmpty(dataList)) {
            getDataList().addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void fillView(int position, CarModel item, View convertView) {
        CarViewHolder holder = (CarViewHolder) convertView.getTag();
        holder.getPlateNumberView().setText(item.getCarNo());
        holder.getImageView().loadImage(item.getCarImageUrl(), R.drawable.saturn__ic_owners_certification_home_car_default);
        // A new listener is created on every bind, so the verify button of a recycled row always
        // acts on the car now shown, not on the car bound earlier.
        holder.getVerifyView().setOnClickListener(new CertifyClickListener(this, item));
    }

    /**
     * The setters return the view they store, but createView ignores that value. Rows created by
     * this adapter hold exactly one instance of this class in their tag.
     */
    private final static class CarViewHolder {
        public TextView plateNumberView;
        public CallalinImageView imageView;
        public View verifyView;

        private TextView getPlateNumberView() {
            return plateNumberView;
        }

        private TextView setPlateNumberView(TextView plateNumberView) {
            this.plateNumberView = plateNumberView;
            return plateNumberView;
        }

        private CallalinImageView getImageView() {
            return imageView;
        }

        private CallalinImageView setImageView(CallalinImageView imageView) {
            this.imageView = imageView;
            return imageView;
        }

        private View getVerifyView() {
            return verifyView;
        }

        private View setVerifyView(View verifyView) {
            this.verifyView = verifyView;
            return verifyView;
        }
    }

}
