/*
 * bind rebuilds the tag row from scratch: it clears the view, then inflates one label per tag in
 * list order and adds it. Each label's click first tells the optional listener, then always opens
 * the tag detail activity with the tag's id, so the listener cannot stop the navigation.
 */
package cn.callalin.android.saturn.newly.channel.mvp.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.channel.mvp.model.ChannelTagModel;
import cn.callalin.android.saturn.newly.channel.mvp.model.ChannelTagModelList;
import cn.callalin.android.saturn.newly.channel.mvp.views.TopicTagViewImpl;
import cn.callalin.android.saturn.topiclist.activity.ChannelTagDetailActivity;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * Shows a topic's tags, one label each; a tapped label is told to the listener and opens the
 * tag's topics.
 */
public class ChannelTagPresenter extends BasePresenter<TopicTagViewImpl, ChannelTagModelList> {

    public interface OnTagClickListener {
        void onClick(ChannelTagModel model);
    }

    /**
     * Read when a label is clicked, so a listener set after bind still applies.
     */
    private OnTagClickListener onTagClickListener;

    public ChannelTagPresenter(TopicTagViewImpl view) {
        super(view);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    public void bind(ChannelTagModelList model) {
        // Clearing first stops labels from piling up on rebinding. A null model leaves the row
        // empty.
        view.removeAllViews();
        if (model == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        for (final ChannelTagModel tag : model.getTagList()) {
            // Inflated with the row as parent but not attached, so the row's layout params apply;
            // addView attaches it below.
            TextView label = (TextView) inflater.inflate(R.layout.saturn__view_topic_tag_label, view, false);
            label.setText(tag.getTagName());
            // Only the tag of the list the topic is shown in is drawn selected.
            label.setSelected(tag.isSelected());
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onClick(tag);
                    }
                    ChannelTagDetailActivity.launch(v.getContext(), tag.getTagId());
                }
            });
            view.addView(label);
        }
    }
}
