/*
 * Draws a bitmap as this layout's background, fitted to the measured size in one of three BlurMode
 * ways: a top crop, a blurred shrink and center crop, or a blurred small center patch. The source
 * bitmap comes from a drawable resource, with a default one set at construction, or from an image
 * URL; each setter marks needsRedraw and calls updateBackground. onMeasure detects size changes so
 * the background is rebuilt for the new size, and updateBackground waits until the view has a
 * non-zero measured size.
 */
package cn.callalin.android.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.utils.BlurUtils;
import cn.callalin.android.saturn.utils.ImageUtils2;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ScaleBackgroundContainer extends RelativeLayout {
    public static enum BlurMode {
        /**
         * 不需要高斯模糊
         */
        NONE,
        /**
         * 需要高斯模糊，采用中心裁剪并且缩放的方式，先缩放，然后再裁剪
         */
        CENTER_SCALE_CROP,
        /**
         * 需要高斯模糊，采用中心裁剪的方式
         */
        CENTER_CROP;
    }

    /**
     * Size from the previous onMeasure; a difference forces the background to be rebuilt.
     */
    private int lastMeasuredHeight;
    private int lastMeasuredWidth;
    /**
     * True while the current background does not yet match sourceBitmap, blurMode or the size;
     * cleared only after a new background is set.
     */
    private boolean needsRedraw = true;
    private Bitmap sourceBitmap;
    private BlurMode blurMode = BlurMode.NONE;
    /**
     * Upper bound in pixels of the patch cut from the source center in CENTER_CROP mode before
     * blurring.
     */
    private int centerCropMaxPx = 5;

    public ScaleBackgroundContainer(Context context) {
        super(context);
        init();
    }

    public ScaleBackgroundContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundByResId(R.drawable.user__bg);
    }

    /**
     * A null or empty URL is ignored. Loading starts from the UI thread, and only a completed load
     * replaces sourceBitmap, so failures and cancellations keep the previous background.
     */
    public void setBackgroundByUrl(final String url) {
        if (!StringUtils.isEmpty(url)) {
            HandlerUtils.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageUtils2.displayImage(url, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            needsRedraw = true;
                            sourceBitmap = loadedImage;
                            updateBackground();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
                }
            });
        }
    }

    public void setBackgroundByResId(int resId) {
        // Non-positive ids are ignored, keeping the current bitmap.
        if (resId > 0) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), resId);
            needsRedraw = true;
            updateBackground();
        }
    }

    @Deprecated
    public void setEnableBlur(boolean enableBlur) {
        setBlurMode(enableBlur ? BlurMode.CENTER_SCALE_CROP : BlurMode.NONE);
    }

    public void setBlurMode(BlurMode blurMode) {
        this.blurMode = blurMode;
        // A null mode falls back to NONE.
        if (this.blurMode == null) {
            this.blurMode = BlurMode.NONE;
        }
        needsRedraw = true;
        updateBackground();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable td = getBackground();
        // The background drawable feeds the view's suggested minimum size, so it is removed before
        // measuring to keep the bitmap's own size from affecting the measured size.
        setBg((Bitmap) null);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (lastMeasuredWidth != getMeasuredWidth() || lastMeasuredHeight != getMeasuredHeight()) {
            needsRedraw = true;
        }
        lastMeasuredWidth = getMeasuredWidth();
        lastMeasuredHeight = getMeasuredHeight();
        // When nothing changed, the previous background is restored as is; otherwise it stays
        // cleared until updateBackground builds one for the new size.
        if (needsRedraw == false) {
            setBg(td);
        }
        updateBackground();
    }

    public void updateBackground() {
        if (sourceBitmap != null && needsRedraw) {
            if (blurMode == BlurMode.CENTER_SCALE_CROP) {
                // With no measured size yet, this returns with needsRedraw still true, so the next
                // onMeasure tries again.
                if (getMeasuredHeight() == 0 || getMeasuredWidth() == 0) {
                    return;
                }

                // 先缩小
                int resizeWidth = Math.min(Math.min(100, sourceBitmap.getWidth()), getMeasuredWidth());
                float ratio = 1.0f * sourceBitmap.getHeight() / sourceBitmap.getWidth();
                int resizeHeight = (int) (resizeWidth * ratio);
                Bitmap resize = Bitmap.createScaledBitmap(sourceBitmap, resizeWidth, resizeHeight, false);

                // 再裁剪
                ratio = 1.0f * getMeasuredHeight() / getMeasuredWidth();
                // Continuing the example: 100 * 600 / 1080 gives 55 rows, and since 55 < 75 the
                // crop starts at row (75 - 55) / 2 = 10. A source that is already flatter than the
                // view is used uncropped.
                int viewHeight = (int) (resize.getWidth() * ratio);
                Bitmap crop = resize;
                if (viewHeight < resize.getHeight()) {
                    crop = Bitmap.createBitmap(resize, 0, (resize.getHeight() - viewHeight) / 2, resize.getWidth(), viewHeight);
                }

                // 开始模糊化
                Bitmap result = BlurUtils.blur(crop.isMutable() ? crop : crop.copy(Bitmap.Config.ARGB_4444, true));
                needsRedraw = false;
                setBg(result);
                return;
            } else if (blurMode == BlurMode.CENTER_CROP) {
                if (getMeasuredHeight() == 0 || getMeasuredWidth() == 0) {
                    return;
                }

                // Example with the default 5 and a 400x300 source: a 5x5 patch at offset (197,
                // 147) is cut and blurred, and the result is stretched over the whole view.
                int cropWidth = Math.min(Math.min(centerCropMaxPx, sourceBitmap.getWidth()), getMeasuredWidth());
                int cropHeight = Math.min(Math.min(centerCropMaxPx, sourceBitmap.getHeight()), getMeasuredWidth());

                // 先裁剪
                int offsetX = (sourceBitmap.getWidth() - cropWidth) / 2;
                int offsetY = (sourceBitmap.getHeight() - cropHeight) / 2;
                Bitmap crop = Bitmap.createBitmap(sourceBitmap, offsetX, offsetY, cropWidth, cropHeight);

                // 开始模糊化
                Bitmap result = BlurUtils.blur(crop.isMutable() ? crop : crop.copy(Bitmap.Config.ARGB_4444, true));
                needsRedraw = false;
                setBg(result);
                return;
            } else {
                if (getMeasuredHeight() == 0 || getMeasuredWidth() == 0) {
                    return;
                }
                // Rows of the source that match the view's aspect at the source's full width,
                // capped at the source height. Example: a 540x300 view and a 1080x1920 source give
                // 300 / 540 * 1080 = 600, so the top 1080x600 is used.
                int cutHeight = (int) (getMeasuredHeight() * 1.0f / getMeasuredWidth() * sourceBitmap.getWidth());
                if (cutHeight > sourceBitmap.getHeight()) {
                    cutHeight = sourceBitmap.getHeight();
                }
                Bitmap result = sourceBitmap;
                // Nothing is cut when the view width equals the source width or when the cap
                // reached the full source height; the whole bitmap is then stretched.
                boolean shouldCut = getMeasuredWidth() != sourceBitmap.getWidth() && cutHeight != sourceBitmap.getHeight();
                if (shouldCut) {
                    result = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), cutHeight);
                }
                needsRedraw = false;
                setBg(result);
                return;
            }
        }
    }

    private void setBg(Bitmap b) {
        setBg(b == null ? null : new BitmapDrawable(getResources(), b));
    }

    @SuppressWarnings("deprecation")
    private void setBg(Drawable d) {
        // setBackground exists from API 16; older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(d == null ? null : d);
        } else {
            setBackgroundDrawable(d == null ? null : d);
        }
    }

    public int getCenterCropMaxPx() {
        return centerCropMaxPx;
    }

    public void setCenterCropMaxPx(int centerCropMaxPx) {
        this.centerCropMaxPx = centerCropMaxPx;
    }
}
