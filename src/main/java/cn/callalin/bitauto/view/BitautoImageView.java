/*
 * Routes each load call to CallalinImageView.displayImage, turning a Uri into its string form
 * first.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import cn.callalin.android.ui.framework.image.view.CallalinImageView;

import java.io.File;

/**
 * Loads a remote, file, resource or Uri image, showing loadDrawable while it loads or fails.
 */
public class BitautoImageView extends CallalinImageView {
    public BitautoImageView(Context context) {
        super(context);
    }

    public BitautoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadNetWorkImage(String imgUrl, int loadDrawable) {
        displayImage(imgUrl, loadDrawable);
    }

    public void loadLocalImage(File file, int loadDrawable) {
        displayImage(file, loadDrawable);
    }

    /**
     * Sets the resource directly and does not use loadDrawable.
     */
    public void loadResourceImage(int resourceId, int loadDrawable) {
        setImageResource(resourceId);
    }

    public void loadLocalImage(Uri uri, int loadDrawable) {
        // A null Uri is passed on as a null string rather than dereferenced.
        displayImage(uri == null ? null : uri.toString(), loadDrawable);
    }
}
