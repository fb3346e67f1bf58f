/*
 * Fills a TopicSimplePkView from one vote topic. The topic's extra data is parsed as JSON into
 * CarVoteData for the two cars, and its tag list fills the view's tag slots in order. A click
 * opens the topic's detail page.
 */
package cn.callalin.android.saturn.topiclist.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.List;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.api.data.topic.CarVote;
import cn.callalin.android.saturn.api.data.topic.CarVoteData;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.topic.detail.Params;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.saturn.topiclist.mvp.view.TopicSimplePkView;

/**
 * Binds a vote topic to the small PK card: its first two cars' logos and names, its tags in the
 * tag slots (a slot without a tag is hidden); a tap opens the topic.
 */
public class TopicSimplePkPresenter {
    private final TopicSimplePkView view;

    public TopicSimplePkPresenter(TopicSimplePkView view) {
        this.view = view;
    }

    public void bind(final TopicListJsonData topic) {
        // The extra data is parsed with fastjson on every bind, on the calling thread.
        CarVoteData voteData = JSON.parseObject(topic.getExtraData(), CarVoteData.class);
        List<CarVote> cars = voteData == null ? null : voteData.getCarVoteOptionList();
        // With fewer than two options the car logos and names are not set at all; any option after
        // the second is ignored.
        if (cars != null && cars.size() >= 2) {
            view.getCarLogoView1().displayImage(cars.get(0).getCarLogo(), R.drawable.saturn__car_placeholder);
            view.getCarNameView1().setText(cars.get(0).getCarName());
            view.getCarLogoView2().displayImage(cars.get(1).getCarLogo(), R.drawable.saturn__car_placeholder);
            view.getCarNameView2().setText(cars.get(1).getCarName());
        }
        List<TagDetailJsonData> tags = topic.getTagList();
        // Slots past the tag count are hidden: three slots and one tag show slot 0 and hide slots
        // 1 and 2. Tags beyond the number of slots are not shown.
        for (int i = 0; i < view.getTagViews().size(); i++) {
            TextView tagView = view.getTagViews().get(i);
            if (tags != null && i < tags.size()) {
                tagView.setText(tags.get(i).getTagName());
                tagView.setVisibility(View.VISIBLE);
            } else {
                tagView.setVisibility(View.GONE);
            }
        }
        // Replaced on every bind, like the car and tag views.
        view.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicDetailActivity.launch(v.getContext(), new Params(topic.getTopicType(), topic.getTopicId(), 0L));
            }
        });
    }
}
