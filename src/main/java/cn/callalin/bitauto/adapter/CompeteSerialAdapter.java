/*
 * Shows competing car series as a ranked list. Each row has an image, a name, a price range from
 * Utils.formatPrice, and a rank badge coloured by position. An advert label appears only when the
 * entity has an advert type.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.Utils;

public class CompeteSerialAdapter extends BaseListAdapter<SerialEntity> {

	public CompeteSerialAdapter(Context context) {
		super(context);
	}

	/**
	 * This holder is shared across calls and reassigned on every getView, so it only ever refers
	 * to the row being bound at that moment.
	 */
	private ViewHolder mHolder;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__compete_serial_item, null);
			mHolder = new ViewHolder();
			mHolder.ivLogo = (CallalinImageView) convertView.findViewById(R.id.ivLogo);
			mHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			mHolder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
			mHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			mHolder.tvAdvert = (TextView) convertView.findViewById(R.id.tvAdvert);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		SerialEntity entity = getItem(position);
		mHolder.ivLogo.displayImage(entity.getCsPic(), R.drawable.bitauto__img_03);
		mHolder.tvName.setText(entity.getCsShowName());
		// The rank is the list position plus one, so position 0 shows "1".
		mHolder.tvNum.setText(String.valueOf(position + 1));
		// Positions 0, 1 and 2 each get their own colour, and every later position gets grey.
		// Because every branch sets a colour, a recycled badge never keeps an earlier one.
		if (position == 0) {
			mHolder.tvNum.setBackgroundColor(Color.parseColor("#FF4400"));
		} else if (position == 1) {
			mHolder.tvNum.setBackgroundColor(Color.parseColor("#FF8A00"));
		} else if (position == 2) {
			mHolder.tvNum.setBackgroundColor(Color.parseColor("#FFB400"));
		} else {
			mHolder.tvNum.setBackgroundColor(Color.parseColor("#B5B5B5"));
		}
		mHolder.tvPrice.setText(Utils.formatPrice(entity.getMinPrice(), entity.getMaxPrice()));
		// The label text is the advert type itself; the label is hidden when that type is null or
		// empty.
		if (!TextUtils.isEmpty(entity.getAdvertType())) {
			mHolder.tvAdvert.setVisibility(View.VISIBLE);
			mHolder.tvAdvert.setText(entity.getAdvertType());
		} else {
			mHolder.tvAdvert.setVisibility(View.GONE);
		}
		return convertView;
	}

	static final class ViewHolder {
		CallalinImageView ivLogo;
		TextView tvName;
		TextView tvFen;
		TextView tvPrice;
		TextView tvNum;
		TextView tvAdvert;
	}
}
