/*
 * Feeds a list one ImageView per picture of a topic, each stretched to the screen's width with a
 * height that keeps the picture's width-to-height ratio. Callers fill the list returned by
 * getDataList and then notify the adapter. For each row, getView picks the detail picture, or the
 * list picture when there is no detail one, sizes the view from it and hands its url to the image
 * loader.
 */
package cn.callalin.android.saturn.topic.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.callalin.android.saturn.sdk.model.ImageData;
import cn.callalin.android.saturn.sdk.model.ImageListJsonData;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.ImageUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a topic at full width, one under the other: each keeps the shape of its detail
 * picture.
 */
public class TopicImageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Owned by the adapter and handed out as is, so changes made through getDataList show once the
     * adapter is notified.
     */
    private final List<ImageData> dataList = new ArrayList<>();

    public TopicImageAdapter(Context context) {
        this.context = context;
    }

    public List<ImageData> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ImageData getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is an ImageView, which every row this adapter
        // makes is.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        ImageListJsonData image = imageOf(getItem(position));
        if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
            // The height follows the picture's shape at the screen's width.
            int width = DisplayUtils.getDisplayMetrics().widthPixels;
            // Example: on a 1080-pixel-wide screen an 800 by 600 picture gets 1080 * 600 / 800 =
            // 810 pixels. A zero width or height is skipped by the check above, so there is no
            // division by zero.
            imageView.setMinimumHeight(width * image.getHeight() / image.getWidth());
        }
        ImageUtils2.displayImage(imageView, image == null ? null : image.getUrl());
        return imageView;
    }

    /** The detail picture, or the list picture when there is no detail one. */
    private static ImageListJsonData imageOf(ImageData data) {
        if (data == null) {
            return null;
        }
        return data.getDetail() != null ? data.getDetail() : data.getList();
    }
}
