/*
 * Turns a list of topic item models into ListView rows. Topic models go into a reused or new
 * TopicViewFrame, drawn with one shared config that holds the club flag and the page name. Every
 * other model shares a plain TextView row type, filled either as a text line or as a tag line that
 * opens the tag's page when tapped. getItemViewType and getView use the same instanceof test, so a
 * recycled view always matches its row kind.
 */
package topiclist;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseListAdapter;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;
import cn.callalin.android.saturn.topiclist.activity.ChannelTagDetailActivity;
import cn.callalin.android.saturn.topiclist.mvp.model.TagInfoViewModel;
import cn.callalin.android.saturn.topiclist.mvp.model.TextItemViewModel;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicListCommonViewModel;

/**
 * The rows of a tag's topic list: a topic (and its kinds) as a {@link TopicViewFrame}, a text row
 * (a list's title) as its text, a tag as its name and counts, opening the tag's page.
 */
public class TopicListAdapter extends BaseListAdapter<TopicItemViewModel> {

    private static final int TYPE_TOPIC = 0;
    private static final int TYPE_TEXT = 1;

    /**
     * Set once in the constructor and passed to every topic frame, so all topic rows share the
     * same club and page settings.
     */
    private final TopicViewFrame.Config config = new TopicViewFrame.Config();

    /**
     * @param showClub whether a topic row names its club
     * @param pageName the page the rows are on, for the rows' statistics (may be null)
     */
    public TopicListAdapter(boolean showClub, String pageName) {
        config.setShowClub(showClub);
        config.setPageName(pageName);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Text rows and tag rows both answer TYPE_TEXT, so the two types that getViewTypeCount
        // reports are enough.
        return getItem(position) instanceof TopicListCommonViewModel ? TYPE_TOPIC : TYPE_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicItemViewModel item = getItem(position);
        if (item instanceof TopicListCommonViewModel) {
            TopicViewFrame frame = convertView instanceof TopicViewFrame ? (TopicViewFrame) convertView
                    : new TopicViewFrame(parent.getContext());
            frame.update(((TopicListCommonViewModel) item).topicData, null, config);
            return frame;
        }
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // A recycled TextView may have been a tag row, so its padding is set again and its click
        // listener is cleared before filling; only tag rows set a new listener.
        int padding = DensityUtils.dip2px(15);
        textView.setPadding(padding, padding, padding, padding);
        textView.setOnClickListener(null);
        if (item instanceof TextItemViewModel) {
            TextItemViewModel text = (TextItemViewModel) item;
            textView.setText(text.text);
            // The model's size is applied in pixels, not in scaled points.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.textSize);
            textView.setTextColor(text.textColor);
        } else if (item instanceof TagInfoViewModel) {
            final TagInfoViewModel tag = (TagInfoViewModel) item;
            textView.setText(parent.getContext().getString(R.string.communityrest__tag_row, tag.name, tag.topicCount, tag.userCount));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelTagDetailActivity.launch(v.getContext(), tag.tagId);
                }
            });
        }
        return textView;
    }
}
