/*
 * Reacts to favorite broadcasts by changing the favorable flag of the shown topic and asking the
 * presenter to refresh its favorite control. Only broadcasts whose topic id matches the current
 * topic have any effect.
 */
package saturn.topic.detail;

import receiver.FavorReceiver;

public class FavorChangeListener implements FavorReceiver.FavorListener {

    public final TopicDetailPresenter presenter;

    public FavorChangeListener(TopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAddFavor(long topicId) {
        // A broadcast may arrive while the common model is still null, in which case it is
        // skipped; ids of other topics are ignored too.
        if (presenter.commonModel != null
                && presenter.commonModel.topicData.getTopicId() == topicId) {
            presenter.commonModel.topicData.setFavorable(false);
            presenter.refreshFavor();
        }
    }

    @Override
    public void onRemoveFavor(long topicId) {
        if (presenter.commonModel != null
                && presenter.commonModel.topicData.getTopicId() == topicId) {
            presenter.commonModel.topicData.setFavorable(true);
            presenter.refreshFavor();
        }
    }
}
