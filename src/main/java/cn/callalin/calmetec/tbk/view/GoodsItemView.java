/*
 * Base view for a goods card. The constructor inflates the shared item layout and finds its image,
 * title and price views. Subclasses call show() from their own bind methods and then attach their
 * click listener. show() records the bound item, so getItem returns whatever was shown last.
 */
package cn.callalin.calmetec.tbk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.tbk.model.GoodsEntity;

/**
 * A goods item: its picture, title and price. Each place that lists goods has its own kind, which
 * sets what a click does.
 */
public abstract class GoodsItemView extends LinearLayout {

    protected CallalinImageView imageView;
    protected TextView titleView;
    protected TextView priceView;
    protected GoodsEntity item;

    public GoodsItemView(Context context) {
        this(context, null);
    }

    public GoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.calmetec__view_tbk_goods_item, this, true);
        imageView = (CallalinImageView) findViewById(R.id.iv_goods_image);
        titleView = (TextView) findViewById(R.id.tv_goods_title);
        priceView = (TextView) findViewById(R.id.tv_goods_price);
    }

    protected void show(GoodsEntity item) {
        this.item = item;
        // Passes the default car goods drawable along with the picture URL.
        imageView.loadImage(item.pictUrl, R.drawable.calmetec__car_good_default);
        titleView.setText(item.title);
        // A null price shows an empty line rather than a bare sign; "59.9" becomes "¥59.9".
        priceView.setText(item.price == null ? "" : "¥" + item.price);
    }

    public GoodsEntity getItem() {
        return item;
    }

    public ImageView getImage() {
        return imageView;
    }
}
