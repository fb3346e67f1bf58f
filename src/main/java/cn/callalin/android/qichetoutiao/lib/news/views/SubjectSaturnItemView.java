/*
 * Shows one user-post card. Each constructor inflates the layout into this view and caches its
 * child views. setData copies an ArticleListEntity's avatar, nickname, city, title, summary,
 * source, counts and up to three thumbnail images into those views. setData can run repeatedly on
 * the same instance, so it resets every thumbnail before loading new ones.
 */
package cn.callalin.android.qichetoutiao.lib.news.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class SubjectSaturnItemView extends LinearLayout {

    private ImageView avatarImage;
    private TextView nickName;
    private TextView cityName;
    private TextView tvTitle;
    private TextView tvDesc;
    private ImageView scaledImage1;
    private ImageView scaledImage2;
    private ImageView scaledImage3;
    private TextView topicText;
    private TextView zanCountText;
    private TextView commentCountText;

    public SubjectSaturnItemView(Context context) {
        super(context);
        init(context);
    }

    public SubjectSaturnItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubjectSaturnItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's views to this LinearLayout, so the
        // findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.toutiao__subject_saturn_item_view, this);
        avatarImage = (ImageView) findViewById(R.id.img_avatar);
        nickName = (TextView) findViewById(R.id.tv_nick_name);
        cityName = (TextView) findViewById(R.id.tv_city_name_label);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDesc = (TextView) findViewById(R.id.tv_summary);
        scaledImage1 = (ImageView) findViewById(R.id.scaled_img_1);
        scaledImage2 = (ImageView) findViewById(R.id.scaled_img_2);
        scaledImage3 = (ImageView) findViewById(R.id.scaled_img_3);
        topicText = (TextView) findViewById(R.id.tv_topic);
        zanCountText = (TextView) findViewById(R.id.tv_zan_count);
        commentCountText = (TextView) findViewById(R.id.tv_comment_count);
        LogUtils.d("setData", "SubjectSaturnItemView-init");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LogUtils.d("onFinishInflate", "onFinishInflate");
    }

    public void setData(ArticleListEntity item) {
        LogUtils.d("setData", "setData");
        CallalinConfig.getImageLoader().displayImage(item.getAvatar(), avatarImage);
        nickName.setText(item.nickName);
        cityName.setText(item.cityName);
        tvTitle.setText(item.getTitle());
        tvDesc.setText(item.summary);
        topicText.setText(item.getSource());
        // Appending "" turns the count into text; an int passed straight to setText would be read
        // as a string resource id.
        zanCountText.setText(item.getUpCount() + "");
        commentCountText.setText(item.getCommentCount() + "");
        // Clearing every thumbnail first stops a reused view from keeping a previous item's images
        // when the new item has fewer thumbnails or none.
        ImageView[] thumbnailImageViews = new ImageView[]{scaledImage1, scaledImage2, scaledImage3};
        for (ImageView thumbnailImageView : thumbnailImageViews) {
            thumbnailImageView.setImageDrawable(null);
        }
        if (StringUtils.isNotEmpty(item.getThumbnails())) {
            // The thumbnails field is parsed as a JSON array of URL strings. Any parse failure or
            // other exception is only logged, which leaves all three thumbnails cleared.
            try {
                List<String> thumbnails = JSON.parseArray(item.getThumbnails(), String.class);
                if (CollectionUtils.isNotEmpty(thumbnails)) {
                    // Only the first three URLs are used, one per thumbnail view; views past the
                    // list size stay cleared.
                    for (int index = 0; index < Math.min(thumbnails.size(), 3); index++) {
                        CallalinConfig.getImageLoader().displayImage(thumbnails.get(index), thumbnailImageViews[index]);
                    }
                }
            } catch (Exception e) {
                LogUtils.d("", e.getMessage());
            }
        }
    }
}
