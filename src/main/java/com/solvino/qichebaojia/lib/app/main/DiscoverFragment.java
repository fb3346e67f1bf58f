/*
 * Shows a screen of buttons that each open a different car screen, with the car, serial and price
 * values written into the code. All the click handlers are wired in initViews, and each one builds
 * its Intent or entity only when clicked. initData does nothing, and getStatName returns a fixed
 * label.
 */
package com.solvino.qichebaojia.lib.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.bitauto.CarImageListActivity;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.calculator.CalculatorActivity;
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel;
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity;
import com.solvino.qichebaojia.lib.app.common.serial.CompeteSerialActivity;
import com.solvino.qichebaojia.lib.app.nearby.NearbyDealerListActivity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

public class DiscoverFragment extends BaseFragment {

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the view is handed back to the caller to attach; the
        // container only supplies layout params.
        View rootView = inflater.inflate(R.layout.mcbd__discover_fragment, container, false);
        // 询底价
        rootView.findViewById(R.id.btn_discover_ask_price)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same car-type id 29509 is used by the car-detail button, so both
                        // open the same model.
                        // The ask-price page is the car prices module's inquiry page, with the
                        // library's (mc) car id.
                        v.getContext().startActivity(InquiryActivity.newIntent(v.getContext(), OrderType.GET_PRICE,
                                0, 29509, false, OrderEntrance.Discover, true));
                    }
                });
        // 车图
        rootView.findViewById(R.id.btn_discover_image_list)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entity only carries values: its name is never read, and only its id
                        // reaches the Intent.
                        SerialEntity serialEntity = new SerialEntity();
                        serialEntity.setId(133L);
                        serialEntity.setName("哈哈");
                        // The image list is the car prices module's, by the library's serial id.
                        Intent intent = new Intent(v.getContext(), CarImageListActivity.class);
                        // The long id is narrowed to int, so 133L becomes 133; an id above
                        // Integer.MAX_VALUE would wrap around.
                        intent.putExtra("CsID", (int) serialEntity.getId());
                        intent.putExtra("isMcId", true);
                        v.getContext().startActivity(intent);
                    }
                });
        // 车详情
        rootView.findViewById(R.id.btn_discover_car)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the id is set on the entity, and CarDetailActivity receives it as
                        // is.
                        CarEntity carEntity = new CarEntity();
                        carEntity.setId(29509L);
                        CarDetailActivity.launch(v.getContext(), carEntity);
                    }
                });
        // 全款计算
        rootView.findViewById(R.id.btn_discover_calculator_full)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every field is fixed: serial 13, car type 28408, year 2016 and total
                        // price 299800, so the calculator always opens on this one car.
                        CarInfoModel carInfoModel = new CarInfoModel.Builder()
                                .carTypeId(28408L)
                                .carTypeName("40 TFSI 进取型")
                                .serialId(13L)
                                .serialName("奥迪A4L")
                                .year("2016")
                                .totalPrice(299800L)
                                .build();
                        CalculatorActivity.launch(v.getContext(), carInfoModel, null, false);
                    }
                });
        // 竞品车系
        rootView.findViewById(R.id.btn_discover_calculator_loan)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Although the view id names a loan calculator, this click opens the
                        // competing-serial list for serial 133, the same serial the image button
                        // uses.
                        CompeteSerialActivity.launch(v.getContext(), null, 133L);
                    }
                });
        // 附近经销商
        rootView.findViewById(R.id.btn_discover_nearby)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other handlers, this one starts the activity through the
                        // fragment rather than through the clicked view's context.
                        Intent intent = new Intent(v.getContext(), NearbyDealerListActivity.class);
                        startActivity(intent);
                    }
                });

        return rootView;
    }

    /**
     * Left empty because everything the screen shows is set up in initViews.
     */
    @Override
    protected void initData() {

    }

    @Override
    public String getStatName() {
        return "发现";
    }
}
