/*
 * Updates the photo viewer for a newly shown page. It stores the position, sets the indicator
 * text, then configures the action view from the photo at that position. A photo with a comment id
 * gets a view-reply action. One with only a topic id gets a view-topic action plus an async event.
 * One with neither has the action hidden.
 */
package topic.photo;

import android.view.View;

import cn.callalin.android.saturn.activity.ShowPhotoActivity;

import cn.callalin.android.saturn.utils.EventStatistics;
import cn.callalin.android.core.utils.CollectionUtils;

import java.util.concurrent.Callable;

public class PhotoPageUpdater implements Runnable {

    public final int position;
    public final ShowPhotoActivity activity;

    public PhotoPageUpdater(ShowPhotoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        ShowPhotoActivity.setCurrentPosition(activity, position);
        // Position is zero-based, so the third photo of five reads 3/5; the total comes from
        // getPhotoCount, not the list size.
        ShowPhotoActivity.getIndicatorView(activity).setText((position + 1) + "/" + ShowPhotoActivity.getPhotoCount(activity));
        // A position at or past the list end, such as 5 with five photos, keeps the action's space
        // but makes it invisible.
        if (position >= ShowPhotoActivity.getPhotoList(activity).size()) {
            ShowPhotoActivity.getActionView(activity).setVisibility(View.INVISIBLE);
            return;
        }

        if (CollectionUtils.isNotEmpty(ShowPhotoActivity.getPhotoList(activity)) && position < ShowPhotoActivity.getPhotoList(activity).size()) {
            ShowPhotoActivity.PhotoData photoData = ShowPhotoActivity.getPhotoList(activity).get(position);
            ShowPhotoActivity.getActionView(activity).setVisibility(View.VISIBLE);
            // The comment id is checked first, so a photo with both ids gets the reply action.
            if (photoData.getCommentId() > 0) {
                ShowPhotoActivity.getActionView(activity).setText("查看回复");
                ShowPhotoActivity.getActionView(activity).setOnClickListener(new PhotoCommentClickListener(this, photoData));
            } else if (photoData.getTopicId() > 0) {
                ShowPhotoActivity.getActionView(activity).setText("查看话题");
                ShowPhotoActivity.getActionView(activity).setOnClickListener(new PhotoTopicClickListener(this, photoData));
                // Event errors are printed and swallowed, leaving the action view configured.
                try {
                    EventStatistics.onEventAsync("大图-查看话题", new Callable[]{new TopicStatParams(this, photoData.getTopicId())});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ShowPhotoActivity.getActionView(activity).setVisibility(View.GONE);
            }
        } else {
            ShowPhotoActivity.getActionView(activity).setVisibility(View.GONE);
        }
    }
}
