/*
 * Chooses and builds the view for one ad item. With options style UNKNOWN, the choice comes from
 * the ad itself: dialog data first, then the startup flag, then whether the item is an image. Any
 * other style maps straight to one view class, and a style with no case throws. The factory is one
 * lazily created shared instance.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBusFactory;

/**
 * 广告项的工厂
 */
class AdItemFactory {

    private static AdItemFactory instance;

    private AdItemFactory() {
    }

    public static AdItemFactory getInstance() {
        if (instance == null) {
            instance = new AdItemFactory();
        }
        return instance;
    }

    /**
     * options must not be null, since its style is read first.
     */
    public AdItemView createView(Context context, int adViewId, Ad ad, AdItem adItem, AdOptions options) {
        AdItemView adItemView;
        if (options.getStyle() == AdOptions.Style.UNKNOWN) {
            // Dialog data wins over the startup flag, so a startup ad that also has dialog extras
            // gets a dialog view.
            if (ad.getDialogAdExtra() != null) {
                adItemView = adItem.isImageAd() ? new AdItemImageDialogViewImpl(context, adViewId, ad, adItem, EventBusFactory.getBus(), options) : new AdItemTextDialogViewImpl(context,
                        adViewId, ad, adItem, EventBusFactory.getBus(), options);
            } else if (ad.isStartup()) {
                adItemView = new AdItemStartUpViewImpl(context, adViewId, ad, adItem, EventBusFactory.getInstance().getEventBus(), options);
            } else {
                // A null item falls to the image view rather than the text view.
                if (adItem == null || adItem.isImageAd()) {
                    adItemView = new AdItemImageViewImpl(context, adViewId, ad, adItem, EventBusFactory.getInstance().getEventBus(), options);
                } else {
                    adItemView = new AdItemTextViewImpl(context, adViewId, ad, adItem, EventBusFactory.getInstance().getEventBus(), options);
                }
            }

        } else {
            // An explicit style ignores the ad's own data. STARTUP, for example, builds a startup
            // view even for an ad that is not a startup ad.
            switch (options.getStyle()) {
                case IMAGE_TEXT:
                    // Dialog and image-text views take the bus from EventBusFactory.getBus(); the
                    // others take it from EventBusFactory.getInstance().getEventBus().
                    adItemView = new AdItemImageTextViewImpl(context, adViewId, ad, adItem, EventBusFactory.getBus(), options);
                    break;
                case DIALOG:
                    // DIALOG still splits on the item: image items get the image dialog, and all
                    // others get the text dialog.
                    boolean isImageAd = adItem.isImageAd();
                    adItemView = isImageAd ? new AdItemImageDialogViewImpl(context, adViewId, ad, adItem, EventBusFactory.getBus(), options) : new AdItemTextDialogViewImpl(context,
                            adViewId, ad, adItem, EventBusFactory.getBus(), options);
                    break;
                case STARTUP:
                    adItemView = new AdItemStartUpViewImpl(context, adViewId, ad, adItem, EventBusFactory.getInstance().getEventBus(), options);
                    break;
                case IMAGE:
                    adItemView = new AdItemImageViewImpl(context, adViewId, ad, adItem, EventBusFactory.getInstance().getEventBus(), options);
                    break;
                case TEXT:
                    adItemView = new AdItemTextViewImpl(context, adViewId, ad, adItem, EventBusFactory.getInstance().getEventBus(), options);
                    break;
                case FLOAT_IMAGE:
                    adItemView = new AdItemFloatImageViewImpl(context, adViewId, ad, adItem, EventBusFactory.getInstance().getEventBus(), options);
                    break;
                case FLOW:
                    adItemView = new AdItemFlowImpl(context, adViewId, ad, adItem, EventBusFactory.getInstance().getEventBus(), options);
                    break;
                case FLOW_NEW:
                    adItemView = new AdItemFlowNewImpl(context, adViewId, ad, adItem, EventBusFactory.getInstance().getEventBus(), options);
                    break;
                case FLOW_BBX:
                    adItemView = new AdItemFlowBBXImpl(context, adViewId, ad, adItem, EventBusFactory.getInstance().getEventBus(), options);
                    break;
                default:
                    // Any style without a case here raises IllegalArgumentException with the
                    // style's name. UNKNOWN never reaches this switch.
                    throw new IllegalArgumentException("不支持的style " + options.getStyle().name());
            }
        }
        return adItemView;
    }
}
