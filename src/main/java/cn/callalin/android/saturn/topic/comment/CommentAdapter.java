/*
 * List adapter for a topic detail page that maps one flat position range onto headers, then
 * comment rows, then footers. Header and footer views are returned as stored, while comment rows
 * reuse CommentCommonView and are bound with the shared callback and the current topic. init and
 * release register and unregister with SaturnEventBus, and a best-answer event rewrites the
 * topic's ask data and redraws. Changes made through getDataList or removeComment need a
 * notifyDataSetChanged from the caller.
 */
package cn.callalin.android.saturn.topic.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.event.SetBestCommentEvent;
import com.alibaba.fastjson.JSON;

/**
 * The replies of a topic's detail page, with the page's header views (the topic, hot topics, hot
 * replies) above them and footer views below, each kept as it is. A reply made the best answer
 * shows as such at once.
 */
public class CommentAdapter extends BaseAdapter {
    private static final int TYPE_COMMENT = 0;
    /** Headers and footers: each position always shows its own view, whatever view is offered. */
    private static final int TYPE_FIXED = 1;

    private final Context context;
    private final CommentView.CommentViewCallback callback;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /**
     * The owned list handed out by getDataList; changes made through it appear at the next
     * notifyDataSetChanged.
     */
    private final List<CommentListJsonData> dataList = new ArrayList<>();
    /**
     * May stay null; best-answer events are then ignored and rows are bound with a null topic.
     */
    private TopicDetailJsonData topicDetailJsonData;

    public CommentAdapter(Context context, CommentView.CommentViewCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void init() {
        SaturnEventBus.register(this);
    }

    public void release() {
        SaturnEventBus.unregister(this);
    }

    /** The ask's best answer changed: its row and the others are drawn again. */
    public void onEventMainThread(SetBestCommentEvent event) {
        if (topicDetailJsonData == null || event.getComment() == null) {
            return;
        }
        // When the extra data gives no TopicAskExtraJsonData, from returns null and the event
        // changes nothing.
        TopicAskExtraJsonData extra = TopicAskExtraJsonData.from(topicDetailJsonData.getExtraData());
        if (extra != null) {
            extra.setBestCommentId(event.getComment().getCommentId());
            // The new id is written back as JSON into the topic itself, so every row bound
            // afterwards reads the new best answer from that same object.
            topicDetailJsonData.setExtraData(JSON.toJSONString(extra));
            notifyDataSetChanged();
        }
    }

    public void addHeaderView(View view) {
        // A view that is already present is ignored, so adding it twice leaves one header and
        // causes no extra redraw.
        if (!headers.contains(view)) {
            headers.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        if (headers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
            notifyDataSetChanged();
        }
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public List<CommentListJsonData> getDataList() {
        return dataList;
    }

    public void setTopicDetailJsonData(TopicDetailJsonData topicDetailJsonData) {
        this.topicDetailJsonData = topicDetailJsonData;
        notifyDataSetChanged();
    }

    /**
     * Removes every row with that id, not only the first, and does not notify; the caller must
     * call notifyDataSetChanged to refresh.
     */
    public void removeComment(long commentId) {
        Iterator<CommentListJsonData> it = dataList.iterator();
        while (it.hasNext()) {
            if (it.next().getCommentId() == commentId) {
                it.remove();
            }
        }
    }

    @Override
    public int getCount() {
        return headers.size() + dataList.size() + footers.size();
    }

    @Override
    public Object getItem(int position) {
        // Header and footer positions give null, so callers must check before casting.
        int index = position - headers.size();
        if (index >= 0 && index < dataList.size()) {
            return dataList.get(index);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - headers.size();
        // Headers and footers share TYPE_FIXED, so the list may offer a recycled header for a
        // footer; getView ignores convertView for those positions.
        return index >= 0 && index < dataList.size() ? TYPE_COMMENT : TYPE_FIXED;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < headers.size()) {
            return headers.get(position);
        }
        int index = position - headers.size();
        // Example: 2 headers and 3 replies put position 6 at index 4, which is footer 4 - 3 = 1.
        if (index >= dataList.size()) {
            return footers.get(index - dataList.size());
        }
        CommentCommonView view = convertView instanceof CommentCommonView
                ? (CommentCommonView) convertView : new CommentCommonView(context);
        // Callback and topic are set on every bind because a recycled view may still hold those of
        // an earlier row.
        view.setCommentViewCallback(callback);
        view.setTopicDetailJsonData(topicDetailJsonData);
        view.bindView(index, dataList.get(index), parent);
        return view;
    }
}
