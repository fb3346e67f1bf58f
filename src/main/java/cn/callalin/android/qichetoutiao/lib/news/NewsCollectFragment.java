/*
 * Builds the collect list once, when the view is created, from the local article database. Each
 * collect record only carries an article id, so every one is joined to its stored article, and
 * only the id and title are copied into a list item. The layout's message view covers the empty
 * case. Otherwise the adapter and the click listener are set up together, so a tap always finds an
 * adapter.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.news.store.ArticleDbManager;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.UserCollectIdEntity;
import cn.callalin.android.qichetoutiao.lib.helper.ArticleHelper;

/**
 * 新闻收藏列表: the articles the user collected on this device, newest first.
 */
public class NewsCollectFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Set only when at least one collect was found; stays null otherwise.
     */
    private ArticleListAdapter adapter;

    public static NewsCollectFragment newInstance() {
        return new NewsCollectFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toutiao__fragment_fixed_article_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list);
        TextView messageView = (TextView) view.findViewById(R.id.message);
        List<ArticleListEntity> articles = loadCollects();
        if (articles.isEmpty()) {
            messageView.setText(R.string.toutiao__empty_collect);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
            adapter = new ArticleListAdapter(articles, false, "新闻收藏");
            listView.setAdapter(adapter);
            // The listener is registered only in this branch, so onItemClick never sees a null
            // adapter.
            listView.setOnItemClickListener(this);
        }
        return view;
    }

    /**
     * A collect whose article is not kept on the device has nothing to show and is left out.
     */
    private static List<ArticleListEntity> loadCollects() {
        List<ArticleListEntity> articles = new ArrayList<>();
        List<UserCollectIdEntity> collects = ArticleDbManager.getInstance().getCollectList();
        if (collects == null) {
            return articles;
        }
        // Walks the records from the end, so the order is reversed: stored [a, b, c] gives rows c,
        // b, a.
        for (int i = collects.size() - 1; i >= 0; i--) {
            ArticleEntity article = ArticleDbManager.getInstance().getArticle(collects.get(i).articleId);
            // A collect whose article is not stored locally yields no row.
            if (article == null) {
                continue;
            }
            // The item gets only the id and title; no other fields are filled.
            ArticleListEntity item = new ArticleListEntity();
            item.setArticleId(article.getArticleId());
            item.setTitle(article.getTitle());
            articles.add(item);
        }
        return articles;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as is as the adapter index, since the list has no header rows.
        ArticleHelper.openArticle(getContext(), adapter.getItem(position), "collect", "新闻收藏", -1, 0);
    }
}
