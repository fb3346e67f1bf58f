/*
 * Shows the first item of an ad as a title, label, description and one image sized to the view's
 * exact width at the image's aspect ratio. The constructor inflates and binds the views, then
 * fills them once. The image load callback records the bitmap size and requests layout. onMeasure
 * then turns that size into the image view's layout params before the children are measured. The
 * reported origin size is the last measured size.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.target.EventAIV;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.view.AdImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * BBX 样式的 flow 广告视图
 */
class AdItemFlowBBXImpl extends AdItemView {

    private TextView titleView;
    private AdImageView adImageView;
    /**
     * Pixel size of the loaded bitmap. It stays zero until loading completes, and a zero height
     * keeps onMeasure from resizing the image view.
     */
    private int imageWidth;
    private int imageHeight;
    private TextView labelView;
    private TextView descriptionView;

    public AdItemFlowBBXImpl(Context context, int adViewInnerId, Ad ad, AdItem item, EventBus bus, AdOptions adOptions) {
        super(context, adViewInnerId, ad, item, bus, adOptions);
        init();
        updateUI();
    }

    @Override
    public void onEventAIVImpl(EventAIV aiv) {
        super.onEventAIV(aiv);
    }

    private void init() {
        // Clears the will-not-draw flag so this ViewGroup's own onDraw gets called.
        setWillNotDraw(false);
        LayoutInflater.from(getContext()).inflate(R.layout.adsdk__ad_flow_bbx_impl, this, true);
        titleView = (TextView) findViewById(R.id.title);
        adImageView = (AdImageView) findViewById(R.id.adImageView);
        labelView = (TextView) findViewById(R.id.label);
        descriptionView = (TextView) findViewById(R.id.description);
    }

    private void updateUI() {
        if (ad != null) {
            if (!CollectionUtils.isEmpty(ad.getList())) {
                // The handler and images come from the ad's first list entry, while the label
                // below comes from the item passed to the constructor.
                AdItemHandler handler = new AdItemHandler(adViewInnerId, ad, ad.getList().get(0), adOptions);
                List<AdItemImages> images = ad.getList().get(0).getAllImages();

                if (CollectionUtils.isNotEmpty(images)) {
                    // Only the first image of that entry is shown.
                    String adImageUrl = images.get(0).getImage();
                    AdImageLoader.displayImage(adImageUrl, adImageView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // do nothing
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // do nothing
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                            if (loadedImage != null) {
                                imageWidth = loadedImage.getWidth();
                                imageHeight = loadedImage.getHeight();
                                // requestLayout makes onMeasure run again now that the image ratio
                                // is known.
                                requestLayout();
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            // do nothing
                        }
                    });
                    // Visibility depends on whether images exist, not on whether the load
                    // succeeds.
                    adImageView.setVisibility(VISIBLE);
                } else {
                    adImageView.setVisibility(GONE);
                }
                // An empty label hides the view but keeps its space.
                boolean labelEmpty = StringUtils.isEmpty(item.getLabel());
                labelView.setText(labelEmpty ? "" : item.getLabel());
                labelView.setVisibility(labelEmpty ? INVISIBLE : VISIBLE);

                titleView.setText(handler.getAdTitle());
                titleView.setVisibility(StringUtils.isEmpty(handler.getAdTitle()) ? INVISIBLE : VISIBLE);
                // An empty description removes the view from layout. A non-empty one only sets the
                // text and leaves visibility as inflated.
                if (StringUtils.isNotEmpty(handler.getAdDescription())) {
                    descriptionView.setText(handler.getAdDescription());
                } else {
                    descriptionView.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // Base-class release runs first, then the image view frees its own resources.
        if (adImageView != null) {
            adImageView.release();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Resizes only when the width is exact. Otherwise the image view keeps its current params.
        // For example, a width of 1080 px and a 600x300 bitmap give 300/600*1080+0.5 = 540.5,
        // which truncates to 540.
        if (widthMode == MeasureSpec.EXACTLY && width > 0 && imageHeight > 0) {
            int imageViewHeight = (int) (1f * imageHeight / imageWidth * width + 0.5f);
            adImageView.getLayoutParams().width = width;
            adImageView.getLayoutParams().height = imageViewHeight;
            // The params are set before super.onMeasure so the children are measured with the new
            // size in this same pass.
            adImageView.setLayoutParams(adImageView.getLayoutParams());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getOriginWidth() {
        // Returns the measured size, so it is 0 before the first measure.
        return getMeasuredWidth();
    }

    @Override
    public int getOriginHeight() {
        return getMeasuredHeight();
    }
}
