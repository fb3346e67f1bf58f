/*
 * Shows one block for a car series: its name and price range as tappable text, and a swipeable
 * pager of used cars with a dot indicator. Callers pass the series and the list to update. If
 * either is missing, update hides the block. Otherwise it fills in the text, sets clicks that open
 * filtered used car lists, and installs a new pager adapter over the list. Each page inflates its
 * own item view, formats mileage and listing age with the two helpers at the bottom, and opens
 * that car's detail on tap.
 */
package com.solvino.qichebaojia.lib.app.common.serial.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import cn.callalin.bitauto.utils.ErshoucheUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 同价或同级车系二手车
 */
public class SamePriceOrSerialSecondCarLayout extends LinearLayout {

    /**
     * Views found once in init and reused by every update call.
     */
    private TextView tvName;
    private TextView tvPrice;
    private ViewPager pager;
    private CirclePageIndicator indicator;

    public SamePriceOrSerialSecondCarLayout(Context context) {
        this(context, null);
    }

    public SamePriceOrSerialSecondCarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__same_price_or_serial_second_car, this);
        tvName = (TextView) findViewById(R.id.tv_same_price_serial_second_car_name);
        tvPrice = (TextView) findViewById(R.id.tv_same_price_serial_second_car_price);
        pager = (ViewPager) findViewById(R.id.pager_same_price_serial_second_car_price);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator_same_price_serial_second_car_price);
    }

    /**
     * Can be called again with new data; each call replaces the click listeners and the pager
     * adapter, so nothing is kept from a previous series.
     */
    public void update(final SerialEntity serialEntity, final List<ErshouCheEntity> secondCarList) {
        // A missing series or an empty list hides the whole block instead of showing an empty
        // pager.
        if (serialEntity == null || CollectionUtils.isEmpty(secondCarList)) {
            setVisibility(GONE);
            return;
        }

        /* ---------- 设置可见 ---------- */
        setVisibility(VISIBLE);

        /* ---------- TextView相关 ---------- */
        tvName.setText(serialEntity.getName());

        String price = McbdUtils.formatPriceWithOutW(serialEntity.getMinPrice(), serialEntity.getMaxPrice());
        // An empty or "0" result is treated as no price, so the 不限价格 label is shown instead of a
        // bare 0万.
        if (TextUtils.isEmpty(price) || "0".equals(price)) {
            tvPrice.setText("不限价格");
        } else {
            tvPrice.setText(price + "万");
        }

        /* ---------- 点击事件相关 ---------- */
        tvName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filters the used car list by series only; both price bounds stay open.
                ErshoucheUtils.openErshoucheCarList((int) serialEntity.getId(), serialEntity.getName());
            }
        });
        tvPrice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filters by price range only (yuan); the series stays open.
                ErshoucheUtils.openErshoucheCarList(String.valueOf(serialEntity.getMinPrice()), String.valueOf(serialEntity.getMaxPrice()));
            }
        });

        /* ---------- ViewPager相关 ---------- */
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per used car; update has already returned for an empty list, so this is
                // at least 1.
                return McbdUtils.size(secondCarList);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Pages are the inflated views themselves, since instantiateItem returns itemView
                // as its key object.
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated with attachToRoot false so that the view is added to the container
                // explicitly below, before it is returned.
                View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.mcbd__same_price_or_serial_second_car_item, container, false);
                final ImageView ivImage = (ImageView) itemView.findViewById(R.id.iv_same_price_serial_second_car_item_image);
                TextView tvSerialName = (TextView) itemView.findViewById(R.id.tv_same_price_serial_second_car_item_serial_name);
                TextView tvCity = (TextView) itemView.findViewById(R.id.tv_same_price_serial_second_car_item_city);
                TextView tvName = (TextView) itemView.findViewById(R.id.tv_same_price_serial_second_car_item_name);
                TextView tvDesc = (TextView) itemView.findViewById(R.id.tv_same_price_serial_second_car_item_desc);
                TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_same_price_serial_second_car_item_price);
                TextView tvTime = (TextView) itemView.findViewById(R.id.tv_same_price_serial_second_car_item_time);

                // The final entity is captured by this page's click listener, so each page opens
                // its own car.
                final ErshouCheEntity entity = secondCarList.get(position);

                ImageUtils.displayImage(ivImage, entity.getImage());
                tvSerialName.setText(entity.getSeriesName());
                tvCity.setText(entity.getCityName());
                tvName.setText(entity.getModelName());

                // Board time then mileage; for example, a mileage of 123456 gives "… / 12.3万公里".
                tvDesc.setText(entity.getBoardTime() + " / " + formatMileage(entity.getMileage()) + "公里");
                tvPrice.setText(McbdUtils.formatPriceWithW(entity.getPrice()));
                // Age in seconds: createTime is treated as epoch milliseconds, so the difference
                // is divided by 1000 before formatTime.
                tvTime.setText(formatTime((System.currentTimeMillis() - entity.getCreateTime()) / 1000));

                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the id is passed, turned into a string by concatenation; the other
                        // two arguments are null.
                        ErshoucheUtils.openErshoucheCarDetail(entity.getId() + "", null, null);
                    }
                });

                container.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes exactly the view added in instantiateItem, keeping the container in step
                // with the pager's pages.
                container.removeView((View) object);
            }
        });

        /* ---------- CirclePageIndicator相关 ---------- */
        indicator.setViewPager(pager);
        // With one car there is nothing to swipe, so the dots are hidden; INVISIBLE rather than
        // GONE keeps the block's height the same.
        indicator.setVisibility(McbdUtils.size(secondCarList) <= 1 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Turns elapsed seconds into a coarse relative label using integer division; for example, 5400
     * s is 90 minutes, which is not under 60, so it returns 1小时前.
     */
    private String formatTime(long timestamp) {
        long minutes = timestamp / 60;
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        long days = hours / 24;
        if (days < 30) {
            return days + "天前";
        }
        // Any age of 30 days or more gives the same one-month label, even for much older listings.
        return "1个月前";
    }

    /**
     * Scales mileage to units of ten thousand with one decimal; for example, 123456 becomes 12.3万.
     */
    private String formatMileage(long mileage) {
        DecimalFormat df = new DecimalFormat("0.0");
        // The F suffix forces float division; integer division would drop the fraction, turning
        // 15000 into 1.0万 instead of 1.5万.
        return df.format(mileage / 10000F) + "万";
    }
}
