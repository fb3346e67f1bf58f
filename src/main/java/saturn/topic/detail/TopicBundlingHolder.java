/*
 * Binds one bundled-item card: it sets the divider from the model's index, loads the item's image,
 * sets its title and attaches a click listener carrying this holder and the model.
 */
package saturn.topic.detail;

import android.view.View;

import cn.callalin.android.saturn.refactor.detail.model.TopicDetailBundlingViewModel;
import cn.callalin.android.saturn.refactor.detail.view.TopicDetailBundlingView;
import app.saturn.ui.ImageLoader;
import presenter.CardPresenter;

public class TopicBundlingHolder extends CardPresenter<TopicDetailBundlingView, TopicDetailBundlingViewModel> {

    public TopicBundlingHolder(TopicDetailBundlingView view) {
        super(view);
    }

    @Override
    public void bind(TopicDetailBundlingViewModel bundlingViewModel) {
        // A null model, or one without bundling data, leaves the card as its last bind set it.
        if (bundlingViewModel == null || bundlingViewModel.bundlingData == null) {
            return;
        }
        // Only index 1 hides the divider; index 0 or 2 shows it.
        if (bundlingViewModel.index == 1) {
            view.divider.setVisibility(View.GONE);
        } else {
            view.divider.setVisibility(View.VISIBLE);
        }

        ImageLoader.displayImage(view.imageIv, bundlingViewModel.bundlingData.imageUrl);
        view.titleTv.setText(bundlingViewModel.bundlingData.title);
        // A fresh listener is attached on every bind, so a click acts on the current model rather
        // than an earlier one.
        view.setOnClickListener(new TopicBundlingClickListener(this, bundlingViewModel));
    }
}
