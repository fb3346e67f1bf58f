/*
 * Lists the goods a keyword search returns, and shows recommended goods when the search yields
 * nothing. onCreate reads the keyword from the intent, wires the back button and runs the search
 * through ApiExecutor. Both the success and the failure callback end in showResults, which treats
 * a failure like an empty list. Only in that empty case does loadRecommend start a second request,
 * whose goods fill a separate layout below the empty notice.
 */
package cn.callalin.calmetec.tbk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.tbk.model.GoodsEntity;
import cn.callalin.calmetec.tbk.model.GoodsModel;
import cn.callalin.calmetec.tbk.view.GoodsItemViewInSearchRecomend;
import cn.callalin.calmetec.tbk.view.GoodsItemViewInSearchResult;
import repo.GoodsRepository;

/**
 * The goods found by a keyword; when none are found, the flash sale's goods are recommended.
 */
public class TbkSearchActivity extends CallalinActivity {

    public static final String EXTRA_KEYWORD = "keyword";
    /**
     * The single shared instance, so callers write TbkSearchActivity.Companion.launch(...); the
     * private constructor keeps it the only one.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void launch(Context context, String keyword) {
            Intent intent = new Intent(context, TbkSearchActivity.class);
            intent.putExtra(EXTRA_KEYWORD, keyword);
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK; an Activity context reuses its own task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private LinearLayout resultLayout;
    private TextView emptyView;
    private LinearLayout recommendLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_tbk_search);
        // This is null when the activity is started without Companion.launch; the value goes
        // unchanged to the title view and to the search.
        final String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        ((TextView) findViewById(R.id.tv_search_keyword)).setText(keyword);
        findViewById(R.id.tv_search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resultLayout = (LinearLayout) findViewById(R.id.ll_search_results);
        emptyView = (TextView) findViewById(R.id.tv_search_empty);
        recommendLayout = (LinearLayout) findViewById(R.id.ll_search_recommend);
        ApiExecutor.execute(new ApiCallback<List<GoodsEntity>>() {
            @Override
            public List<GoodsEntity> request() throws Exception {
                return new GoodsRepository().search(keyword);
            }

            @Override
            public void onApiSuccess(List<GoodsEntity> data) {
                showResults(data);
            }

            @Override
            public void onApiFailure(Exception exception) {
                // A failed search is shown like an empty one, so the user sees the empty notice
                // and recommendations rather than an error.
                showResults(null);
            }
        });
    }

    private void showResults(List<GoodsEntity> goods) {
        // The callback can arrive after the user has left, so a finishing activity skips all view
        // work.
        if (isFinishing()) {
            return;
        }
        // Old rows are cleared first so that another call never stacks duplicates.
        resultLayout.removeAllViews();
        if (goods == null || goods.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            loadRecommend();
            return;
        }
        emptyView.setVisibility(View.GONE);
        for (GoodsEntity item : goods) {
            GoodsItemViewInSearchResult itemView = new GoodsItemViewInSearchResult(this);
            itemView.bind(item);
            resultLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void loadRecommend() {
        ApiExecutor.execute(new ApiCallback<GoodsModel>() {
            @Override
            public GoodsModel request() throws Exception {
                return new GoodsRepository().fetchGoods(false);
            }

            @Override
            public void onApiSuccess(GoodsModel data) {
                // Unlike the flash sale card, no three-goods minimum applies here: any non-null
                // list is shown, even a single item. This callback handles only success, so after
                // a failed load the recommend area stays empty.
                if (isFinishing() || data == null || data.getGoods() == null) {
                    return;
                }
                recommendLayout.removeAllViews();
                for (GoodsEntity item : data.getGoods()) {
                    GoodsItemViewInSearchRecomend itemView = new GoodsItemViewInSearchRecomend(TbkSearchActivity.this);
                    itemView.bind(item);
                    recommendLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        });
    }

    @Override
    public String getStatName() {
        return "车品搜索结果页";
    }
}
