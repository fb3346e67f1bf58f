/*
 * Fills the name, time and location of a TopicTitleView from one model, hiding the parts the model
 * leaves empty.
 */
package cn.callalin.android.saturn.presenter;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.TimeUtils;
import cn.callalin.android.saturn.model.TopicUserNameTitleModel;
import cn.callalin.android.saturn.view.TopicTitleView;

/**
 * The line above a topic or reply: the author's name, how long ago and where.
 */
public class TopicTitlePresenter {
    private final TopicTitleView view;

    public TopicTitlePresenter(TopicTitleView view) {
        this.view = view;
    }

    public void bind(TopicUserNameTitleModel model) {
        // The separate name model wins over the user's name; with neither, the name is cleared to
        // null.
        String name = model.getUserNameModel() != null ? model.getUserNameModel().getName()
                : (model.getUser() != null ? model.getUser().getName() : null);
        view.getNameView().getNameTextView().setText(name);
        // A show time of 0 or below hides the time instead of formatting it against now.
        if (model.getShowTime() > 0) {
            view.getTimeTextView().setVisibility(View.VISIBLE);
            view.getTimeTextView().setText(TimeUtils.formatFromNow(model.getShowTime(), System.currentTimeMillis()));
        } else {
            view.getTimeTextView().setVisibility(View.GONE);
        }
        // A null or empty location hides the location view.
        if (StringUtils.isNotEmpty(model.getLocation())) {
            view.getLocationView().setVisibility(View.VISIBLE);
            view.getLocationView().setText(model.getLocation());
        } else {
            view.getLocationView().setVisibility(View.GONE);
        }
    }
}
