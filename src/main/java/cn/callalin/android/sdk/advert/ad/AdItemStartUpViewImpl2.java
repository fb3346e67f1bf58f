/*
 * Builds and runs a full-screen startup advert: a main image, an optional bottom image with a
 * semi-transparent text layer above it, a close image and a countdown close control. The
 * constructor lays out the children, starts a one-shot load-timeout Timer and asks the image
 * loader for the item's image. Two flags gate the display countdown, one set by the image-loaded
 * callback and one by the attached event, and whichever is set second starts it. Starting the
 * countdown cancels the load timeout. At zero the countdown fires a SHOW_TIMEOUT close request,
 * while the load timeout fires REQ_AD_TIMEOUT; release cancels both timers and unregisters from
 * the bus.
 */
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
import android.view.animation.Animation;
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
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页视图实现类
 * <p>
 * 负责展示启动页广告
 *
 */
class AdItemStartUpViewImpl2 extends AdItemView implements MeasureProvider {

    /**
     * One-shot timer created only when the configured loading time is positive; it is cancelled
     * when the display countdown starts, and LoadTimeoutTask sets it back to null after it fires.
     */
    Timer loadTimeoutCountdownTimer;
    /**
     * Repeating 100 ms timer for the display countdown; it stays non-null once created, which is
     * what stops startShowFinishCountDown from starting a second one.
     */
    Timer showFinishCountdownTimer;
    //    启动图视图
    AdImageView imageViewStartup;
    //    底部区域图片
    private AdImageView imageBottom;
    /**
     * Inflated countdown close control, kept INVISIBLE until startShowFinishCountDown makes it
     * visible.
     */
    private View closeLayout;
    /**
     * Shows the remaining whole seconds plus one, written by ShowFinishCountDownTick.
     */
    TextView timeTextView;

    /**
     * Children are created in this constructor, so a caller needs a valid AdOptionsStartupImpl;
     * with any other options the view stays empty and has no timers.
     */
    public AdItemStartUpViewImpl2(Context context, final int adViewInnerId, final Ad ad,
                                  final AdItem item, final EventBus bus, AdOptions options) {
        super(context, adViewInnerId, ad, item, bus, options);
        // Without options, or with options of another type, the error goes to Excep.throwOrFire
        // and no child views are built.
        if (options == null) {
            Excep.throwOrFire(this, new NullPointerException());
        } else if (!(options instanceof AdOptionsStartupImpl)) {
            Excep.throwOrFire(this, new IllegalArgumentException(AdItemStartUpViewImpl2.class.getSimpleName() + " should have config type of " + AdOptionsStartupImpl.class.getSimpleName() + " not type of " + options.getClass().getSimpleName()));
        } else {
            // Registration is undone in release; onAdAttached only reacts to events carrying this
            // view's adViewInnerId.
            bus.registerEvent(EventAdAttached.class, this);
            AdOptionsStartupImpl config = (AdOptionsStartupImpl) options;

            // The close image starts GONE, and nothing in this class makes it visible, so closing
            // by click goes through closeLayout.
            ImageView closeImage = new ImageView(context);
            closeImage.setImageResource(R.drawable.adsdk__start_up_close);
            RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            closeImageParams.setMargins(0, 26, 30, 0);
            closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeImage.setLayoutParams(closeImageParams);
            closeImage.setClickable(true);
            closeImage.setOnClickListener(new CloseImageClickListener(this, bus, adViewInnerId, ad, item));
            closeImage.setVisibility(GONE);

            // The layout is inflated without a parent, so its own layout params are replaced by
            // closeLayoutParams when it is added at the end.
            closeLayout = LayoutInflater.from(getContext()).inflate(R.layout.adsdk__ad_startup_close, null);
            timeTextView = (TextView) closeLayout.findViewById(R.id.down);
            RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeLayout.setClickable(true);
            closeLayout.setOnClickListener(new CloseLayoutClickListener(this, bus, adViewInnerId, ad, item));
            closeLayout.setVisibility(INVISIBLE);

            RelativeLayout bottomLayout = null;
            //创建启动图底部ImageView
            if (config.getDefaultBottomImageId() > 0) {
                // With inJustDecodeBounds only outWidth and outHeight are filled and no bitmap is
                // kept, which is enough to size the bottom image.
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), config.getDefaultBottomImageId(), opt);
                int imageWidth = context.getResources().getDisplayMetrics().widthPixels;
                // Scales the resource to screen width, keeping its aspect: for a 1080 px screen
                // and a 720 x 240 resource, ratio is 1.5 and the height is 360 px.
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
                // The explanation layer sits directly above the bottom image and is 70 percent of
                // its height, so 252 px in the 360 px example.
                RelativeLayout.LayoutParams layerLayoutParams = new RelativeLayout.LayoutParams(imageWidth, (int) ((float) imageHeight * 0.7F));
                layerLayoutParams.addRule(RelativeLayout.ABOVE, imageBottom.getId());
                bottomLayout.setLayoutParams(layerLayoutParams);
                //解释层点击无反应
                bottomLayout.setOnClickListener(new ExplainLayerClickListener(this));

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
                // adText stays null unless the item, its content and a non-empty alt text all
                // exist.
                String adText = null;
                // Text is used only when the item has a non-empty alt text.
                if (item != null && item.getContent() != null && StringUtils.isNotEmpty(item.getContent().getAlt())) {
                    adText = item.getContent().getAlt();
                }
                if (adText != null) {
                    explainText.setText(adText);
                    explainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    bottomLayout.setVisibility(INVISIBLE);
                }

                // Regardless of the text branch above, the layer ends up INVISIBLE; nothing else
                // in this class changes that.
                bottomLayout.setVisibility(INVISIBLE);
                explainText.setMaxLines(2);
                explainText.setEllipsize(TextUtils.TruncateAt.END);
                explainText.setTextColor(Color.parseColor("#FEFEFEFE"));
                RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
                textViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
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
            // The default image is shown at once so the view has content while the remote image is
            // still loading.
            if (options.getDefaultImageId() > 0) {
                AdImageLoader.displayImage(options.getDefaultImageId(), imageViewStartup);
            }
            imageViewStartup.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With a bottom image the main image fills from the top down to just above it; without
            // one it fills the whole view, stretched with FIT_XY.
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
            // When the bottom area is disabled, this overrides both branches above with a
            // full-size CENTER_CROP image, and imageBottom is later set GONE to match.
            if (!options.isEnableStartUpBottom()) {
                RelativeLayout.LayoutParams imageViewStartupParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageViewStartup.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViewStartup.setLayoutParams(imageViewStartupParams);
            }

            // Children are added in drawing order, so the close controls and the explanation layer
            // are drawn on top of the main image.
            addView(imageViewStartup);
            addView(closeImage, closeImageParams);
            addView(closeLayout, closeLayoutParams);
            if (bottomLayout != null) addView(bottomLayout);

            // Started before the image request so a slow or failed load still ends in a
            // REQ_AD_TIMEOUT close request.
            startDownloadCountDown(((AdOptionsStartupImpl) options).getMaxDataLoadingTimeMs());

            // Only with a non-empty image URL does a listener get attached, so isImageLoaded can
            // become true only for a non-null item.
            if (item != null && StringUtils.isNotEmpty(item.getImageUrl())) {
                ImageLoaderUtils.getImageLoader().displayImage(item.getImageUrl(), imageViewStartup, new StartupImageLoadingListener(this, item));
            }
            if (item != null && item.getContent() != null
                    && item.getContent().getAction() != null
                    && StringUtils.isNotEmpty(item.getContent().getAction().getText())) {
                // The whole view becomes clickable only when the item's action has non-empty
                // text.
                setOnClickListener(new StartupClickListener(this));
            }
            // Applied after the layout choice above, so a disabled bottom area hides the image
            // while it keeps its id for the ABOVE rules.
            if (imageBottom != null) {
                imageBottom.setVisibility(options.isEnableStartUpBottom() ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Set when the attached event for this view arrives; together with isImageLoaded it decides
     * who starts the display countdown.
     */
    boolean isMyParentAttached = false;
    /**
     * Set only by StartupImageLoadingListener.onLoadingComplete.
     */
    boolean isImageLoaded = false;

    /**
     * Records attachment; if the image is already loaded the countdown starts here, otherwise
     * onLoadingComplete starts it later. The item is non-null on that path because isImageLoaded
     * is only set for a non-null item.
     */
    private void onAdAttached(EventAdAttached event) {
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

    /**
     * The image is hidden first so that, with an animation, it only appears when the animation
     * starts instead of flashing before it.
     */
    final void playAnimation(final String imageUri, final Bitmap imageContent) {
        imageViewStartup.setVisibility(INVISIBLE);
        imageViewStartup.setImageBitmap(imageContent);
        imageViewStartup.displayGifIfNeed(imageUri, imageContent);
        if (adOptions != null && adOptions.getAnimation() != null) {
            // Posting defers the animation until the view's message queue runs it, after the
            // bitmap has been set.
            imageViewStartup.post(new PlayAnimationRunnable(this));
        } else imageViewStartup.setVisibility(VISIBLE);
    }

    /**
     * 开始启动页展示周期开始计时
     *
     * @param finalTime 展示周期
     */
    final void startShowFinishCountDown(int finalTime) {
        // Once the image is shown the load timeout no longer applies, so it is cancelled before
        // any close request can fire.
        if (loadTimeoutCountdownTimer != null) {
            loadTimeoutCountdownTimer.cancel();
        }
        // A second call, from onAdAttached or onLoadingComplete, does nothing because the timer
        // already exists.
        if (showFinishCountdownTimer == null) {
            // A show duration of 0 seconds becomes 0 ms and is replaced here by 3000 ms.
            if (finalTime == 0) finalTime = 3000; //缺省3秒钟
            showFinishCountdownTimer = new Timer();
            // Timer tasks run on a background thread; this Handler is bound to the calling
            // thread's Looper, and the ticks are posted through it so the TextView update and the
            // close event run on that thread.
            final Handler handler = new Handler();
            final long startTime = System.currentTimeMillis();
            final int FINISH_TIME = finalTime;

            // First run at startTime and then every 100 ms, so the displayed seconds change within
            // about 100 ms of each boundary.
            showFinishCountdownTimer.schedule(new ShowFinishCountDownTask(this, handler, startTime, FINISH_TIME), new Date(startTime), 100);
            closeLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 开始广告内容加载等待时间计时
     *
     * @param timeOutTime 超时时间（毫秒）
     */
    private void startDownloadCountDown(int timeOutTime) {
        // A zero or negative value disables the load timeout, leaving loadTimeoutCountdownTimer
        // null.
        if (timeOutTime > 0) {
            loadTimeoutCountdownTimer = new Timer();
            // Runs once, timeOutTime ms from now, on the Timer's background thread.
            loadTimeoutCountdownTimer.schedule(new LoadTimeoutTask(this), new Date(System.currentTimeMillis() + timeOutTime));
        }
    }

    /**
     * Cancels both timers so no close request fires after release, then drops the bus registration
     * and releases both image views.
     */
    @Override
    public void release() {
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

    /**
     * Always false; clicks on the whole view are handled by StartupClickListener, which is only
     * set when the item's action has text.
     */
    @Override
    protected boolean shouldFireDefaultClick() {
        return false;
    }

    /**
     * Width of the loaded remote bitmap, 0 until onLoadingComplete sets it; the constructor's
     * local imageWidth is a separate variable.
     */
    int imageWidth;

    @Override
    public int getOriginWidth() {
        return imageWidth;
    }

    /**
     * Height of the loaded remote bitmap, 0 until onLoadingComplete sets it.
     */
    int imageHeight;

    @Override
    public int getOriginHeight() {
        return imageHeight;
    }

    /**
     * Forwards the event to the base class handler unchanged.
     */
    @Override
    public void onEventAIVImpl(EventAIV event) {
        super.onEventAIV(event);
    }

    static class CloseImageClickListener implements View.OnClickListener
    {
        final AdItemStartUpViewImpl2 adView;
        final EventBus bus;
        final int adViewInnerId;
        final Ad ad;
        final AdItem item;
    
        CloseImageClickListener(final AdItemStartUpViewImpl2 adView, final EventBus bus, final int adViewInnerId, final Ad ad, final AdItem item) {
            this.adView = adView;
            this.bus = bus;
            this.adViewInnerId = adViewInnerId;
            this.ad = ad;
            this.item = item;
        }
    
        @Override
        public void onClick(final View view) {
            // Requests a close of type CLICK_CLOSE for this ad and item on the shared bus.
            this.bus.fireEvent(new EventAdCloseRequest(this.adViewInnerId, this.ad, this.item, EventAdCloseRequest.CloseType.CLICK_CLOSE, true));
        }
    }

    /**
     * Click handler for the countdown control; it fires the same CLICK_CLOSE request as
     * CloseImageClickListener.
     */
    static class CloseLayoutClickListener implements View.OnClickListener
    {
        final AdItemStartUpViewImpl2 adView;
        final EventBus bus;
        final int adViewInnerId;
        final Ad ad;
        final AdItem item;
    
        CloseLayoutClickListener(final AdItemStartUpViewImpl2 adView, final EventBus bus, final int adViewInnerId, final Ad ad, final AdItem item) {
            this.adView = adView;
            this.bus = bus;
            this.adViewInnerId = adViewInnerId;
            this.ad = ad;
            this.item = item;
        }
    
        @Override
        public void onClick(final View view) {
            this.bus.fireEvent(new EventAdCloseRequest(this.adViewInnerId, this.ad, this.item, EventAdCloseRequest.CloseType.CLICK_CLOSE, true));
        }
    }

    /**
     * Having a listener makes the layer clickable, so taps on it are consumed and do not reach the
     * whole-view StartupClickListener.
     */
    static class ExplainLayerClickListener implements View.OnClickListener
    {
        final AdItemStartUpViewImpl2 adView;
    
        ExplainLayerClickListener(final AdItemStartUpViewImpl2 adView) {
            this.adView = adView;
        }
    
        @Override
        public void onClick(final View view) {
            //只拦截点击，不做处理
        }
    }

    /**
     * Only a completed load has an effect; a cancelled or failed load leaves the default image in
     * place and the load timeout running.
     */
    static class StartupImageLoadingListener implements ImageLoadingListener
    {
        final AdItemStartUpViewImpl2 adView;
        final AdItem item;
    
        StartupImageLoadingListener(final AdItemStartUpViewImpl2 adView, final AdItem item) {
            this.adView = adView;
            this.item = item;
        }
    
        @Override
        public void onLoadingCancelled(final String s, final View view) {
        }
    
        @Override
        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
            AdLogger.d("StartUp onLoadingComplete:" + imageUri);
            // The flag is set before checking attachment so that a later onAdAttached can start
            // the countdown if it has not started yet.
            this.adView.isImageLoaded = true;
            if (this.adView.isMyParentAttached) {
                //图片加载完成且已经挂载到屏幕上，立刻开始启动页展示定时器
                this.adView.startShowFinishCountDown(this.item.getShowDuration() * 1000);
            }
            // Any FIT_XY set in the constructor is replaced here, so the loaded image is always
            // cropped to fill.
            this.adView.imageViewStartup.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Stored for getOriginWidth and getOriginHeight, the MeasureProvider results.
            this.adView.imageWidth = loadedImage.getWidth();
            this.adView.imageHeight = loadedImage.getHeight();
            this.adView.playAnimation(imageUri, loadedImage);
        }
    
        @Override
        public void onLoadingFailed(final String s, final View view, final FailReason failReason) {
        }
    
        @Override
        public void onLoadingStarted(final String s, final View view) {
        }
    }

    /**
     * Turns a tap anywhere on the view into the base class fireClick.
     */
    static class StartupClickListener implements View.OnClickListener
    {
        final AdItemStartUpViewImpl2 adView;
    
        StartupClickListener(final AdItemStartUpViewImpl2 adView) {
            this.adView = adView;
        }
    
        @Override
        public void onClick(final View view) {
            this.adView.fireClick();
        }
    }

    static class PlayAnimationRunnable implements Runnable
    {
        final AdItemStartUpViewImpl2 adView;
    
        PlayAnimationRunnable(final AdItemStartUpViewImpl2 adView) {
            this.adView = adView;
        }
    
        @Override
        public void run() {
            // The listener is set just before starting so the image is made visible on this
            // animation's start.
            this.adView.adOptions.getAnimation().setAnimationListener(new ShowOnAnimationStartListener(this));
            this.adView.imageViewStartup.startAnimation(this.adView.adOptions.getAnimation());
        }
    }

    /**
     * Makes the hidden main image visible when the animation begins; end and repeat are ignored.
     */
    static class ShowOnAnimationStartListener implements Animation.AnimationListener
    {
        final PlayAnimationRunnable runnable;
    
        ShowOnAnimationStartListener(final PlayAnimationRunnable runnable) {
            this.runnable = runnable;
        }
    
        @Override
        public void onAnimationEnd(final Animation animation) {
        }
    
        @Override
        public void onAnimationRepeat(final Animation animation) {
        }
    
        @Override
        public void onAnimationStart(final Animation animation) {
            this.runnable.adView.imageViewStartup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the Timer thread and only posts a tick, so all view and bus work happens on the
     * Handler's thread.
     */
    static class ShowFinishCountDownTask extends TimerTask
    {
        final AdItemStartUpViewImpl2 adView;
        final Handler handler;
        final long startTime;
        final int finalTime;
    
        ShowFinishCountDownTask(final AdItemStartUpViewImpl2 adView, final Handler handler, final long startTime, final int finalTime) {
            this.adView = adView;
            this.handler = handler;
            this.startTime = startTime;
            this.finalTime = finalTime;
        }
    
        @Override
        public void run() {
            this.handler.post(new ShowFinishCountDownTick(this));
        }
    }

    static class ShowFinishCountDownTick implements Runnable
    {
        final ShowFinishCountDownTask task;
    
        ShowFinishCountDownTick(final ShowFinishCountDownTask task) {
            this.task = task;
        }
    
        @Override
        public void run() {
            // Elapsed time is measured from startTime rather than by counting ticks, so late or
            // skipped ticks do not drift the countdown.
            final int timeElapsed = (int)(System.currentTimeMillis() - this.task.startTime);
            int timeLeft = this.task.finalTime - timeElapsed;
            if (timeLeft < 0) {
                timeLeft = 0;
            }
            // Integer division plus one gives the label: with 3000 ms total and 1200 ms elapsed,
            // 1800 ms are left, secondsLeft is 1 and the text is 2.
            final int secondsLeft = timeLeft / 1000;
            this.task.adView.timeTextView.setText(String.valueOf(secondsLeft + 1));
            // At or past the end, timeLeft is clamped to 0 and the text shows 1 on this final
            // tick.
            if (timeLeft <= 0) {

                // Cancelling first stops further ticks, though ticks already posted to the Handler
                // can still run.
                this.task.adView.showFinishCountdownTimer.cancel();
                //倒计时展示完成
                this.task.adView.bus.fireEvent(new EventAdCloseRequest(this.task.adView.adViewInnerId, this.task.adView.ad, this.task.adView.item, EventAdCloseRequest.CloseType.SHOW_TIMEOUT, false));
                AdLogger.i("Fire show finish close event to " + this.task.adView.adViewInnerId);
            }
        }
    }

    /**
     * Fires only if the display countdown has not cancelled the load timer first.
     */
    static class LoadTimeoutTask extends TimerTask
    {
        final AdItemStartUpViewImpl2 adView;
    
        LoadTimeoutTask(final AdItemStartUpViewImpl2 adView) {
            this.adView = adView;
        }
    
        @Override
        public void run() {
            //触发数据加载超时事件
            this.adView.bus.fireEvent(new EventAdCloseRequest(this.adView.adViewInnerId, this.adView.ad, this.adView.item, EventAdCloseRequest.CloseType.REQ_AD_TIMEOUT, false));
            AdLogger.i("Fire time out close event to " + this.adView.adViewInnerId);
            // Setting the field to null marks the timeout as used, so a later
            // startShowFinishCountDown skips cancelling it.
            this.adView.loadTimeoutCountdownTimer.cancel();
            this.adView.loadTimeoutCountdownTimer = null;
        }
    }
}
