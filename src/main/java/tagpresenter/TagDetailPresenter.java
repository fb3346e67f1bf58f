/*
 * A RecyclerView adapter that draws every row as a TopicViewFrame from the topic data of its
 * model. It also implements ListAdapterInterface, so list code can read and swap its rows through
 * getData and setData.
 */
package tagpresenter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.saturn.topic.view.TopicViewFrame;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import list.ListAdapterInterface;

/**
 * The rows of a tag's detail page: each topic as a {@link TopicViewFrame}.
 */
public class TagDetailPresenter extends RecyclerView.Adapter<TagDetailPresenter.TopicHolder>
        implements ListAdapterInterface<BaseModel> {

    /**
     * One config shared by all rows.
     */
    private final TopicViewFrame.Config config = new TopicViewFrame.Config();
    private List<BaseModel> data = new ArrayList<>();

    @Override
    public List<BaseModel> getData() {
        return data;
    }

    @Override
    public void setData(List<BaseModel> data) {
        // Keeps the caller's list itself, with null becoming empty; it calls no notify method, so
        // the view changes only when the caller notifies it.
        this.data = data == null ? new ArrayList<BaseModel>() : data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Full width, with height from the content.
        TopicViewFrame frame = new TopicViewFrame(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TopicHolder(frame);
    }

    /**
     * Every row must be a TopicListCommonViewModel, since the bind casts it; one view type serves
     * all rows.
     */
    @Override
    public void onBindViewHolder(TopicHolder holder, int position) {
        ((TopicViewFrame) holder.itemView).update(((TopicListCommonViewModel) data.get(position)).topicData, null, config);
    }

    static class TopicHolder extends RecyclerView.ViewHolder {
        TopicHolder(TopicViewFrame frame) {
            super(frame);
        }
    }
}
