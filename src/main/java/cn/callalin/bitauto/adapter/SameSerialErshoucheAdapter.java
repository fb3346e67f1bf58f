/*
 * Lists used cars (ErshouCheEntity), each row showing image, series and model names, registration
 * date with mileage, time since listing, city and price. Rows are recycled through a ViewHolder
 * kept in the view tag. Every field is rebound on each call, so recycled rows never keep stale
 * text.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import cn.callalin.bitauto.utils.Utils;

/**
 *	相同车型二手车的adapter
 */
public class SameSerialErshoucheAdapter extends BaseListAdapter<ErshouCheEntity> {
	
	public SameSerialErshoucheAdapter(Context context) {
		super(context);
	}

  /**
   * Holder of the row bound most recently, reassigned on each getView call.
   */
  private ViewHolder mHolder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
		  convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__same_serial_ershouche_item, null);
		  mHolder = new ViewHolder();
		  mHolder.ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);
		  mHolder.tvBrand = (TextView) convertView.findViewById(R.id.tvBrand);
		  mHolder.tvCarType = (TextView) convertView.findViewById(R.id.tvCarType);
		  mHolder.tvCarUseInfo = (TextView) convertView.findViewById(R.id.tvCarUseInfo);
		  mHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
		  mHolder.tvCity = (TextView) convertView.findViewById(R.id.tvCity);
		  mHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
		  convertView.setTag(mHolder);
		} else {
		  mHolder = (ViewHolder) convertView.getTag();
		}
		ErshouCheEntity item = getItem(position);
		ImageLoaderUtils.getImageLoader().displayImage(item.getImage(), mHolder.ivLogo);
		mHolder.tvBrand.setText(item.getSeriesName());
		mHolder.tvCarType.setText(item.getModelName());
		// Board time and mileage are joined with a slash, and the mileage is followed by the 公里
		// unit.
		mHolder.tvCarUseInfo.setText(item.getBoardTime() + "/" + item.getMileage() + "公里");
		
		// createTime is treated as milliseconds. Its difference from now is divided by 1000, so a
		// listing made 90000 ms ago passes 90 seconds to Utils.formatTime.
		mHolder.tvTime.setText(Utils.formatTime((System.currentTimeMillis()-item.getCreateTime())/1000));
		mHolder.tvCity.setText(item.getCityName());
		// The price is divided by 10000 as a float and concatenated with 万. So 85000 shows as
		// 8.5万, and 100000 as 10.0万 because float text keeps the decimal.
		mHolder.tvPrice.setText(item.getPrice() / 10000f + "万");

		return convertView;
	}
	
	static final class ViewHolder{
		ImageView ivLogo;
		TextView tvBrand;
		TextView tvCarType;
		TextView tvCarUseInfo;
		TextView tvTime;
		TextView tvCity;
		TextView tvPrice;
	}

}
