/*
 * Builds a banner ad view made of a single image with an ad label and a close control, inflated
 * from a layout and filled from the Ad and AdItem given to the constructor. A default resource is
 * shown while the item's image loads. Either can record a pixel size in imageWidth and
 * imageHeight, which getOriginWidth and getOriginHeight expose. Measuring is handed to
 * measureForFix with the image view, and the close control reports clicks on the shared EventBus.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.content.res.Resources;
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
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.LogEmitter;
import cn.callalin.android.sdk.advert.event.target.EventAIV;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.utils.Size;
import cn.callalin.android.sdk.advert.view.AdImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

class AdItemImageViewImpl extends AdItemView implements MeasureProvider {
    private AdImageView imageView;
    private View closeView;
    private TextView labelView;

    private int imageWidth = 0;
    private int imageHeight = 0;

    public AdItemImageViewImpl(Context context, int adViewInnerId, Ad ad, AdItem item, EventBus bus, AdOptions adOptions) {
        super(context, adViewInnerId, ad, item, bus, adOptions);
        // The layout is inflated even when ad or item is null; findViews must follow, since every
        // setUp step uses the views it finds.
        LayoutInflater.from(context).inflate(R.layout.adsdk__ad_banner_image, this);
        findViews();
        setUpImage();
        setUpClose();
        setUpLabel();
    }

    private void findViews() {
        imageView = (AdImageView) findViewById(R.id.image);
        closeView = findViewById(R.id.close);
        labelView = (TextView) findViewById(R.id.label);
    }

    private void setUpLabel() {
        if (this.item != null) {
            if (StringUtils.isNotEmpty(this.item.getLabel())) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(item.getLabel());
            } else {
                // INVISIBLE keeps the label's space in the layout.
                labelView.setVisibility(View.INVISIBLE);
            }
        } else {
            labelView.setVisibility(View.INVISIBLE);
        }
    }

    private void setUpClose() {
        boolean closeAble = ad != null ? ad.isCloseable() : false;
        closeView.setVisibility(closeAble ? View.VISIBLE : View.INVISIBLE);
        // The listener is set either way, but an INVISIBLE view gets no clicks, so only closeable
        // ads can be closed here.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks bus listeners to close this ad, tagged as a click on the close control.
                bus.fireEvent(new EventAdCloseRequest(adViewInnerId, ad, item,
                        EventAdCloseRequest.CloseType.CLICK_CLOSE, true));
            }
        });
    }

    private void setUpImage() {
        // 填充默认图片，同时计算默认图片的宽度和高度
        fillDefaultImage(adOptions);
        // With a null item only the default image, if configured, is ever shown.
        if (item != null) {
            AdImageLoader.displayImage(item.getImageUrl(false), imageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Failures are only printed; the default image stays.
                    new RuntimeException(failReason == null ? null : failReason.getCause()).printStackTrace();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    if (loadedImage == null) {
                        LogEmitter.fire(AdItemImageViewImpl.this, ad, item, "onLoadingComplete invoked but loaedImage is null,Please check image url!!", null);
                        return;
                    }
                    // The loaded size replaces any default size, and also stops a default decode
                    // that is still running from overwriting it.
                    imageWidth = loadedImage.getWidth();
                    imageHeight = loadedImage.getHeight();
                    playAnimation(loadedImage);

                    // The image view then switches to RelativeLayout params that match the parent
                    // both ways; setLayoutParams also requests a new layout, so the stored size
                    // reaches onMeasure.
                    view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    /**
     * Shows the default resource at once when its id is positive; its size is learned by decoding
     * it a second time.
     */
    private void fillDefaultImage(final AdOptions adOptions) {
        if (adOptions.getDefaultImageId() > 0) {
            imageView.setImageResource(adOptions.getDefaultImageId());
            // The size is decoded off the UI thread and stored on the UI thread only if the loaded
            // image has not set it first. No layout is requested afterwards, so it applies on the
            // next measure.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (imageWidth <= 0 && imageHeight <= 0) {
                        Resources resources = AppConfig.getContext().getResources();
                        final Bitmap bitmap = BitmapFactory.decodeResource(resources, adOptions.getDefaultImageId());
                        if (bitmap != null) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Rechecked on the UI thread because the loaded image may have
                                    // set the size during the decode.
                                    if (imageWidth <= 0 && imageHeight <= 0) {
                                        imageWidth = bitmap.getWidth();
                                        imageHeight = bitmap.getHeight();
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
     * Runs only with a configured animation; the bitmap enters the view when the animation starts,
     * and setting the listener replaces any earlier one on the Animation shared through adOptions.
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureForFix works out this view's size from the image view and the incoming specs, and
        // its results are passed on to super.onMeasure as measure specs.
        Size size = measureForFix(imageView, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(size.getMeasuredWidth(), size.getMeasuredHeight());
    }

    @Override
    public int getOriginWidth() {
        if (imageWidth == 0 && item != null) {
            List<AdItemImages> allImages = item.getAllImages();
            return CollectionUtils.isNotEmpty(allImages) ? allImages.get(0).getWidth() : imageWidth;
        }
        return imageWidth;
    }

    @Override
    public int getOriginHeight() {
        if (imageHeight == 0 && item != null) {
            List<AdItemImages> allImages = item.getAllImages();
            return CollectionUtils.isNotEmpty(allImages) ? allImages.get(0).getHeight() : imageHeight;
        }
        return imageHeight;
    }

    @Override
    public void release() {
        // Base view released first, then the image view if it was found.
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
