/*
 * Renders the car chosen for a lead and routes taps to a select-car listener. The view switches
 * between an empty choose layout and a car info layout; bind picks one based on whether a series
 * is set, then fills in the logo, names and price. preBind wires the clicks on both layouts. The
 * allowChange field, updated by bind, links the two: it gates taps on the car info layout and sets
 * the arrow's visibility.
 */
package com.solvino.qichebaojia.lib.app.clue.presenter;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.app.bitautobase.mvp.presenter.BitautoBasePresenter;
import com.solvino.qichebaojia.lib.app.clue.model.ClueSelectCarModel;
import com.solvino.qichebaojia.lib.app.clue.view.ClueSelectCarView;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

public class ClueSelectCarPresenter extends BitautoBasePresenter<ClueSelectCarView, ClueSelectCarModel> {
    /**
     * Child indexes passed to view.switchTo for the choose layout and the car info layout.
     */
    private static final int SWITCH_LAYOUT_CHOOSE_INDEX = 0;
    private static final int SWITCH_LAYOUT_CAR_INFO_INDEX = 1;
    private static final int LOGO_SIZE = 3;

    private OnSelectCarListener onSelectCarListener;
    private boolean allowChange = true;

    public ClueSelectCarPresenter(ClueSelectCarView view) {
        super(view);
    }

    public ClueSelectCarPresenter(ClueSelectCarView view, UserBehaviorStatProvider statProvider) {
        super(view, statProvider);
    }

    public interface OnSelectCarListener {
        public void onSelectCar();
    }

    public void setOnSelectCarListener(OnSelectCarListener onSelectCarListener) {
        this.onSelectCarListener = onSelectCarListener;
    }

    @Override
    public void preBind() {
        super.preBind();

        view.getChooseCarLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectCarListener != null) {
                    UserBehaviorStatisticsUtils.onEvent(getStatNameProvider(), "点击选择车型");
                    onSelectCarListener.onSelectCar();
                }
            }
        });
        // Unlike the choose layout, taps on the filled car info reach the listener only while
        // allowChange is true.
        view.getCarInfoView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectCarListener != null && allowChange) {
                    UserBehaviorStatisticsUtils.onEvent(getStatNameProvider(), "点击切换车型");
                    onSelectCarListener.onSelectCar();
                }
            }
        });
    }

    @Override
    public void bind(ClueSelectCarModel model) {
        if (model == null) {
            return;
        }
        allowChange = model.isAllowChange();
        // INVISIBLE rather than GONE keeps the arrow's space, so the layout does not shift.
        view.getArrowView().setVisibility(allowChange ? View.VISIBLE : View.INVISIBLE);
        // With no series, the early return leaves the car name and price views as they were.
        if (model.getSerial() == null) {
            view.switchTo(SWITCH_LAYOUT_CHOOSE_INDEX);
            return;
        }
        view.switchTo(SWITCH_LAYOUT_CAR_INFO_INDEX);
        ImageUtils.displayImage(view.getCarLogoView(), model.getSerial().getLogoUrl());
        view.getSerialNameView().setText(model.getSerial().getName());
        String price;
        // A chosen model shows as its year, the literal 款 and its name, so 2020 and X give "2020款
        // X", with the model's own price. Otherwise the car name is hidden and the series' min–max
        // range is formatted.
        if (model.getModel() != null) {
            view.getCarNameView().setVisibility(View.VISIBLE);
            view.getCarNameView().setText(model.getModel().getYear() + "款 " + model.getModel().getName());
            price = McbdUtils.formatPriceWithW(model.getModel().getPrice());
        } else {
            view.getCarNameView().setVisibility(View.GONE);
            price = McbdUtils.formatPriceWithW(model.getSerial().getMinPrice(), model.getSerial().getMaxPrice());
        }
        // The price row hides when prices are turned off or the formatted text is empty, and the
        // early return skips the placeholder check below.
        if (!model.isShowPrice() || !StringUtils.isNotEmpty(price)) {
            view.getPriceView().setVisibility(View.GONE);
            return;
        }
        // The fixed no-quote text is treated like a missing price, so the row is hidden.
        if ("暂无报价".equals(price)) {
            view.getPriceView().setVisibility(View.GONE);
        } else {
            view.getPriceView().setVisibility(View.VISIBLE);
            view.getPriceTextView().setText(price);
        }
    }

}
