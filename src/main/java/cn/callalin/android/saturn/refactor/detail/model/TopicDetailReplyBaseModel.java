/*
 * Shared model for the reply guide on the topic detail screen. The constructor stores the data
 * service, then calls the subclass's createTips once and keeps that list for getHint. The model
 * also forwards list scroll positions to at most one listener. It reports whether red envelopes
 * should show, based on the global RedEnvelopeManager state.
 */
package cn.callalin.android.saturn.refactor.detail.model;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.refactor.detail.data.TopicDetailDataService;
import cn.callalin.android.saturn.utils.RedEnvelopeManager;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;
import java.util.Random;

public abstract class TopicDetailReplyBaseModel implements BaseModel{
    /**
     * One generator shared by all instances; nextInt(size) yields 0 to size minus 1, for example
     * 0, 1 or 2 when there are three tips.
     */
    private static final Random RANDOM = new Random();

    public TopicDetailReplyBaseModel(TopicDetailDataService dataService) {
        this.dataService = dataService;
        // createTips runs here, before any subclass constructor body, so its overrides see
        // subclass fields still unset.
        this.tips = createTips();
    }

    protected abstract List<String> createTips();
    private TopicDetailDataService dataService;
    public interface OnScrollListener{
        void onScroll(int firstVisibleItem, int visibleItemCount,
                      int totalItemCount,
                      int currentState,
                      int dy);
    }
    private OnScrollListener onScrollListener;

    /**
     * True unless RedEnvelopeManager reports red envelopes as hidden; the value is read fresh on
     * every call.
     */
    public boolean showRedEnvelope() {
        return !RedEnvelopeManager.getInstance().isRedEnvelopeHidden();
    }

    public void notifyScroll(int firstVisibleItem, int visibleItemCount,
                           int totalItemCount,
                           int currentState,
                           int dy) {
        // Scroll events arriving with no listener set are dropped.
        if (onScrollListener != null) {
            onScrollListener.onScroll(firstVisibleItem, visibleItemCount, totalItemCount, currentState, dy);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public TopicDetailDataService getDataService() {
        return dataService;
    }

    // Picks one of the tips at random, or null when there are none
    public String getHint(){
        return CollectionUtils.isEmpty(tips) ? null : tips.get(RANDOM.nextInt(tips.size()));
    }
    private final List<String> tips;
}
