/*
 * Vertical list of a topic's images. display rebuilds its children from the given list, using
 * TopicImageAdapter only to create each item view. Tapping an item opens the photo viewer at that
 * item's position over the full list.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.activity.ShowPhotoActivity;
import cn.callalin.android.saturn.sdk.model.ImageData;
import cn.callalin.android.saturn.topic.detail.TopicImageAdapter;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import java.util.List;

public class TopicDetailMediaImageView extends LinearLayout implements BaseView {

    public TopicDetailMediaImageView(Context context) {
        super(context);
    }

    public TopicDetailMediaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDetailMediaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void display(final List<ImageData> imageList) {
        // On a null or empty list the view is hidden and returns early, leaving any earlier
        // children in place but invisible.
        if (CollectionUtils.isEmpty(imageList)) {
            setVisibility(View.GONE);
            return;
        }
        // Clearing first means repeated calls replace the images instead of adding more.
        removeAllViews();
        setVisibility(View.VISIBLE);

        TopicImageAdapter adapter = new TopicImageAdapter(getContext());
        adapter.getDataList().addAll(imageList);
        // The adapter is used only as a view factory, with a null convertView, so every item view
        // is newly created.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, this);
            // Copying i into a final local gives each click listener its own position: the third
            // image opens the viewer at index 2.
            final int index = i;
            LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                // Every item after the first gets a 5 dp top margin, converted to pixels, which
                // spaces out neighboring images.
                params.setMargins(0, DisplayUtils.getPxByDipReal(5), 0, 0);
            }
            addView(item, params);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer only launches while a current activity is registered; otherwise
                    // the tap does nothing.
                    if (CallalinConfig.getCurrentActivity() != null) {
                        ShowPhotoActivity.launchWithImages(index, imageList);
                    }
                }
            });
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
