package topic.photo;

import android.view.View;

import cn.callalin.android.saturn.activity.ShowPhotoActivity;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailParams;
import saturn.events.SaturnEvents;
import navigation.TopicNavigator;

/**
 * Click handler for the "view topic" action on a photo page. The pageUpdater is kept but never
 * read here.
 */
public class PhotoTopicClickListener implements View.OnClickListener {

    public final ShowPhotoActivity.PhotoData photoData;
    public final PhotoPageUpdater pageUpdater;

    public PhotoTopicClickListener(PhotoPageUpdater pageUpdater, ShowPhotoActivity.PhotoData photoData) {
        this.pageUpdater = pageUpdater;
        this.photoData = photoData;
    }

    @Override
    public void onClick(View v) {
        // The second argument is passed as 0L.
        TopicNavigator.openTopicDetail(new TopicDetailParams(photoData.getTopicId(), 0L));
        SaturnEvents.onEvent("大图－查看话题");
    }
}
