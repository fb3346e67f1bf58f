/*
 * Standalone publish button that builds its own size, image and background in code and opens
 * PublishDialog with the tags set on it. Unlike the channel buttons, it passes a channel id of 0
 * together with the tag list.
 */
package cn.callalin.android.saturn.newly.channel.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.topic.widget.PublishDialog;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.List;

public class TagPublishButton extends ImageView {

    private List<TagDetailJsonData> tags;

    public TagPublishButton(Context context) {
        super(context);
        init();
    }

    public TagPublishButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagPublishButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // getDimension returns pixels as a float and the cast truncates, e.g. 52.5 px becomes 52.
        // The same value is used for width and height, giving a square button.
        int size = (int) getResources().getDimension(R.dimen.saturn__publish_image_button_size);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
        setScaleType(ScaleType.CENTER_INSIDE);
        setImageResource(R.drawable.saturn__channel_show_menu);
        setBackgroundResource(R.drawable.saturn__channel_publish_button_bg);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishMenu();
            }
        });
    }

    public void showPublishMenu() {
        Activity activity = AppConfig.getCurrentActivity();
        if (activity != null) {
            // tags is passed as stored and is null if setTags was never called; with no current
            // activity nothing is shown.
            PublishDialog dialog = new PublishDialog(activity, 0L, false, tags);
            dialog.show();
        }
    }

    public List<TagDetailJsonData> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list reach the next dialog.
     */
    public void setTags(List<TagDetailJsonData> tags) {
        this.tags = tags;
    }
}
