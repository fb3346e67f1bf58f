/*
 * Shows a text dialog advert. It inflates a dialog layout and fills the label, title and body text
 * from an AdItemHandler built from the ad, item and config, hiding each field whose text is empty.
 * The confirm button reports a click and then a close request, while cancel sends only a close
 * request. Both close requests use CLICK_CLOSE and differ only in the close-pressed flag.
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
 * 文字对话框广告的具体实现者
 */
class AdItemTextDialogViewImpl extends AdItemView implements MeasureProvider {
    public AdItemTextDialogViewImpl(Context context, int adViewInnerId, Ad ad, AdItem item, EventBus bus, AdOptions config) {
        super(context, adViewInnerId, ad, item, bus, config);

        // Requires dialog extra data on the ad, and throws before any view is built if it is
        // missing.
        if (ad.getDialogAdExtra() == null) {
            throw new NullPointerException("dialog extra is null");
        }

        // Inflated without a parent and then added, so the layout_ attributes on the XML root are
        // not applied and addView gives it default layout params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.adsdk__ad_dialog_text_impl, null);
        addView(rootView);

        TextView title = (TextView) rootView.findViewById(R.id.title);
        TextView content = (TextView) rootView.findViewById(R.id.content);

        View cancel = rootView.findViewById(R.id.cancel);
        View confirm = rootView.findViewById(R.id.confirm);

        TextView label = (TextView) rootView.findViewById(R.id.label);

        AdItemHandler itemHandler = new AdItemHandler(adViewInnerId, ad, item, config);

        // An empty label keeps its space (INVISIBLE), while an empty title or body is removed from
        // the layout (GONE).
        if (StringUtils.isEmpty(itemHandler.getLabel())) {
            label.setVisibility(INVISIBLE);
        } else {
            label.setVisibility(VISIBLE);
            label.setText(itemHandler.getLabel());
        }

        if (StringUtils.isEmpty(itemHandler.getAdTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(itemHandler.getAdTitle());
        }

        if (StringUtils.isEmpty(itemHandler.getAdText())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(itemHandler.getAdText());
        }

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fireDismiss(true);
            }
        });

        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the click first, then a close request with the close-pressed flag set to
                // false, whereas cancel passes true.
                fireClick();
                fireDismiss(false);
            }
        });

        // Clears any click listener on the whole view, so only the two buttons act;
        // shouldFireDefaultClick returning false likewise keeps default click handling off.
        setOnClickListener(null);
    }

    @Override
    protected boolean shouldFireDefaultClick() {
        return false;
    }

    private void fireDismiss(boolean closePressed) {
        bus.fireEvent(new EventAdCloseRequest(adViewInnerId, ad, item, EventAdCloseRequest.CloseType.CLICK_CLOSE, closePressed));
    }

    @Override
    public int getOriginWidth() {
        return 0;
    }

    @Override
    public int getOriginHeight() {
        return 0;
    }

    @Override
    public void onEventAIVImpl(EventAIV event) {
        super.onEventAIV(event);
    }
}
