/*
 * Shows a guide image as an overlay on an activity's window, placed relative to an anchor view.
 * showGuide adds a full-window container to the decor view and adds a sized ImageView to it. It
 * then asks computePosition for the image's coordinates, which come from the anchor's screen
 * location and the chosen AlignType. A click on the container removes the overlay and notifies the
 * DismissListener. Sizes and offsets are given in dp and converted to pixels through
 * DimensionUtils.
 */
package cn.callalin.android.qichetoutiao.lib.util;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ImageLoaderProvider;
import cn.callalin.android.qichetoutiao.lib.R;

public class UserGuideHelper {

    private int guideOffset = 0;

    /**
     * imageSize must hold width then height, and anchor must be non-null. alignType must also be
     * non-null, because switching on a null enum throws NullPointerException.
     */
    public void showGuide(Activity target,
                          @DrawableRes int imageResId,
                          int[] imageSize,
                          View anchor,
                          final AlignType alignType,
                          final int[] offsets,
                          final DismissListener dismissListener) {
        if (target == null) {
            // 未传入页面时使用当前页面
            target = CallalinConfig.getCurrentActivity();
        }
        if (target != null) {
            final long startTime = System.currentTimeMillis();
            // The overlay is attached to the window's decor view so it covers the whole activity
            // content. Inflating with attachToRoot false gives the container the decor view's
            // layout params before it is added explicitly.
            final ViewGroup decorView = (ViewGroup) target.getWindow().getDecorView();
            final ViewGroup rootContainer = (ViewGroup) LayoutInflater.from(target).inflate(R.layout.toutiao__user_guide_root_container, decorView, false);
            decorView.addView(rootContainer);

            // Width and height are read from imageSize in dp and converted to pixels here.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DimensionUtils.dip2px(target, imageSize[0]), DimensionUtils.dip2px(target, imageSize[1]));
            ImageView imageView = new ImageView(target);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            rootContainer.addView(imageView, layoutParams);
            ImageLoaderProvider.getImageLoader().displayImage("drawable://" + imageResId, imageView);

            int[] position = computePosition(imageSize, anchor, alignType, offsets);
            if (position != null && position.length >= 2) {
                imageView.setX(position[0]);
                imageView.setY(position[1]);
                // Only a click after the grace period removes the container. The listener runs
                // after the removal.
                rootContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 显示不足500毫秒时忽略点击，避免误关闭
                        if (System.currentTimeMillis() - startTime >= 500) {
                            decorView.removeView(rootContainer);
                            if (dismissListener != null) {
                                dismissListener.onDismiss();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Passes a null activity, so the current activity from CallalinConfig is used.
     */
    public void showGuide(@DrawableRes int imageResId,
                          int[] imageSize,
                          View anchor,
                          final AlignType alignType,
                          final int[] offsets,
                          final DismissListener dismissListener) {
        showGuide(null, imageResId, imageSize, anchor, alignType, offsets, dismissListener);
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Writes the pixel values back into the caller's offsets and imageSize arrays, so after a call
     * those arrays hold pixels, not dp.
     */
    private int[] computePosition(int[] imageSize, View imageViewAnchor, final AlignType alignType, int[] offsets) {
        if (offsets != null && offsets.length >= 2) {
            offsets[0] = DimensionUtils.dip2px(CallalinConfig.getCurrentActivity(), offsets[0]);
            offsets[1] = DimensionUtils.dip2px(CallalinConfig.getCurrentActivity(), offsets[1]);
        }
        if (imageSize != null && imageSize.length >= 2) {
            imageSize[0] = DimensionUtils.dip2px(CallalinConfig.getCurrentActivity(), imageSize[0]);
            imageSize[1] = DimensionUtils.dip2px(CallalinConfig.getCurrentActivity(), imageSize[1]);
        }
        int[] position = new int[2];//第0个为x，第1个为y
        int[] anchorPosition = new int[2];
        // The anchor must already be measured. Before measurement, getMeasuredWidth and
        // getMeasuredHeight return 0, which shifts the right, bottom and centre alignments.
        imageViewAnchor.getLocationOnScreen(anchorPosition);
        // Left and top alignments add the offsets, while right and bottom alignments subtract
        // them, so positive offsets push the image inward from the chosen corner. For example,
        // TOP_RIGHT with the anchor at x 100, width 300, image width 120 and offset 10 gives 100 +
        // 300 - 120 - 10 = 270.
        switch (alignType) {
            case TOP_LEFT:
                position[0] = anchorPosition[0] + (offsets != null ? offsets[0] : 0);
                position[1] = anchorPosition[1] + (offsets != null ? offsets[1] : 0);
                break;
            case TOP_RIGHT:
                position[0] = anchorPosition[0] + imageViewAnchor.getMeasuredWidth() - imageSize[0] - (offsets != null ? offsets[0] : 0);
                position[1] = anchorPosition[1] + (offsets != null ? offsets[1] : 0);
                break;
            case BOTTOM_LEFT:
                position[0] = anchorPosition[0] + (offsets != null ? offsets[0] : 0);
                position[1] = anchorPosition[1] + imageViewAnchor.getMeasuredHeight() - imageSize[1] - (offsets != null ? offsets[1] : 0);
                break;
            case BOTTOM_RIGHT:
                position[0] = anchorPosition[0] + imageViewAnchor.getMeasuredWidth() - imageSize[0] - (offsets != null ? offsets[0] : 0);
                position[1] = anchorPosition[1] + imageViewAnchor.getMeasuredHeight() - imageSize[1] - (offsets != null ? offsets[1] : 0);
                break;
            // Centred over the anchor at its screen location. The offsets are not added.
            case CENTER_INSIDE:
                // For example, an anchor at x 100 with width 300 and an image width of 120 gives
                // 100 + 90 = 190. Integer division drops an odd leftover pixel.
                position[0] = anchorPosition[0] + (imageViewAnchor.getMeasuredWidth() - imageSize[0]) / 2;
                position[1] = anchorPosition[1] + (imageViewAnchor.getMeasuredHeight() - imageSize[1]) / 2;
                break;
            // Not reached by the five constants, and position would stay at 0, 0.
            default:
                break;
        }
        return position;
    }

    /**
     * Selects which corner of the anchor, or its centre, the image lines up with.
     */
    public enum AlignType {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER_INSIDE
    }
}
