/*
 * Fills a group-buy panel from a recommend result. It sets the title, then builds one tappable row
 * per offer showing its name, price, joined count and saving. Each bind clears the panel first, so
 * it can be called again with fresh data. Tapping a row opens the details of that offer's product.
 */
package cn.callalin.android.butchermall.promotions.presenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.butchermall.api.bean.GroupPromotion;
import cn.callalin.android.butchermall.api.bean.HomeRecommendResult;
import cn.callalin.android.butchermall.base.mvp.presenter.MvpPresenter;
import cn.callalin.android.butchermall.product.ProductDetailsActivity;
import cn.callalin.android.butchermall.product.view.ProductPriceAndGroupBuyView;
import cn.callalin.android.butchermall.promotions.view.SpecialGroupPromotionPanelMoreTopView;

import java.util.Locale;

/**
 * Shows the recommended group-buy offers in the panel; an offer opens its product.
 */
public class SpecialGroupPromotionPresenter extends MvpPresenter<SpecialGroupPromotionPanelMoreTopView, HomeRecommendResult> {

    public SpecialGroupPromotionPresenter(SpecialGroupPromotionPanelMoreTopView view) {
        super(view);
    }

    @Override
    public void bind(HomeRecommendResult model) {
        // A missing title falls back to a fixed label.
        view.getSectionTitleView().setText(model.getTitle() != null ? model.getTitle() : "汽车团购");
        LinearLayout container = view.getItemsContainer();
        // Clearing comes before the null check, so a result without items leaves the panel empty
        // rather than showing the previous offers.
        container.removeAllViews();
        if (model.getItemList() == null) {
            return;
        }
        final Context context = view.getContext();
        for (final GroupPromotion item : model.getItemList()) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            TextView name = new TextView(context);
            name.setText(item.getName());
            row.addView(name);
            ProductPriceAndGroupBuyView price = new ProductPriceAndGroupBuyView(context);
            // Prices in yuan are shown in units of ten thousand, the same way
            // ProductDetailsFragment.formatPrice does: 98000 shows 9.80万.
            price.getPrice().setText(String.format(Locale.CHINA, "%.2f万", item.getPrice() / 10000f));
            price.getGroupSize().setText(item.getGroupCount() + "人已参团");
            // Saving is guide price minus price, so 120000 and 98000 give 省2.20万.
            price.getMoneySaved().setText(String.format(Locale.CHINA, "省%.2f万",
                    (item.getGuidePrice() - item.getPrice()) / 10000f));
            row.addView(price);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The panel's context starts the activity, with item captured as final
                    // separately on each loop pass.
                    context.startActivity(ProductDetailsActivity.createIntent(context, item.getProductId()));
                }
            });
            container.addView(row);
        }
    }
}
