/*
 * Builds a text banner from the item, showing its title, its label if any, and a close button
 * shown only when the ad is closeable. Clicks anywhere on it report the item's click through the
 * base class. The close button posts a CLICK_CLOSE request for this view's inner id.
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

/**
 * Text banner: the item's title with its label and, for a closeable ad, a close button.
 */
class AdItemTextViewImpl extends AdItemView {

    public AdItemTextViewImpl(Context context, int adViewInnerId, Ad ad, AdItem item, EventBus bus, AdOptions adOptions) {
        super(context, adViewInnerId, ad, item, bus, adOptions);
        LayoutInflater.from(context).inflate(R.layout.adsdk__ad_banner_text, this);
        TextView textView = (TextView) findViewById(R.id.text);
        TextView labelView = (TextView) findViewById(R.id.label);
        View closeView = findViewById(R.id.close);

        // A null item leaves no handler, so the text is cleared and the label hidden instead of
        // failing.
        AdItemHandler handler = item == null ? null : new AdItemHandler(adViewInnerId, ad, item, adOptions);
        textView.setText(handler == null ? null : handler.getAdTitle());
        if (handler != null && StringUtils.isNotEmpty(handler.getLabel())) {
            labelView.setVisibility(VISIBLE);
            labelView.setText(handler.getLabel());
        } else {
            labelView.setVisibility(INVISIBLE);
        }
        // A null ad or an ad that cannot be closed hides the button, while INVISIBLE keeps its
        // space in the layout.
        closeView.setVisibility(ad != null && ad.isCloseable() ? VISIBLE : INVISIBLE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdItemTextViewImpl.this.bus.fireEvent(new EventAdCloseRequest(AdItemTextViewImpl.this.adViewInnerId,
                        AdItemTextViewImpl.this.ad, AdItemTextViewImpl.this.item, EventAdCloseRequest.CloseType.CLICK_CLOSE, true));
            }
        });
    }

    @Override
    public int getOriginWidth() {
        // This view has no image, so its measured size is its origin size. It is 0 until the view
        // has been measured.
        return getMeasuredWidth();
    }

    @Override
    public int getOriginHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void onEventAIVImpl(EventAIV event) {
        // Passes the event to the base check, which counts the display of this item.
        super.onEventAIV(event);
    }
}
