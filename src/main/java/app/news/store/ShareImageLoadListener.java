/*
 * Load callbacks that send a downloaded image file from the owning ShareHelper to the target named
 * by its shareType. A progress dialog is shown while loading and hidden on completion or failure.
 */
package app.news.store;

import android.view.View;

import image.ImageFileUtil;
import loader.ImageLoader;
import app.util.ThreadUtils;

import java.io.File;

public class ShareImageLoadListener implements ImageLoader.ImageLoadListener<File> {
    public final ShareHelper shareHelper;

    public ShareImageLoadListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override // loader.ImageLoader.ImageLoadListener
    public boolean onLoadingComplete(String imgUrl, View view, File bitmap) {
        ShareHelper.dismissProgressOf(this.shareHelper);
        boolean isGif = bitmap != null && bitmap.exists() && ImageFileUtil.isGif(bitmap);
        // shareType is read now, at completion. The qq, weixin and moments constants pick the
        // matching explicit component; anything else, null included, opens the chooser.
        if (ShareHelper.SHARE_TYPE_QQ.equals(ShareHelper.getShareTypeOf(this.shareHelper))) {
            ShareHelper.shareImageTo(this.shareHelper, isGif, bitmap, this.shareHelper.qq);
        } else if (ShareHelper.SHARE_TYPE_WEIXIN.equals(ShareHelper.getShareTypeOf(this.shareHelper))) {
            ShareHelper.shareImageTo(this.shareHelper, isGif, bitmap, this.shareHelper.weixinComponent);
        } else if (ShareHelper.SHARE_TYPE_MOMENTS.equals(ShareHelper.getShareTypeOf(this.shareHelper))) {
            ShareHelper.shareImageTo(this.shareHelper, isGif, bitmap, this.shareHelper.momentsComponent);
        } else {
            ShareHelper.shareImageChooser(this.shareHelper, isGif, bitmap);
        }
        return false;
    }

    @Override // loader.ImageLoader.ImageLoadListener
    public boolean onLoadingFailed(String imgUrl, View view, Throwable throwable) {
        ThreadUtils.toast("分享失败~");
        ShareHelper.dismissProgressOf(this.shareHelper);
        return false;
    }

    @Override // loader.ImageLoader.ImageLoadListener
    public void onLoadingStarted(String imgUrl, View view) {
        ShareHelper.showProgressFor(this.shareHelper, "正在分享...");
    }
}
