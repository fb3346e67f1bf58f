/*
 * Drives a reply panel for any ReplyView and reply model pair. Bind sets the hint when one exists,
 * installs the click listener, gives the model a scroll listener, and shows or hides the red
 * envelope badge. The presenter also tracks whether the parent container is shown or hidden, and
 * changes that mode only through animated transitions.
 */
package saturn.topic.detail;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailReplyBaseModel;

import reply.ReplyView;
import cn.callalin.android.core.utils.StringUtils;
import mvp.CardPresenter;

public class ReplyBasePresenter<V extends ReplyView, M extends TopicDetailReplyBaseModel>
        extends CardPresenter<V, M> {
    /**
     * Values of mode; the panel starts in MODE_SHOWN.
     */
    public static final int MODE_SHOWN = 0;
    public static final int MODE_HIDDEN = 1;

    /**
     * All three animations are loaded once per presenter from the global context and reused on
     * every bind.
     */
    public final Animation showReplyAnim;
    public final Animation hideReplyAnim;
    public final Animation redEnvelopeAnim;
    /**
     * The container that the show and hide animations move, which is separate from the bound view.
     */
    public final View parent;
    public int mode = MODE_SHOWN;

    public ReplyBasePresenter(V view, View parent) {
        super(view);
        this.parent = parent;

        showReplyAnim = AnimationUtils.loadAnimation(CallalinConfig.getContext(), R.anim.saturn__anim_topic_detail_show_reply);
        hideReplyAnim = AnimationUtils.loadAnimation(CallalinConfig.getContext(), R.anim.saturn__anim_topic_detail_hide_reply);
        redEnvelopeAnim = AnimationUtils.loadAnimation(CallalinConfig.getContext(), R.anim.saturn__anim_red_envelope);
    }

    /**
     * The animation starts only when the mode actually changes, and the mode is updated right
     * after, so a repeated call is a no-op.
     */
    private void hideReply() {
        if (mode != MODE_HIDDEN) {
            parent.startAnimation(hideReplyAnim);
            mode = MODE_HIDDEN;
        }
    }

    private void showReply() {
        if (mode != MODE_SHOWN) {
            parent.startAnimation(showReplyAnim);
            mode = MODE_SHOWN;
        }
    }

    @Override
    public void bind(final M model) {
        String hint = model.getHint();
        // A null or empty hint leaves the hint the view already had.
        if (StringUtils.isNotEmpty(hint)) {
            view.getInput().setHint(hint);
        }
        view.getInput().setOnClickListener(new ReplyBaseClickListener(this, model));
        // Each bind hands the model a new listener tied to this presenter.
        model.setOnScrollListener(new ReplyScrollListener(this));
        bindRedEnvelope(model);
    }

    public void bindRedEnvelope(M model) {
        if (model.showRedEnvelope()) {
            view.getRedEnvelope().setVisibility(View.VISIBLE);
            view.getRedEnvelope().startAnimation(redEnvelopeAnim);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // when the badge toggles.
            view.getRedEnvelope().setVisibility(View.INVISIBLE);
        }
    }
}
