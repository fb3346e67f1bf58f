/*
 * Extends the common topic holder with three optional media sections (audio, video and image),
 * each driven by its own presenter, which is built once from the matching child view. On bind, the
 * common part is bound first. Each section is then bound only when its model is present, and shown
 * or hidden to match.
 */
package saturn.topic.detail;

import android.view.View;

import cn.callalin.android.saturn.refactor.detail.model.TopicDetailCommonMediaViewModel;
import cn.callalin.android.saturn.refactor.detail.view.TopicDetailCommonView;
import extra.AudioExtraPresenter;
import extra.ExtraPresenter;
import extra.VideoExtraPresenter;

public class CommonMediaHolder extends TopicCommonHolder<TopicDetailCommonView, TopicDetailCommonMediaViewModel> {

    public ExtraPresenter audioPresenter;
    public ImagePresenter imagePresenter;
    public VideoExtraPresenter videoPresenter;

    public CommonMediaHolder(TopicDetailCommonView view) {
        super(view);
        // The presenters are reused across binds, so a section whose model is null keeps its last
        // content but is hidden below.
        audioPresenter = new AudioExtraPresenter(view.getAudio());
        videoPresenter = new VideoExtraPresenter(view.getVideo());
        imagePresenter = new ImagePresenter(view.getImage());
    }

    @Override
    public void bind(TopicDetailCommonMediaViewModel mediaViewModel) {
        // The parent bind runs before the null check, so it also receives null models; the media
        // sections are left untouched in that case.
        super.bind(mediaViewModel);
        if (mediaViewModel == null) {
            return;
        }

        if (mediaViewModel.audioModel != null) {
            audioPresenter.bind(mediaViewModel.audioModel);
        }
        // Visibility is set whether or not binding happened; for example, a model with only an
        // image shows the image and hides the audio and video views.
        view.getAudio().setVisibility(mediaViewModel.audioModel == null ? View.GONE : View.VISIBLE);

        if (mediaViewModel.videoModel != null) {
            videoPresenter.bind(mediaViewModel.videoModel);
        }
        view.getVideo().setVisibility(mediaViewModel.videoModel == null ? View.GONE : View.VISIBLE);

        if (mediaViewModel.imageModel != null) {
            imagePresenter.bind(mediaViewModel.imageModel);
        }
        view.getImage().setVisibility(mediaViewModel.imageModel == null ? View.GONE : View.VISIBLE);
    }
}
