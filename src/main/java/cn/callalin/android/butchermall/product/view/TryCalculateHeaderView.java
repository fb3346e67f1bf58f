/*
 * Header of the purchase-estimate screen: on construction it becomes a white vertical LinearLayout
 * and inflates its layout into itself. It keeps references to the car logo, name and info, the
 * price and its note, the service-fee title and formalities fee, the staging and full payment
 * views, the trans fee view and the extra-service title. Callers fetch these through getters, the
 * header sets no text, images or listeners itself, and getView returns it for MvpView users.
 */
package cn.callalin.android.butchermall.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class TryCalculateHeaderView extends LinearLayout implements MvpView {
    private ImageView carLogoImageView;        // 车标图片视图
    private TextView carNameTextView;          // 车名文本视图
    private TextView carInfoTextView;          // 车辆信息文本视图
    private TextView tufuPriceTextView;        // 价格文本视图
    private TextView tufuPriceInfoTextView;    // 价格说明文本视图
    private TextView serviceFeeTitleTextView;  // 服务费标题文本视图

    private TextView tufuFormalitiesFeeTextView; // 手续费文本视图
    /**
     * Staging and full are kept as plain Views, so callers can change their selection, visibility
     * or click handling but cannot set text without a cast.
     */
    private View stagingTextView;                // 分期付款
    private View fullTextView;                   // 全款付款
    private TextView tufuTransFeeTextView;
    private View extraServiceTitleView;          // 附加服务标题视图

    public TryCalculateHeaderView(Context context) {
        this(context, null);
    }

    public TryCalculateHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TryCalculateHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
        // The background is the framework white colour, not an app colour resource.
        setBackgroundResource(android.R.color.white);
        // View.inflate with this view as root attaches the layout, which every lookup below needs.
        // An id missing from the layout leaves its field null, and the ImageView and TextView
        // casts throw if a view of another type carries that id.
        inflate(context, R.layout.tufu__product_try_calculate_header, this);

        carLogoImageView = (ImageView) findViewById(R.id.car_logo_image_view);
        carNameTextView = (TextView) findViewById(R.id.car_name_text_view);
        carInfoTextView = (TextView) findViewById(R.id.car_info_text_view);
        tufuPriceTextView = (TextView) findViewById(R.id.tufu_price_text_view);
        tufuPriceInfoTextView = (TextView) findViewById(R.id.tufu_price_info_text_view);
        serviceFeeTitleTextView = (TextView) findViewById(R.id.service_fee_title_text_view);
        tufuFormalitiesFeeTextView = (TextView) findViewById(R.id.tufu_formalities_fee_text_view);
        stagingTextView = findViewById(R.id.staging_text_view);
        fullTextView = findViewById(R.id.full_text_view);
        tufuTransFeeTextView = (TextView) findViewById(R.id.tufu_trans_fee_text_view);
        extraServiceTitleView = findViewById(R.id.extra_service_title_view);
    }

    public ImageView getCarLogoImageView() {
        return carLogoImageView;
    }

    public TextView getCarNameTextView() {
        return carNameTextView;
    }

    public TextView getCarInfoTextView() {
        return carInfoTextView;
    }

    public TextView getTufuPriceTextView() {
        return tufuPriceTextView;
    }

    public TextView getTufuPriceInfoTextView() {
        return tufuPriceInfoTextView;
    }

    public TextView getServiceFeeTitleTextView() {
        return serviceFeeTitleTextView;
    }

    public TextView getTufuFormalitiesFeeTextView() {
        return tufuFormalitiesFeeTextView;
    }

    public View getStagingTextView() {
        return stagingTextView;
    }

    public View getFullTextView() {
        return fullTextView;
    }

    public TextView getTufuTransFeeTextView() {
        return tufuTransFeeTextView;
    }

    public View getExtraServiceTitleView() {
        return extraServiceTitleView;
    }

    @Override
    public View getView() {
        return this;
    }
}
