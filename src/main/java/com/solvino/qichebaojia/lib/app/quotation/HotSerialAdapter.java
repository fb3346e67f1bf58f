/*
 * Pages hot serials three to a page for a ViewPager, building each page as a horizontal row of
 * equal-width cells. Cells are numbered across the whole list, and when an advert is set it takes
 * cell 0 and every serial moves one cell right. Setting the list or the advert calls
 * notifyDataSetChanged, and getItemPosition answers POSITION_NONE, so the pager rebuilds every
 * page instead of keeping stale ones. A serial click opens its detail page and an advert click
 * fires its statistics; both are recorded with the optional stat provider.
 */
package com.solvino.qichebaojia.lib.app.quotation;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 热门车系：three serials a page; an advert, when one came, takes the first cell of the first page.
 */
public class HotSerialAdapter extends PagerAdapter {
    /**
     * getCount and instantiateItem both derive their page ranges from this size.
     */
    static final int PAGE_SIZE = 3;

    /**
     * Held weakly so the adapter does not keep the provider alive; getStatProvider yields null
     * once it is collected or was never set.
     */
    private WeakReference<UserBehaviorStatProviderA> wefStatProvider;
    private List<SerialEntity> serialList = new ArrayList<>();
    private AdItemHandler hotSerialAdItem;

    public HotSerialAdapter(WeakReference<UserBehaviorStatProviderA> wefStatProvider) {
        this.wefStatProvider = wefStatProvider;
    }

    public void setWefStatProvider(WeakReference<UserBehaviorStatProviderA> wefStatProvider) {
        this.wefStatProvider = wefStatProvider;
    }

    public void setSerialList(List<SerialEntity> serialList) {
        // A null list becomes an empty one, so cellCount and getCount never dereference null.
        this.serialList = serialList == null ? new ArrayList<SerialEntity>() : serialList;
        notifyDataSetChanged();
    }

    public void setHotSerialAdItem(AdItemHandler hotSerialAdItem) {
        this.hotSerialAdItem = hotSerialAdItem;
        notifyDataSetChanged();
    }

    private UserBehaviorStatProviderA getStatProvider() {
        return wefStatProvider == null ? null : wefStatProvider.get();
    }

    private int cellCount() {
        // Serial cells plus one for the advert; for example, 7 serials and an advert give 8 cells.
        return serialList.size() + (hotSerialAdItem != null ? 1 : 0);
    }

    @Override
    public int getCount() {
        // Ceiling division: 8 cells give (8 + 2) / 3 = 3 pages, the last holding two. No serials
        // and no advert give 0 pages.
        return (cellCount() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so notifyDataSetChanged destroys and rebuilds them all.
        // Without this the pager would keep pages built from the old list or advert.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(container.getContext());
        page.setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // With an advert, cell 0 is the advert and cell n is serial n - 1.
        int offset = hotSerialAdItem != null ? 1 : 0;
        // Page p covers cells 3p to 3p + 2, cut at cellCount. For example, with 8 cells page 2
        // holds cells 6 and 7, which are serials 5 and 6 when an advert is set.
        for (int cell = position * PAGE_SIZE; cell < Math.min(cellCount(), (position + 1) * PAGE_SIZE); cell++) {
            View item = inflater.inflate(R.layout.mcbd__quotation_hot_serial_item, page, false);
            ImageView ivImage = (ImageView) item.findViewById(R.id.iv_quotation_hot_serial_item_image);
            TextView tvName = (TextView) item.findViewById(R.id.tv_quotation_hot_serial_item_name);
            TextView tvPrice = (TextView) item.findViewById(R.id.tv_quotation_hot_serial_item_price);
            if (cell < offset) {
                bindAd(item, ivImage, tvName, tvPrice);
            } else {
                bindSerial(item, ivImage, tvName, tvPrice, serialList.get(cell - offset));
            }
            // Width 0 with weight 1 shares the row equally, so a short last page splits it among
            // fewer cells and each one is wider.
            page.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(page);
        return page;
    }

    private void bindSerial(View item, ImageView ivImage, TextView tvName, TextView tvPrice, final SerialEntity serial) {
        tvName.setText(serial.getName());
        tvPrice.setText(McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()));
        // Falls back to the logo when the serial has no image URL.
        ImageUtils.displayImage(ivImage, TextUtils.isEmpty(serial.getImageUrl()) ? serial.getLogoUrl() : serial.getImageUrl());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEventClickSeries(getStatProvider(), "热门车系", serial.getId());
                SerialDetailActivity.launch(v.getContext(), serial, 0);
            }
        });
    }

    private void bindAd(View item, ImageView ivImage, TextView tvName, TextView tvPrice) {
        // Captured in a local so the click listener keeps this advert even if setHotSerialAdItem
        // later swaps it.
        final AdItemHandler adItem = hotSerialAdItem;
        // Runs every time the first page is built, including rebuilds after any
        // notifyDataSetChanged.
        adItem.fireViewStatisticAndMark();
        tvName.setText(adItem.getAdTitle());
        tvPrice.setText(adItem.getLabel());
        ImageUtils.displayImage(ivImage, adItem.getIcon());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adItem.fireClickStatistic();
                UserBehaviorStatisticsUtils.onEventClickAd(getStatProvider(), adItem.getClickUrl());
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the page view itself as the key, so it can be removed directly.
        container.removeView((View) object);
    }
}
