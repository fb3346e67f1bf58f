/*
 * Shows one ad item as a floating image with an optional close button and label, and reports the
 * image's natural size for layout. The constructor inflates the layout, then sets up the image,
 * the close button and the label, in that order. While the remote image loads, the image view
 * shows the default resource from the options. When the load succeeds, the bitmap sizes the view
 * at half its pixel dimensions in dp and, if an animation is configured, is shown as that
 * animation starts. imageWidth and imageHeight are shared by the load callback, the default-image
 * size lookup and the size getters.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.LogEmitter;
import cn.callalin.android.sdk.advert.event.target.EventAIV;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.view.AdImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 悬浮的图片视图
 */
class AdItemFloatImageViewImpl extends AdItemView implements MeasureProvider {

    /**
     * Shows the default resource first, then the loaded bitmap; release() frees it along with this
     * view.
     */
    private AdImageView imageView;
    private View closeView;
    private TextView labelView;
    /**
     * Natural pixel size of the shown image. It stays zero until a loaded bitmap or the decoded
     * default resource sets it, and getOriginWidth/getOriginHeight read it.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    public AdItemFloatImageViewImpl(Context context, int adViewInnerId, Ad ad, AdItem item, EventBus bus, AdOptions adOptions) {
        super(context, adViewInnerId, ad, item, bus, adOptions);
        LayoutInflater.from(context).inflate(R.layout.adsdk__ad_banner_float_image, this);
        // findViews must run before any setUp step, because each of them dereferences a view
        // field.
        findViews();
        setUpImage();
        setUpClose();
        setUpLabel();
    }

    private void findViews() {
        this.imageView = (AdImageView) findViewById(R.id.image);
        this.closeView = findViewById(R.id.close);
        this.labelView = (TextView) findViewById(R.id.label);
    }

    /**
     * The label is visible only when the item has a non-empty label. INVISIBLE rather than GONE
     * keeps its space in the layout.
     */
    private void setUpLabel() {
        if (item != null) {
            if (StringUtils.isNotEmpty(item.getLabel())) {
                this.labelView.setVisibility(VISIBLE);
                this.labelView.setText(item.getLabel());
            } else {
                this.labelView.setVisibility(INVISIBLE);
            }
        } else {
            this.labelView.setVisibility(INVISIBLE);
        }
    }

    private void setUpClose() {
        // A null ad counts as not closeable.
        boolean isCloseable = ad != null ? ad.isCloseable() : false;
        this.closeView.setVisibility(isCloseable ? VISIBLE : INVISIBLE);

        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click publishes a close request on the bus given to the constructor, tagged
                // CLICK_CLOSE and carrying this view's inner id, ad and item.
                bus.fireEvent(new EventAdCloseRequest(adViewInnerId, ad, item,  EventAdCloseRequest.CloseType.CLICK_CLOSE, true));
            }
        });
    }

    private void setUpImage() {

        // The default drawable goes in first so the view has content while the remote image loads;
        // adOptions must be non-null here.
        fillDefaultImage(adOptions);
        if (item != null) {
            // With a null item no load starts, and the default image, if any, stays.
            AdImageLoader.displayImage(item.getImageUrl(false), imageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A null FailReason gives a RuntimeException with no cause. The failure is
                    // only printed, and the default image stays in place.
                    Throwable t = failReason == null ? null : failReason.getCause();
                    new RuntimeException(t).printStackTrace();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    if (loadedImage == null) {
                        // A success callback with no bitmap is reported through LogEmitter and
                        // leaves size and image unchanged.
                        LogEmitter.fire(AdItemFloatImageViewImpl.this, ad, item, "onLoadingComplete invoked but loaedImage is null,Please check image url!!", null);
                    } else {
                        imageWidth = loadedImage.getWidth();
                        imageHeight = loadedImage.getHeight();
                        // Resizes the view to half the bitmap's pixel size, read as dp. For
                        // example, a 600x200 bitmap gives 300x100 dp, which DensityUtils converts
                        // to pixels. A zero dimension leaves the layout params untouched.
                        if (imageWidth > 0 && imageHeight > 0) {
                            view.setLayoutParams(new RelativeLayout.LayoutParams(
                                    DensityUtils.dipToPx(imageWidth / 2),
                                    DensityUtils.dipToPx(imageHeight / 2)
                            ));
                        }
                        // Hands the bitmap to the optional entry animation, which sets it on the
                        // image view as the animation starts.
                        playAnimation(loadedImage);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    /**
     * Only positive resource ids count. The decode runs on a separate thread, and its bitmap is
     * used only for its size, not displayed.
     */
    private void fillDefaultImage(final AdOptions adOptions) {
        if (adOptions.getDefaultImageId() > 0) {
            imageView.setImageResource(adOptions.getDefaultImageId());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The decode is skipped once a loaded image has set the size; the size is
                    // stored on the UI thread, and only if the load callback has not set it.
                    if (imageWidth <= 0 && imageHeight <= 0) {
                        // Decodes through the application context's resources, not this view's
                        // context.
                        final Bitmap defaultBitmap = BitmapFactory.decodeResource(AppConfig.getContext().getResources(), adOptions.getDefaultImageId());
                        if (defaultBitmap != null) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again on the UI thread, because the load callback
                                    // may have set the size while the worker thread was decoding.
                                    if (imageWidth <= 0 && imageHeight <= 0) {
                                        imageWidth = defaultBitmap.getWidth();
                                        imageHeight = defaultBitmap.getHeight();
                                    }
                                }
                            });
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * The run is posted to the image view's queue, and setUIConfig-style replacement applies here:
     * setAnimationListener replaces any listener already on the animation returned by adOptions.
     */
    private void playAnimation(final Bitmap loadedImage) {
        if (adOptions != null && adOptions.getAnimation() != null) {
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    adOptions.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            imageView.setImageBitmap(loadedImage);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    imageView.startAnimation(adOptions.getAnimation());
                }
            });
        }
    }

    @Override
    public int getOriginWidth() {
        // Until an image size is known, falls back to the width declared for the item's first
        // image. With no item or no images it returns 0.
        if (imageWidth == 0 && item != null) {
            List<AdItemImages> images = item.getAllImages();
            if (CollectionUtils.isNotEmpty(images)) {
                return images.get(0).getWidth();
            }
        }
        return imageWidth;
    }

    @Override
    public int getOriginHeight() {
        // Same fallback for height, checked independently of the width.
        if (imageHeight == 0 && item != null) {
            List<AdItemImages> images = item.getAllImages();
            if (CollectionUtils.isNotEmpty(images)) {
                return images.get(0).getHeight();
            }
        }
        return imageHeight;
    }

    @Override
    public void release() {
        // Base-class release runs first, then the image view frees its own resources.
        super.release();
        if (imageView != null) {
            imageView.release();
        }
    }

    @Override
    public void onEventAIVImpl(EventAIV aiv) {
        super.onEventAIV(aiv);
    }
}
