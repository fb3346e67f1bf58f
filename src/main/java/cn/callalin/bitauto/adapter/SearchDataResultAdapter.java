/*
 * Lists SerialEntity search results with picture, name, price range and level, plus a query button
 * and an optional ranking badge. Rows are recycled through a ViewHolder in the view tag. The query
 * listener is replaced on each bind so it captures the current item. A click logs a statistics
 * event prefixed by the entrance's eventName and starts GetRealPriceSerial2Activity with the item,
 * the serial order type, two strings and the entrance. The badge is drawn only when the
 * three-argument constructor turned ranking on.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.GetRealPriceSerial2Activity;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

/**
 *	搜索结果适配器
 */
public class SearchDataResultAdapter extends BaseListAdapter<SerialEntity> {
	/**
	 * Fixed for the adapter's lifetime. When true, every row shows its 1-based rank.
	 */
	private boolean isShowRanking = false;
	OrderEntrance orderEntrance;

  /**
   * Ranking stays off with this constructor.
   */
  public SearchDataResultAdapter(Context context, OrderEntrance orderEntrance) {
    super(context);
    this.orderEntrance = orderEntrance;
  }

  public SearchDataResultAdapter(Context context, boolean isShowRanking, OrderEntrance orderEntrance) {
		super(context);
		this.isShowRanking = isShowRanking;
    this.orderEntrance = orderEntrance;
	}
	
	/**
	 * Positions 0, 1 and 2 each get their own badge drawable and white text. Every later position
	 * gets a transparent background and the ranking text color. The label is position + 1, added
	 * before string concatenation, so position 0 shows 1.
	 */
	private void handleRankingView(TextView textView, int position){
		if(position == 0){
			textView.setBackgroundResource(R.drawable.bitauto__ic_ranking_01);
			textView.setTextColor(getContext().getResources().getColor(R.color.bitauto__white));
		}else if(position == 1){
			textView.setBackgroundResource(R.drawable.bitauto__ic_ranking_02);
			textView.setTextColor(getContext().getResources().getColor(R.color.bitauto__white));
		}else if(position == 2){
			textView.setBackgroundResource(R.drawable.bitauto__ic_ranking_03);
			textView.setTextColor(getContext().getResources().getColor(R.color.bitauto__white));
		}else{
			textView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
			textView.setTextColor(getContext().getResources().getColor(R.color.bitauto__ranking));
		}
		textView.setText(position+1 + "");
	}

  /**
   * Holder of the row bound most recently, reassigned on each getView call.
   */
  private ViewHolder mHolder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__car_item, null);
      mHolder = new ViewHolder();
      mHolder.ivLogo = (CallalinImageView) convertView.findViewById(R.id.ivLogo);
      mHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
      mHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
      mHolder.tvSerialInfo = (TextView) convertView.findViewById(R.id.tvSerialInfo);
      mHolder.tvQuery = (TextView) convertView.findViewById(R.id.tvQuery);
      mHolder.tvRanking = (TextView) convertView.findViewById(R.id.tvRanking);
      convertView.setTag(mHolder);
		} else {
      mHolder = (ViewHolder) convertView.getTag();
		}
		final SerialEntity item = getItem(position);
		String imagePath = PictureUtil.changeImageUrlSize(item.getCsPic(), 3);
		mHolder.ivLogo.loadImage(imagePath, R.drawable.bitauto__img_03);
    mHolder.tvTitle.setText(item.getCsShowName());
    mHolder.tvPrice.setText(Utils.formatPrice(item.getMinPrice(), item.getMaxPrice()));
    mHolder.tvSerialInfo.setText(item.getLevel());
    mHolder.tvQuery.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StatisticsUtil.onEvent(getContext(), orderEntrance.eventName + "-点击询底价");

					Intent intent = new Intent(getContext(), GetRealPriceSerial2Activity.class);
					// The search result's own SerialEntity is passed with its existing price range
					// rather than a rebuilt one.
					intent.putExtra("serial", item);
					intent.putExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());
					intent.putExtra("title", AppConfig.getContext().getString(R.string.bitauto__launcher_compare));
					intent.putExtra("commit", AppConfig.getContext().getString(R.string.bitauto__compare_all_area));
          Bundle bundle = new Bundle();
          bundle.putSerializable("orderEntrance", orderEntrance);
          intent.putExtras(bundle);
					getContext().startActivity(intent);
				}
			});

    // Visibility is only set when ranking is on. Otherwise tvRanking keeps the visibility given by
    // the layout.
    if (isShowRanking == true) {
      mHolder.tvRanking.setVisibility(View.VISIBLE);
      handleRankingView(mHolder.tvRanking, position);
		}

    return convertView;
  }

	static class ViewHolder{
		CallalinImageView ivLogo;
    TextView tvTitle;
    TextView tvPrice;
    TextView tvSerialInfo;
    TextView tvQuery;
    TextView tvRanking;
	}
}
