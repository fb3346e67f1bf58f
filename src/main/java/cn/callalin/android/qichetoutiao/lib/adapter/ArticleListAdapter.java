/*
 * List adapter that binds ArticleListEntity rows to the article item layout. The title is coloured
 * for day or night mode, the source falls back to the author, and the comment count is formatted.
 * The picture is the cover or else the first thumbnail, and it is hidden when neither exists. The
 * list is held by reference and exposed through getData, so edits to it show up once the adapter
 * is notified.
 */
package cn.callalin.android.qichetoutiao.lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.ImageOptions;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.FormatUtils;
import cn.callalin.android.qichetoutiao.lib.util.ViewHolderUtils;

import cn.callalin.android.core.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a news list: title, source and comment count, with the cover picture when there is one.
 */
public class ArticleListAdapter extends BaseAdapter {

    private final List<ArticleListEntity> data;
    private final boolean nightMode;
    private final String statName;

    public ArticleListAdapter(List<ArticleListEntity> data, boolean nightMode, String statName) {
        // A null list is swapped for an empty one, so getCount and getItem never meet null.
        this.data = data == null ? new ArrayList<ArticleListEntity>() : data;
        this.nightMode = nightMode;
        this.statName = statName;
    }

    public List<ArticleListEntity> getData() {
        return data;
    }

    public String getStatName() {
        return statName;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ArticleListEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the article id, not the position.
        return data.get(position).getArticleId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when no recycled one is given; ViewHolderUtils.findView then
        // looks up the children of whichever view is used.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.toutiao__item_article_list, parent, false);
        }
        ArticleListEntity item = data.get(position);
        TextView titleView = ViewHolderUtils.findView(convertView, R.id.title);
        TextView sourceView = ViewHolderUtils.findView(convertView, R.id.source);
        TextView commentView = ViewHolderUtils.findView(convertView, R.id.comment_count);
        ImageView imageView = ViewHolderUtils.findView(convertView, R.id.image);

        titleView.setText(item.getTitle());
        titleView.setTextColor(parent.getResources().getColor(nightMode ? R.color.toutiao__text_color_night : R.color.toutiao__text_color_day));
        // A null or empty source shows the author instead.
        sourceView.setText(StringUtils.isNotEmpty(item.getSource()) ? item.getSource() : item.getAuthor());
        // The count is formatted by FormatUtils and followed by a fixed suffix.
        commentView.setText(FormatUtils.formatCount(item.getCommentCount()) + "评");
        // The cover wins; e.g. with no cover and thumbnails "[\"a.jpg\",\"b.jpg\"]" the row shows
        // a.jpg.
        String image = StringUtils.isNotEmpty(item.getCoverImage()) ? item.getCoverImage() : firstThumbnail(item.getThumbnails());
        if (StringUtils.isNotEmpty(image)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderUtils.getImageLoader().displayImage(image, imageView, ImageOptions.options);
        } else {
            // A recycled view that had a picture is hidden here, so its old image never shows on a
            // row without one.
            imageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Thumbnails are kept as one string, a JSON array of urls.
     */
    private static String firstThumbnail(String thumbnails) {
        // Returns null for a missing string, an empty array or text fastjson cannot parse as an
        // array; the RuntimeException catch covers the parse errors.
        if (StringUtils.isEmpty(thumbnails)) {
            return null;
        }
        try {
            com.alibaba.fastjson.JSONArray urls = com.alibaba.fastjson.JSON.parseArray(thumbnails);
            return urls.isEmpty() ? null : urls.getString(0);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
