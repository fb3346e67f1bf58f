/*
 * Shows the more-categories screen as a grid driven by three parallel arrays in
 * QCConst.MoreCategory: names, icons and ids. MoreActionAdapter pads the cell count so the rows
 * fill out. It draws a cell from the arrays when its position is within the labels and its id is
 * not -1, and hides the rest. onItemClick reads the id at the tapped position and opens that
 * category through NewsCategoryLauncher, so blank cells do nothing.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.qichetoutiao.lib.QCConst;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.news.NewsCategoryLauncher;
import cn.callalin.android.qichetoutiao.lib.util.ViewHolderUtils;

/**
 * “更多”分类入口页面
 */
public class HomeMoreActionActivity extends CallalinActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private GridView gridView;
    /**
     * An id of -1 marks a cell that shows nothing and opens nothing.
     */
    final int[] categoryIds = QCConst.MoreCategory.categoryIds;


    public static void start(Context fromContext) {
        Intent intent = new Intent(fromContext, HomeMoreActionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_more_car_listener);
        gridView = (GridView) findViewById(R.id.car_container);
        gridView.setAdapter(new MoreActionAdapter(getLayoutInflater()));
        gridView.setOnItemClickListener(this);
        findViewById(R.id.title_bar_left).setOnClickListener(this);
    }

    @Override
    public String getStatName() {
        return "更多";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the end of the id array, which padding cells can reach, are ignored.
        if (position <= categoryIds.length - 1) {
            int categoryId = categoryIds[position];
            if (categoryId != -1) {
                NewsCategoryLauncher.launch(this, categoryId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left) {
            finish();
        }
    }

    static class MoreActionAdapter extends BaseAdapter {
        final String[] labels = QCConst.MoreCategory.categoryNames;
        final int[] iconIds = QCConst.MoreCategory.categoryIcons;
        LayoutInflater inflater;

        public MoreActionAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            // 补齐到每行4个
            int limitCount = labels.length - 1;
            // Counts one fewer than the labels, then pads up to a multiple of four. With 10 labels
            // this gives 9, and 9 % 4 = 1, so 3 are added for 12 cells. With 9 labels it gives 8,
            // already a multiple of four, so there are 8 cells.
            int spaceCount = limitCount % 4 > 0 ? 4 - limitCount % 4 : 0;
            return limitCount + spaceCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled, so every branch below sets both visibilities explicitly rather
            // than relying on the inflated defaults.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.toutiao__more_car_item, parent, false);
            }
            ImageView imageView = (ImageView) ViewHolderUtils.get(convertView, R.id.image);
            TextView textView = (TextView) ViewHolderUtils.get(convertView, R.id.text);
            // With 10 labels and 12 cells, positions 0 to 9 read the arrays and positions 10 and
            // 11 stay blank. An id of -1 also blanks a cell that is within range.
            if (position <= labels.length - 1) {
                if (QCConst.MoreCategory.categoryIds[position] != -1) {
                    imageView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(iconIds[position]);
                    textView.setText("" + labels[position]);
                } else {
                    imageView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                }
            } else {
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
