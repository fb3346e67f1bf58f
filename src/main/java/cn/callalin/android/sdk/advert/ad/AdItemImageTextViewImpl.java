/*
 * Builds a banner ad view that shows an image beside an optional text line, an ad label and a
 * close control, inflated from a layout and filled from the Ad and AdItem given to the
 * constructor. The image starts as the configured default resource while the real image loads.
 * Either path can record a pixel size in imageWidth and imageHeight, which onMeasure uses to scale
 * the image to fit and to decide whether the text still has room. All setup runs once in the
 * constructor, after findViews, and the close control reports clicks on the shared EventBus.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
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
import cn.callalin.android.sdk.advert.event.LogEmitter;
import cn.callalin.android.sdk.advert.event.target.EventAIV;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.view.AdImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

class AdItemImageTextViewImpl extends AdItemView implements MeasureProvider {
    private TextView adLabelTextView;
    private TextView contentTextView;
    private View closeView;
    private AdImageView imageView;

    /**
     * Pixel size of the image being shown, 0 until the default or loaded bitmap has been decoded;
     * onMeasure skips scaling unless both are above 0.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    /**
     * Reused layout params for imageView, rewritten on each measure that knows the image size; it
     * is created only when ad and item were both non-null.
     */
    private LinearLayout.LayoutParams imageLp;

    public AdItemImageTextViewImpl(Context context, int adViewInnerId, Ad ad, AdItem item, EventBus bus, AdOptions adOptions) {
        super(context, adViewInnerId, ad, item, bus, adOptions);
        // With a null ad or item nothing is inflated and every view field stays null.
        if (ad == null || item == null) {
            return;
        }
        imageLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Attaches the layout to this view; findViews must follow it, and every setUp step reads
        // the fields findViews assigns.
        LayoutInflater.from(getContext()).inflate(R.layout.adsdk__ad_banner_image_text, this);
        this.setBackgroundColor(0xFFFFFFFF);
        findViews();
        setUpImage();
        setUpClose();
        setUpText();
        setUpAdLabel();
    }

    private void setUpAdLabel() {
        if (this.item != null) {
            if (StringUtils.isNotEmpty(this.item.getLabel())) {
                adLabelTextView.setVisibility(View.VISIBLE);
                adLabelTextView.setText(item.getLabel());
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                adLabelTextView.setVisibility(View.INVISIBLE);
            }
        } else {
            adLabelTextView.setVisibility(View.INVISIBLE);
        }
    }

    private void findViews() {
        imageView = (AdImageView) findViewById(R.id.image);
        closeView = findViewById(R.id.close);
        contentTextView = (TextView) findViewById(R.id.text);
        adLabelTextView = (TextView) findViewById(R.id.adLabel);
    }

    private void setUpText() {
        if (item != null) {
            if (StringUtils.isNotEmpty(getText())) {
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setText(getText());
            } else {
                // GONE drops the text from the layout entirely; onMeasure sets this visibility
                // again on every pass.
                contentTextView.setVisibility(View.GONE);
            }
        } else {
            contentTextView.setVisibility(View.GONE);
        }
    }

    private void setUpClose() {
        boolean closeAble = ad != null ? ad.isCloseable() : false;
        closeView.setVisibility(closeAble ? View.VISIBLE : View.INVISIBLE);
        // The listener is set either way, but an INVISIBLE view receives no clicks, so only
        // closeable ads can be closed from here.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks listeners on the bus to close this ad, tagged as a user click on the close
                // control.
                bus.fireEvent(new EventAdCloseRequest(adViewInnerId, ad, item,
                        EventAdCloseRequest.CloseType.CLICK_CLOSE, true));
            }
        });
    }

    private void setUpImage() {
        // With no image URL the image view is GONE and nothing is loaded, so imageWidth and
        // imageHeight stay 0 and getOriginWidth and getOriginHeight fall back to the item's image
        // list.
        if (StringUtils.isEmpty(item.getImageUrl(false))) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            // 填充默认图片，同时计算默认图片的宽度和高度
            fillDefaultImage(adOptions);
            if (item != null) {
                // The default image is set first so something shows while this load runs; the
                // listener then records the real bitmap's size.
                AdImageLoader.displayImage(item.getImageUrl(false), imageView, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed load is only printed; the default image and its size, if any,
                        // stay in place.
                        new RuntimeException(failReason == null ? null : failReason.getCause()).printStackTrace();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                        if (loadedImage == null) {
                            LogEmitter.fire(AdItemImageTextViewImpl.this, ad, item, "onLoadingComplete invoked but loaedImage is null,Please check image url!!", null);
                            return;
                        }
                        imageWidth = loadedImage.getWidth();
                        imageHeight = loadedImage.getHeight();
                        // The new size only takes effect in onMeasure, so a layout pass is
                        // requested.
                        view.requestLayout();
                        playAnimation(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        }
    }

    /**
     * Shows the default resource at once when its id is positive, then decodes it on a background
     * thread just to learn its pixel size, which onMeasure needs before it can scale anything.
     */
    private void fillDefaultImage(final AdOptions adOptions) {
        if (adOptions.getDefaultImageId() > 0) {
            imageView.setImageResource(adOptions.getDefaultImageId());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (imageWidth <= 0 && imageHeight <= 0) {
                        Resources resources = AppConfig.getContext().getResources();
                        final Bitmap bitmap = BitmapFactory.decodeResource(resources, adOptions.getDefaultImageId());
                        if (bitmap != null) {
                            // The size is stored and the layout requested on the UI thread.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again on the UI thread because the real image may
                                    // have finished loading while the decode ran, and its size
                                    // must win.
                                    if (imageWidth <= 0 && imageHeight <= 0) {
                                        imageWidth = bitmap.getWidth();
                                        imageHeight = bitmap.getHeight();
                                        requestLayout();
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
     * Runs only when an animation is configured; the bitmap is put into the view when the
     * animation starts, so the image appears with its first frame. The Animation comes from
     * adOptions, so setting its listener here replaces any listener set on it before.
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
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // 获得图片原始宽度和高度
        if (imageWidth > 0 && imageHeight > 0) {
            // Only an EXACTLY spec keeps its size; under AT_MOST or UNSPECIFIED the image's own
            // size becomes the target box.
            measuredWidth = widthMode == MeasureSpec.EXACTLY ? measuredWidth : imageWidth;
            measuredHeight = heightMode == MeasureSpec.EXACTLY ? measuredHeight : imageHeight;
            // Each offset is the spare fraction of the box on that side, negative when the image
            // is larger than the box.
            float widthOffset = (measuredWidth - imageWidth) * 1.0f / measuredWidth;
            float heightOffset = (measuredHeight - imageHeight) * 1.0f / measuredHeight;
            // Whichever branch is taken, the image keeps its aspect ratio and fills the tighter
            // side of the box. Example: box 600x100 and image 1200x100 give widthOffset -1 and
            // heightOffset 0, so width becomes 600 and height 600*100/1200+0.5, which is 50.
            if (widthOffset < 0 || heightOffset < 0) {
                if (widthOffset < heightOffset) {
                    // width为标准
                    imageLp.width = measuredWidth;
                    imageLp.height = (int) (measuredWidth * (imageHeight * 1.0f / imageWidth) + 0.5f);
                } else {
                    // height为标准
                    imageLp.height = measuredHeight;
                    imageLp.width = (int) (measuredHeight * (imageWidth * 1.0f / imageHeight) + 0.5f);
                }
            } else {
                // Example: box 600x100 and image 300x100 give offsets 0.5 and 0, so height stays
                // 100 and width becomes 100*300/100+0.5, which is 300.
                if (widthOffset > heightOffset) {
                    imageLp.height = measuredHeight;
                    imageLp.width = (int) (measuredHeight * (imageWidth * 1.0f / imageHeight) + 0.5f);
                } else {
                    imageLp.width = measuredWidth;
                    imageLp.height = (int) (measuredWidth * (imageHeight * 1.0f / imageWidth) + 0.5f);
                }
            }
            // setLayoutParams requests another layout, so it is skipped when the size is unchanged
            // to avoid measuring again without end.
            if (imageView.getLayoutParams() == null || imageView.getLayoutParams().width != imageLp.width || imageView.getLayoutParams().height != imageLp.height) {
                imageView.setLayoutParams(imageLp);
            }
        }

        // 判断是否隐藏文字
        boolean hideText = false;
        // getMeasuredWidth() still holds the previous pass's result here, since super.onMeasure
        // runs below. Example: an image 300 wide in a 600-wide view with a threshold of 0.4 gives
        // 0.5, so the text is hidden.
        if (imageLp.width * 1.0f / getMeasuredWidth() > adOptions.getImageTextThreshold()) {
            hideText = true;
        }
        if (item == null || item.getContent() == null || StringUtils.isEmpty(getText())) {
            hideText = true;
        }
        // Set before super.onMeasure so the layout measures its children with the text already
        // shown or removed.
        contentTextView.setVisibility(hideText ? GONE : VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The text shown is the item's title; onMeasure also needs a non-null content before showing
     * it.
     */
    private String getText() {
        return item.getTitle();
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
        // Releases the base view first, then the image view when findViews has run.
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
