package cn.callalin.android.sdk.advert.ad;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.bean.AdItem;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Listener for the startup image download; only a completed load has an effect.
 */
class AdItemStartUpViewImpl2$4 implements ImageLoadingListener
{
    final AdItemStartUpViewImpl2 adView;
    final AdItem item;
    
    AdItemStartUpViewImpl2$4(final AdItemStartUpViewImpl2 adView, final AdItem item) {
        this.adView = adView;
        this.item = item;
    }
    
    @Override
    public void onLoadingCancelled(final String s, final View view) {
    }
    
    @Override
    public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
        AdLogger.d("StartUp onLoadingComplete:" + imageUri);
        // Set before the check so a later attach event also starts the countdown.
        this.adView.isImageLoaded = true;
        if (this.adView.isMyParentAttached) {
            //图片加载完成且已经挂载到屏幕上，立刻开始启动页展示定时器
            this.adView.startShowFinishCountDown(this.item.getShowDuration() * 1000);
        }
        this.adView.imageViewStartup.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Stores the bitmap's size so getOriginWidth and getOriginHeight report it.
        this.adView.imageWidth = loadedImage.getWidth();
        this.adView.imageHeight = loadedImage.getHeight();
        // Runs after the countdown starts, so the show time is counted from load completion.
        this.adView.playAnimation(imageUri, loadedImage);
    }
    
    @Override
    public void onLoadingFailed(final String s, final View view, final FailReason failReason) {
    }
    
    @Override
    public void onLoadingStarted(final String s, final View view) {
    }
}
