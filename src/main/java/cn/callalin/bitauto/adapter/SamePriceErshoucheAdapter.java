/*
 * Lists used cars (ErshouCheEntity) with image, series name and a price converted to units of ten
 * thousand, recycling rows through a ViewHolder in the view tag.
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

public class SamePriceErshoucheAdapter extends BaseListAdapter<ErshouCheEntity> {

	public SamePriceErshoucheAdapter(Context context) {
		super(context);
		
	}

  /**
   * Holder of the row bound most recently, reassigned on each getView call.
   */
  private ViewHolder mHolder = null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
		  convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__same_price_ershouche_item, null);
		  mHolder = new ViewHolder();
		  mHolder.ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);
		  mHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
		  mHolder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
		  mHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
		  convertView.setTag(mHolder);
		} else {
		  mHolder = (ViewHolder) convertView.getTag();
		}
		ErshouCheEntity item = getItem(position);
		// The image is loaded without explicit display options.
		ImageLoaderUtils.getImageLoader().displayImage(item.getImage(), mHolder.ivLogo);
		mHolder.tvName.setText(item.getSeriesName());
		// The raw price is divided by 10000 as a float before formatting. For example, 125000
		// becomes 12.5.
		mHolder.tvPrice.setText(Utils.formatPrice(item.getPrice() / 10000f));

		return convertView;
	}
	
	static final class ViewHolder{
		ImageView ivLogo;
		TextView tvName;
		TextView tvNum;
		TextView tvPrice;
		TextView tvFen;
	}

}
