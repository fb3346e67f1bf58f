/*
 * Shows one goods category passed in the intent. onCreate reads it, sets the title, puts a
 * SearchHeaderHolder's view into the header frame and requests the category's data through
 * GoodsRepository on ApiExecutor. When the answer arrives, showCategory gives the header its hot
 * words and rebuilds two lists, sub categories and goods, with one view per item. Opened without a
 * category, the page closes at once.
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

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.tbk.model.CategoryEntity;
import cn.callalin.calmetec.tbk.model.CategoryModel;
import cn.callalin.calmetec.tbk.model.GoodsEntity;
import cn.callalin.calmetec.tbk.view.GoodsCategoryItemView;
import cn.callalin.calmetec.tbk.view.GoodsItemViewInList;
import flashsale.SearchHeaderHolder;
import repo.GoodsRepository;

/**
 * A goods category: its hot search words (searched together with the category's name), its sub
 * categories and its goods.
 */
public class TbkCategoryActivity extends CallalinActivity {

    public static final String EXTRA_CATEGORY = "category";

    public static void launch(Context context, CategoryEntity category) {
        Intent intent = new Intent(context, TbkCategoryActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        // A non-activity context has no task to join, so NEW_TASK is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private SearchHeaderHolder headerHolder;
    private LinearLayout categoryLayout;
    private LinearLayout goodsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_tbk_category);
        final CategoryEntity category = (CategoryEntity) getIntent().getSerializableExtra(EXTRA_CATEGORY);
        // Without a category there is nothing to title or request, so the page finishes before any
        // view is set up and the fields stay null.
        if (category == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_category_title)).setText(category.getFavoritesTitle());
        findViewById(R.id.tv_category_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerHolder = new SearchHeaderHolder(this);
        // The header gets the category title now; its hot words come only with the answer.
        headerHolder.setCategoryName(category.getFavoritesTitle());
        ((ViewGroup) findViewById(R.id.fl_category_header)).addView(headerHolder.getRootView());
        categoryLayout = (LinearLayout) findViewById(R.id.ll_categories);
        goodsLayout = (LinearLayout) findViewById(R.id.ll_category_goods);
        ApiExecutor.execute(new ApiCallback<CategoryModel>() {
            @Override
            public CategoryModel request() throws Exception {
                // The category's id, not its title, selects what is fetched.
                return new GoodsRepository().fetchCategory(category.getFavoritesId());
            }

            @Override
            public void onApiSuccess(CategoryModel data) {
                showCategory(data);
            }
        });
    }

    private void showCategory(CategoryModel data) {
        // The answer can arrive after the user has left; a finishing page or a null answer changes
        // nothing.
        if (isFinishing() || data == null) {
            return;
        }
        headerHolder.bindHotWords(data.getHotWords(), data.getLogoUrl(), data.getHotWordTitle());
        // Both lists are emptied before refilling, so a second answer replaces the rows instead of
        // adding to them; a null list leaves its section empty.
        categoryLayout.removeAllViews();
        if (data.getCategories() != null) {
            for (CategoryEntity item : data.getCategories()) {
                GoodsCategoryItemView itemView = new GoodsCategoryItemView(this);
                itemView.bind(item);
                categoryLayout.addView(itemView);
            }
        }
        goodsLayout.removeAllViews();
        if (data.getGoods() != null) {
            for (GoodsEntity item : data.getGoods()) {
                GoodsItemViewInList itemView = new GoodsItemViewInList(this);
                itemView.bind(item);
                // Goods rows take the full width and their own height, while category views are
                // added with the layout's default parameters.
                goodsLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public String getStatName() {
        return "车品分类页";
    }
}
