/*
 * Shows the articles of one topic and feeds the host activity, which must implement Callback, its
 * title and share values. onCreateView shows the loading text and calls refresh, which runs a
 * TopicTask on ApiExecutor. On success showTopic fills the host and either the list or the empty
 * message. The adapter field doubles as a "list is shown" flag: a tap on the message reloads only
 * while it is null, and a failure shows its message only while it is null.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.api.BaseNewsApi;
import cn.callalin.android.qichetoutiao.lib.api.TopicsApi;
import cn.callalin.android.qichetoutiao.lib.detail.H5Opener;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.TopicEntity;

/**
 * The articles of a news topic; the host gets the topic's title and what it shares. A pull on the
 * host loads again; an empty topic or a failure shows a message, a tap on it loads again.
 */
public class TopicsFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String ARG_TOPIC_ID = "topicId";
    private static final String ARG_ARTICLE_ID = "articleId";

    public ListView listView;
    public ArticleListAdapter adapter;
    private TextView messageView;
    private Callback callback;

    public static TopicsFragment newInstance(String topicId, long articleId) {
        TopicsFragment fragment = new TopicsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TOPIC_ID, topicId);
        args.putLong(ARG_ARTICLE_ID, articleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Callback; any other context makes this cast throw
        // ClassCastException.
        callback = (Callback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toutiao__fragment_fixed_article_list, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        messageView = (TextView) view.findViewById(R.id.message);
        listView.setOnItemClickListener(this);
        messageView.setOnClickListener(this);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(R.string.toutiao__loading);
        refresh();
        return view;
    }

    public void refresh() {
        // The topic id is read from the arguments on every call, so refresh works for the
        // fragment's whole life.
        ApiExecutor.execute(new TopicTask(this, getArguments().getString(ARG_TOPIC_ID)));
    }

    void showTopic(TopicEntity topic) {
        // The title and share values are set even when the topic has no articles.
        callback.setTitleText(topic.title);
        callback.setShareParams(topic.title, topic.description, getArguments().getString(ARG_TOPIC_ID));
        if (CollectionUtils.isEmpty(topic.itemList)) {
            // Clearing the adapter marks that no list is shown, which re-enables tap-to-reload and
            // failure messages.
            adapter = null;
            listView.setAdapter(null);
            showMessage(R.string.toutiao__empty_articles);
            callback.onEmptyData();
            return;
        }
        messageView.setVisibility(View.GONE);
        adapter = new ArticleListAdapter(topic.itemList, false, null);
        listView.setAdapter(adapter);
    }

    void showMessage(int messageId) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(messageId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleListEntity article = adapter.getItem(position);
        // The same URL rule as the search results: a non-empty navProtocol, else the host plus
        // "/article/" plus the id.
        H5Opener.open(StringUtils.isNotEmpty(article.navProtocol) ? article.navProtocol
                : BaseNewsApi.HOST + "/article/" + article.getArticleId());
    }

    @Override
    public void onClick(View v) {
        // Once a list is shown, taps on the message are ignored.
        if (v == messageView && adapter == null) {
            messageView.setText(R.string.toutiao__loading);
            refresh();
        }
    }

    /**
     * The screen that shows the topic.
     */
    public interface Callback {
        void showTopicsFragment();

        void onEmptyData();

        void setTitleText(String title);

        void setShareParams(String title, String desc, String id);
    }

    /**
     * Fetches the topic by id in the background and hands it to the fragment only while it is
     * still added.
     */
    private static class TopicTask extends ApiContextTask<TopicsFragment, TopicEntity> {
        private final String topicId;

        TopicTask(TopicsFragment fragment, String topicId) {
            super(fragment);
            this.topicId = topicId;
        }

        @Override
        public TopicEntity request() throws Exception {
            return new TopicsApi().getTopic(topicId);
        }

        @Override
        public void onApiSuccess(TopicEntity data) {
            if (get().isAdded()) {
                get().showTopic(data);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            // A failed refresh keeps a list that is already shown; the failure text appears only
            // when there is nothing on screen.
            if (get().isAdded() && get().adapter == null) {
                get().showMessage(R.string.toutiao__load_failed);
            }
        }
    }
}
