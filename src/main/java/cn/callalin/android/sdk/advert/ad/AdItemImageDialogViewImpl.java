/*
 * Builds the content of an image dialog: the item's image, an optional label, and a close button.
 * Only a tap on the image reports the click; the rest of the view ignores taps. The close button
 * posts a CLICK_CLOSE request, which AdDialogManager uses to dismiss the dialog for the same inner
 * id. Measuring sizes the view from the width of the first image and its aspect ratio.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.target.EventAIV;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.utils.Size;
import cn.callalin.android.sdk.advert.view.AdImageView;

/**
 * Image dialog: the item's image (a tap on it is the click) with a close button under it.
 */
class AdItemImageDialogViewImpl extends AdItemView implements MeasureProvider {

    private final AdImageView imageView;

    public AdItemImageDialogViewImpl(Context context, int adViewInnerId, Ad ad, AdItem item, EventBus bus, AdOptions adOptions) {
        super(context, adViewInnerId, ad, item, bus, adOptions);
        // Inflates into this view, so the lookups below find the children of the layout.
        LayoutInflater.from(context).inflate(R.layout.adsdk__ad_dialog_image_impl, this);
        imageView = (AdImageView) findViewById(R.id.image);
        TextView labelView = (TextView) findViewById(R.id.label);
        AdImageLoader.displayImage(item.getImageUrl(true), imageView, null);
        if (StringUtils.isNotEmpty(item.getLabel())) {
            labelView.setVisibility(VISIBLE);
            labelView.setText(item.getLabel());
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // with or without a label.
            labelView.setVisibility(INVISIBLE);
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click through the base class, which does nothing if the item is
                // null.
                fireClick();
            }
        });
        findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries this view's inner id; the dialog's closer compares it and
                // dismisses only the matching dialog.
                AdItemImageDialogViewImpl.this.bus.fireEvent(new EventAdCloseRequest(AdItemImageDialogViewImpl.this.adViewInnerId,
                        AdItemImageDialogViewImpl.this.ad, AdItemImageDialogViewImpl.this.item,
                        EventAdCloseRequest.CloseType.CLICK_CLOSE, true));
            }
        });
    }

    @Override
    protected boolean shouldFireDefaultClick() {
        // Turns off the whole-view click listener the base constructor would add, leaving the
        // image as the only click target.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a known image size and a bounded width, both specs become EXACTLY. Otherwise the
        // incoming specs pass through unchanged.
        Size size = measureForFix(imageView, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(size.getMeasuredWidth(), size.getMeasuredHeight());
    }

    @Override
    public int getOriginWidth() {
        // Dimensions come from the first image only. A list with no images gives 0, which makes
        // measureForFix keep the given specs.
        return item.getAllImages().isEmpty() ? 0 : item.getAllImages().get(0).getWidth();
    }

    @Override
    public int getOriginHeight() {
        return item.getAllImages().isEmpty() ? 0 : item.getAllImages().get(0).getHeight();
    }

    @Override
    public void release() {
        super.release();
        // Frees the image view as well as the bus registration dropped by the base class.
        imageView.release();
    }

    @Override
    public void onEventAIVImpl(EventAIV event) {
        // Passes the event to the base check, which counts the display of this item.
        super.onEventAIV(event);
    }
}
