/*
 * Fragment that shows one directory's articles. newInstance stores the directory id and an
 * optional car serial id as arguments. onCreateView inflates the list and message views and calls
 * load, which hands an ArticlesTask to ApiExecutor. The task fetches through FixedArticleListApi
 * and reports to showArticles or showMessage, but only while the fragment is still added. The
 * message view serves as loading text, as the empty or error notice and as a retry button; a null
 * adapter field is what marks that no list has been shown yet.
 */
package cn.callalin.android.qichetoutiao.lib.home;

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
import cn.callalin.android.qichetoutiao.lib.api.FixedArticleListApi;
import cn.callalin.android.qichetoutiao.lib.detail.H5Opener;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

/**
 * The articles of a directory, loaded once; a tap opens the article. An empty answer or a
 * failure shows a message, and a tap on it loads again.
 */
public class FixedArticleListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * These argument keys are shared by newInstance and load, so renaming only one of them loses
     * the value.
     */
    private static final String ARG_DIRECTORY_ID = "directoryId";
    private static final String ARG_CAR_SERIAL_ID = "carSerialId";

    private ListView listView;
    private TextView messageView;
    private ArticleListAdapter adapter;

    /**
     * The ids go into the arguments Bundle, so they come back when the framework recreates the
     * fragment. carSerialId may be null, which is what the buying-guide pager passes.
     */
    public static FixedArticleListFragment newInstance(long directoryId, String carSerialId) {
        FixedArticleListFragment fragment = new FixedArticleListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_DIRECTORY_ID, directoryId);
        args.putString(ARG_CAR_SERIAL_ID, carSerialId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toutiao__fragment_fixed_article_list, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        messageView = (TextView) view.findViewById(R.id.message);
        listView.setOnItemClickListener(this);
        messageView.setOnClickListener(this);
        // Loading starts on every view creation, so a view created again, for example from the
        // back stack, fetches again.
        load();
        return view;
    }

    private void load() {
        // The message view shows the loading text until the task answers.
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(R.string.toutiao__loading);
        // The arguments are read on every call, so a retry uses the same directory and serial id.
        ApiExecutor.execute(new ArticlesTask(this, getArguments().getLong(ARG_DIRECTORY_ID),
                getArguments().getString(ARG_CAR_SERIAL_ID)));
    }

    void showArticles(List<ArticleListEntity> articles) {
        // An empty result shows the empty message and leaves adapter unset, so a tap on the
        // message starts another load.
        if (CollectionUtils.isEmpty(articles)) {
            showMessage(R.string.toutiao__empty_articles);
            return;
        }
        messageView.setVisibility(View.GONE);
        // A new adapter replaces any earlier one. From here on, taps on the message view no longer
        // reload.
        adapter = new ArticleListAdapter(articles, false, null);
        listView.setAdapter(adapter);
    }

    /**
     * Used for both the empty text and the failure text. It makes the message visible but leaves
     * any current list adapter in place.
     */
    void showMessage(int messageId) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(messageId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List rows can only be tapped after showArticles has set the adapter. The address rule is
        // the same as in ArticleHelper.openArticle: navProtocol when present, else HOST +
        // "/article/" + id.
        ArticleListEntity article = adapter.getItem(position);
        H5Opener.open(StringUtils.isNotEmpty(article.navProtocol) ? article.navProtocol
                : BaseNewsApi.HOST + "/article/" + article.getArticleId());
    }

    @Override
    public void onClick(View v) {
        // Reloads only while no list has been shown.
        if (v == messageView && adapter == null) {
            load();
        }
    }

    /**
     * Static nested task that receives the fragment through super and reads it back with get(),
     * instead of being an inner class of the fragment.
     */
    private static class ArticlesTask extends ApiContextTask<FixedArticleListFragment, List<ArticleListEntity>> {
        private final long directoryId;
        private final String carSerialId;

        ArticlesTask(FixedArticleListFragment fragment, long directoryId, String carSerialId) {
            super(fragment);
            this.directoryId = directoryId;
            this.carSerialId = carSerialId;
        }

        @Override
        public List<ArticleListEntity> request() throws Exception {
            // Fetches the directory's articles with the ids copied when the task was built.
            return new FixedArticleListApi().getArticles(directoryId, carSerialId);
        }

        @Override
        public void onApiSuccess(List<ArticleListEntity> data) {
            // isAdded stops the task from touching views after the fragment was detached while the
            // request ran.
            if (get().isAdded()) {
                get().showArticles(data);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // The superclass handling runs first. The failure text then also acts as a retry
            // button if no list exists yet.
            super.onApiFailure(exception);
            if (get().isAdded()) {
                get().showMessage(R.string.toutiao__load_failed);
            }
        }
    }
}
