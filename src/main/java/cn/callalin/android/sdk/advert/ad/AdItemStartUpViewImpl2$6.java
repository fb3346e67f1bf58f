package cn.callalin.android.sdk.advert.ad;

/**
 * Posted to the image view so the animation starts after the view is laid out.
 */
class AdItemStartUpViewImpl2$6 implements Runnable
{
    final AdItemStartUpViewImpl2 adView;
    
    AdItemStartUpViewImpl2$6(final AdItemStartUpViewImpl2 adView) {
        this.adView = adView;
    }
    
    @Override
    public void run() {
        // The listener is set on the shared options animation each time it is played.
        this.adView.adOptions.getAnimation().setAnimationListener(new AdItemStartUpViewImpl2$6$1(this));
        this.adView.imageViewStartup.startAnimation(this.adView.adOptions.getAnimation());
    }
}
