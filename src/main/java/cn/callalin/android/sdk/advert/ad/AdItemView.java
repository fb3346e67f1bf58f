/*
 * A RelativeLayout that is the base view for one ad item: it holds the item, its ad, the owning
 * AdView's inner id, the event bus and options. While attached it listens for EventAIV and counts
 * a display when the event names its own item and inner id. A subclass supplies the layout, its
 * origin image size and the EventAIV hook, and can replace the default whole-view click.
 * measureForFix gives MeasureProvider subclasses a height that follows their image's aspect ratio.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.target.EventAIV;
import cn.callalin.android.sdk.advert.utils.AdEvent;
import cn.callalin.android.sdk.advert.utils.Size;

/**
 * The view of one ad item inside an AdView's container. A click on it reports the click of its
 * item unless the subclass handles clicks itself.
 */
abstract class AdItemView extends RelativeLayout {

    protected final int adViewInnerId;
    protected final Ad ad;
    protected final AdItem item;
    protected final EventBus bus;
    protected final AdOptions adOptions;

    AdItemView(Context context, int adViewInnerId, Ad ad, AdItem item, EventBus bus, AdOptions adOptions) {
        super(context);
        this.adViewInnerId = adViewInnerId;
        this.ad = ad;
        this.item = item;
        this.bus = bus;
        this.adOptions = adOptions;
        // Called from the constructor, before any subclass field is assigned, so an override must
        // return a constant and not read subclass state.
        if (shouldFireDefaultClick()) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    fireClick();
                }
            });
        }
    }

    /**
     * Whether a click anywhere on the view reports the item's click.
     */
    protected boolean shouldFireDefaultClick() {
        return true;
    }

    /**
     * Reports the click of this view's item (the default image shows no item and reports none).
     */
    protected void fireClick() {
        if (item != null) {
            // A new handler is made for each click; the click event carries this view's inner id
            // and item.
            new AdItemHandler(adViewInnerId, ad, item, adOptions).fireClickStatistic();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means a detached view stops counting
        // displays, and a re-attached one counts them again.
        bus.registerEvent(EventAIV.class, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bus.unregisterEvent(EventAIV.class, this);
    }

    /**
     * The bus delivers EventAIV here; subclasses pass it on to {@link #onEventAIV}.
     */
    public abstract void onEventAIVImpl(EventAIV event);

    /**
     * Counts the display of this view's item when the event is about it.
     */
    protected void onEventAIV(EventAIV event) {
        // The item is matched by identity as well as inner id, so two AdViews showing equal items
        // count separately.
        if (item != null && event.getAdViewInnerId() == adViewInnerId && event.getAdItem() == item) {
            AdEvent.post(AdEvent.EVENT_DISPLAY_SUCCESS, item.getAdId(), item.getAdvertId());
        }
    }

    /**
     * Keeps the width it is given and makes the height follow the image's aspect ratio, when the
     * view knows its image size.
     */
    protected Size measureForFix(View imageView, int widthMeasureSpec, int heightMeasureSpec) {
        // Only subclasses that also implement MeasureProvider get a computed height; for the
        // others the specs pass through.
        if (this instanceof MeasureProvider) {
            int originWidth = ((MeasureProvider) this).getOriginWidth();
            int originHeight = ((MeasureProvider) this).getOriginHeight();
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (originWidth > 0 && originHeight > 0 && width > 0
                    && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                // The long product avoids int overflow: width 1080 with a 750x300 image gives 1080
                // * 300 / 750 = 432.
                int height = (int) (width * (long) originHeight / originWidth);
                return new Size(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        // Unknown image size, a zero width or an UNSPECIFIED width mode all leave the specs as
        // given.
        return new Size(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Width of the item's image as loaded (0 while unknown).
     */
    public abstract int getOriginWidth();

    /**
     * Height of the item's image as loaded (0 while unknown).
     */
    public abstract int getOriginHeight();

    /**
     * Applies the colours of a UI config; views without configurable colours ignore it.
     */
    public void setUIConfig(UIConfig config) {
    }

    /**
     * Frees what the view holds (images, timers, subscriptions).
     */
    public void release() {
        // Also called on release, so a view that is dropped without being detached stops getting
        // events.
        bus.unregisterEvent(EventAIV.class, this);
    }
}
