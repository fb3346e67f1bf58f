/*
 * Shows a full-screen startup advert. It inflates the startup layout, loads the item's image,
 * plays an optional entry animation, and asks the ad's EventBus to close the ad by sending
 * EventAdCloseRequest events. Two timers drive its lifetime. A load timeout, started in the
 * constructor, closes the ad with REQ_AD_TIMEOUT if display never begins. A display countdown
 * starts once the image has loaded and an EventAdAttached for this adViewInnerId has arrived; it
 * updates the skip label every 100 ms and closes with SHOW_TIMEOUT at zero. The skip area closes
 * with CLICK_CLOSE, and release() stops both timers and unregisters from the bus.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.egg.AdDebugManager;
import loader.StartUpManager;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.target.EventAIV;
import cn.callalin.android.sdk.advert.event.target.EventAdAttached;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.Excep;
import cn.callalin.android.sdk.advert.view.AdImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页广告的实现。
 */
class AdItemStartUpViewImpl extends AdItemView implements MeasureProvider {
    private TextView timeTextView;
    private View closeLayout;
    private AdImageView imageViewStartup;
    private AdImageView imageBottom;
    /**
     * The config argument cast to the startup subtype, so startup-only settings such as the load
     * timeout and the bottom view can be read; it is set only when the type check in the
     * constructor passes.
     */
    private AdOptionsStartupImpl startupConfig;
    private ViewGroup bottomContainer;

    // 此广告的原始图片的宽高
    private int imageWidth;
    /**
     * Both stay 0 until the main image finishes loading, and they are what getOriginWidth and
     * getOriginHeight return.
     */
    private int imageHeight;

    public AdItemStartUpViewImpl(Context context, int adViewInnerId, Ad ad, AdItem item, EventBus bus, AdOptions config) {
        super(context, adViewInnerId, ad, item, bus, config);

        // On a null or wrongly typed config the constructor returns right after Excep.throwOrFire,
        // so no layout is inflated and every view field stays null.
        if (config == null) {
            Excep.throwOrFire(this, new NullPointerException());
            return;
        }

        if (!(config instanceof AdOptionsStartupImpl)) {
            Excep.throwOrFire(this, new IllegalArgumentException(AdItemStartUpViewImpl.class.getSimpleName() + " should have config type of "
                    + AdOptionsStartupImpl.class.getSimpleName() + " not type of " + config.getClass().getSimpleName()));
            return;
        }

        // Registered before the layout is built; release() removes this registration.
        bus.registerEvent(EventAdAttached.class, this);

        startupConfig = (AdOptionsStartupImpl) config;

        // Inflates straight into this view, and the init methods that follow look their views up
        // in it, so they must run after this line.
        LayoutInflater.from(getContext()).inflate(R.layout.adsdk__ad_startup, this);

        initCloseLayout();
        initBottomLayout();
        initImageView();
        initOthers(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only logs the incoming sizes; the measuring itself is left to the superclass.
        AdLogger.v("startup spec,width:" + MeasureSpec.getSize(widthMeasureSpec)
                + ",height:" + MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * Starts the load timeout, then picks the tap behaviour according to whether the item has
     * non-empty action text.
     */
    private void initOthers(final AdItem item) {
        // 数据加载超时后关闭
        startDownloadCountDown(startupConfig.getMaxDataLoadingTimeMs());

        // Without action text, a tap only shows a debug toast, and only when ad debug logging is
        // on. With action text, a tap goes through fireClick, which is the only click path because
        // shouldFireDefaultClick returns false.
        if (item == null || item.getContent() == null || item.getContent().getAction() == null
                || !StringUtils.isNotEmpty(item.getContent().getAction().getText())) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AdDebugManager.getInstance().isLogEnable()) {
                        ToastUtils.showToast("无点击地址");
                    }
                }
            });
        } else {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    fireClick();
                }
            });
        }
    }

    private void initImageView() {
        imageViewStartup = (AdImageView) findViewById(R.id.imageView);

        // 设置单次
        imageViewStartup.setOneShot(adOptions.isGifOneShot());

        // A positive default image id shows a placeholder first, and the downloaded image replaces
        // it in onLoadingComplete.
        if (adOptions.getDefaultImageId() > 0) {
            AdImageLoader.displayImage(adOptions.getDefaultImageId(), imageViewStartup);
        }

        // Only a non-empty image URL starts a download. With no URL, isImageLoaded stays false and
        // the display countdown is never started here.
        if (item != null && StringUtils.isNotEmpty(item.getImageUrl(false))) {
            AdImageLoader.displayImage(item.getImageUrl(false),
                    imageViewStartup, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        // Failure and cancellation are ignored, so in those cases the load
                        // timeout, if one was set, is what closes the ad.
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            AdLogger.d("StartUp onLoadingComplete:" + imageUri);
                            // The flag is set before the attach flag is checked, so whichever of
                            // this callback and onAdAttached comes second starts the countdown;
                            // startShowFinishCountDown ignores any later call.
                            isImageLoaded = true;
                            if (isMyParentAttached) {
                                // The result of getStartUpTime is multiplied by 1000, so it is
                                // taken as seconds; for example, 5 becomes 5000 ms.
                                startShowFinishCountDown(StartUpManager.INSTANCE.getStartUpTime(item.getShowDuration()) * 1000);
                            }

                            imageViewStartup.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            imageWidth = loadedImage.getWidth();
                            imageHeight = loadedImage.getHeight();

                            // 播放动画，这样imageViewStartup应该用View.INVISIBLE
                            playAnimation(imageUri, loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });

        }
    }

    private void initBottomLayout() {
        bottomContainer = (ViewGroup) findViewById(R.id.bottomContainer);
        imageBottom = (AdImageView) findViewById(R.id.imageBottomView);

        // 底部容器设置
        if (startupConfig.getBottomView() != null) {
            // A View can have only one parent, and addView throws if it already has one, so the
            // supplied bottom view is first detached from any earlier parent.
            ViewParent groupParent = startupConfig.getBottomView().getParent();
            if (groupParent != null) {
                ((ViewGroup) groupParent).removeView(startupConfig.getBottomView());
            }

            bottomContainer.removeAllViews();
            bottomContainer.addView(startupConfig.getBottomView());
        } else {
            if (imageBottom != null) {
                // 自适应
                if (startupConfig.getDefaultBottomImageId() > 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes only the resource's pixel size into options, without allocating a
                    // bitmap.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), startupConfig.getDefaultBottomImageId(), options);
                    int bitmapDefaultImageWidth = options.outWidth;
                    int bitmapDefaultImageHeight = options.outHeight;
                    if (bitmapDefaultImageHeight >0 && bitmapDefaultImageHeight > 0){
                        int screenWidth = getResources().getDisplayMetrics().widthPixels;
                        // Scales the image to screen width while keeping its aspect ratio. For
                        // example, a 720x200 image on a 1080-pixel-wide screen gives 200 / 720 *
                        // 1080 = 300 pixels high. This local shadows the field of the same name,
                        // which is left untouched.
                        int imageHeight = (int) ((bitmapDefaultImageHeight * 1.0f) / bitmapDefaultImageWidth * screenWidth);
                        imageBottom.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, imageHeight));
                        imageBottom.displayGifIfNeed(startupConfig.getDefaultBottomImageId());
                    }
                }
                // Visibility depends only on isEnableStartUpBottom, even when no default bottom
                // image was set.
                imageBottom.setVisibility(adOptions.isEnableStartUpBottom() ? View.VISIBLE : View.GONE);
            }
        }

        // 高度设置
        if (startupConfig.getBottomViewMaxHeightInDp() > 0) {
            // A positive dp cap is converted to pixels and set as the container's fixed height,
            // replacing the height from the layout.
            int bottomViewMaxHeightPx = DensityUtils.dpToPx(startupConfig.getBottomViewMaxHeightInDp());
            ViewGroup.LayoutParams layoutParams = bottomContainer.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = bottomViewMaxHeightPx;
                bottomContainer.setLayoutParams(layoutParams);
            }
        }
    }

    private void initCloseLayout() {
        closeLayout = findViewById(R.id.closeLayout);
        timeTextView = (TextView) closeLayout.findViewById(R.id.down);
        closeLayout.setClickable(true);
        // A tap on the skip area sends a CLICK_CLOSE request with the close-pressed flag set to
        // true.
        closeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                bus.fireEvent(new EventAdCloseRequest(adViewInnerId, ad, item, EventAdCloseRequest.CloseType.CLICK_CLOSE, true));
            }
        });
        // Kept hidden until startShowFinishCountDown makes it visible.
        closeLayout.setVisibility(View.INVISIBLE);

        if (item == null) {
            closeLayout.setVisibility(View.INVISIBLE);
        } else {
            TextView labelTextView = (TextView) findViewById(R.id.label);
            if (StringUtils.isNotEmpty(item.getLabel())) {
                // A non-empty item label is shown after a fixed prefix; otherwise the layout's own
                // text stays.
                labelTextView.setText("跳过" + item.getLabel());
            }
        }
    }

    /**
     * Together these two flags gate the display countdown, which starts only once both are true.
     */
    private boolean isMyParentAttached = false;
    private boolean isImageLoaded = false;

    /**
     * Acts only on attach events that carry this view's adViewInnerId. If the image has not loaded
     * yet, starting the countdown is left to onLoadingComplete.
     */
    private void onAdAttached(EventAdAttached event) {
        if (event.getAdViewInnerId() == adViewInnerId) {
            isMyParentAttached = true;
            if (isImageLoaded) {
                /**
                 * 开始显示倒计时
                 */
                startShowFinishCountDown(StartUpManager.INSTANCE.getStartUpTime(item.getShowDuration()) * 1000);
            } else {
                AdLogger.i(adViewInnerId + "-" + getId() + " AdView attached完成，发现isImageLoaded＝false");
            }
        }
    }


    /**
     * 显示图片并播放动画，动画开始时才显示图片
     *
     * @param imageUrl
     * @param loadedImage
     */
    private void playAnimation(String imageUrl, final Bitmap loadedImage) {
        // 由于图片是提前加载的，所以开始计算的时候需要把图片隐藏，等动画启动再显示
        imageViewStartup.setVisibility(View.INVISIBLE);

        // The bitmap is set while the view is still invisible. displayGifIfNeed then receives both
        // the URL and the bitmap, which covers animated content.
        imageViewStartup.setImageBitmap(loadedImage);
        imageViewStartup.displayGifIfNeed(imageUrl, loadedImage);

        if (adOptions != null && adOptions.getAnimation() != null) {
            // Posted to the view's queue so the animation starts on the UI thread after the
            // current pass. The view becomes visible in onAnimationStart, so the image never
            // appears before its animation. The listener is set on the shared Animation object
            // from adOptions and replaces any listener already on it.
            imageViewStartup.post(new Runnable() {
                @Override
                public void run() {
                    adOptions.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            imageViewStartup.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    imageViewStartup.startAnimation(adOptions.getAnimation());
                }
            });
        } else {
            // Without an animation, the image is shown at once.
            imageViewStartup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始显示倒计时
     *
     * @param showDuration 显示时长(ms)
     */
    private void startShowFinishCountDown(int showDuration) {
        // Display has begun, so the pending load timeout is cancelled and can no longer close the
        // ad.
        if (loadTimeoutCountdownTimer != null) {
            loadTimeoutCountdownTimer.cancel();
        }
        // A non-null timer means the countdown is already running, so later calls do nothing. A
        // duration of 0 falls back to 3000 ms.
        if (showFinishCountdownTimer == null) {
            if (showDuration == 0) {
                showDuration = 3000;
            }

            showFinishCountdownTimer = new Timer();
            // Created on the calling thread. Each tick posts its work through this handler, so the
            // TextView update and the close event run on that thread's looper rather than on the
            // Timer thread.
            final Handler handler = new Handler();
            final long startTime = System.currentTimeMillis();
            final int finalTime = showDuration;

            // 每100毫秒刷新一次剩余秒数
            TimerTask timerTask = new TimerTask() {
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            // Remaining time comes from wall-clock time, not from a tick count.
                            // With 5000 ms in total and 1200 ms elapsed, time is 3800, second is 3
                            // and the label shows 4. The label shows 1 throughout the last second
                            // and also when time reaches 0.
                            int time = finalTime - (int) (System.currentTimeMillis() - startTime);

                            if (time < 0) {
                                time = 0;
                            }

                            int second = time / 1000;

                            timeTextView.setText(String.valueOf(second + 1));
                            if (time <= 0) {
                                // At zero the timer is cancelled and a SHOW_TIMEOUT request is
                                // sent with the close-pressed flag set to false.
                                showFinishCountdownTimer.cancel();
                                // 倒计时结束，发起关闭
                                bus.fireEvent(new EventAdCloseRequest(adViewInnerId, ad, item, EventAdCloseRequest.CloseType.SHOW_TIMEOUT, false));
                                AdLogger.e("Fire show finish close event to " + adViewInnerId);
                            }
                        }
                    });
                }
            };

            // 表示从现在开始计时
            showFinishCountdownTimer.schedule(timerTask, new Date(startTime), 100);

            // The skip area appears only once the countdown starts.
            closeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void startDownloadCountDown(int maxDataLoadingTimeMs) {
        // A limit of zero or less disables the load timeout entirely.
        if (maxDataLoadingTimeMs > 0) {
            // 若maxDataLoadingTimeMs 毫秒后还未开始显示，则关闭
            loadTimeoutCountdownTimer = new Timer();
            TimerTask timerTask = new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer's own thread, not through a Handler, and sends
                    // REQ_AD_TIMEOUT once.
                    bus.fireEvent(new EventAdCloseRequest(adViewInnerId, ad, item, EventAdCloseRequest.CloseType.REQ_AD_TIMEOUT, false));
                    AdLogger.i("Fire time out close event to " + adViewInnerId);
                    // Cancelling the timer ends its thread, and clearing the field means a later
                    // startShowFinishCountDown finds nothing to cancel.
                    loadTimeoutCountdownTimer.cancel();
                    loadTimeoutCountdownTimer = null;
                }

            };
            // A one-shot run at an absolute time, maxDataLoadingTimeMs from now.
            loadTimeoutCountdownTimer.schedule(timerTask, new Date(System.currentTimeMillis() + maxDataLoadingTimeMs));
        }
    }

    private Timer showFinishCountdownTimer;
    private Timer loadTimeoutCountdownTimer;

    @Override
    public void release() {
        // Cancels whichever timers exist, unregisters from the bus, then lets both image views
        // release their resources.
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

        AdLogger.d(getClass().getSimpleName() + " release");
    }

    @Override
    protected boolean shouldFireDefaultClick() {
        // startUp不需要默认的，只从点击事件发起
        return false;
    }

    @Override
    public int getOriginWidth() {
        return this.imageWidth;
    }

    @Override
    public int getOriginHeight() {
        return this.imageHeight;
    }

    @Override
    public void onEventAIVImpl(EventAIV event) {
        super.onEventAIV(event);
    }
}
