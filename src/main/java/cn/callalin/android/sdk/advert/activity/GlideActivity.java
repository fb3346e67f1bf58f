/*
 * Shows one ad as a full-screen panel that drops down once its image has loaded and closes when
 * the panel is slid back up. The static launch methods check the ad and start this activity with
 * the ad put into the intent. Those checks are that the activity is alive, the item list is not
 * empty, at least one image exists and no filter applies. The timed variant loads the ad first and
 * drops the result if loading took too long. onCreate reads the ad back, binds the views and sets
 * the label. It then wires a FallDownManager and records the dialog show. The image load is handed
 * to CallalinConfig.execute and the bitmap is posted back through HandlerUtils; only then is the
 * view statistic fired and the drop animation played.
 */
package cn.callalin.android.sdk.advert.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdDialogManager;
import cn.callalin.android.sdk.advert.ad.AdFilterFactory;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.FallDownManager;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.sdk.advert.view.FallDownContainer;

import java.util.List;

/**
 * 下拉广告展示页面。
 */
public class GlideActivity extends CallalinActivity {

    /**
     * Intent extra key for the Ad; it is read back with getSerializableExtra, so the Ad must
     * survive Serializable round-tripping.
     */
    private static final String EXTRA_AD = "__ad__";

    private ViewGroup rootView;
    private AdImageView imageView;
    private FallDownManager manager;
    private View closeView;
    private View fallView;

    /**
     * Filled from the intent in initParams; every later setup step reads its first item.
     */
    private Ad ad;
    /**
     * Run after the upward slide finishes; it is only set once the image is displayed, and it
     * clears itself when run.
     */
    private Runnable upFinishTask;// 收起完成回调

    /**
     * Loads the ad asynchronously and launches only if the load finishes in less than timeOutInMs;
     * load errors are ignored, so nothing is shown.
     */
    @RestrictTo(RestrictTo.Scope.GROUP_ID)
    public static void launch(final Activity activity, final AdOptions options, final int timeOutInMs) {
        // Taken before loadAd so the measured cost covers the whole load.
        final long start = System.currentTimeMillis();
        AdManager.getInstance().loadAd(options, new AdDataListener() {
            @Override
            public void onReceiveError(Throwable e) {
                // ignore
            }

            @Override
            public void onAdLoaded(List<AdItemHandler> itemHandlerList) {
                int cost = (int) (System.currentTimeMillis() - start);
                // A cost equal to the timeout is also rejected; for example, with a timeout of
                // 3000, a result arriving after 3200 ms is logged and dropped.
                if (cost >= timeOutInMs) {
                    AdLogger.e("无法展示滑屏，超时：" + cost + "(timeout:" + timeOutInMs + ")");
                    return;
                }
                launch(activity, itemHandlerList);
            }
        });
    }

    /**
     * Only the first handler's original Ad is used; a null or empty list returns false without
     * launching.
     */
    @RestrictTo(RestrictTo.Scope.GROUP_ID)
    public static boolean launch(Activity activity, List<AdItemHandler> itemHandlerList) {
        if (!CollectionUtils.isEmpty(itemHandlerList)) {
            return launch(activity, itemHandlerList.get(0).getOriginAd());
        }

        return false;
    }

    /**
     * Returns true as soon as startActivity has been called, not once the panel is actually shown.
     */
    @RestrictTo(RestrictTo.Scope.GROUP_ID)
    public static boolean launch(Activity activity, Ad ad) {
        if (activity == null || activity.isFinishing()) {
            AdLogger.e("无法展示滑屏,activity 已经关闭");
            return false;
        }

        if (ad == null) {
            AdLogger.e("无法展示滑屏，Ad是空的");
            return false;
        }

        if (CollectionUtils.isEmpty(ad.getList())) {
            AdLogger.e("无法展示滑屏，Ad List是空的");
            return false;
        }

        // Options are built from the ad id alone, the same way updateFall builds them, so the
        // image check and the filter check see what the activity will use.
        AdOptions options = new AdOptions.Builder(ad.getId()).build();
        AdItemHandler itemHandler = new AdItemHandler(0, ad, ad.getList().get(0), options);
        List<AdItemImages> allImages = itemHandler.getAdImages();
        if (CollectionUtils.isEmpty(allImages)) {
            AdLogger.e("无法展示滑屏，未找到任何图片，adId:" + ad.getId());
            return false;
        }

        // The filter is checked only after the images are confirmed, so an ad with no images is
        // reported as such even if it would also be filtered.
        if (AdFilterFactory.shouldFilterAd(ad, options)) {
            AdLogger.e("无法展示滑屏，被过滤");
            return false;
        }

        Intent intent = new Intent(activity, GlideActivity.class);
        intent.putExtra(EXTRA_AD, ad);
        activity.startActivity(intent);

        return true;
    }

    /**
     * The window is prepared before super.onCreate, and the later steps must stay in this order
     * because each one reads ad or the views bound before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initBeforeCreate();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.adsdk__ad_glide);

        initParams();
        initView();
        updateView();
        updateFall();

        // The show is recorded at creation, before the image has loaded or the panel has dropped.
        AdDialogManager.getInstance().recordDialogShow(ad);
    }

    private void initParams() {
        ad = (Ad) getIntent().getSerializableExtra(EXTRA_AD);
    }

    /**
     * The label text is replaced only when the first item's label is non-empty; otherwise the
     * layout's own text stays.
     */
    private void updateView() {
        TextView labelView = (TextView) findViewById(R.id.label);
        String label = ad.getList().get(0).getLabel();
        if (StringUtils.isNotEmpty(label)) {
            labelView.setText("上滑关闭" + label);
        }
    }

    private void initView() {
        rootView = (ViewGroup) findViewById(R.id.root);
        imageView = (AdImageView) findViewById(R.id.adImageView);
        closeView = findViewById(R.id.imageClose);
        fallView = findViewById(R.id.fall);
    }

    /**
     * Uses the first item and its first image, and builds the same handler that launch checked.
     */
    private void updateFall() {
        AdItem item = ad.getList().get(0);
        AdOptions options = new AdOptions.Builder(ad.getId()).build();
        final AdItemHandler itemHandler = new AdItemHandler(0, ad, item, options);
        final AdItemImages images = item.getAllImages().get(0);

        // rootView is cast to FallDownContainer, so the layout root must be that type.
        manager = new FallDownManager(this, (FallDownContainer) rootView, fallView).setUp();
        manager.setFallDownListener(new FallDownManager.FallDownListener() {
            @Override
            public void onDownBegin() {

            }

            @Override
            public void onDownFinish() {
                // The close view animates only after the panel has fully dropped.
                closeView.startAnimation(AnimationUtils.loadAnimation(GlideActivity.this, R.anim.adsdk__glide_close));
            }

            @Override
            public void onUpBegin() {

            }

            @Override
            public void onUpFinish() {
                // The activity finishes first; then any pending upFinishTask runs.
                finishAndLog("滑屏关闭-上滑完毕。");
                if (upFinishTask != null) {
                    upFinishTask.run();
                }
            }

            // A click fires the click statistic, then slides the panel up, which ends in
            // onUpFinish and closes the activity.
            @Override
            public void onClick() {
                itemHandler.fireClickStatistic();
                manager.playUpAnim();

                if (CallalinConfig.isDebug()) {
                    ToastUtils.showToast("click");
                }
            }
        });
        updateImageView(itemHandler, images, manager);
    }

    private void initBeforeCreate() {
        // Below KitKat the fullscreen flag is cleared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // On every version the window background is made transparent.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Back is handled on key up and turned into the slide-up animation, so the activity closes
     * only when that animation finishes.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            requestPlayUpAnim();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    private void requestPlayUpAnim() {
        // manager is null until updateFall has run, so an early back press does nothing.
        if (manager != null) {
            manager.playUpAnim();
        }
    }

    private void updateImageView(final AdItemHandler itemHandler, final AdItemImages imageData, final FallDownManager manager) {

        // If the loader returns null, nothing is posted: the panel never drops and no view
        // statistic is sent. An exception instead closes the activity.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bm = AdImageLoader.loadImageSyncAndLogFail(itemHandler.getAdId(), itemHandler.getAdItemId(), imageData.getImage());
                    if (bm != null) {
                        HandlerUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The up-finish task is set before the image is displayed and the
                                // panel drops.
                                setUpTask();
                                imageView.displayGifIfNeed(imageData.getImage(), bm);
                                doPlayDown(itemHandler, manager);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finishAndLog("滑屏关闭-载入图片失败");
                }
            }
        });
    }

    /**
     * The view statistic is fired only here, when the drop starts, so an ad whose image never
     * loads is not counted as viewed.
     */
    private void doPlayDown(final AdItemHandler itemHandler, final FallDownManager manager) {
        itemHandler.fireViewStatistic();
        manager.playFallDown(true);
    }

    private void setUpTask() {
        upFinishTask = new Runnable() {
            @Override
            public void run() {
                upFinishTask = null;
            }
        };
    }

    private void finishAndLog(String log) {
        // Passing 0 and 0 asks for no transition animation when this activity closes.
        overridePendingTransition(0, 0);
        finish();
        AdLogger.e(log);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // imageView may still be null if the activity is destroyed before initView ran.
        if (imageView != null) {
            imageView.release();
        }
    }

    @Override
    public String getStatName() {
        return "下拉广告";
    }
}
