/*
 * Works out the fees of buying one model from the arguments it is given, lists them with their
 * total, and passes them on to the order screen. initViews copies every argument into fields and
 * fills the header. onStartLoading asks the server for the fees of the price id, model id and
 * licence place, and bindFees draws them. The fees list is the state that display and submit
 * share: only a successful load fills it, and submit does nothing while it is empty.
 */
package cn.callalin.android.butchermall.product;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.butchermall.api.MallApi;
import cn.callalin.android.butchermall.api.bean.CarColor;
import cn.callalin.android.butchermall.api.bean.Model;
import cn.callalin.android.butchermall.api.bean.OrderInfo;
import cn.callalin.android.butchermall.base.fragment.ButcherBaseFragment;
import cn.callalin.android.butchermall.base.view.loadview.LoadViewStatus;
import cn.callalin.android.butchermall.order.OrderMakingActivity;
import cn.callalin.android.butchermall.product.model.Fee;
import cn.callalin.android.butchermall.product.view.OrderFeeSummaryView;
import cn.callalin.android.butchermall.product.view.TryCalculateHeaderView;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.tufumall.lib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * What buying one model in one colour pair costs, fee by fee, as the server works it out for the
 * buyer's licence place; the order goes on from here.
 */
public class TryCalculateFragment extends ButcherBaseFragment {
    private String userLicenseLocation;
    private long productId;
    private String productName;
    private long priceId;
    private Model model;
    private CarColor appearanceColor;
    private CarColor interiorColor;
    /**
     * Final and cleared in place, so the list handed to the order screen is the one last
     * displayed.
     */
    private final List<Fee> fees = new ArrayList<>();

    private LinearLayout feesContainer;
    private OrderFeeSummaryView feeSummaryView;

    public static TryCalculateFragment newInstance(Bundle arguments) {
        TryCalculateFragment fragment = new TryCalculateFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tufu__try_calculate_fragment;
    }

    @Override
    protected void initViews(Bundle arguments) {
        // getString and getSerializable return null for a missing key, and getLong returns 0.
        // onStartLoading handles a missing model, and colorName handles missing colours.
        userLicenseLocation = arguments.getString("user_license_location");
        productId = arguments.getLong("product_id");
        productName = arguments.getString("product_name");
        priceId = arguments.getLong("price_id");
        model = (Model) arguments.getSerializable("model");
        appearanceColor = (CarColor) arguments.getSerializable("appearance_color");
        interiorColor = (CarColor) arguments.getSerializable("interior_color");

        TryCalculateHeaderView header = (TryCalculateHeaderView) contentView.findViewById(R.id.header);
        feesContainer = (LinearLayout) contentView.findViewById(R.id.fees);
        feeSummaryView = (OrderFeeSummaryView) contentView.findViewById(R.id.fee_summary);
        // Without a model, the header keeps whatever name and price text its layout has.
        if (model != null) {
            header.getCarNameTextView().setText(model.getName());
            header.getTufuPriceTextView().setText(ProductDetailsFragment.formatPrice(model.getPrice()));
        }
        // Colours read "appearance / interior", with an empty side for a null colour.
        header.getCarInfoTextView().setText(colorName(appearanceColor) + " / " + colorName(interiorColor));
        contentView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting before fees have loaded, or after a load returned none, does nothing.
                if (CollectionUtils.isNotEmpty(fees)) {
                    startActivity(OrderMakingActivity.newIntent(getActivity(), buildOrderInfo(), fees, "购车试算"));
                }
            }
        });
    }

    private static String colorName(CarColor color) {
        return color == null ? "" : color.getName();
    }

    private OrderInfo buildOrderInfo() {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setProductId(productId);
        orderInfo.setPriceId(priceId);
        orderInfo.setProductName(productName);
        orderInfo.setModel(model);
        orderInfo.setAppearanceColor(appearanceColor);
        orderInfo.setInteriorColor(interiorColor);
        // Cash is the sum of all fees, the same total the summary line shows.
        orderInfo.setCash(Fee.total(fees));
        return orderInfo;
    }

    @Override
    protected void onStartLoading() {
        // No model means no model id to ask about, so no request is sent.
        if (model == null) {
            setLoadStatus(LoadViewStatus.NO_DATA);
            return;
        }
        setLoadStatus(LoadViewStatus.LOADING);
        runApi(new Call<List<Fee>>() {
            @Override
            public List<Fee> request() throws Exception {
                return new MallApi().tryCalculate(priceId, model.getId(), userLicenseLocation);
            }

            @Override
            public void onSuccess(List<Fee> data) {
                // Old fees are cleared first, so a reload replaces the list rather than adding to
                // it. A null answer leaves the list empty, which shows no data.
                fees.clear();
                if (data != null) {
                    fees.addAll(data);
                }
                bindFees();
                setLoadStatus(fees.isEmpty() ? LoadViewStatus.NO_DATA : LoadViewStatus.HAS_DATA);
            }

            @Override
            public void onFailure(Exception e) {
                setLoadStatus(LoadViewStatus.ERROR);
            }
        });
    }

    private void bindFees() {
        feesContainer.removeAllViews();
        for (Fee fee : fees) {
            TextView line = new TextView(getActivity());
            line.setText(fee.getName() + "  " + formatYuan(fee.getAmount()));
            feesContainer.addView(line);
        }
        feeSummaryView.getTotalTextView().setText("合计 " + formatYuan(Fee.total(fees)));
    }

    static String formatYuan(float yuan) {
        // Whole yuan with no decimals: 1234.4 becomes "1234元".
        return String.format(Locale.CHINA, "%.0f元", yuan);
    }
}
