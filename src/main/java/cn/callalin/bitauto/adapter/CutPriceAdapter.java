/*
 * Lists price-cut car models. Each row shows a title built from series name, model year and car
 * name, plus the sale price. When a cut price is available, it also shows the cut price and a
 * struck-through guide price. Tapping the dealer count opens a bottom dialog of the model's
 * dealers; picking one opens CutPriceDetailActivity and then asks the UnRegisterPhoneReceiver
 * given to the constructor to unregister its phone receiver. Tapping the row body opens the model
 * screen for the car.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.carserial.carmodel.ModelActivity;
import cn.callalin.bitauto.CutPriceDetailActivity;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.UnRegisterPhoneReceiver;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.data.CutPriceResultEntity;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.BottomSelectDialog;
import cn.callalin.bitauto.view.BottomSelectDialog.OnItemSelectedListener;

public class CutPriceAdapter extends BaseListAdapter<CutPriceResultEntity> {
	
	public CutPriceAdapter(Context context, UnRegisterPhoneReceiver receiver) {
		super(context);
		unRegisterPhoneReceiver = receiver;
	}
	
	/**
	 * May be null; the dealer selection handler checks it before use.
	 */
	UnRegisterPhoneReceiver unRegisterPhoneReceiver;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__cut_price_list_item, null);
			mHolder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
			mHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			mHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			mHolder.tvCutPrice = (TextView) convertView.findViewById(R.id.tvCutPrice);
			mHolder.tvGuidePrice = (TextView) convertView.findViewById(R.id.tvGuidePrice);
			mHolder.tvDealerNumber = (TextView) convertView.findViewById(R.id.tvDealerNumber);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		final CutPriceResultEntity entity = getItem(position);
		// Example: series S, year N and car C give "S N款 C"; the dialog title is built the same
		// way.
		mHolder.tvTitle.setText(entity.getCsShowName() + " " + entity.getCarYear() + "款" + " " + entity.getCarName());
		mHolder.tvPrice.setText(Utils.formatPrice(entity.getSalePrice(), 0f));
		String cutPrice = Utils.formatPrice(entity.getDepreciatePrice(), 0f);
		// When the formatted cut price equals "暂无数据", the cut price and guide price are hidden
		// together; any other text shows both.
		if ("暂无数据".equals(cutPrice)) {
			mHolder.tvCutPrice.setVisibility(View.GONE);
			mHolder.tvGuidePrice.setVisibility(View.GONE);
		} else {
			mHolder.tvCutPrice.setVisibility(View.VISIBLE);
			mHolder.tvGuidePrice.setVisibility(View.VISIBLE);
			mHolder.tvCutPrice.setText(cutPrice);
			mHolder.tvGuidePrice.setText(Utils.formatPrice(entity.getReferPrice(), 0f));
			
			//中划线
			TextPaint paint = mHolder.tvGuidePrice.getPaint();
	        // The flag is set on this TextView's own paint, so it stays on across rebinds of the
	        // recycled view.
	        paint.setStrikeThruText(true);
		}

		
		// The dealer count is shown in red, and a null dealer list counts as 0. For example, three
		// dealers give "3 家经销商 >".
		String dealerString = "<font color='red'>" + (entity.getDealers() != null ? entity.getDealers().size() : 0)  + "</font> 家经销商 >" ;
		
		mHolder.tvDealerNumber.setText(Html.fromHtml(dealerString));
		mHolder.tvDealerNumber.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog gets the dealers, car id, serial id and whole entity as captured when
				// this row was bound.
				BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
				builder.setTitle(entity.getCsShowName() + " " + entity.getCarYear() + "款" + " " + entity.getCarName())
						.setData(entity.getDealers())
						.setCarId(entity.getCarId())
						.setCsId(entity.getSerialId())
						.setDataInfo(entity)
						.setOnItemSelectedListener(new OnItemSelectedListener() {
					
					@Override
					public void onItemSelected(final int position, final CutPriceDealersResultEntity carCleaDealersEntity) {
						StatisticsUtil.onEvent(getContext(), Utils.buildEventName("降价列表-查看降价详情"));
						Intent it = new Intent(getContext(), CutPriceDetailActivity.class);
						// The selected dealer entity travels to the detail screen as the
						// "cutPriceResult" extra.
						it.putExtra("cutPriceResult", carCleaDealersEntity);
						getContext().startActivity(it);
						// The receiver is asked to unregister only after the detail screen has
						// been started.
						if (unRegisterPhoneReceiver != null) {
							unRegisterPhoneReceiver.unregisterThePhoneReceiver();
						}
					}
				});
				builder.create().show();
			}
		});
		mHolder.llContent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Marks the model screen as opened from this list.
				getContext().startActivity(ModelActivity.newIntent(getContext(), entity.getCarId(), true));
			}
		});
		return convertView;
	}	
	
	static class ViewHolder {
		TextView tvTitle;
		TextView tvPrice;
		TextView tvCutPrice;
		TextView tvGuidePrice;
		TextView tvDealerNumber;
		LinearLayout llContent;
		
	}

}
