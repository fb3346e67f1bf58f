/*
 * Image-load callbacks that save a downloaded image file through FileSaver while showing and
 * hiding the owning ShareHelper's progress dialog.
 */
package app.news.store;

import android.view.View;

import helper.FileSaver;
import loader.ImageLoader;
import app.util.ThreadUtils;

import java.io.File;

public class SaveImageLoadListener implements ImageLoader.ImageLoadListener<File> {
    public final ShareHelper shareHelper;

    public SaveImageLoadListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override // loader.ImageLoader.ImageLoadListener
    public boolean onLoadingComplete(String imgUrl, View view, final File bitmap) {
        // Progress is dismissed before saving, so the dialog is already closed even if FileSaver
        // throws.
        ShareHelper.dismissProgressOf(this.shareHelper);
        FileSaver.save(bitmap, null);
        return false;
    }

    @Override // loader.ImageLoader.ImageLoadListener
    public boolean onLoadingFailed(String imgUrl, View view, Throwable throwable) {
        ThreadUtils.toast("保存失败~");
        ShareHelper.dismissProgressOf(this.shareHelper);
        return false;
    }

    @Override // loader.ImageLoader.ImageLoadListener
    public void onLoadingStarted(String imgUrl, View view) {
        // The dialog appears only if a live current activity exists; otherwise the save proceeds
        // without one.
        ShareHelper.showProgressFor(this.shareHelper, "正在保存...");
    }
}
