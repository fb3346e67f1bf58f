/*
 * Lists competing car series with an image, series name, price range and the getCBName text, plus
 * an inquiry button on each row. Clicking the button logs a statistics event. It then opens either
 * the entity's advert page in HTML5WebView or the inquiry screen for the series, depending on
 * whether the entity carries advert data.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.utils.ImageLoader;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

/**
 * 竞争车
 */
public class CompeteSerialListAdapter extends BaseListAdapter<SerialEntity>{

	public CompeteSerialListAdapter(Context context) {
		super(context);
	}

	/**
	 * This holder is shared and reassigned on every getView. The click listener does not use it,
	 * so only the current bind reads it.
	 */
	private ViewHolder viewHolder = null;
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if(convertView==null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__compete_brand_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageLogo = (ImageView) convertView.findViewById(R.id.ivCar);
			viewHolder.tvSerialName = (TextView) convertView.findViewById(R.id.tvSerialName);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			viewHolder.tvFactoryName = (TextView) convertView.findViewById(R.id.tvFactoryName);
			viewHolder.tvXundijia = (TextView) convertView.findViewById(R.id.tvXundijia);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		SerialEntity entity = getItem(position);
		// Loads through the shared ImageLoader with the app-wide display options instead of
		// CallalinImageView.
		ImageLoader.getImageLoader().displayImage(entity.getCsPic(), viewHolder.imageLogo, BitautoInitializer.displayImageOptions);
		viewHolder.tvFactoryName.setText(entity.getCBName());
		viewHolder.tvPrice.setText(Utils.formatPrice(entity.getMinPrice(), entity.getMaxPrice()));
		viewHolder.tvSerialName.setText(entity.getCsShowName());
		// A fresh listener is set on each bind, so a recycled button acts for the row's current
		// position rather than the one it was created for.
		viewHolder.tvXundijia.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StatisticsUtil.onEvent(getContext(), "竞争车列表-点击询价");
				
				// The item is fetched again when the click happens, from whatever the adapter
				// holds at this position at that moment.
				final SerialEntity entity = getItem(position);
				// The web branch needs both the advert type and the advert URL to be non-empty; if
				// either is missing, the inquiry screen opens instead.
				if(!TextUtils.isEmpty(entity.getAdvertType()) && !TextUtils.isEmpty(entity.getAdvertUrl())){//拥有广告
					Intent intent = new Intent(getContext(), HTML5WebView.class);
					intent.putExtra("baseURL", entity.getAdvertUrl());
					// The keys are the extras HTML5WebView reads; renaming them breaks the
					// hand-off.
					intent.putExtra("useHashConnectParams", false);
					// The page title is the entity's getCBName value, the same text shown in
					// tvFactoryName.
					intent.putExtra("defaultTitle", entity.getCBName());
					intent.putExtra("showProgress", true);
					intent.putExtra("hideRightButton", false);
					getContext().startActivity(intent);
				} else {
					// Opens the serial price inquiry for this series id, tagged with the
					// bottom-of-series entrance; the 0 and false arguments are passed as they
					// stand.
					Intent intent = InquiryActivity.newIntent(getContext(), OrderType.GET_PRICE_SERIAL, entity.getCsID(), 0, false,
							OrderEntrance.CarSerial_Bottom);
					getContext().startActivity(intent);
				}
			}
		});
		return convertView;
	}
	
	private final class ViewHolder{
		ImageView imageLogo;
		TextView tvSerialName;
		TextView tvPrice;
		TextView tvFactoryName;
		TextView tvXundijia;
	}

}
