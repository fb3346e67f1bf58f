/*
 * Shows one ad item in the newer flow layout: round icon, title, description, label and a row of
 * equal-width images, coloured by an AdItemFlowUIConfig. updateUI builds an AdItemHandler for the
 * item, fills the views from it, then reapplies the config held in adOptions. It runs once in the
 * constructor and again on every attach. Between attach and detach, the view listens on the global
 * bus for EventUIConfigChange. setUIConfig recolours the views and writes the config back to
 * adOptions.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAIV;
import cn.callalin.android.sdk.advert.event.target.EventUIConfigChange;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.sdk.advert.view.SmartImageView;

/**
 * 新的图片流广告实现
 */
class AdItemFlowNewImpl extends AdItemView {

    /**
     * Overlay on the avatar, filled with a circle bitmap in the config's cover colour.
     */
    private ImageView avatarCover;
    /**
     * Overlay on the image row, given the cover colour as its background.
     */
    private View imageCover;
    private ImageView avatar;
    private View divider;
    private TextView title;
    private LinearLayout imagesContainer;
    private TextView adTag;
    private TextView description;

    public AdItemFlowNewImpl(Context context, int adViewInnerId, Ad ad, AdItem item, EventBus bus, AdOptions adOptions) {
        super(context, adViewInnerId, ad, item, bus, adOptions);
        init();
        updateUI();
    }

    @Override
    public void onEventAIVImpl(EventAIV aiv) {
        super.onEventAIV(aiv);
    }

    private void init() {
        setWillNotDraw(false);
        LayoutInflater.from(getContext()).inflate(R.layout.adsdk__ad_flow_new_impl, this, true);
        avatarCover = (ImageView) findViewById(R.id.avatar_cover);
        imageCover = findViewById(R.id.images_cover);
        avatar = (ImageView) findViewById(R.id.avatar);
        divider = findViewById(R.id.divider);
        title = (TextView) findViewById(R.id.title);
        imagesContainer = (LinearLayout) findViewById(R.id.images_container);
        adTag = (TextView) findViewById(R.id.ad_tag);
        description = (TextView) findViewById(R.id.description);
    }

    @Override
    public void setUIConfig(UIConfig config) {
        // A null config, or one of another type, leaves all colours unchanged.
        if (config != null && config instanceof AdItemFlowUIConfig) {
            AdItemFlowUIConfig flowUIConfig = (AdItemFlowUIConfig) config;
            // The circle bitmap is sized from a dimension resource read through the application
            // context.
            int newAvatarSize = (int) AppConfig.getContext().getResources().getDimension(R.dimen.adsdk__ad_item_flow_new_avatar_size);
            avatarCover.setImageBitmap(AdvertUtils.circleColorBitmap(flowUIConfig.getImageCoverColor(), newAvatarSize));
            imageCover.setBackgroundDrawable(new ColorDrawable(flowUIConfig.getImageCoverColor()));

            divider.setBackgroundColor(flowUIConfig.getDividerColor());

            title.setTextColor(flowUIConfig.getTitleTextColor());
            description.setTextColor(flowUIConfig.getContentTextColor());
            adTag.setTextColor(flowUIConfig.getSpreadTextColor());
            setBackgroundColor(flowUIConfig.getBackgroundColor());
            // Keeps the applied config in adOptions so updateUI reapplies it after the next
            // attach.
            adOptions.setUIConfig(config, false);
        }
    }

    /**
     * Applies the config carried by a change event.
     */
    private void onUIConfigEvent(EventUIConfigChange changeEvent) {
        setUIConfig(changeEvent.getUIConfig());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers on the global bus from EventBusFactory rather than the constructor's bus, then
        // refreshes the content and colours.
        EventBusFactory.getBus().registerEvent(EventUIConfigChange.class, this);
        updateUI();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the registration made in onAttachedToWindow.
        EventBusFactory.getBus().unregisterEvent(EventUIConfigChange.class, this);
    }

    private void updateUI() {
        if (ad != null) {
            if (!CollectionUtils.isEmpty(ad.getList())) {
                AdItemHandler handler = new AdItemHandler(adViewInnerId, ad, item, adOptions);
                // Made visible only when the ad has list entries; with a null ad or an empty list
                // nothing here changes.
                setVisibility(VISIBLE);

                // With no icon, the avatar keeps the visibility it had when inflated.
                if (StringUtils.isNotEmpty(handler.getIcon())) {
                    AdImageLoader.displayRoundImage(avatar, handler.getIcon(), 500);
                }

                title.setText(handler.getAdTitle());

                if (StringUtils.isNotEmpty(handler.getAdDescription())) {
                    description.setText(handler.getAdDescription());
                } else {
                    description.setVisibility(GONE);
                }

                // Removes images from an earlier run, since updateUI repeats on each attach.
                imagesContainer.removeAllViews();
                adTag.setText(StringUtils.isEmpty(item.getLabel()) ? "" : item.getLabel());
                if (handler.getAdImages() != null) {
                    int index = 0;
                    for (AdItemImages image : item.getAllImages()) {
                        // Every image except the last gets a right margin, counted against the
                        // handler's image list. With 2 images, index 0 gets the margin and index 1
                        // does not.
                        imagesContainer.addView(createImage(image.getImage(), index != handler.getAdImages().size() - 1));
                        index++;
                    }
                }

                setUIConfig(adOptions.getUIConfig());

            }
        }
    }

    @Override
    public void release() {
        super.release();
        if (imagesContainer != null) {
            // Releases each AdImageView child before all children are removed.
            for (int i = 0; i < imagesContainer.getChildCount(); i++) {
                View imageView = imagesContainer.getChildAt(i);
                if (imageView instanceof AdImageView) {
                    ((AdImageView) imageView).release();
                }
            }

            imagesContainer.removeAllViews();
        }
    }

    /**
     * Each image takes an equal share of the row width (width 0, weight 1), with a 10 px right
     * margin when showMargin is true.
     */
    private View createImage(String spreadImage, boolean showMargin) {
        SmartImageView imageView = new SmartImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.setMargins(0, 0, showMargin ? 10 : 0, 0);
        imageView.setLayoutParams(params);
        AdImageLoader.displayImage(spreadImage, imageView, null);
        return imageView;
    }

    @Override
    public int getOriginWidth() {
        // Measured size, so it is 0 before the first measure.
        return getMeasuredWidth();
    }

    @Override
    public int getOriginHeight() {
        return getMeasuredHeight();
    }
}
