/*
 * A card that loads flash sale goods and shows them three at a time, alternating with a second set
 * of three when there are enough goods. load() sets the loading flag and passes this view to
 * GoodsRequestCallback, which can then reach the setters and static helpers below. The constructor
 * finds the three front and three back item views in the layout and stores them in the switcher's
 * arrays. updateView reads those arrays back to bind goods and start the rotation, and
 * onDetachedFromWindow stops it.
 */
package cn.callalin.calmetec.tbk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.tbk.model.GoodsEntity;
import cn.callalin.calmetec.tbk.model.GoodsModel;
import flashsale.FlashSaleClickListener;
import flashsale.FlashSaleSwitcher;
import flashsale.GoodsRequestCallback;

/**
 * The flash sale card: its title, "more" and three goods at a time. With six goods or more, the
 * next three take turns with the first three. A failed load hides the card.
 */
public class FlashSaleGoodsView extends LinearLayout {

    private boolean inHome;
    /**
     * Keeps load() from starting overlapping requests. Nothing in this class clears it, so
     * setLoading(view, false) must be called when a request ends; otherwise every later load()
     * does nothing.
     */
    private boolean loading;
    private boolean loadSucceeded;
    private GoodsModel goodsData;
    private final FlashSaleSwitcher switcher = new FlashSaleSwitcher();
    private TextView titleView;

    public FlashSaleGoodsView(Context context) {
        this(context, null);
    }

    public FlashSaleGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.calmetec__view_flash_sale_goods, this, true);
        titleView = (TextView) findViewById(R.id.tv_flash_sale_title);
        findViewById(R.id.tv_flash_sale_more).setOnClickListener(new FlashSaleClickListener(this));
        int[] frontIds = {R.id.flash_sale_front_1, R.id.flash_sale_front_2, R.id.flash_sale_front_3};
        int[] backIds = {R.id.flash_sale_back_1, R.id.flash_sale_back_2, R.id.flash_sale_back_3};
        // Fills the switcher's arrays in place, so front i and back i share slot i; each array
        // must hold at least GOODS_PER_SIDE entries.
        for (int i = 0; i < GoodsModel.GOODS_PER_SIDE; i++) {
            switcher.getFrontViewsField()[i] = (GoodsItemViewInFlashSale) findViewById(frontIds[i]);
            switcher.getBackViewsField()[i] = (GoodsItemViewInFlashSale) findViewById(backIds[i]);
        }
    }

    /** The card on the home page (else on the violation list). */
    public void setInHome(boolean inHome) {
        this.inHome = inHome;
        switcher.setOwnerName(inHome ? "首页" : "违章列表");
    }

    public static boolean isInHome(FlashSaleGoodsView view) {
        return view.inHome;
    }

    public static void setLoading(FlashSaleGoodsView view, boolean loading) {
        view.loading = loading;
    }

    /** Loads the flash sale, unless a load is under way. */
    public void load() {
        if (loading) {
            return;
        }
        loading = true;
        ApiExecutor.execute(new GoodsRequestCallback(this));
    }

    public GoodsModel getGoodsData$calmetec_release() {
        return goodsData;
    }

    public void setGoodsData$calmetec_release(GoodsModel goodsData) {
        this.goodsData = goodsData;
    }

    public boolean isLoadSucceeded() {
        return loadSucceeded;
    }

    public void setLoadSucceeded(boolean loadSucceeded) {
        this.loadSucceeded = loadSucceeded;
    }

    /**
     * Precondition: goodsData is set and holds at least three goods, as GoodsModel.isDataValid
     * checks.
     */
    public void updateView() {
        setVisibility(VISIBLE);
        titleView.setText(goodsData.getTitle());
        List<GoodsEntity> goods = goodsData.getGoods();
        GoodsItemViewInFlashSale[] front = switcher.getFrontViews();
        GoodsItemViewInFlashSale[] back = switcher.getBackViews();
        // Example: with 5 goods, goods 0 to 2 are shown and nothing rotates. With 6 or more, goods
        // 3 to 5 are also bound to the back views and the switcher starts. Goods past index 5 are
        // never shown.
        boolean twoSides = goods.size() >= 2 * GoodsModel.GOODS_PER_SIDE;
        for (int i = 0; i < GoodsModel.GOODS_PER_SIDE; i++) {
            front[i].bind(goods.get(i), inHome);
            front[i].setVisibility(VISIBLE);
            if (twoSides) {
                back[i].bind(goods.get(GoodsModel.GOODS_PER_SIDE + i), inHome);
            }
            // Back views always start hidden, and only the switcher can show them; with fewer than
            // six goods they keep their earlier binding while hidden.
            back[i].setVisibility(GONE);
        }
        if (twoSides) {
            switcher.startPlaying();
        }
    }

    public void onLoadFailed() {
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with startPlaying in updateView, so the rotation ends when the card leaves the
        // window.
        switcher.stopPlaying();
        super.onDetachedFromWindow();
    }
}
