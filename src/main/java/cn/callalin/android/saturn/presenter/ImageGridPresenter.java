/*
 * Fills a GridImageViewImpl from a model's image list. It shows at most the view's maximum number
 * of cells, and can report how many images did not fit.
 */
package cn.callalin.android.saturn.presenter;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.ShowPhotoActivity;
import cn.callalin.android.saturn.model.ImageVideoModel;
import cn.callalin.android.saturn.sdk.model.ImageData;
import cn.callalin.android.saturn.topic.view.GridImageViewImpl;
import cn.callalin.android.saturn.utils.ImageUtils2;

/**
 * Fills the small image grid of a topic; a tap opens the photo viewer at that image.
 */
public class ImageGridPresenter {
    private final GridImageViewImpl view;

    public ImageGridPresenter(GridImageViewImpl view) {
        this.view = view;
    }

    public void bind(ImageVideoModel model) {
        final List<ImageData> images = model.getDataList();
        // A null or empty list clears the old cells and hides the grid, so a recycled view shows
        // nothing stale.
        if (CollectionUtils.isEmpty(images)) {
            view.removeAllViews();
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Example: 12 images and a maximum of 9 give 9 cells, and showMoreCount receives 3.
        int count = Math.min(images.size(), view.getMaxViewCount());
        ImageView[] cells = view.createCells(count);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageUtils2.displayImage(cells[i], images.get(i).getList().getUrl(), R.drawable.saturn__generic_image_default);
            cells[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole list, so the viewer can page on to images that got no cell.
                    ShowPhotoActivity.launchWithImages(index, images);
                }
            });
        }
        if (model.isShowImageCount()) {
            view.showMoreCount(images.size() - count);
        }
    }
}
