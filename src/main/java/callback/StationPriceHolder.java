/*
 * Binds a gas station and one oil price entry to views looked up once from an activity's layout.
 * The constructor stores the activity and resolves each view field by id. bindStation fills the
 * logo and name. bindOilPrice fills the price and description, plus two savings badges that
 * showPriceDiff computes from the discounted price against either the official price or the gun
 * price. Every view field is nullable, and each bind step skips a view that is null.
 */
package callback;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.chezhubang.model.GasStationModel;
import cn.callalin.calmetec.chezhubang.model.StationGunData;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class StationPriceHolder {
    /**
     * Used for the findViewById lookups in initView; setting it later does not resolve the views
     * again.
     */
    @Nullable
    public Activity ownerActivity;
    @Nullable
    public CallalinRoundCornerImageView stationImage;
    @Nullable
    public TextView stationName;
    @Nullable
    public TextView oilPriceText;
    @Nullable
    public TextView oilPriceDescText;
    @Nullable
    public TextView compareOthersCutoffText;
    @Nullable
    public ViewGroup compareOthersLayout;
    @Nullable
    public TextView compareOfflineCutoffText;
    @Nullable
    public ViewGroup compareOfflineLayout;

    // shows how much cheaper the discounted price is, hides the layout when there is no saving or a price is unparsable
    private final void showPriceDiff(String dischangedPriceStr, String originPriceStr, ViewGroup priceCompareLayout, TextView cutoffText) {
        try {
            // Float.parseFloat throws on a null or non-numeric string, and the catch below turns
            // that into a hidden layout.
            float dischangedPrice = Float.parseFloat(dischangedPriceStr);
            float originPrice = Float.parseFloat(originPriceStr);
            // The result is positive when the discounted price is lower. Example: origin "7.50"
            // minus discounted "7.20" gives about 0.30 as a float.
            float priceDiff = originPrice - dischangedPrice;
            // Any difference below 1e-5 hides the badge. This covers equal prices, a higher
            // discounted price, and float noise near zero.
            if (((double)priceDiff) < 1.0E-5D) {
                if (priceCompareLayout != null) {
                    priceCompareLayout.setVisibility(View.GONE);
                }
            } else {
                if (priceCompareLayout != null) {
                    // The layout becomes visible even when the text view is null, in which case
                    // only the amount is missing.
                    priceCompareLayout.setVisibility(View.VISIBLE);
                }

                if (cutoffText != null) {
                    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                    String format = "%.2f";
                    Object[] formatArgs = new Object[]{priceDiff};
                    // Rounds to two decimals, so the 0.2999… from the example becomes "0.30",
                    // placed between the fixed prefix and unit.
                    String formattedDiff = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
                    Intrinsics.checkExpressionValueIsNotNull(formattedDiff, "java.lang.String.format(format, *args)");
                    cutoffText.setText((CharSequence)"降" + formattedDiff + "元");
                }
            }
        } catch (Exception e) {
            // Any failure hides the layout, so an amount from an earlier bind does not stay on
            // screen.
            if (priceCompareLayout != null) {
                priceCompareLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Must run after ownerActivity is set. Each lookup yields null when the activity is null or
     * the id is not in its current layout. Each cast assumes the view type for that id.
     */
    private final void initView() {
        Activity activity = this.ownerActivity;
        this.stationImage = activity != null ? (CallalinRoundCornerImageView)activity.findViewById(R.id.iv_station_img) : null;
        activity = this.ownerActivity;
        this.stationName = activity != null ? (TextView)activity.findViewById(R.id.tv_station_name) : null;
        activity = this.ownerActivity;
        this.oilPriceText = activity != null ? (TextView)activity.findViewById(R.id.tv_oil_price) : null;
        activity = this.ownerActivity;
        this.oilPriceDescText = activity != null ? (TextView)activity.findViewById(R.id.tv_oil_price_desc) : null;
        activity = this.ownerActivity;
        this.compareOthersCutoffText = activity != null ? (TextView)activity.findViewById(R.id.tv_compare_others_cutoff) : null;
        activity = this.ownerActivity;
        this.compareOthersLayout = activity != null ? (ViewGroup)activity.findViewById(R.id.vg_compare_others) : null;
        activity = this.ownerActivity;
        this.compareOfflineCutoffText = activity != null ? (TextView)activity.findViewById(R.id.tv_compare_offline_cutoff) : null;
        activity = this.ownerActivity;
        this.compareOfflineLayout = activity != null ? (ViewGroup)activity.findViewById(R.id.vg_compare_offline) : null;
    }

    @Nullable
    public final TextView getCompareOthersCutoffText() {
        return this.compareOthersCutoffText;
    }

    /**
     * This setter and the others below only swap the reference. A replaced view shows data from
     * the next bind call, not the current data.
     */
    public final void setCompareOfflineCutoffText(@Nullable TextView compareOfflineCutoffText) {
        this.compareOfflineCutoffText = compareOfflineCutoffText;
    }

    @Nullable
    public final ViewGroup getCompareOthersLayout() {
        return this.compareOthersLayout;
    }

    public final void setCompareOthersCutoffText(@Nullable TextView compareOthersCutoffText) {
        this.compareOthersCutoffText = compareOthersCutoffText;
    }

    @Nullable
    public final TextView getOilPriceText() {
        return this.oilPriceText;
    }

    public final void setOilPriceText(@Nullable TextView oilPriceText) {
        this.oilPriceText = oilPriceText;
    }

    @Nullable
    public final TextView getOilPriceDescText() {
        return this.oilPriceDescText;
    }

    public final void setOilPriceDescText(@Nullable TextView oilPriceDescText) {
        this.oilPriceDescText = oilPriceDescText;
    }

    /**
     * A null station still reaches the image view as a null url with the default drawable, and
     * sets a null name.
     */
    public final void bindStation(@Nullable GasStationModel station) {
        CallalinImageView imageView = this.stationImage;
        if (imageView != null) {
            imageView.loadImage(station != null ? station.gasLogoSmall : null, R.drawable.calmetec__car_good_default);
        }

        TextView nameView = this.stationName;
        if (nameView != null) {
            nameView.setText(station != null ? station.gasName : null);
        }

    }

    @Nullable
    public final Activity getOwnerActivity() {
        return this.ownerActivity;
    }

    @Nullable
    public final CallalinRoundCornerImageView getStationImg() {
        return this.stationImage;
    }

    @Nullable
    public final TextView getStationName() {
        return this.stationName;
    }

    public final void setOwnerActivity(@Nullable Activity ownerActivity) {
        this.ownerActivity = ownerActivity;
    }

    public final void setStationImg(@Nullable CallalinRoundCornerImageView stationImage) {
        this.stationImage = stationImage;
    }

    public final void setStationName(@Nullable TextView stationName) {
        this.stationName = stationName;
    }

    @Nullable
    public final TextView getCompareOfflineCutoffText() {
        return this.compareOfflineCutoffText;
    }

    @Nullable
    public final ViewGroup getCompareOfflineLayout() {
        return this.compareOfflineLayout;
    }

    public final void setCompareOfflineLayout(@Nullable ViewGroup compareOfflineLayout) {
        this.compareOfflineLayout = compareOfflineLayout;
    }

    public final void setCompareOthersLayout(@Nullable ViewGroup compareOthersLayout) {
        this.compareOthersLayout = compareOthersLayout;
    }

    /**
     * A null item changes nothing, so views keep whatever an earlier call put there.
     */
    public final void bindOilPrice(@Nullable StationGunData.OilPirceItem priceItem) {
        if (priceItem != null) {
            TextView priceView = this.oilPriceText;
            if (priceView != null) {
                // The discounted price string is shown exactly as received, without formatting.
                priceView.setText(priceItem.priceYfq);
            }

            // Each comparison runs only when both of its strings are present. When either is
            // missing, that badge keeps the visibility it already had.
            if (priceItem.priceYfq != null && priceItem.priceOfficial != null) {
                String priceYfq = priceItem.priceYfq;
                Intrinsics.checkExpressionValueIsNotNull(priceYfq, "it.priceYfq");
                String priceOfficial = priceItem.priceOfficial;
                Intrinsics.checkExpressionValueIsNotNull(priceOfficial, "it.priceOfficial");
                // The discounted price against the official price feeds the compare-others badge.
                this.showPriceDiff(priceYfq, priceOfficial, this.compareOthersLayout, this.compareOthersCutoffText);
            }

            if (priceItem.priceYfq != null && priceItem.priceGun != null) {
                String priceYfq = priceItem.priceYfq;
                Intrinsics.checkExpressionValueIsNotNull(priceYfq, "it.priceYfq");
                String priceGun = priceItem.priceGun;
                Intrinsics.checkExpressionValueIsNotNull(priceGun, "it.priceGun");
                // The discounted price against the gun price feeds the compare-offline badge.
                this.showPriceDiff(priceYfq, priceGun, this.compareOfflineLayout, this.compareOfflineCutoffText);
            }

            TextView descView = this.oilPriceDescText;
            if (descView != null) {
                // The description is the oil name followed by a fixed suffix.
                descView.setText(priceItem.oilName + "车主邦特权价");
            }
        }

    }

    /**
     * The activity's content view must already be set, because initView looks the views up
     * straight away.
     */
    public StationPriceHolder(@NotNull Activity mActivity) {
        // A null activity throws here, before any lookup runs.
        Intrinsics.checkParameterIsNotNull(mActivity, "mActivity");
        this.ownerActivity = mActivity;
        this.initView();
    }
}
