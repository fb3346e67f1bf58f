/*
 * Shows the stored vehicles as swipeable cards in a ViewPager with a dot indicator, and tracks the
 * car on the visible page in currentCar. After inflation it loads the adapter, picks the first
 * car, wires the pager to the dots and registers a page listener that calls onPageChanged.
 * updateCar writes a chosen car model's names, ids and logo into currentCar, saves it and
 * broadcasts the change. reload refetches adapter data, and showTip opens a tip popup over the
 * card when there are several cars and the card is fully on screen.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.ContextUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.calmetec.notify.CarChangeNotifier;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.adapter.CarCardAdapter;
import cn.callalin.xiaomi.android.wz.controller.WzController;
import cn.callalin.xiaomi.android.wz.home.TipPopupWindow;
import cn.callalin.xiaomi.android.wz.home.mvp.view.CarCardView;
import cn.callalin.xiaomi.android.wz.util.TipUtils;
import cn.callalin.xiaomi.android.wz.view.DotViewLayout;

public class HomeCarCardView extends RelativeLayout implements CarCardView {

    /**
     * Hidden at inflation when the adapter has no cars, and by refreshCardState when it has
     * exactly one.
     */
    private View rightView;

    private ViewPager viewPager;

    private DotViewLayout dotViewLayout;

    private CarCardAdapter cardAdapter;

    /**
     * The car on the visible page; updateCar does nothing while it is null.
     */
    private VehicleEntity currentCar;

    public HomeCarCardView(Context context) {
        super(context);
    }

    public HomeCarCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        rightView = findViewById(R.id.view_car_right);

        viewPager = (ViewPager) findViewById(R.id.view_pager_car);
        dotViewLayout = (DotViewLayout) findViewById(R.id.layout_dots);

        cardAdapter = new CarCardAdapter(ContextUtils.fromView(this));
        cardAdapter.loadData();
        if (cardAdapter.getCount() < 1) {
            rightView.setVisibility(View.GONE);
        }
        // The pager starts on page 0, so the first car is current until the user swipes.
        currentCar = cardAdapter.getCar(0);
        viewPager.setAdapter(cardAdapter);
        dotViewLayout.setPager(viewPager);
        dotViewLayout.refresh();

        refreshCardState();

        // 设置ViewPager
        viewPager.addOnPageChangeListener(new CarPageListener(this));
    }

    /** package */ final void onPageChanged(int position) {
        // The position comes from the pager's page-change listener. currentCar must move before
        // the dots so that every state read afterwards matches the shown page.
        currentCar = cardAdapter.getCar(position);
        refreshCardState();
        // 设置小圆点
        dotViewLayout.setSelectedIndex(position);
    }

    /**
     * Null-checked because cardAdapter is assigned only in onFinishInflate.
     */
    private void refreshCardState() {
        if (cardAdapter != null) {
            if (cardAdapter.getCount() == 1) {
                rightView.setVisibility(View.GONE);
            }
            dotViewLayout.refresh();
        }
    }

    @Override
    public void showTip(View targetView, WzController controller) {
        // The tip appears only when there are at least two cards.
        if (cardAdapter.getCount() > 1) {
            Rect rect = new Rect();
            getLocalVisibleRect(rect);
            // A visible rect starting at 0,0 means nothing is clipped at the left or top; if the
            // card is scrolled partly off the top, rect.top is above zero and no tip is shown.
            if (rect.left == 0 && rect.top == 0) {
                // 完全显示的情况下，才显示。
                TipPopupWindow tipWindow = new TipPopupWindow(HomeCarCardView.this, controller);
                View view = View.inflate(getContext(), R.layout.home_tip_window, null);
                View heightLayout = view.findViewById(R.id.layout_height);
                tipWindow.setTouchable(true);
                tipWindow.setFocusable(true);
                tipWindow.setOutsideTouchable(true);
                // The usual PopupWindow idiom: a non-null background lets outside touches dismiss
                // the window on older Android versions.
                tipWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                tipWindow.setContentView(view);
                view.findViewById(R.id.layout_height).setOnClickListener(new TipDismissListener(this, tipWindow));

                int[] location = new int[2];
                getLocationInWindow(location);
                // Converts 20dp to pixels with rounding, e.g. density 3.0 gives 60.5, which
                // becomes 60.
                int width = (int) (getResources().getDisplayMetrics().density * 20 + 0.5f);
                // Pushes the tip content down to 20dp above the card's top in window coordinates,
                // e.g. card top 400 with density 3 gives top padding 340.
                heightLayout.setPadding(0, location[1] - width, 0, 0);
                tipWindow.showAtLocation(targetView, Gravity.CENTER, 0, 0);
                TipUtils.markTipShown();
            }
        }
    }

    @Override
    public void updateCar(ApReturnedResultItem item) {
        if (item != null && currentCar != null) {
            String brandName = item.getBrandName();
            String serialName = item.getSerialName();
            String modelName = item.getModelName();

            // Any part that StringUtils.isEmpty rejects becomes an empty string, then the three
            // parts are joined with no separator, so brand "A", series "B" and an empty model give
            // "AB".
            brandName = StringUtils.isEmpty(brandName) ? "" : brandName;
            serialName = StringUtils.isEmpty(serialName) ? "" : serialName;
            modelName = StringUtils.isEmpty(modelName) ? "" : modelName;
            currentCar.setCarName(brandName + serialName + modelName);

            // The numeric ids are stored on the entity as strings.
            currentCar.setSerialId(String.valueOf(item.getSerialId()));
            currentCar.setBrandId(String.valueOf(item.getBrandId()));

            currentCar.setCarLogo(item.getSerialImageUrl());

            // The car is marked unsynced and stored before the broadcast and the notifier, so
            // listeners read the updated car.
            currentCar.setSync(false);
            VehicleStore.saveVehicle(currentCar);

            LocalBroadcastManager.getInstance(getContext())
                    .sendBroadcast(new Intent("cn.callalin.calmetec.ACTION_UPDATE_CAR"));
            CarChangeNotifier.notifyCarChanged();
        }
    }

    @Override
    public void reload(Boolean toFirstPage) {
        // The data is reloaded before notifyDataSetChanged so the pager redraws from the new list.
        // toFirstPage is a boxed Boolean, so null throws NullPointerException when it is unboxed.
        cardAdapter.loadData();
        cardAdapter.notifyDataSetChanged();
        if (toFirstPage) {
            // currentCar is reset only when jumping to the first page; otherwise it keeps the
            // object it held before the reload.
            viewPager.setCurrentItem(0);
            currentCar = cardAdapter.getCar(0);
        }
        refreshCardState();
    }
}
