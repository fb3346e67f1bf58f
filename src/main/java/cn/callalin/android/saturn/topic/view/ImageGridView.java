/*
 * Shows up to nine image thumbnails, three per row, on top of CustomGridView. displayImages builds
 * a new ImageHolder for each image. It loads the image URL through ImageUtils2 with this view as
 * the load listener, attaches a click that opens the photo viewer at that position, and hands the
 * views to display. Each image gets a placeholder background, which onLoadingComplete clears once
 * its bitmap arrives.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.saturn.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.ShowPhotoActivity;
import cn.callalin.android.saturn.sdk.model.ImageData;
import cn.callalin.android.saturn.utils.ImageUtils2;
import cn.callalin.android.saturn.util.StatisticsUtil2;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ImageGridView extends CustomGridView implements ImageLoadingListener {

    public ImageGridView(Context context) {
        super(context);
        // Both constructors cap the grid at nine views, matching the limit in displayImages.
        setMaxViewCount(9);
    }

    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxViewCount(9);
    }

    @Override
    protected int getRowColumnCount() {
        return 3;
    }

    /**
     * A null list returns without touching the grid; an empty list displays no views. The "N张"
     * label shows the full list size, but only on the ninth cell and only when isSingleTopic is
     * true. For example, 12 images give nine cells, and the last one reads 12张. With fewer than
     * nine images, no label is visible. INVISIBLE keeps the label's space in every cell.
     */
    public void displayImages(final List<ImageData> list, boolean isSingleTopic) {
        if (list == null)
            return;

        int showCount = Math.min(9, MiscUtils.isEmpty(list) ? 0 : list.size()); // 最多显示九张

        List<View> views = new ArrayList<>();
        for (int i=0; i<showCount; i++) {
            final int index = i;
            ImageHolder imageHolder = new ImageHolder(getContext());
            imageHolder.getImageView().setBackgroundColor(getResources().getColor(R.color.saturn__focused_bg));
            // Each ImageData must carry a non-null nested list entry, or this line throws.
            String url = list.get(i).getList().getUrl();
            handleImageDisplay(imageHolder.getImageView(), url);
            imageHolder.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageHolder.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil2.onEvent("点击查看图片详情-单图");
                    // index is a final copy of i, so each listener opens its own position; the
                    // whole list is passed, including images beyond the ninth.
                    ShowPhotoActivity.launch(index, list);
                }
            });
            views.add(imageHolder.getRoot());
            imageHolder.getCount().setText(list.size() + "张");
            imageHolder.getCount().setVisibility(i == (getMaxViewCount() - 1) ? (isSingleTopic ? View.VISIBLE : View.INVISIBLE) : View.INVISIBLE);
        }
        display(views);
    }

    private void handleImageDisplay(ImageView imageView, String url) {
        if (url != null && url.startsWith("file://")) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageUtils2.displayImage(imageView, url, options, this, null);

            LogUtils.d("imageGridView", url);
        } else {
            ImageUtils2.displayImage(imageView, url, this);
        }
    }

    public static class ImageHolder {

        private View root;
        private ImageView imageView;
        private TextView count;

        public ImageHolder(Context context) {
            root = LayoutInflater.from(context).inflate(R.layout.saturn__item_image_grid, null);
            imageView = (ImageView) root.findViewById(R.id.image);
            count = (TextView) root.findViewById(R.id.count);
        }

        public View getRoot() {
            return root;
        }

        public void setRoot(View root) {
            this.root = root;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        public TextView getCount() {
            return count;
        }

        public void setCount(TextView count) {
            this.count = count;
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    /**
     * Zero is a fully transparent colour, which removes the placeholder set in displayImages.
     * Failed or cancelled loads keep the placeholder.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view != null) {
            view.setBackgroundColor(0);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
