/*
 * Loads one product by its id, shows it, and lets the buyer pick a model, then hands that model to
 * the trial cost screen or straight to an order. initViews reads the id and wires the buttons.
 * onStartLoading fetches the product, and only a product with at least one model is stored and
 * bound. bind builds one row per model and selects the first. selectModel keeps selectedModel and
 * the price block in step with the row the buyer taps. Every button checks product first, since it
 * stays null until a load succeeds.
 */
package cn.callalin.android.butchermall.product;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.butchermall.api.MallApi;
import cn.callalin.android.butchermall.api.bean.CarColor;
import cn.callalin.android.butchermall.api.bean.Model;
import cn.callalin.android.butchermall.api.bean.OrderInfo;
import cn.callalin.android.butchermall.api.bean.Product;
import cn.callalin.android.butchermall.base.fragment.ButcherBaseFragment;
import cn.callalin.android.butchermall.base.view.loadview.LoadViewStatus;
import cn.callalin.android.butchermall.order.OrderMakingActivity;
import cn.callalin.android.butchermall.product.model.Fee;
import cn.callalin.android.butchermall.product.view.ProductBottomView;
import cn.callalin.android.butchermall.product.view.ProductModelItemView;
import cn.callalin.android.butchermall.product.view.ProductNameAndTipView;
import cn.callalin.android.butchermall.product.view.ProductPriceAndReserveView;
import cn.callalin.android.butchermall.product.view.ProductTitleBar;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.tufumall.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A product: its name, the chosen model's price, the models to choose from; the bottom bar works
 * out the cost of buying the chosen model or reserves it with the deposit.
 */
public class ProductDetailsFragment extends ButcherBaseFragment {
    /**
     * Key of the product id in the arguments that buildArguments makes and initViews reads back.
     */
    private static final String EXTRA_ID = "product_id";

    private long productId;
    private Product product;
    /**
     * Index into product.getModels(). It is set only by selectModel, first to 0 when a product is
     * bound.
     */
    private int selectedModel;

    private ProductNameAndTipView nameAndTipView;
    private ProductPriceAndReserveView priceView;
    private LinearLayout modelsContainer;
    private ProductBottomView bottomView;
    private ProductTitleBar titleBar;

    public static Bundle buildArguments(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_ID, id);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tufu__product_details_fragment;
    }

    @Override
    protected void initViews(Bundle arguments) {
        // getLong gives 0 when the key is missing, so the arguments are expected to come from
        // buildArguments.
        productId = arguments.getLong(EXTRA_ID);
        nameAndTipView = (ProductNameAndTipView) contentView.findViewById(R.id.name_and_tip);
        priceView = (ProductPriceAndReserveView) contentView.findViewById(R.id.price_and_reserve);
        modelsContainer = (LinearLayout) contentView.findViewById(R.id.models);
        bottomView = (ProductBottomView) contentView.findViewById(R.id.bottom);
        titleBar = (ProductTitleBar) contentView.findViewById(R.id.title_bar);
        // The screen has no tool bar: this title bar's back buttons close it. Sharing belongs to
        // the share part, so its buttons stay hidden here.
        View.OnClickListener goBack = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        };
        titleBar.getGoBack1().setOnClickListener(goBack);
        titleBar.getGoBack2().setOnClickListener(goBack);
        titleBar.getShareCar1().setVisibility(View.GONE);
        titleBar.getShareCar2().setVisibility(View.GONE);
        titleBar.getTitleBar1().setVisibility(View.GONE);
        bottomView.getTryCalculate().setText("购车试算");
        bottomView.getReserve().setText("立即预订");
        bottomView.getAttendGroup().setVisibility(View.GONE);
        // Nothing in the mall lists more about a product's name and tip.
        nameAndTipView.getMore().setVisibility(View.GONE);
        bottomView.getMakeCall().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is dialled only once a product has loaded and carries a phone.
                // ACTION_DIAL opens the dialler with the number filled in; it does not place the
                // call.
                if (product != null && product.getPhone() != null) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + product.getPhone())));
                }
            }
        });
        bottomView.getTryCalculate().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (product != null) {
                    // The extras use the same "product_id" and "product_name" keys that
                    // TryCalculateFragment reads from its arguments. The colours are the product's
                    // first appearance and interior colour, or null when it lists none.
                    startActivity(TryCalculateActivity.createIntent(getActivity(), null, product.getPriceId(),
                            getSelectedModel(), firstOf(product.getAppearanceColors()),
                            firstOf(product.getInteriorColors()))
                            .putExtra("product_id", product.getId()).putExtra("product_name", product.getName()));
                }
            }
        });
        bottomView.getReserve().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (product != null) {
                    reserve();
                }
            }
        });
    }

    private static CarColor firstOf(List<CarColor> colors) {
        // Gives the first colour, or null for a null or empty list, so no caller indexes into an
        // empty list.
        return CollectionUtils.isEmpty(colors) ? null : colors.get(0);
    }

    public Model getSelectedModel() {
        // Valid only after a successful load. onSuccess stores only products with a non-empty
        // model list, and selectedModel always indexes a row built from that same list.
        return product.getModels().get(selectedModel);
    }

    /**
     * The order of the chosen model with the deposit as its only fee.
     */
    private void reserve() {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setProductId(product.getId());
        orderInfo.setPriceId(product.getPriceId());
        orderInfo.setProductName(product.getName());
        orderInfo.setModel(getSelectedModel());
        orderInfo.setAppearanceColor(firstOf(product.getAppearanceColors()));
        orderInfo.setInteriorColor(firstOf(product.getInteriorColors()));
        // The order's cash is the deposit alone, and the single Fee below carries the same amount,
        // so the fee total matches the cash.
        orderInfo.setCash(product.getDeposit());
        Fee deposit = new Fee();
        deposit.setName("定金");
        deposit.setAmount(product.getDeposit());
        List<Fee> fees = new ArrayList<>();
        fees.add(deposit);
        startActivity(OrderMakingActivity.newIntent(getActivity(), orderInfo, fees, "商品详情"));
    }

    @Override
    protected void onStartLoading() {
        setLoadStatus(LoadViewStatus.LOADING);
        runApi(new Call<Product>() {
            @Override
            public Product request() throws Exception {
                return new MallApi().getProduct(productId);
            }

            @Override
            public void onSuccess(Product data) {
                // A null product, or one with no models, counts as no data, which keeps
                // getSelectedModel away from an empty list. The product field keeps its earlier
                // value in that case.
                if (data == null || CollectionUtils.isEmpty(data.getModels())) {
                    setLoadStatus(LoadViewStatus.NO_DATA);
                    return;
                }
                // Stored before bind, which reads product throughout.
                product = data;
                bind();
                setLoadStatus(LoadViewStatus.HAS_DATA);
            }

            @Override
            public void onFailure(Exception e) {
                setLoadStatus(LoadViewStatus.ERROR);
            }
        });
    }

    private void bind() {
        titleBar.getTitleTextView().setText(product.getName());
        nameAndTipView.getProductName().setText(product.getName());
        nameAndTipView.getTip().setText(product.getTip());
        priceView.getSoldCount().setText("已售" + product.getSoldCount() + "辆");
        // Rows are rebuilt from scratch so a reload never leaves rows from an earlier product
        // behind.
        modelsContainer.removeAllViews();
        List<Model> models = product.getModels();
        for (int i = 0; i < models.size(); i++) {
            // Each click listener needs its own final copy of the loop index.
            final int index = i;
            ProductModelItemView itemView = new ProductModelItemView(getActivity(), null);
            itemView.getModelName().setText(models.get(i).getName());
            itemView.getPrice().setText(formatPrice(models.get(i).getPrice()));
            itemView.getGuidePrice().setText("指导价 " + formatPrice(models.get(i).getGuidePrice()));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectModel(index);
                }
            });
            modelsContainer.addView(itemView);
        }
        // After any load the first model is the one selected.
        selectModel(0);
    }

    private void selectModel(int index) {
        selectedModel = index;
        // Child i of modelsContainer is the row of model i, because bind adds rows in list order.
        // INVISIBLE rather than GONE keeps each row's size the same whether it is marked or not.
        for (int i = 0; i < modelsContainer.getChildCount(); i++) {
            ((ProductModelItemView) modelsContainer.getChildAt(i)).getSelectedMark()
                    .setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
        Model model = getSelectedModel();
        priceView.getPrice().setText(formatPrice(model.getPrice()));
        priceView.getGuidePrice().setText("指导价 " + formatPrice(model.getGuidePrice()));
        // Saving is guide price minus price: a guide price of 200000 and a price of 185000 show
        // 省1.50万.
        priceView.getMoneySaved().setText("省" + formatPrice(model.getGuidePrice() - model.getPrice()));
    }

    static String formatPrice(float yuan) {
        // Turns a price in yuan into units of ten thousand with two decimals: 123456 becomes
        // "12.35万". TryCalculateFragment uses it for its header too.
        return String.format(java.util.Locale.CHINA, "%.2f万", yuan / 10000f);
    }
}
