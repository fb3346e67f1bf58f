package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.Excep;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.target.EventAIV;
import cn.callalin.android.sdk.advert.event.target.EventAdAttached;
import cn.callalin.android.sdk.advert.view.AdImageView;

import java.util.Date;
import java.util.Timer;

/**
 * 启动页视图实现类
 * <p>
 * 负责展示启动页广告
 *
 */
class AdItemStartUpViewImpl2 extends AdItemView implements MeasureProvider {

    /**
     * Armed by startDownloadCountDown only when the configured wait is positive; cancelled once
     * the show countdown starts, on timeout, or in release.
     */
    Timer loadTimeoutCountdownTimer;
    /**
     * Created once per view; the null check in startShowFinishCountDown keeps a second start from
     * adding another timer.
     */
    Timer showFinishCountdownTimer;
    //    启动图视图
    AdImageView imageViewStartup;
    //    底部区域图片
    private AdImageView imageBottom;
    private View closeLayout;
    TextView timeTextView;

    /**
     * Lays out the startup image, an optional bottom image with an explanation layer above it, and
     * the close controls, then starts the load-timeout timer and the image download.
     */
    public AdItemStartUpViewImpl2(Context context, final int adViewInnerId, final Ad ad,
                                  final AdItem item, final EventBus bus, AdOptions options) {
        super(context, adViewInnerId, ad, item, bus, options);
        // Without options, or with options of another type, the error goes to g.a and no child
        // views are built.
        if (options == null) {
            Excep.throwOrFire(this, new NullPointerException());
        } else if (!(options instanceof AdOptionsStartupImpl)) {
            Excep.throwOrFire(this, new IllegalArgumentException(AdItemStartUpViewImpl2.class.getSimpleName() + " should have config type of " + AdOptionsStartupImpl.class.getSimpleName() + " not type of " + options.getClass().getSimpleName()));
        } else {
            // Registered so onAdAttached can learn when the parent ad view is attached; release
            // unregisters it.
            bus.registerEvent(EventAdAttached.class, this);
            AdOptionsStartupImpl config = (AdOptionsStartupImpl) options;

            ImageView closeImage = new ImageView(context);
            closeImage.setImageResource(R.drawable.adsdk__start_up_close);
            RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not dp, so the offset varies with screen density.
            closeImageParams.setMargins(0, 26, 30, 0);
            closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeImage.setLayoutParams(closeImageParams);
            closeImage.setClickable(true);
            closeImage.setOnClickListener(new AdItemStartUpViewImpl2$1(this, bus, adViewInnerId, ad, item));
            // This icon starts hidden and is not changed again here; the countdown layout below is
            // the close control that gets shown.
            closeImage.setVisibility(GONE);

            closeLayout = LayoutInflater.from(getContext()).inflate(R.layout.adsdk__ad_startup_close, null);
            timeTextView = (TextView) closeLayout.findViewById(R.id.down);
            RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeLayout.setClickable(true);
            closeLayout.setOnClickListener(new AdItemStartUpViewImpl2$2(this, bus, adViewInnerId, ad, item));
            // INVISIBLE rather than GONE keeps its space reserved; startShowFinishCountDown makes
            // it visible.
            closeLayout.setVisibility(INVISIBLE);

            RelativeLayout bottomLayout = null;
            //创建启动图底部ImageView
            if (config.getDefaultBottomImageId() > 0) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // Reads only the resource's dimensions without decoding pixels, to size the bottom
                // image.
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), config.getDefaultBottomImageId(), opt);
                int imageWidth = context.getResources().getDisplayMetrics().widthPixels;
                // Scales the bottom image to full screen width while keeping its aspect ratio,
                // e.g. a 720x200 resource on a 1080 px wide screen gives ratio 1.5 and height 300.
                float ratio = imageWidth / ((float) opt.outWidth * 1.0F);
                int imageHeight = (int) ((float) opt.outHeight * ratio);

                imageBottom = new AdImageView(context);
                imageBottom.setId(R.id.adsdk__start_up_bottom_image_id);
                if (config.getDefaultBottomImageId() > 0) imageBottom.displayGifIfNeed(config.getDefaultBottomImageId());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                addView(imageBottom, params);

                //创建底部距离解释层
                bottomLayout = new RelativeLayout(context);
                bottomLayout.setBackgroundColor(Color.argb(75, 0, 0, 0));
                // The layer is 70% of the bottom image's height, e.g. 210 px for a 300 px image,
                // and sits directly above it.
                RelativeLayout.LayoutParams layerLayoutParams = new RelativeLayout.LayoutParams(imageWidth, (int) ((float) imageHeight * 0.7F));
                layerLayoutParams.addRule(RelativeLayout.ABOVE, imageBottom.getId());
                bottomLayout.setLayoutParams(layerLayoutParams);
                //解释层点击无反应
                bottomLayout.setOnClickListener(new AdItemStartUpViewImpl2$3(this));

                //创建底部解释箭头
                ImageView arrowImage = new ImageView(context);
                arrowImage.setId(R.id.adsdk__start_up_explain_arrow_image_id);
                RelativeLayout.LayoutParams arrowImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                arrowImage.setImageResource(R.drawable.adsdk__start_up_bottom_arrow_bg);
                arrowImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                arrowImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
                arrowImageParams.setMargins(0, 20, 20, 0);
                bottomLayout.addView(arrowImage, arrowImageParams);

                //添加底部解释文字
                TextView explainText = new TextView(context);
                String adText = null;
                // Text is used only when as.di accepts the item's alt text.
                if (item != null && item.getContent() != null && StringUtils.isNotEmpty(item.getContent().getAlt())) {
                    adText = item.getContent().getAlt();
                }
                if (adText != null) {
                    explainText.setText(adText);
                    explainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    bottomLayout.setVisibility(INVISIBLE);
                }

                bottomLayout.setVisibility(INVISIBLE);
                explainText.setMaxLines(2);
                explainText.setEllipsize(TextUtils.TruncateAt.END);
                explainText.setTextColor(Color.parseColor("#FEFEFEFE"));
                RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
                textViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // Keeps long text from running under the arrow; with at most two lines, the rest
                // is cut with an ellipsis.
                textViewParams.addRule(RelativeLayout.LEFT_OF, arrowImage.getId());
                textViewParams.setMargins(20, 0, 0, 0);

                explainText.setLayoutParams(textViewParams);
                bottomLayout.addView(explainText);
            }
            if (item == null) {
                closeImage.setVisibility(INVISIBLE);
            }
            //创建启动图ImageView
            imageViewStartup = new AdImageView(context);
            if (options.getDefaultImageId() > 0) {
                AdImageLoader.displayImage(options.getDefaultImageId(), imageViewStartup);
            }
            imageViewStartup.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With a bottom image, the startup image fills the space above it; otherwise it fills
            // the whole view.
            if (imageBottom != null) {
                RelativeLayout.LayoutParams imageViewStartupParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageViewStartupParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                imageViewStartupParams.addRule(RelativeLayout.ABOVE, imageBottom.getId());
                imageViewStartup.setLayoutParams(imageViewStartupParams);
            } else {
                RelativeLayout.LayoutParams imageViewStartupParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageViewStartup.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViewStartup.setLayoutParams(imageViewStartupParams);
            }
            // When the bottom area is disabled, this overrides the layout above so the startup
            // image fills the view with centre crop.
            if (!options.isEnableStartUpBottom()) {
                RelativeLayout.LayoutParams imageViewStartupParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageViewStartup.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViewStartup.setLayoutParams(imageViewStartupParams);
            }

            // Order of addView sets drawing order: close controls and the explanation layer are
            // drawn over the startup image.
            addView(imageViewStartup);
            addView(closeImage, closeImageParams);
            addView(closeLayout, closeLayoutParams);
            if (bottomLayout != null) addView(bottomLayout);

            // The cast is valid because the constructor reached this branch only for
            // AdOptionsStartupImpl.
            startDownloadCountDown(((AdOptionsStartupImpl) options).getMaxDataLoadingTimeMs());

            if (item != null && StringUtils.isNotEmpty(item.getImageUrl())) {
                ImageLoaderUtils.getImageLoader().displayImage(item.getImageUrl(), imageViewStartup, new AdItemStartUpViewImpl2$4(this, item));
            }
            if (item != null && item.getContent() != null
                    && item.getContent().getAction() != null
                    && StringUtils.isNotEmpty(item.getContent().getAction().getText())) {
                // The whole view becomes clickable only when the item's action has text that as.di
                // accepts.
                setOnClickListener(new AdItemStartUpViewImpl2$5(this));
            }
            if (imageBottom != null) {
                imageBottom.setVisibility(options.isEnableStartUpBottom() ? VISIBLE : GONE);
            }
        }
    }

    /**
     * The show countdown needs both flags: whichever of attach and image load comes second starts
     * it.
     */
    boolean isMyParentAttached = false;
    boolean isImageLoaded = false;

    private void onAdAttached(EventAdAttached event) {
        // The bus is shared, so events for other ad views are ignored.
        if (event.getAdViewInnerId() == adViewInnerId) {
            isMyParentAttached = true;
            if (isImageLoaded) {
                //图片加载完成，开始启动页展示定时器
                startShowFinishCountDown(item.getShowDuration() * 1000);
            } else {
                //图片还未加载完成，只记录父View已经Attached情况
                AdLogger.i(adViewInnerId + "-" + getId() + " AdView attached完成，发现isImageLoaded＝false");
            }
        }
    }

    final void playAnimation(final String imageUri, final Bitmap imageContent) {
        // Kept invisible until the animation starts, so the image does not flash before animating.
        imageViewStartup.setVisibility(INVISIBLE);
        imageViewStartup.setImageBitmap(imageContent);
        imageViewStartup.displayGifIfNeed(imageUri, imageContent);
        if (adOptions != null && adOptions.getAnimation() != null) {
            imageViewStartup.post(new AdItemStartUpViewImpl2$6(this));
        } else imageViewStartup.setVisibility(VISIBLE);
    }

    /**
     * 开始启动页展示周期开始计时
     *
     * @param finalTime 展示周期
     */
    final void startShowFinishCountDown(int finalTime) {
        // The image loaded in time, so the data-loading timeout must no longer fire.
        if (loadTimeoutCountdownTimer != null) {
            loadTimeoutCountdownTimer.cancel();
        }
        if (showFinishCountdownTimer == null) {
            // A zero duration falls back to 3000 ms.
            if (finalTime == 0) finalTime = 3000; //缺省3秒钟
            showFinishCountdownTimer = new Timer();
            // Created on the calling thread so the timer's ticks can post UI updates back to it.
            final Handler handler = new Handler();
            final long startTime = System.currentTimeMillis();
            final int FINISH_TIME = finalTime;

            // Ticks every 100 ms starting now, so the countdown text updates promptly.
            showFinishCountdownTimer.schedule(new AdItemStartUpViewImpl2$7(this, handler, startTime, FINISH_TIME), new Date(startTime), 100);
            closeLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 开始广告内容加载等待时间计时
     *
     * @param timeOutTime 超时时间（毫秒）
     */
    private void startDownloadCountDown(int timeOutTime) {
        // A zero or negative value disables the loading timeout.
        if (timeOutTime > 0) {
            loadTimeoutCountdownTimer = new Timer();
            loadTimeoutCountdownTimer.schedule(new AdItemStartUpViewImpl2$8(this), new Date(System.currentTimeMillis() + timeOutTime));
        }
    }

    @Override
    public void release() {
        // Cancels both timers so no close request fires after release.
        if (showFinishCountdownTimer != null) {
            showFinishCountdownTimer.cancel();
        }
        if (loadTimeoutCountdownTimer != null) {
            loadTimeoutCountdownTimer.cancel();
        }
        bus.unregisterEvent(EventAdAttached.class, this);
        if (imageViewStartup != null) {
            imageViewStartup.release();
        }
        if (imageBottom != null) {
            imageBottom.release();
        }
        AdLogger.d(this.getClass().getSimpleName() + " release");
    }

    @Override
    protected boolean shouldFireDefaultClick() {
        return false;
    }

    int imageWidth;

    @Override
    public int getOriginWidth() {
        // Width of the loaded startup bitmap; 0 until the image has loaded.
        return imageWidth;
    }

    int imageHeight;

    @Override
    public int getOriginHeight() {
        return imageHeight;
    }

    @Override
    public void onEventAIVImpl(EventAIV event) {
        super.onEventAIV(event);
    }
}
